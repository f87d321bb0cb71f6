/*
 * Shows the data from HomeApi.east_station as a two-level expandable list. onCreateView binds the
 * views, sets the toolbar title and calls getData, which requests List<EastStationBean> through
 * RxHttp with a waiting dialog. On success initData turns each bean into a collapsed LevelOne
 * holding LevelTwo children and installs a new EastStationAdapter. It also makes a tap on a
 * child's name open DaXiMapActivity with that child's target id.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.adapter.EastStationAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.bean.EastStationBean;
import com.example.administrator.hangzhoudongzhan.bean.LevelOne;
import com.example.administrator.hangzhoudongzhan.bean.LevelTwo;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.HomeApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class EastStationFragment extends BaseFragment {

    /**
     * Replaced with a new adapter each time initData runs.
     */
    private EastStationAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private CustomToolbarHelper toolbarHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View v = inflater.inflate(R.layout.fragment_east_station, container, false);
        ButterKnife.bind(this, v);
        toolbarHelper = new CustomToolbarHelper(getActivity(), toolbar);
        toolbarHelper.showToolBarTitle(getResources().getString(R.string.godz));
        // Runs on every onCreateView, so recreating the view sends the request again.
        getData();
        return v;
    }

    private void getData() {
        // Builds a Retrofit HomeApi and prepares the east_station call; the request runs once
        // RxHttp subscribes.
        Observable<ResponseEntity<List<EastStationBean>>> observable = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit()
                .create(HomeApi.class)
                .east_station("YOUR_API_KEY");
        // setShowWaitingDialog(true) asks RxHttp to show a waiting dialog while the request runs;
        // ApiSubscriber passes the result list to onNext.
        RxHttp.with(getActivity()).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<List<EastStationBean>>() {
                    @Override
                    public void onNext(final List<EastStationBean> result) {

                        initData(result);
                    }
                }));
    }

    /**
     * Puts only top-level rows into res; children sit inside their LevelOne and appear when it
     * expands. Example: bean A with subs [x, y] and bean B with no subs give res = [LevelOne A
     * (children x, y), LevelOne B]. An empty result gives an empty list; a bean whose getSubs() is
     * null throws NullPointerException.
     */
    private void initData(List<EastStationBean> result) {
        List<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LevelOne levelOne = new LevelOne();
            // Starts every group collapsed.
            levelOne.setOpen(false);
            levelOne.setTitleName(result.get(i).getTitle());

            for (int j = 0; j < result.get(i).getSubs().size(); j++) {
                LevelTwo levelTwo = new LevelTwo();
                levelTwo.setTargetId(result.get(i).getSubs().get(j).getTargetId());
                levelTwo.setTargetName(result.get(i).getSubs().get(j).getTargetName());
                levelOne.addSubItem(levelTwo);
            }
            res.add(levelOne);
        }
        mAdapter = new EastStationAdapter(res);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // Handles only nameTv taps, and only on LevelTwo rows; a tap on a LevelOne row's nameTv
        // does nothing here. position indexes mAdapter.getData(), which holds the rows currently
        // in the list, so the instanceof test tells a child row from a group.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.nameTv:
                        if (mAdapter.getData().get(position) instanceof LevelTwo) {
                            LevelTwo levelTwo = (LevelTwo) mAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), DaXiMapActivity.class);
                            // Sends the child's target id under id, the same key BridgeWebActivity
                            // uses when it starts DaXiMapActivity.
                            intent.putExtra("id", levelTwo.getTargetId());
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

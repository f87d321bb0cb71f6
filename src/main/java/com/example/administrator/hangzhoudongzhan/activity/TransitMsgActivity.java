/*
 * Lists transit entries loaded from the server and lets the user open details for one of them. A
 * query typed in the toolbar's search box, or the name of a tapped row, is handed to
 * TransitDetailsActivity in the "search" extra. The adapter's go-here action instead opens
 * DaXiMapActivity with a target id. The list field is shared with the adapter, so loaded data is
 * appended to it and the adapter is notified, rather than the list being replaced.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.TransitListViewAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.TransitBusBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.listener.OnTransitListViewChechListener;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.TrafficApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TransitMsgActivity extends BaseActivity implements OnTransitListViewChechListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transit_listview)
    ListView transitListview;
    private CustomToolbarHelper helper;
    private TransitListViewAdapter mAdapter;
    /**
     * This same list instance backs the adapter. Assigning a new list to the field instead of
     * changing it would leave the adapter showing the old one.
     */
    private List<TransitBusBean> lists = new ArrayList<>();

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_transit);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showSearchEdit();
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitMsgActivity.this.finish();
            }
        });
        helper.showToolBarRightText(getResources().getString(R.string.Submit), new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // An empty or null search text shows a prompt and starts nothing.
                if (TextUtils.isEmpty(helper.getSearchEditToString())) {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_inpout_search_msg));
                    return;
                }
                Intent intent = new Intent(TransitMsgActivity.this, TransitDetailsActivity.class);
                intent.putExtra("search", helper.getSearchEditToString());
                startActivity(intent);
            }
        });

        mAdapter = new TransitListViewAdapter(this, lists);
        transitListview.setAdapter(mAdapter);
        // The activity itself receives go-here taps, which goHere handles.
        mAdapter.setOnTransitCheckGoHereListener(this);
        transitListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TransitMsgActivity.this, TransitDetailsActivity.class);
                // Rows index straight into lists, which matches the adapter's rows because both
                // share the same list.
                intent.putExtra("search", lists.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        getTransitList();
    }

    /**
     * Builds a new client on each call. RxHttp shows a waiting dialog while the request runs, and
     * errors appear as a long toast.
     */
    private void getTransitList() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        TrafficApi trafficApi = novate.getRetrofit().create(TrafficApi.class);
        // The language comes from the "dongzhan" preferences and defaults to "zh".
        Observable<ResponseEntity<List<TransitBusBean>>> observable = trafficApi.transit_list("YOUR_API_KEY", new SPUtils("dongzhan").getString("language", "zh"));
        RxHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(
                        new ApiSubscriber<>(new SubscriberOnNextListener<List<TransitBusBean>>() {
                                                @Override
                                                public void onNext(List<TransitBusBean> transitBusBeen) {
                                                    if (transitBusBeen != null) {
                                                        // Appends rather than replaces, so calling this
                                                        // again would add the entries again after the
                                                        // existing ones.
                                                        lists.addAll(transitBusBeen);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                , new SubscriberOnErrorListener<String>() {
                            @Override
                            public void onError(String error) {
                                ToastUtils.showLongToast(error);
                            }
                        })
                );
    }

    /**
     * Does nothing when the entry has no targets or has fewer targets than there are rows. With 3
     * rows, for example, an entry needs at least 3 targets.
     */
    @Override
    public void goHere(int position) {
        if (lists.get(position).getTargetArr().isEmpty() || lists.get(position).getTargetArr().size() < lists.size())
            return;
        Intent intent = new Intent(this, DaXiMapActivity.class);
        // The entry named 东广场 uses its first target, and 西广场 uses its last; with targets [a,b,c]
        // these give a and c. Any other name starts the map with no "id" extra.
        if (lists.get(position).getName().equals("东广场")) {//东广场
            intent.putExtra("id", lists.get(position).getTargetArr().get(0));
        } else if (lists.get(position).getName().equals("西广场")) {//西广场
            intent.putExtra("id", lists.get(position).getTargetArr().get(lists.get(position).getTargetArr().size() - 1));
        }
        startActivity(intent);
    }

}

/*
 * Lets the user pick a start place from nearby places supplied by a location callback, and an end
 * place from a server list fetched for the chosen travel mode, then opens MapActivity with both.
 * The travel mode comes first from the "tag" argument and later through celected. Either path maps
 * it to a type code and calls getData, which refills dataBeans and endStrList. mapSuccess fills
 * poiList and firstStrList and rebuilds the start picker, so until it runs a tap on the start row
 * only shows a toast. Both pickers read by the selected row index, so each label list must keep
 * the order of the list it was built from.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.MapActivity;
import com.example.administrator.hangzhoudongzhan.bean.MapsDataBean;
import com.example.administrator.hangzhoudongzhan.listener.OnFragmentSelectListener;
import com.example.administrator.hangzhoudongzhan.listener.OnMapSuccessListener;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.MapsApi;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ItemGoDzFragment extends Fragment implements OnFragmentSelectListener, OnMapSuccessListener {

    /**
     * Set in onCreateView and released in onDestroyView; a second unbind throws, so each bind must
     * be paired with exactly one unbind.
     */
    Unbinder unbinder;

    @BindView(R.id.shi_re)
    RelativeLayout shiRe;
    @BindView(R.id.shi_edit)
    TextView shiText;
    @BindView(R.id.zhong_re)
    RelativeLayout zhongRe;
    @BindView(R.id.zhong_edit)
    TextView zhongText;
    @BindView(R.id.query_btn)
    Button queryBtn;

    /**
     * Labels for the start picker, one per entry of poiList in the same order, so a picked row
     * index also indexes poiList.
     */
    private List<String> firstStrList = new ArrayList<>();

    /**
     * Labels for the end picker, built from dataBeans in the same order; each row joins the name
     * and the status name with a run of spaces.
     */
    private List<String> endStrList = new ArrayList<>();

    /**
     * Stays null until mapSuccess first runs; the start-row click checks for null to show a toast
     * instead of the picker.
     */
    private OptionsPickerView optionsFirstPickerView;

    /**
     * Built once in onCreateView; its rows are reloaded from endStrList each time it opens, so it
     * shows lists fetched after creation.
     */
    private OptionsPickerView optionEndPickerView;


    /**
     * End places from the last non-null fetch result; the whole list is replaced each time such a
     * result arrives.
     */
    private List<MapsDataBean> dataBeans = new ArrayList<>();

    /**
     * The selected coordinates; a query starts only when both are non-empty. firstPoint is
     * "latitude,longitude" from the picked place, while endPoint is the server's own point string.
     */
    private String firstPoint, endPoint;

    //起点名称和终点名称
    private String firstName, endName;

    //出行方式
    private String startType;

    /**
     * Nearby places from the last mapSuccess call; the caller's list object replaces this one
     * rather than being copied into it.
     */
    private List<TencentPoi> poiList = new ArrayList<>();

    /**
     * Binds the views, builds the end picker and fetches end places for the mode in the "tag"
     * argument. The end picker is built before the fetch, so it already exists if the user taps
     * before the result arrives. In that case it opens with whatever endStrList holds, which may
     * be nothing.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dz_fragment, null);

        unbinder = ButterKnife.bind(this, view);

        initEndPotionPicker();

        // startType is kept for the query intent; select uses it only to choose the type code, and
        // unlike celected it clears no earlier selection.
        startType = getArguments().getString("tag");

        select(startType);

        return view;
    }

    /**
     * Clears the bound view fields and their click listeners; methods here that touch shiText or
     * zhongText depend on running between onCreateView and this call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all three bound clicks, which it tells apart by view id.
     */
    @OnClick({R.id.shi_re, R.id.query_btn, R.id.zhong_re})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shi_re:
                if (optionsFirstPickerView != null) {
                    optionsFirstPickerView.show();
                } else {
                    ToastUtils.showLongToast(getResources().getString(R.string.no_gps_data));
                }

                break;

            case R.id.zhong_re:
                // setPicker runs before every show, so the picker reflects the latest fetched
                // endStrList rather than the list it held when built.
                if (optionEndPickerView != null) {
                    optionEndPickerView.setPicker(endStrList);
                    optionEndPickerView.show();
                } else {
                    ToastUtils.showLongToast(getResources().getString(R.string.no_gps_data));
                }

                break;
            case R.id.query_btn:
                // TextUtils.isEmpty treats null and "" alike, so this passes only after both
                // pickers have been confirmed since the last cleanData.
                if (!TextUtils.isEmpty(firstPoint) && !TextUtils.isEmpty(endPoint)) {
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("firstPoint", firstPoint);
                    intent.putExtra("firstName", firstName);
                    intent.putExtra("endPoint", endPoint);
                    intent.putExtra("endName", endName);
                    intent.putExtra("startType", startType);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_input_msg));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilt from scratch on each mapSuccess, replacing the previous picker; its rows are set
     * from firstStrList at the end of the method.
     */
    private void initFirstPotionPicker() {
        optionsFirstPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // An empty place list has nothing to pick.
                if (poiList.isEmpty()) {
                    return;
                }
                shiText.setText(firstStrList.get(options1));
                // options1 indexes poiList directly because firstStrList was built from it in the
                // same order. For a place at latitude 30.29 and longitude 120.21, this stores
                // "30.29,120.21".
                firstPoint = poiList.get(options1).getLatitude() + "," + poiList.get(options1).getLongitude();
                firstName = poiList.get(options1).getAddress();
            }
        }).setCancelText(getResources().getString(R.string.cancle))
                .setSubmitText(getResources().getString(R.string.determine))
                .setTitleSize(15)
                .setTitleText("")
                .setContentTextSize(15)
                .setOutSideCancelable(true)
                .setBackgroundId(0x32000000)
                .setTitleColor(getResources().getColor(R.color.dialog_text))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.dialog_text))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        optionsFirstPickerView.setPicker(firstStrList);
    }

    /**
     * Built once. The end name and point come from dataBeans at the picked row, which lines up
     * with endStrList because getData fills both in the same loop order.
     */
    private void initEndPotionPicker() {
        optionEndPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // An empty or failed server list has nothing to pick.
                if (dataBeans.isEmpty()) {
                    return;
                }
                // Only the name is shown here; the status part of the row label is not copied into
                // the text.
                zhongText.setText(dataBeans.get(options1).getName());
                endPoint = dataBeans.get(options1).getPoint();
                endName = dataBeans.get(options1).getName();
            }
        }).setCancelText(getResources().getString(R.string.cancle))
                .setSubmitText(getResources().getString(R.string.determine))
                .setTitleSize(15)
                .setTitleText("")
                .setContentTextSize(15)
                .setOutSideCancelable(true)
                .setBackgroundId(0x32000000)
                .setTitleColor(getResources().getColor(R.color.dialog_text))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.dialog_text))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .isCenterLabel(false)
                .isDialog(false)
                .build();

    }

    /**
     * Called when the travel mode changes. It maps the mode to a type code, clears both
     * selections, then fetches end places for the new mode. The walk and rading strings both give
     * "1", transit gives "2" and driveing gives "3". A mode that matches none of these leaves type
     * "" and is still fetched with it.
     */
    @Override
    public void celected(String startType) {
        this.startType = startType;

        String type = "";

        // startType must be non-null here, because equals is called on it.
        if (startType.equals(getResources().getString(R.string.walk)) || startType.equals(getResources().getString(R.string.rading))) {
            type = "1";
        } else if (startType.equals(getResources().getString(R.string.transit))) {
            type = "2";
        } else if (startType.equals(getResources().getString(R.string.driveing))) {
            type = "3";
        }

        // Clearing first means nothing picked under the previous mode can reach a query under the
        // new one; the start list is kept, since it does not depend on the mode.
        cleanData();
        getData(type);
    }

    /**
     * Uses the same mode-to-type mapping as celected but clears no selection; only onCreateView
     * calls it, for the first fetch.
     */
    private void select(String tag) {
        String type = "";

        if (tag.equals(getResources().getString(R.string.walk)) || tag.equals(getResources().getString(R.string.rading))) {
            type = "1";
        } else if (tag.equals(getResources().getString(R.string.transit))) {
            type = "2";
        } else if (tag.equals(getResources().getString(R.string.driveing))) {
            type = "3";
        }

        getData(type);
    }

    /**
     * Resets the four values that query_btn checks and empties both shown texts; because it
     * touches bound views, it must run while the view is bound.
     */
    private void cleanData() {
        firstName = "";
        firstPoint = "";
        endPoint = "";
        endName = "";
        shiText.setText("");
        zhongText.setText("");
    }


    /**
     * Requests end places for the type code, passing the language saved in the "dongzhan"
     * preferences, with "zh" as the default. RxHttp shows a waiting dialog while the request runs.
     * On success it replaces dataBeans and endStrList. On failure it shows the message as a toast
     * and leaves both lists as they were.
     */
    private void getData(String type) {

        Observable<ResponseEntity<List<MapsDataBean>>> observable = new Novate.NetworkApiBuilder(getActivity())
                .build()
                .getRetrofit()
                .create(MapsApi.class)
                .mapsData("YOUR_API_KEY", type,
                        new SPUtils("dongzhan").getString("language", "zh"));

        RxHttp.with(getActivity())
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<List<MapsDataBean>>() {
                    @Override
                    public void onNext(List<MapsDataBean> result) {
                        // A null result is ignored and the previous lists are kept; an empty
                        // result clears both lists.
                        if (result != null) {
                            dataBeans.clear();
                            dataBeans.addAll(result);

                            endStrList.clear();

                            for (int i = 0; i < dataBeans.size(); i++) {
                                // Row i of endStrList describes entry i of dataBeans, and the end
                                // picker relies on that.
                                endStrList.add(dataBeans.get(i).getName() + "                                 " + dataBeans.get(i).getStatusName());
                            }

                        }

                    }
                }, new SubscriberOnErrorListener<String>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showLongToast(message);
                    }
                }));
    }

    /**
     * Called with nearby places. It rebuilds the start labels from their addresses and builds a
     * new start picker from them. An empty list still creates the picker, and its select handler
     * then returns early.
     */
    @Override
    public void mapSuccess(List<TencentPoi> poiList) {

        this.poiList = poiList;

        firstStrList.clear();
        for (int i = 0; i < this.poiList.size(); i++) {
            firstStrList.add(this.poiList.get(i).getAddress());
        }

        initFirstPotionPicker();
    }
}

/*
 * Shows a results table for a late query. initVariables reads the "station" and "timeText" extras,
 * and initViews binds the toolbar and the TableView. loadData then sets four localized headers and
 * fills the table with the rows built by initTestBean, so it needs the bound lateQueryMsgTable.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.LateQueryBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.view.TableView;

import java.util.ArrayList;
import java.util.List;

public class LateQueryMesActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.late_query_msg_table)
    TableView lateQueryMsgTable;
    private CustomToolbarHelper helper;
    private String time;
    private String station;

    private List<LateQueryBean> beans=new ArrayList<>();

    @Override
    protected void initVariables() {
        // Both extras come from LateQueryActivity, and each is null when the intent lacks it.
        station = getIntent().getStringExtra("station");
        time = getIntent().getStringExtra("timeText");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_late_query_msg);
        ButterKnife.bind(this);
        helper=new CustomToolbarHelper(this,toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.query_msg));
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

        // setHeader and setLateQuertContent return the table so the calls can chain, and
        // refreshLateTable is called last, after the headers and content are set.
        lateQueryMsgTable.setHeader(getResources().getString(R.string.stops)
                ,getResources().getString(R.string.arrive_time)
                ,getResources().getString(R.string.open_time)
                ,getResources().getString(R.string.latequery_msg))
                .setLateQuertContent(initTestBean())
                .refreshLateTable();
    }

    private List<LateQueryBean> initTestBean() {
        // Builds six rows with i from 0 to 5; row 3 gets arrive time 6:03, open time 8:53, message
        // 08:23 and a stop name ending in 3.
        for (int i=0;i<6;i++){
            LateQueryBean bean=new LateQueryBean();
            bean.setStops("杭州东"+i);
            bean.setArriveTime("6:0"+i);
            bean.setOpenTime("8:5"+i);
            bean.setLateQueryMsg("08:2"+i);
            beans.add(bean);
        }
        return beans;
    }
}

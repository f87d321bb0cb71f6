/*
 * Shows a one-key payment screen made of a three-column table of parking details, a price label
 * and a pay button. initViews binds the views and sets the toolbar title and a back arrow that
 * finishes the activity. loadData then gives the table its header and the rows built by
 * testInitData, and asks it to redraw. The rows are fixed values built in code, not loaded from
 * anywhere.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.bean.OneKeyPaymentTableBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.view.TableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键缴费
 */
public class OneKeyPaymentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * loadData chains setHeader and setPayTableContent on this view, then calls refreshPayTable to
     * draw what they set.
     */
    @BindView(R.id.payment_table)
    TableView paymentTable;
    @BindView(R.id.payment_price)
    TextView paymentPrice;
    @BindView(R.id.payment_btn)
    Button paymentBtn;
    private CustomToolbarHelper helper;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_onekey_payment);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this,toolbar);
        // The back arrow gets its own listener here, which simply finishes this activity.
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneKeyPaymentActivity.this.finish();
            }
        });
        helper.showToolBarTitle(getResources().getString(R.string.one_key_payment));
    }

    @Override
    protected void loadData() {
        // The header gives three columns (name, detail and remarks), matching the three fields
        // that each row sets.
        paymentTable.setHeader(getResources().getString(R.string.column_name), getResources().getString(R.string.detail), getResources().getString(R.string.remarks))
                .setPayTableContent(testInitData())
                .refreshPayTable();
    }

    //初始化数据
    private List<OneKeyPaymentTableBean> testInitData(){
        // Builds five rows in list order: parking position, parking time, back time, parking
        // length and charge standard. Labels come from string resources, while details and remarks
        // are literal strings; the parking position row has an empty remark and the other four
        // show 无.
        List<OneKeyPaymentTableBean> tableBeans = new ArrayList<>();
        OneKeyPaymentTableBean parkingPositionRow = new OneKeyPaymentTableBean();
        parkingPositionRow.setColumn_name(getResources().getString(R.string.parking_position));
        parkingPositionRow.setDetal("P1停车场");
        parkingPositionRow.setRemarks("");

        OneKeyPaymentTableBean parkingTimeRow = new OneKeyPaymentTableBean();
        parkingTimeRow.setColumn_name(getResources().getString(R.string.parking_time));
        parkingTimeRow.setDetal("00:00");
        parkingTimeRow.setRemarks("无");

        OneKeyPaymentTableBean backTimeRow = new OneKeyPaymentTableBean();
        backTimeRow.setColumn_name(getResources().getString(R.string.back_time));
        backTimeRow.setDetal("10:10");
        backTimeRow.setRemarks("无");

        OneKeyPaymentTableBean parkingLengthRow = new OneKeyPaymentTableBean();
        parkingLengthRow.setColumn_name(getResources().getString(R.string.lenthOfParking));
        parkingLengthRow.setDetal("5小时");
        parkingLengthRow.setRemarks("无");

        OneKeyPaymentTableBean chargeStandardRow = new OneKeyPaymentTableBean();
        chargeStandardRow.setColumn_name(getResources().getString(R.string.charge_standard));
        chargeStandardRow.setDetal("5元/小时");
        chargeStandardRow.setRemarks("无");

        // Rows are added in this sequence, which is the order in which the list hands them to the
        // table.
        tableBeans.add(parkingPositionRow);
        tableBeans.add(parkingTimeRow);
        tableBeans.add(backTimeRow);
        tableBeans.add(parkingLengthRow);
        tableBeans.add(chargeStandardRow);
        return tableBeans;
    }


    @OnClick(R.id.payment_btn)
    public void onViewClicked() {
    }

}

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
        // The layout must be set before ButterKnife.bind, which looks up the bound ids in the
        // window.
        setContentView(R.layout.activity_onekey_payment);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this,toolbar);
        // Passes its own back listener, which finishes this activity.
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
        // Three header titles, one for each of the three fields set on every row bean below.
        paymentTable.setHeader(getResources().getString(R.string.column_name), getResources().getString(R.string.detail), getResources().getString(R.string.remarks))
                .setPayTableContent(testInitData())
                .refreshPayTable();
    }

    //初始化数据
    private List<OneKeyPaymentTableBean> testInitData(){
        List<OneKeyPaymentTableBean> tableBeans = new ArrayList<>();
        OneKeyPaymentTableBean tableBean1 = new OneKeyPaymentTableBean();
        tableBean1.setColumn_name(getResources().getString(R.string.parking_position));
        tableBean1.setDetal("P1停车场");
        tableBean1.setRemarks("");

        OneKeyPaymentTableBean tableBean2 = new OneKeyPaymentTableBean();
        tableBean2.setColumn_name(getResources().getString(R.string.parking_time));
        tableBean2.setDetal("00:00");
        tableBean2.setRemarks("无");

        OneKeyPaymentTableBean tableBean3 = new OneKeyPaymentTableBean();
        tableBean3.setColumn_name(getResources().getString(R.string.back_time));
        tableBean3.setDetal("10:10");
        tableBean3.setRemarks("无");

        OneKeyPaymentTableBean tableBean4 = new OneKeyPaymentTableBean();
        tableBean4.setColumn_name(getResources().getString(R.string.lenthOfParking));
        tableBean4.setDetal("5小时");
        tableBean4.setRemarks("无");

        OneKeyPaymentTableBean tableBean5 = new OneKeyPaymentTableBean();
        tableBean5.setColumn_name(getResources().getString(R.string.charge_standard));
        tableBean5.setDetal("5元/小时");
        tableBean5.setRemarks("无");

        tableBeans.add(tableBean1);
        tableBeans.add(tableBean2);
        tableBeans.add(tableBean3);
        tableBeans.add(tableBean4);
        tableBeans.add(tableBean5);
        return tableBeans;
    }


    @OnClick(R.id.payment_btn)
    public void onViewClicked() {
    }

}

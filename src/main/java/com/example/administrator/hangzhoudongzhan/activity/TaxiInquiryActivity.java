/*
 * Shows a static taxi information screen: initViews sets the layout, binds the toolbar and
 * transportGo image, sets the title and makes the back button finish the activity. It loads no
 * data and reads no Intent extras.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;

public class TaxiInquiryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transport_go)
    ImageView transportGo;
    private CustomToolbarHelper helper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_taxi);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.taxi_msg));
        // Back navigation ends this activity with finish, returning to the screen that started it.
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {

    }
}

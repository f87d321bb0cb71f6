/*
 * Sets up a screen with a toolbar and one image button. The toolbar shows the terminal title and a
 * back arrow that finishes the activity.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;

public class TerminalActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.terminal_go)
    ImageView terminalGo;
    private CustomToolbarHelper helper;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_terminal);
        // Binding must follow setContentView, because toolbar and terminalGo are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);

        // The helper is built only after binding, since it needs the bound toolbar instead of a
        // null field.
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.terminal_msg));
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.this.finish();
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.terminal_go)
    public void OnClick(View view) {
        switch (view.getId()) {
        }
    }
}

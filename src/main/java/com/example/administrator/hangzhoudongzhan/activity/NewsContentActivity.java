/*
 * Shows one news item taken from the Intent extras "img", "title" and "data". Each extra is
 * applied only when it is non-empty: the image through GlideHelper, the title as plain text and
 * the body through RichText into the content TextView. All work happens in initViews;
 * initVariables and loadData do nothing here.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.zzhoujay.richtext.RichText;

public class NewsContentActivity extends BaseActivity {
    @BindView(R.id.toolbar)  Toolbar toolbar;
    @BindView(R.id.title)  TextView title;
    @BindView(R.id.iv)  ImageView imageView;
    @BindView(R.id.news_contents_tv)
    TextView textTv;

    private CustomToolbarHelper helper;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_news_content);
        ButterKnife.bind(this);
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle(getResources().getString(R.string.news_content));
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.back_white);
        // Each extra is checked on its own, so a missing one leaves its view with whatever the
        // layout sets.
        if(getIntent()!=null){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("img")))
            GlideHelper.setImg(getIntent().getStringExtra("img"),imageView);
            if(!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            title.setText(getIntent().getStringExtra("title"));
            if(!TextUtils.isEmpty(getIntent().getStringExtra("data"))){
                // The body string is handed to RichText, which parses its markup and renders it
                // into textTv.
                RichText.from(getIntent().getStringExtra("data")).into(textTv);
            }
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }
}

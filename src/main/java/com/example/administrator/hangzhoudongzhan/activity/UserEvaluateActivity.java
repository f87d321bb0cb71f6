/*
 * Reuses the feedback form for a service review, changing only the title and the endpoint.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * 评价服务：文字加图片，随 "serveId" 以 addServeComment 提交
 */
public class UserEvaluateActivity extends FeedbackEditActivity {

    @Override
    protected int titleRes() {
        return R.string.work_comment;
    }

    @Override
    protected Call<ResponseEntity<String>> send(UserApi api, List<MultipartBody.Part> parts) {
        // The serveId intent extra is added as the last part, after the detail text and the
        // images.
        parts.add(MultipartBody.Part.createFormData("serveId", getIntent().getStringExtra("serveId")));
        return api.addServeComment(parts);
    }
}

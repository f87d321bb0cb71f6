/*
 * Collects a text and any number of picked images and posts them as one multipart form. Each
 * picked image is first copied into the cache directory, and its file path is kept in paths, which
 * also feeds the image grid. On submit the text becomes a "detail" part and each image a further
 * part, and the overridable send chooses the endpoint. titleRes lets a subclass change the toolbar
 * title in the same way.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.api.UserApi;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 写投诉建议：文字加选取的图片，提交后回到列表
 */
public class FeedbackEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;
    private NineGridImageView<String> imagesView;
    /**
     * Cache-file paths of the images picked so far, in pick order. The grid and the upload both
     * read this list.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback_edit);
        CustomToolbarHelper customToolbarHelper = new CustomToolbarHelper(this, findViewById(R.id.toolbar));
        // titleRes is called here, so a subclass override already applies when the title is set.
        customToolbarHelper.showToolBarTitle(getString(titleRes()));
        customToolbarHelper.showToolBarLeftBack();
        editText = findViewById(R.id.feedback_edit_text);
        imagesView = findViewById(R.id.feedback_edit_images);
        imagesView.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String path) {
                // Each grid cell loads from the cached file path, not from the originally picked
                // URI.
                GlideHelper.setImg(new File(path), imageView);
            }
        });
        findViewById(R.id.feedback_edit_add).setOnClickListener(this);
        findViewById(R.id.feedback_edit_submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    protected int titleRes() {
        return R.string.feedback;
    }

    /** 发送表单，投诉建议走 addUserReply */
    protected Call<ResponseEntity<String>> send(UserApi api, List<MultipartBody.Part> parts) {
        return api.addUserReply(parts);
    }

    @Override
    public void onClick(View v) {
        // Only the add and submit views are registered, so any click that is not the add button is
        // treated as submit.
        if (v.getId() == R.id.feedback_edit_add) {
            // onActivityResult does not compare the request code, so any OK result with data is
            // taken as a picked image.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            return;
        }
        String detail = editText.getText().toString().trim();
        // The text is trimmed first, so a text of only spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showLongToast(getString(R.string.feedback_empty));
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("detail", detail));
        for (Map.Entry<String, RequestBody> entry : RxHttp.pathsToMultipartBody(paths).entrySet()) {
            // Each map key becomes the form field name inside the Content-Disposition header, and
            // its value is that part's body.
            parts.add(MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""), entry.getValue()));
        }
        UserApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(UserApi.class);
        send(api, parts).enqueue(new Callback<ResponseEntity<String>>() {
            @Override
            public void onResponse(Call<ResponseEntity<String>> call, final Response<ResponseEntity<String>> response) {
                // Moves to the UI thread before showing a toast or finishing the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseEntity<String> body = response.body();
                        // Error code 0 marks success: the reply's data is shown and the screen
                        // closes. Any other code keeps the screen open with its inputs.
                        if (body != null && body.getError().getCode() == 0) {
                            ToastUtils.showLongToast(body.getData());
                            finish();
                        } else {
                            // When no body was parsed, the HTTP status message is shown instead.
                            ToastUtils.showLongToast(body == null ? response.message() : body.getError().getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseEntity<String>> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(getString(R.string.NETWORKSUCCESS));
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a failed copy gives null, and the list and grid then stay as they
        // were.
        File file = resultCode == RESULT_OK && data != null ? copyToCache(this, data.getData()) : null;
        if (file != null) {
            paths.add(file.getPath());
            imagesView.setImagesData(paths);
        }
    }

    /** 把选取的图片拷进缓存目录，以便按文件上传 */
    public static File copyToCache(Context context, Uri uri) {
        // The file name comes from the current time in milliseconds, whatever the picked file's
        // type.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes. For example, a 20000-byte image can take reads
            // of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

/*
 * Turns the camera preview into a QR scanner that opens a feedback page. onCreateView registers
 * the fragment on the preview surface, and surfaceCreated opens the camera and asks for every
 * preview frame. onPreviewFrame tries to decode each frame. On the first success it closes the
 * camera and starts one of two activities, chosen by the radio button, passing the decoded text as
 * serveId. The error path, the decode path and surfaceDestroyed all share closeCamera, and camera
 * is null whenever no camera is held.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.ScanNineFeedBackActivity;
import com.example.administrator.hangzhoudongzhan.activity.ScanToFeedbackActivity;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫码：从相机预览帧中识别服务二维码，其内容即 serveId，打开该服务的评价或投诉建议页
 */
public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    private SurfaceHolder holder;
    private RadioButton feedbackRadio;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        holder = ((SurfaceView) view.findViewById(R.id.scan_preview)).getHolder();
        // The camera is opened only later, in surfaceCreated, because setPreviewDisplay needs a
        // surface that already exists.
        holder.addCallback(this);
        feedbackRadio = view.findViewById(R.id.scan_feedback);
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Camera.open() returns null when there is no back-facing camera, and throws when the
            // camera is busy; both cases end in the catch, because calling a method on null throws
            // a RuntimeException.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
            ToastUtils.showLongToast(getString(R.string.scan_no_camera));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        closeCamera();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release so that no further frame reaches a released
            // camera; setting the field to null makes any later call a no-op.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        try {
            // In the default NV21 preview format the luminance comes first, and only those width ×
            // height bytes are read; setDisplayOrientation rotates only what is shown, not this
            // data.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Closing first stops later frames from decoding the same code again and starting a
            // second activity.
            closeCamera();
            startActivity(new Intent(getActivity(), feedbackRadio.isChecked() ? ScanNineFeedBackActivity.class
                    : ScanToFeedbackActivity.class).putExtra("serveId", result.getText()));
        } catch (ReaderException e) {
            // 此帧中没有二维码，等下一帧
        }
    }
}

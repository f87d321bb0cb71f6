/*
 * Drives the scan tab under Robolectric: scanTab logs in, grants the camera and opens the scanner,
 * and showCode paints a QR code into one preview frame for the scan fragment's camera callback.
 * Each test follows the activity the scan starts, checks that the code arrives as "serveId", and
 * submits text that must become that list's first row. showCode reads the fragment and its camera,
 * so scanTab has to run first.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.administrator.hangzhoudongzhan.FeedbackTest;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.UserTestBase;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.NineFeedBackActivity;
import com.example.administrator.hangzhoudongzhan.activity.ScanNineFeedBackActivity;
import com.example.administrator.hangzhoudongzhan.activity.ScanToFeedbackActivity;
import com.example.administrator.hangzhoudongzhan.activity.UserEvaluateActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The scan tab (issue 8 jobs 1-3): a QR code the run made, handed to the camera's preview callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends UserTestBase {

    private MainActivity scanTab() {
        MainActivity main = logIn();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.scan_img);
        return main;
    }

    /** The preview surface appears, then the camera delivers one NV21 frame holding the code. */
    private static void showCode(MainActivity main, String code) throws Exception {
        // Keeps the last ScanFragment among the activity's fragments; if there is none, scan stays
        // null and the findViewById call below throws.
        ScanFragment scan = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            scan = fragment instanceof ScanFragment ? (ScanFragment) fragment : scan;
        }
        SurfaceView preview = scan.getView().findViewById(R.id.scan_preview);
        // Robolectric's fake holder only records callbacks, so each one is told by hand that the
        // surface exists before the fragment's camera is read.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera.Size size = scan.camera.getParameters().getPreviewSize();
        // The code is drawn as a square on the shorter preview side, e.g. a 640x480 preview gives
        // a 480x480 matrix at the frame's left edge.
        int side = Math.min(size.width, size.height);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma for a quarter of the
        // pixels at two bytes each, so 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            int x = i % size.width, y = i / size.width;
            // Luminance bytes are 0 on a dark module and 255 elsewhere, and every chroma byte is
            // the neutral 128, so the frame is a black-and-white picture.
            frame[i] = (byte) (i >= size.width * size.height ? 128 : x < side && qr.get(x, y) ? 0 : 255);
        }
        // Hands the frame to the preview callback the fragment set on the camera, then runs
        // whatever that callback posted to the main looper.
        shadowOf(scan.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedServiceEvaluatedAndListed() throws Exception {
        MainActivity main = scanTab();
        showCode(main, "serve-17");
        Intent page = next(main, ScanToFeedbackActivity.class);
        assertEquals("serve-17", page.getStringExtra("serveId"));
        ActivityController<ScanToFeedbackActivity> list = Robolectric.buildActivity(ScanToFeedbackActivity.class, page).setup();
        click(list.get(), R.id.user_feedback_bt);
        UserEvaluateActivity evaluate = open(UserEvaluateActivity.class, next(list.get(), UserEvaluateActivity.class));
        // Submitting with no text typed is expected to be refused with the toast checked next.
        click(evaluate, R.id.feedback_edit_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(evaluate, R.id.feedback_edit_text, "服务台工作人员很耐心");
        click(evaluate, R.id.feedback_edit_submit);
        await(evaluate::isFinishing);
        // Pausing and resuming relies on the list reloading in onResume, so the submitted text can
        // appear as its first row.
        list.pause().resume();
        FeedbackTest.firstRow(list.get(), R.id.evaluate_rl, "服务台工作人员很耐心");
    }

    @Test
    public void complaintAboutAScannedServiceIsListed() throws Exception {
        MainActivity main = scanTab();
        // Clicking scan_feedback before the frame arrives switches the scan to complaints, so the
        // code opens ScanNineFeedBackActivity instead of ScanToFeedbackActivity.
        click(main, R.id.scan_feedback);
        showCode(main, "serve-9");
        Intent page = next(main, ScanNineFeedBackActivity.class);
        assertEquals("serve-9", page.getStringExtra("serveId"));
        ActivityController<ScanNineFeedBackActivity> list = Robolectric.buildActivity(ScanNineFeedBackActivity.class, page).setup();
        click(list.get(), R.id.user_feedback_bt);
        UserEvaluateActivity evaluate = open(UserEvaluateActivity.class, next(list.get(), UserEvaluateActivity.class));
        type(evaluate, R.id.feedback_edit_text, "服务台无人值守");
        click(evaluate, R.id.feedback_edit_submit);
        await(evaluate::isFinishing);
        list.pause().resume();
        FeedbackTest.firstRow(list.get(), R.id.feedback_rl, "服务台无人值守");
        // and among the my tab's complaints
        FeedbackTest.firstRow(open(NineFeedBackActivity.class, null), R.id.feedback_rl, "服务台无人值守");
    }
}

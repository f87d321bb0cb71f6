/*
 * Tests MainActivity's shell, its version check with the download and install that follow, and
 * UpdateService, all against the backend. Each test publishes a release with
 * backend.app.publish(version, url) before launch; version 1 is treated as the installed one and 2
 * as newer. setUp resets FileProvider's static cache, starts the backend, grants storage and lets
 * the app request package installs. A finished download shows up as the install intent that
 * MainActivity starts. The saved file under external storage is then compared byte for byte with
 * APK.
 */
package com.example.administrator.hangzhoudongzhan;

import static com.example.administrator.hangzhoudongzhan.UserTestBase.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.example.administrator.hangzhoudongzhan.activity.LoginActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.fragment.HomeFragment;
import com.example.administrator.hangzhoudongzhan.update.UpdateService;
import com.example.administrator.hangzhoudongzhan.view.CustomDialog;
import com.example.stub.Backend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tab shell, the update check with its download and install, and the background download service. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Any bytes would do; the test only compares the downloaded file with them.
     */
    private static final byte[] APK = "a new release of the app".getBytes();

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache: forget the previous test's storage directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is made accessible and then read through reflection with a null
        // target, since it is static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes canRequestPackageInstalls report true for the app.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what the start posted; answers from background threads need their own wait.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startsOnTheHomeTab() {
        // The same version with no file, so no update dialog gets in the way of the shell.
        backend.app.publish(1, "");
        MainActivity main = launch();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof HomeFragment);
        assertEquals(main.getResources().getColor(R.color.main_color), ((android.widget.TextView) main.findViewById(R.id.home_text)).getCurrentTextColor());
    }

    @Test
    public void myTabLoggedOutPromptsLogin() {
        backend.app.publish(1, "");
        MainActivity main = launch();
        main.findViewById(R.id.my_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks (a static flag) from a posted runnable
        CustomDialog prompt = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's confirm button leads to LoginActivity.
        prompt.findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleBackExits() {
        backend.app.publish(1, "");
        MainActivity main = launch();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!main.isFinishing());
        // A second back press, with no time passed on Robolectric's clock, finishes the activity;
        // the first press alone does not.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void higherVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // saveUpload stores the bytes on the backend and returns their URL, which is published as
        // version 2.
        backend.app.publish(2, backend.saveUpload("dongzhan.apk", APK));
        MainActivity main = launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the offer starts the download; the install intent appears once the download is
        // done.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The dialog's download lands in the apk folder of external storage, under the name that
        // ends the install URI.
        File apk = new File(Environment.getExternalStorageDirectory(), "apk/" + install.getData().getLastPathSegment());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        backend.app.publish(1, backend.saveUpload("dongzhan.apk", APK));
        launch();
        // Gives the background check half a second to answer, then idles so that any reply would
        // show its dialog. The null result only covers this window.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateServiceDownloadsAndMainActivityInstalls() throws Exception {
        backend.app.publish(1, "");
        MainActivity main = launch();
        // a download that fails first, then one that is tried again
        UpdateService failed = Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)
                .putExtra("apkUrl", backend.url() + "files/none")).create().startCommand(0, 1).get();
        await(() -> shadowOf(failed).isStoppedBySelf());
        Intent start = new Intent(app, UpdateService.class).putExtra("apkUrl", backend.saveUpload("dongzhan.apk", APK));
        // A second start, this time with a stored file; the service runs on its own, and the
        // install is seen through MainActivity.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("dongzhan.apk", install.getData().getLastPathSegment());
        // The service saves into the dongzhan folder, not the apk folder that the dialog uses.
        File apk = new File(Environment.getExternalStorageDirectory(), "dongzhan/dongzhan.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }
}

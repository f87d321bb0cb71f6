package com.example.administrator.hangzhoudongzhan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.hangzhoudongzhan.activity.LoginActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.stub.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the my-tab, feedback, scan and web tests (not a test itself). */
public abstract class UserTestBase {
    protected Backend backend;
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        backend = Backend.start();
        // ButterKnife turns clicks back on from a runnable it posts; a test that ended before its looper ran it leaves them off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Closes the main screen, so its fragments leave the (static) EventBus before the next test. */
    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** Logs in on LoginActivity as a user does, lets it close, and opens the MainActivity it starts. */
    protected MainActivity logIn() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.lg_mobile, "13800138000");
        type(login, R.id.lg_psd, "123456");
        click(login, R.id.lg_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return main.get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started from activity, checked to be of the given class. */
    public static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent + " is not " + type, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** A red picture file as a gallery would hand it back in a result intent. */
    public static Intent pickedImage(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Runs the main looper until the condition holds (requests run on RxJava/OkHttp threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

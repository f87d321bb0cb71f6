/*
 * Launches the app under Robolectric as the launcher would, in a fixed Chinese phone
 * configuration. It taps the views named on the command line, then prints the front screen's view
 * tree and saves that screen as a PNG. The start.args property holds the output path first and the
 * view id names after it. Each tap is followed by settle; if the tap started an activity with a
 * component, that activity is built and becomes the one searched next. front prefers a showing
 * dialog over the activity, both for the taps and for the picture.
 */
package com.example.administrator.hangzhoudongzhan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.example.stub.Backend;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Started by Start, not by Surefire: launches the app as the launcher does, clicks the given views,
 * prints the view tree of the screen in front and draws it to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Backend.start();
        // For "out.png my_lin my_about" this gives the path out.png and two names to tap. trim
        // keeps leading spaces from producing an empty first element.
        String[] args = System.getProperty("start.args", "target/screen.png").trim().split("\\s+");
        Application app = RuntimeEnvironment.getApplication();
        // The permissions that the screens ask for, granted as a user would.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        for (int i = 1; i < args.length; i++) {
            // getIdentifier yields 0 for a name that has no id resource.
            int id = app.getResources().getIdentifier(args[i], "id", app.getPackageName());
            View view = front(activity).findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + args[i] + " on screen");
            }
            view.performClick();
            settle();
            // Intents without a component, such as an implicit view intent, are skipped because
            // start needs a class name to build from.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
        }
        View root = front(activity);
        print(root, "");
        // Sized from the laid-out root; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(args[0])) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + args[0]);
    }

    private static Activity start(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views exist and are laid out.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper and the requests on background threads finish. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle plus a 100 ms sleep give background threads about two seconds to
        // post their results. The last idle runs whatever the final sleep let in.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog's window, else the activity's. */
    private static View front(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with their whole subtree, so the printout
        // matches what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A positive id excludes View.NO_ID (-1) and 0, which have no resource name.
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that do not come from resources, such as generated ones, make
            // getResourceEntryName throw; the view is then printed without an id.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

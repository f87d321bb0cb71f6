/*
 * Tests MainActivity's my tab after logging in through the inherited logIn helper. It covers the
 * profile, the head picture upload, QQ and WeChat binding, the about text, the language choice and
 * logging out. Each test starts from myTab, which logs in and taps the tab. Server-side results
 * are checked in AccountRoutes.instance, and saved state through LoginHelper and SPUtils. The
 * language test moves through restarts that MainActivity requests with FLAG_ACTIVITY_CLEAR_TASK,
 * and each restart is opened again with open.
 */
package com.example.administrator.hangzhoudongzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.view.CustomDialog;
import com.example.administrator.hangzhoudongzhan.wxapi.WXEntryActivity;
import com.example.stub.AccountRoutes;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The my tab (issue 7 jobs 1-6), logged in through LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends UserTestBase {

    private MainActivity myTab() {
        MainActivity main = logIn();
        click(main, R.id.my_lin);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShownAndHeadImageUploaded() throws Exception {
        MainActivity main = myTab();
        assertEquals("dongzhan", text(main, R.id.my_name));
        assertEquals("未绑定", text(main, R.id.my_qq_state));
        click(main, R.id.my_head);
        // Tapping the head asks for an image with startActivityForResult; the shadow hands that
        // request over without running a picker.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the pick as if the user had chosen head.jpg, which reaches the activity's result
        // handling and starts the upload.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickedImage("head.jpg"));
        // The head URL is set only once the upload has answered with a path under the backend's
        // files/.
        await(() -> LoginHelper.getHead().startsWith(backend.url() + "files/"));
        // The account used for the login holds the same URL on the server side.
        assertEquals(LoginHelper.getHead(), AccountRoutes.instance.accounts.get("13800138000").head);
        // the new 8 x 8 picture is drawn at once (Glide cross-fades to it from the grey placeholder)
        View head = main.findViewById(R.id.my_head);
        await(() -> drawn(head).contains("Bitmap (8 x 8)"));
    }

    /** What the view draws, as Robolectric's (legacy) canvas describes it. */
    private static String drawn(View view) {
        // The bitmap takes the view's size, so the view must already be laid out with a non-zero
        // width and height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }

    @Test
    public void qqAndWeChatBoundThenUnbound() {
        MainActivity main = myTab();
        click(main, R.id.my_qq);
        // The first tap binds QQ and sets the state flag to 1; the second tap below unbinds it and
        // sets it back to 0.
        await(() -> "已绑定".equals(text(main, R.id.my_qq_state)));
        assertEquals(1, LoginHelper.getQQstate());
        click(main, R.id.my_qq);
        await(() -> "未绑定".equals(text(main, R.id.my_qq_state)));
        assertEquals(0, LoginHelper.getQQstate());
        // WeChat (not here) answers the authorisation by starting WXEntryActivity, which hands the openid on
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-bind-code";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The SDK starts an activity in the target package with these args. The test takes that
        // intent from the application and opens WXEntryActivity with it, playing the part of the
        // answering app.
        MMessageActV2.send(main, args);
        open(WXEntryActivity.class, shadowOf(main.getApplication()).getNextStartedActivity());
        await(() -> "已绑定".equals(text(main, R.id.my_wx_state)));
        // Tapping while bound unbinds WeChat, as with QQ above.
        click(main, R.id.my_wx);
        await(() -> "未绑定".equals(text(main, R.id.my_wx_state)));
    }

    @Test
    public void aboutTextShown() {
        MainActivity main = myTab();
        click(main, R.id.my_about);
        // Waits for an alert whose message begins with the about text, since the text arrives from
        // the backend.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("杭州东站是"));
    }

    @Test
    public void languageChosenShownNowAndAtTheNextStart() {
        MainActivity main = myTab();
        // Row 2 of the language list chooses English, which is saved as "en" under the language
        // key of the dongzhan preferences.
        chooseLanguage(main, 2);
        assertEquals("en", new SPUtils("dongzhan").getString("language"));
        // Choosing a language makes MainActivity ask for a restart; restart opens that new
        // MainActivity, which already shows English labels.
        MainActivity restarted = restart(main);
        assertEquals("Home", text(restarted, R.id.home_text));
        click(restarted, R.id.my_lin);
        assertEquals("Log out", text(restarted, R.id.my_logout));
        // a new process starts in the system's language, then App applies the saved one
        RuntimeEnvironment.setQualifiers("zh-rCN");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("Home", text(open(MainActivity.class, new Intent()), R.id.home_text));
        // Row 0 brings the Chinese labels back after the next restart.
        chooseLanguage(restarted, 0);
        assertEquals("首页", text(restart(restarted), R.id.home_text));
    }

    private static void chooseLanguage(MainActivity main, int row) {
        // The my tab is tapped first so that the language entry is on screen.
        click(main, R.id.my_lin);
        click(main, R.id.my_language);
        // The language dialog's content is a RecyclerView, and the view holder of the chosen row
        // is tapped directly.
        RecyclerView list = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static MainActivity restart(MainActivity main) {
        Intent intent = next(main, MainActivity.class);
        // The restart must clear the task, so the old MainActivity is not kept under the new one.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return open(MainActivity.class, intent);
    }

    @Test
    public void logOutPromptsLoginAgain() {
        MainActivity main = myTab();
        click(main, R.id.my_logout);
        // Logging out clears the login at once, before any restart.
        assertFalse(LoginHelper.isLogin());
        MainActivity again = open(MainActivity.class, next(main, MainActivity.class));
        click(again, R.id.my_lin);
        // The restarted MainActivity treats the user as logged out: the my tab shows the login
        // prompt dialog instead of the profile.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}

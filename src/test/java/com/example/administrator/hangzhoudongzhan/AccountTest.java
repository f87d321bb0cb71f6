/*
 * Runs the account flows against the local backend through the account activities: password and
 * SMS-code login, registration, password reset, QQ and WeChat login, logout and an expired token.
 * The inherited helpers open activities, type into fields, click views by id and poll with await.
 * Each test waits for an effect such as a started MainActivity, a toast or an alert dialog.
 * Results are checked on both sides: the token saved in the dongzhan preferences must map to the
 * right phone in backend.tokens. URLs recorded under the netlog log tag must not carry a password
 * or a code.
 */
package com.example.administrator.hangzhoudongzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.administrator.hangzhoudongzhan.activity.FindPsdActivity;
import com.example.administrator.hangzhoudongzhan.activity.LoginActivity;
import com.example.administrator.hangzhoudongzhan.activity.MainActivity;
import com.example.administrator.hangzhoudongzhan.activity.MobileLoginActivity;
import com.example.administrator.hangzhoudongzhan.activity.RegisterActivity;
import com.example.administrator.hangzhoudongzhan.helper.LoginHelper;
import com.example.administrator.hangzhoudongzhan.wxapi.WXEntryActivity;
import com.example.stub.AccountRoutes;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (jobs.md 4-9 and the -110 re-login), run through the account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserTestBase {
    /**
     * Compared with the component class name of each started intent in `started`.
     */
    private static final String MAIN = MainActivity.class.getName();

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.lg_mobile, "13800138000");
        type(login, R.id.lg_psd, "123456");
        click(login, R.id.lg_login);
        // `started` drops unrelated started intents while it looks, so one posted before
        // MainActivity does not hide it.
        await(() -> started(login, MAIN));
        // The token the app saved locally must be one the backend issued for the phone number that
        // was typed.
        assertEquals("13800138000", backend.tokens.get(savedToken()));
        assertEquals("dongzhan", LoginHelper.getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsShownAndNotSaved() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.lg_mobile, "13800138000");
        type(login, R.id.lg_psd, "654321");
        click(login, R.id.lg_login);
        // The refusal arrives as an alert dialog whose message is checked, and nothing may be
        // saved as logged in.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机号或密码错误", shadowOf(dialog).getMessage().toString());
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void formChecksStopBadPhoneAndEmptyCode() {
        LoginActivity login = open(LoginActivity.class, null);
        // Seven digits fail the client's phone check, so the toast is asserted without await: the
        // form stops before any request.
        type(login, R.id.lg_mobile, "1380013");
        type(login, R.id.lg_psd, "123456");
        click(login, R.id.lg_login);
        assertEquals(login.getString(R.string.please_input_leagal_mobile), ShadowToast.getTextOfLatestToast());
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.re_mb_edit, "13900000009");
        click(register, R.id.re_btn);
        // With a valid phone but no code typed, registration is stopped by the empty-code toast.
        assertEquals(login.getString(R.string.please_mobileYZ), ShadowToast.getTextOfLatestToast());
        // Neither rejected form may have started another activity.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null && shadowOf(register).peekNextStartedActivity() == null);
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.lg_mobile_dl);
        MobileLoginActivity mobile = open(MobileLoginActivity.class, shadowOf(login).getNextStartedActivity());
        type(mobile, R.id.mb_lg_mb_edit, "13800138000");
        click(mobile, R.id.mb_lg_code_send);
        await(() -> mobile.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // the code comes by SMS only: the user types it
        assertEquals("", ((TextView) mobile.findViewById(R.id.mb_lg_mb_code_edit)).getText().toString());
        // The code is read from the backend's records of sent codes under the key for this phone,
        // as a user would read it from the message.
        type(mobile, R.id.mb_lg_mb_code_edit, AccountRoutes.instance.codes.get("13800138000/3"));
        click(mobile, R.id.mb_lg_btn);
        await(() -> started(mobile, MAIN));
        // No request URL may carry the code as a yzm= query parameter; the code must travel some
        // other way.
        assertFalse(urlsCarry("yzm="));
        assertEquals("13800138000", backend.tokens.get(savedToken()));
        assertEquals("王明", new SPUtils("dongzhan").getString("realName"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        MobileLoginActivity mobile = open(MobileLoginActivity.class, null);
        type(mobile, R.id.mb_lg_mb_edit, "13800138000");
        type(mobile, R.id.mb_lg_mb_code_edit, "000000");
        click(mobile, R.id.mb_lg_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void registerWithSexPicker() {
        LoginActivity login = open(LoginActivity.class, null);
        // Registration opens from the toolbar's right text, which reacts to touch rather than
        // click, hence `touch`.
        touch(login, R.id.tv_toolbar_right);
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.re_mb_edit, "13900000001");
        click(register, R.id.re_mb_code_send);
        await(() -> register.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.re_mb_code_edit, AccountRoutes.instance.codes.get("13900000001/1"));
        type(register, R.id.re_mo_user_name_edit, "xiaoli");
        type(register, R.id.re_name_edit, "李丽");
        // Opens the sex picker and taps a grid item; the account is then expected to record sex as
        // "2".
        click(register, R.id.re_sex_lin);
        click(register, R.id.item_re_grid);
        type(register, R.id.re_psd_edit, "abc123");
        type(register, R.id.re_psd_again_edit, "abc123");
        click(register, R.id.re_btn);
        await(() -> started(register, MAIN));
        AccountRoutes.Account account = AccountRoutes.instance.accounts.get("13900000001");
        // Neither the password nor the SMS code may appear in any request URL during registration.
        assertFalse(urlsCarry("password=") || urlsCarry("yzm="));
        assertEquals("2", account.sex);
        assertEquals("李丽", account.realname);
        assertEquals("13900000001", backend.tokens.get(savedToken()));
    }

    @Test
    public void resetPasswordBySmsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.lg_find_psd);
        FindPsdActivity find = open(FindPsdActivity.class, shadowOf(login).getNextStartedActivity());
        type(find, R.id.fp_mobile, "13800138001");
        click(find, R.id.fp_code_send);
        await(() -> find.getString(R.string.send_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.fp_code, AccountRoutes.instance.codes.get("13800138001/2"));
        type(find, R.id.fp_psd, "newpsd1");
        type(find, R.id.fp_psd_again, "newpsd1");
        click(find, R.id.fp_btn);
        await(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The backend's account must now hold the new password, sent without it appearing in a
        // URL.
        assertEquals("newpsd1", AccountRoutes.instance.accounts.get("13800138001").password);
        assertFalse(urlsCarry("password=") || urlsCarry("yzm="));
    }

    @Test
    public void failedCodeRequestAfterTheFirstTickEnablesSendAgain() {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.re_mb_edit, "13800138000");
        click(register, R.id.re_mb_code_send);
        // One second of main-looper time lets the send button's countdown tick once before the
        // refusal arrives; the button must then be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.re_mb_code_send).isEnabled());
    }

    @Test
    public void unreachableBackendIsShown() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.lg_mobile, "13800138000");
        type(login, R.id.lg_psd, "123456");
        // station.api is pointed at port 1 on the loopback address, where connections are refused;
        // finally restores the backend URL so later tests reach it even if the wait fails.
        System.setProperty("station.api", "http://127.0.0.1:1/");
        try {
            click(login, R.id.lg_login);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.setProperty("station.api", backend.url());
        }
        // The network-failure dialog shows the NETWORKSUCCESS string resource, whatever its name
        // suggests.
        assertEquals(login.getString(R.string.NETWORKSUCCESS), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logInWithQqAfterAPhoneAccountLoggedOut() {
        // A phone account logs in, then logs out from the my tab; `next` takes the MainActivity
        // intent the logout started before QQ login is tried.
        MainActivity phone = logIn();
        click(phone, R.id.my_lin);
        click(phone, R.id.my_logout);
        next(phone, MainActivity.class);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.lg_qq);
        await(() -> started(login, MAIN));
        // Tokens the backend issues for QQ logins start with "qq:".
        assertTrue(backend.tokens.get(savedToken()).startsWith("qq:"));
        // the my tab shows the QQ account, not the one logged out before
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.my_lin);
        await(() -> ((TextView) main.findViewById(R.id.my_name)).getText().toString().startsWith("QQ用户"));
    }

    @Test
    public void logInWithWeChat() {
        // Registers a package under WeChat's package name with the shadow package manager, so a
        // check for the installed app succeeds.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.lg_wechat);
        // The auth request is rebuilt from the extras of the activity the click started, so its
        // scope and state can be read.
        SendAuth.Req req = new SendAuth.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // a token answer with an empty body (a path that has none) fails the login
        System.setProperty("weixin.api", backend.url() + "files/");
        try {
            weChatAnswers(login, req, "wx-auth-code-0");
            await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so the successful login below and later tests use the working
            // token path.
            System.setProperty("weixin.api", backend.url());
        }
        // A second code through the normal path must log in and save a token the backend knows.
        weChatAnswers(login, req, "wx-auth-code-1");
        await(() -> started(login, MAIN));
        assertTrue(backend.tokens.containsKey(savedToken()));
    }

    /** WeChat (not here) answers the SendAuth request by starting WXEntryActivity with its response. */
    private static void weChatAnswers(LoginActivity login, SendAuth.Req req, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The response copies the request's state, so the two match.
        resp.state = req.state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The response travels as an SDK message whose bundle holds the serialized Resp. The
        // started intent is then opened as WXEntryActivity, which handles the answer.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        open(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredTokenReopensLogin() {
        // Starting from logged out, a token the backend does not know is saved. An action on the
        // my tab must then start LoginActivity and finish MainActivity.
        LoginHelper.logout();
        LoginHelper.saveToken("expired-token");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.my_lin);
        click(main, R.id.my_qq);
        await(() -> started(main, LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    /** CustomToolbarHelper's right text acts on touch, 100 ms after the finger leaves it. */
    private static void touch(Activity activity, int id) {
        // obtain takes downTime, eventTime, action, x, y and metaState, all zero here. DOWN then
        // UP completes a touch, and idling 100 ms runs the action posted after the finger leaves.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Whether activity started one of className (other starts, e.g. permission requests, are passed over). */
    private static boolean started(Activity activity, String className) {
        // Peeks before consuming: a non-matching intent is taken off the queue, but a matching one
        // stays, so getNextStartedActivity or `next` can still use it. An empty queue returns
        // false and await retries.
        for (Intent intent; (intent = shadowOf(activity).peekNextStartedActivity()) != null; shadowOf(activity).getNextStartedActivity()) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a request's URL, as the log interceptor records it, carried the text. */
    private static boolean urlsCarry(String text) {
        // For each netlog entry, the text after the first newline-and-url-> marker, up to the next
        // newline, is taken as the URL; only that line is searched, not headers or body.
        return ShadowLog.getLogsForTag("netlog").stream().anyMatch(log -> log.msg.split("\nurl->")[1].split("\n")[0].contains(text));
    }

    private static String savedToken() {
        // Reads the token saved under the key "token" in the dongzhan preferences file.
        return new SPUtils("dongzhan").getString("token");
    }
}

/*
 * Makes web addresses and phone numbers in a TextView clickable. It first wraps every URL match in
 * a URLSpan, then wraps every phone match that does not overlap a URL in a span that only requests
 * CALL_PHONE from the Activity. Finally it writes the text back and installs LinkMovementMethod so
 * the spans receive taps.
 */
package com.example.administrator.hangzhoudongzhan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.activity.PartyActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 让文字中的网址和电话号码可点击：网址用浏览器打开，电话先申请 CALL_PHONE，
 * 授权结果由页面的 onRequestPermissionsResult(PartyActivity.REQUESTCODE) 拨号
 */
public class LinkifySpannableUtils {

    private static final Pattern URL = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#@!$&'()*+;=%]+");
    /**
     * A digit, at least five digits or dashes, then a digit: at least seven characters, so
     * "0571-12345678" matches and "123456" does not.
     */
    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{5,}\\d");
    private static LinkifySpannableUtils instance;

    /**
     * Created on first call; the class holds no state, so a single instance serves every caller.
     */
    public static LinkifySpannableUtils getInstance() {
        if (instance == null) {
            instance = new LinkifySpannableUtils();
        }
        return instance;
    }

    public void setSpan(final Context context, TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        Matcher url = URL.matcher(text);
        // URL spans are set first so that the phone pass below can find them and skip overlaps.
        while (url.find()) {
            text.setSpan(new URLSpan(url.group()), url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher phone = PHONE.matcher(text);
        while (phone.find()) {
            // digits inside a web address are not a phone number
            if (text.getSpans(phone.start(), phone.end(), URLSpan.class).length > 0) {
                continue;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The context must be an Activity, or this cast throws on click.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CALL_PHONE}, PartyActivity.REQUESTCODE);
                }
            }, phone.start(), phone.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without this movement method the spans are drawn but taps never reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

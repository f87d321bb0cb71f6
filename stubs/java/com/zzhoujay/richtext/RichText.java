/*
 * Stand-in for zzhoujay's RichText (com.zzhoujay.richtext:richtext, not served by Maven): RichText.from(html).into(textView)
 * renders the HTML as styled text through Android's own Html.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source));
    }
}

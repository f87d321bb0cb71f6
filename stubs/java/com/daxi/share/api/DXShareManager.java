/*
 * Stand-in for the DaXi share SDK (com.daxi.share.api.DXShareManager, built on MobSDK/ShareSDK; not
 * served by Maven): hands the title, the text and a link to Android's share chooser. The link is the
 * share page of the position, a daximap://map?<the dict as query> link that DaXiMapActivity opens.
 */
package com.daxi.share.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class DXShareManager {
    private static DXShareManager instance;
    private Context mContext;

    public static DXShareManager getInstance() {
        if (instance == null)
            instance = new DXShareManager();
        return instance;
    }

    public void Initialize(Context context, String appKey, String appSecret) {
        mContext = context;
        MobSDK.init(context, appKey, appSecret);
    }

    public void Share(String title, HashMap<String, String> dict, Object image, String text) {
        Uri.Builder link = new Uri.Builder().scheme("daximap").authority("map");
        for (Map.Entry<String, String> entry : dict.entrySet())
            link.appendQueryParameter(entry.getKey(), entry.getValue());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + " " + link.build());
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }
}

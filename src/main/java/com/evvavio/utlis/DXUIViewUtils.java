/*
 * Static helpers for building views and map icons: converting dp to pixels with a density captured
 * by setContext, building a RoundRectShape with selectable rounded corners and an optional ring,
 * formatting durations as hours and minutes and distances as meters or kilometers, creating
 * LinearLayout and RelativeLayout containers with preset layout params, and wrapping bitmaps
 * loaded through DXBitmapFactory as BitmapDescriptor objects. The only shared state is the public
 * static color and density fields. setContext must run before Dp2Px for conversions to match the
 * screen, because the density stays 1 until then.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.velsanix.foundation.utils.DXBitmapFactory;

import java.util.ArrayList;

public class DXUIViewUtils {

    /**
     * Shared palette held in public mutable statics, so a change made by any caller is seen by
     * every later reader.
     */
    public static int whiteColor = Color.WHITE;
    public static int normalColor = Color.rgb(200, 200, 200);

    public static int highlightColor = Color.rgb(36, 157, 221);

    public static int redColor = Color.rgb(245, 99, 88);

    /**
     * Stays 1 until setContext runs, so before that Dp2Px returns the dp value itself, only
     * rounded.
     */
    public static float displayMetricsDensity = 1;

    /**
     * Captures the density from the context's display metrics; call it once at startup, before any
     * Dp2Px call.
     */
    public static void setContext(Context context) {
        displayMetricsDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. At density 1.5, 3
     * dp gives 4.5 + 0.5 = 5.0, so 5 px; without the offset it would truncate to 4.
     */
    public static int Dp2Px(int dps) {
        return (int) (dps * displayMetricsDensity + 0.5f);
    }

    public static int Dp2Px(float dps) {
        return (int) (dps * displayMetricsDensity + 0.5f);
    }

    /**
     * outerR holds an x and a y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left. Each flag becomes 1 or 0 and multiplies outerRadius, so a false
     * flag leaves that corner square.
     */
    public static RoundRectShape CreateRoundRectShape(float outerRadius, float innerWith, boolean isRing, boolean leftTopRadius, boolean rightTopRadius, boolean rightBottomRadius, boolean leftBottomRadius) {

        RectF inset = null;

        float[] outerR = new float[8];
        float leftOnFloat = leftTopRadius ? 1 : 0;
        outerR[0] = outerR[1] = leftOnFloat * outerRadius;
        float rightOnFloat = rightTopRadius ? 1 : 0;
        outerR[2] = outerR[3] = rightOnFloat * outerRadius;


        float bottomRightOnFloat = rightBottomRadius ? 1 : 0;
        outerR[4] = outerR[5] = bottomRightOnFloat * outerRadius;
        float bottomLeftOnFloat = leftBottomRadius ? 1 : 0;
        outerR[6] = outerR[7] = bottomLeftOnFloat * outerRadius;

        // Only a ring gets an inset; with a null inset RoundRectShape draws a filled shape and
        // ignores innerR. The inset on every side is outerRadius minus innerWith, truncated to
        // int: outerRadius 20 and innerWith 15 give a 5-pixel band.
        if (isRing) {
            int beginDrawWith = (int) (outerRadius - innerWith);
            inset = new RectF(beginDrawWith, beginDrawWith, beginDrawWith, beginDrawWith);
        }

        // The inner corners reuse the same flags, with innerWith as their radius, so the hole is
        // rounded only where the outer edge is.
        float[] innerR = new float[8];
        innerR[0] = innerR[1] = innerWith * leftOnFloat;
        innerR[2] = innerR[3] = innerWith * rightOnFloat;
        innerR[4] = innerR[5] = innerWith * bottomRightOnFloat;
        innerR[6] = innerR[7] = innerWith * bottomLeftOnFloat;

        return new RoundRectShape(outerR, inset, innerR);
    }

    /**
     * Seconds are cast to int and split into whole hours and leftover minutes, and leftover
     * seconds are dropped. 3725 gives hour 1 and minute 2, so "1小时2分钟". 45 gives 0 and 0 and is
     * reported as "1分钟", so short durations never read as zero. Once there are hours, a zero
     * minute is still written: 3600 gives "1小时0分钟".
     */
    public static String getDurationText(long duration) {
        String result = "";
        int duration_value = (int) duration;
        int hour = duration_value / 3600;
        int minute = (duration_value % 3600) / 60;
        if (hour == 0) {
            if (minute == 0) {
                result = "1分钟";
            } else {
                result = Integer.toString(minute) + "分钟";
            }
        } else {
            result = Integer.toString(hour) + "小时" + Integer.toString(minute) + "分钟";
        }
        return result;
    }

    /**
     * From 1000 up, the value is divided by 1000 and printed with Float.toString, so 1500 gives
     * "1.5公里" and 1234 gives "1.234公里". Below 1000 the fraction is truncated, so 999.9 gives
     * "999米".
     */
    public static String distanceStrFromInteger(float distance) {
        String distanceString = null;

        if (distance >= 1000) {
            distanceString = Float.toString(distance / 1000) + "公里";
        } else {
            distanceString = Integer.toString((int) distance) + "米";
        }

        return distanceString;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * The container carries LinearLayout.LayoutParams, the type a LinearLayout parent expects.
     * Width and height may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static LinearLayout createLinearLayout(Context context, int width, int height) {
        LinearLayout contain = new LinearLayout(context);
        LinearLayout.LayoutParams containParams = new LinearLayout.LayoutParams(width, height);
        contain.setLayoutParams(containParams);
        return contain;
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Same as the linear version but with RelativeLayout params, suited to a RelativeLayout
     * parent.
     */
    public static RelativeLayout createRelativeLayout(Context context, int width, int height) {
        RelativeLayout contain = new RelativeLayout(context);
        RelativeLayout.LayoutParams containParams = new RelativeLayout.LayoutParams(width, height);
        contain.setLayoutParams(containParams);
        return contain;
    }

    /**
     * Loads the bitmap through the DXBitmapFactory singleton and wraps it with
     * BitmapDescriptorFactory.fromBitmap for use as a map icon. The two variants below differ only
     * in which loader call they use.
     */
    public static BitmapDescriptor getBitmapDescriptor(String assetPath) {
        DXBitmapFactory assetBitmap = DXBitmapFactory.getInstance();
        Bitmap bitmap = assetBitmap.loadBitmap(assetPath);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static BitmapDescriptor getBitmapDescriptor(String assetPath, int width, int height) {
        DXBitmapFactory assetBitmap = DXBitmapFactory.getInstance();
        Bitmap bitmap = assetBitmap.loadBitmap(assetPath, width, height);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static BitmapDescriptor getBitmapDescriptorNoScale(String assetPath) {
        DXBitmapFactory assetBitmap = DXBitmapFactory.getInstance();
        Bitmap bitmap = assetBitmap.loadBitmapNoScale(assetPath);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Wraps one string in a new, mutable single-element list.
     */
    public static ArrayList<String> createCommand (String commandStr) {
        ArrayList<String> command = new ArrayList<String>();
        command.add(commandStr);
        return command;
    }
}

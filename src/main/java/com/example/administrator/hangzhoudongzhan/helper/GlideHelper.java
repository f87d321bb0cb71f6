/*
 * Static shortcuts that load an image model into an ImageView through Glide, each adding one
 * variant: a fixed decode size, an inert request listener, contrast and brightness filters, a
 * circle crop or rounded corners. Every request starts from the application context, so it is not
 * tied to any activity's lifecycle. Most share full disk caching and show the same color as
 * placeholder and on error.
 */
package com.example.administrator.hangzhoudongzhan.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.administrator.hangzhoudongzhan.App;
import com.example.administrator.hangzhoudongzhan.R;

import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation;

public class GlideHelper {

    /**
     * 设置宽度和高度
     */
    public static void setImg(Object resource, ImageView imageView, int widths, int heights) {
        // override asks Glide to decode to exactly widths by heights pixels instead of the
        // ImageView's measured size; DiskCacheStrategy.ALL keeps both the source and the resized
        // result on disk.
        Glide.with(App.applicationContext).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).override(widths, heights).placeholder(R.color.patientia).error(R.color.patientia).into(imageView);
    }

    /**
     * 普通
     */
    public static void setImg(Object resource, ImageView imageView) {
        // Both listener callbacks return false, so Glide still shows the error color or the loaded
        // image as it would without a listener.
        Glide.with(App.applicationContext).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.patientia).error(R.color.patientia).listener(new RequestListener<Object, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * 设置对比度和亮度
     *
     * @param Lum 亮度
     * @param Con 对比度
     */
    public static void setImg(Object resource, ImageView imageView, float Lum, float Con) {
        // Rounds each factor to one decimal, e.g. 1.26f becomes "1.3" and then 1.3f; Locale.US
        // keeps a decimal point, since a comma-formatted string would make parseFloat throw.
        float setLum = Float.parseFloat(String.format(Locale.US, "%.1f", Lum));
        float setCon = Float.parseFloat(String.format(Locale.US, "%.1f", Con));
        // Contrast is listed first and is applied before brightness.
        Transformation<Bitmap>[] transformations = new Transformation[]{new ContrastFilterTransformation(App.applicationContext, setCon), new BrightnessFilterTransformation(App.applicationContext, setLum)};
        Glide.with(App.applicationContext).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(transformations).placeholder(R.color.patientia).error(R.color.patientia).into(imageView);
    }

    /**
     * 设置圆形
     */
    public static void setImgRound(Object resource, ImageView imageView) {
        Glide.with(App.applicationContext).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.patientia).error(R.color.patientia).bitmapTransform(new CropCircleTransformation(App.applicationContext)).into(imageView);

    }

    /**
     * 设置四个圆角
     *
     * @param round 圆角半径
     */
    public static void setImgRoundCorner(Object resource, ImageView imageView, int round) {
        // Unlike the others, this request sets no placeholder or disk cache strategy; the radius
        // is applied with zero margin on all four corners.
        Glide.with(App.applicationContext).load(resource).error(R.color.patientia).bitmapTransform(new RoundedCornersTransformation(App.applicationContext, round, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }
}

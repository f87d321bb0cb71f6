/* Stand-in for NineGridImageView's adapter (com.jaeger.ninegridimageview:library, not served by Maven): shows one item
   in one cell's ImageView. */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);
}

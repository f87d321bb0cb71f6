/*
 * Part of the glide-transformations stand-in: draws the bitmap through a colour matrix.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Copies the source, at its own size, into a new ARGB_8888 bitmap through a
 * ColorMatrixColorFilter; each subclass supplies the matrix and the getId.
 */
abstract class ColorMatrixTransformation extends BitmapTransformation {

    private final ColorMatrix matrix;

    ColorMatrixTransformation(Context context, ColorMatrix matrix) {
        super(context);
        this.matrix = matrix;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}

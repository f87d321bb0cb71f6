/*
 * Stand-in for glide-transformations 2.x BrightnessFilterTransformation (GPUImage based, not served for Glide 3):
 * adds brightness (-1 to 1) to each colour channel with a colour matrix.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.ColorMatrix;

public class BrightnessFilterTransformation extends ColorMatrixTransformation {

    private final float brightness;

    public BrightnessFilterTransformation(Context context, float brightness) {
        super(context, new ColorMatrix(new float[]{
                1, 0, 0, 0, 255 * brightness,
                0, 1, 0, 0, 255 * brightness,
                0, 0, 1, 0, 255 * brightness,
                0, 0, 0, 1, 0}));
        this.brightness = brightness;
    }

    @Override
    public String getId() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }
}

/*
 * Stand-in for glide-transformations 2.x ContrastFilterTransformation (GPUImage based, not served for Glide 3):
 * scales each colour channel around the middle grey with a colour matrix.
 */
package jp.wasabeef.glide.transformations.gpu;

import android.content.Context;
import android.graphics.ColorMatrix;

public class ContrastFilterTransformation extends ColorMatrixTransformation {

    private final float contrast;

    public ContrastFilterTransformation(Context context, float contrast) {
        super(context, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, 128 * (1 - contrast),
                0, contrast, 0, 0, 128 * (1 - contrast),
                0, 0, contrast, 0, 128 * (1 - contrast),
                0, 0, 0, 1, 0}));
        this.contrast = contrast;
    }

    @Override
    public String getId() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }
}

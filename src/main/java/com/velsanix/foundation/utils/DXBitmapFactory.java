/*
 * Singleton that decodes images from the assets folder; setContext must run before any load, since
 * every load reads assets through that context. loadBitmap returns images scaled from dp to
 * pixels, and loadBitmapNoScale returns them as stored.
 */
package com.velsanix.foundation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes the SDK's images from the app's assets (EvvaVio.bundle/images/<name>). Sizes are in dp.
 */
public class DXBitmapFactory {
	private static final String IMAGE_DIR = "EvvaVio.bundle/images/";
	private static DXBitmapFactory instance;
	private Context mContext;

	public static DXBitmapFactory getInstance() {
		if (instance == null)
			instance = new DXBitmapFactory();
		return instance;
	}

	public void setContext(Context context) {
		// Keeps the application's context, so the singleton does not hold on to the caller's
		// activity.
		mContext = context.getApplicationContext();
	}

	// as stored; null when the image is missing
	public Bitmap loadBitmapNoScale(String name) {
		try {
			InputStream in = mContext.getAssets().open(IMAGE_DIR + name);
			// decodeStream gives null for data it cannot decode, and that null reaches the caller
			// as well.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	// its pixels taken as dp
	public Bitmap loadBitmap(String name) {
		Bitmap bitmap = loadBitmapNoScale(name);
		// The image is decoded twice: once here to read its size, then again inside the scaling
		// overload.
		return bitmap == null ? null : loadBitmap(name, bitmap.getWidth(), bitmap.getHeight());
	}

	public Bitmap loadBitmap(String name, int width, int height) {
		Bitmap bitmap = loadBitmapNoScale(name);
		if (bitmap == null)
			return null;
		float density = mContext.getResources().getDisplayMetrics().density;
		// For example 24 x 24 dp at density 2.0 gives 48 x 48 px; Math.max keeps a tiny size from
		// truncating to 0 px, which createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * density)), Math.max(1, (int) (height * density)), true);
	}
}

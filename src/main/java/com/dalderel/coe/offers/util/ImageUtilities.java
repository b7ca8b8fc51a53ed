package com.dalderel.coe.offers.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageUtilities {

	/**
	 * A bitmap cache that takes an eighth of the memory that the app may use, counted in KB.
	 */
	public static LruCache<String, Bitmap> createReasonableBitmapCache() {
		// Counted in KB on both sides; e.g. a 64 MB limit gives 65536 KB / 8 = 8192 KB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		return new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Must use the same unit as cacheSize.
				return bitmap.getByteCount() / 1024;
			}
		};
	}
}

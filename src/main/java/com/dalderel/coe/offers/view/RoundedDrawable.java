/*
 * Paints a bitmap through a clamped shader into an oval that fills the drawable's bounds.
 * onBoundsChange rescales the shader whenever the bounds change, so draw only has to fill the oval
 * with the shaded paint.
 */
package com.dalderel.coe.offers.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap as a circle, or an oval when the bounds are not square.
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap mBitmap;
	private final BitmapShader mShader;
	private final Paint mPaint;

	public RoundedDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setShader(mShader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// the bitmap is stretched over the bounds before the oval is cut out of it
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own. For example, a 100x50 bitmap in 80x80 bounds gets an x
		// scale of 0.8 and a y scale of 1.6, so the image is distorted rather than cropped, and it
		// covers the whole oval.
		matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new RectF(bounds),
				Matrix.ScaleToFit.FILL);
		mShader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		// The oval is drawn with the bounds as its box, so square bounds give a circle.
		canvas.drawOval(new RectF(getBounds()), mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners outside the oval are never painted.
		return PixelFormat.TRANSLUCENT;
	}
}

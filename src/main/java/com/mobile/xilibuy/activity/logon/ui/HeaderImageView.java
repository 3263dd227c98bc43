/*
 * Draws its image cropped to a circle the width of the view. onDraw turns the current drawable
 * into a circular bitmap with makeCircular and caches it. It reuses that cache while the same
 * drawable stays set, and recycles the old cache before building a new one. ImageView never draws
 * the image itself, because onDraw does not call the superclass.
 */
package com.mobile.xilibuy.activity.logon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeaderImageView extends ImageView {

	private Bitmap cachedBitmap;
	/**
	 * This paint draws an outline ring around the circle in makeCircular. It is transparent and
	 * has zero width.
	 */
	private Paint paint;
	private Drawable lastDrawable;

	public HeaderImageView(Context context) {
		super(context);
		initPaint();
	}

	public HeaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public HeaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0.0f);
		paint.setColor(Color.TRANSPARENT);
	}

	/**
	 * 图片转圆形
	 */
	public Bitmap makeCircular(Bitmap source, int size) {
		float x, y, r;
		// For size 120, the circle is centred at (60, 60) with radius 60, so it fills the square.
		x = y = r = size / 2.0f;
		Bitmap scaleSource = source;
		if (source.getWidth() != size || source.getHeight() != size) {
			scaleSource = Bitmap.createScaledBitmap(source, size, size, false);
		}
		Bitmap desBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(desBitmap);
		Paint paint = new Paint();

		Rect rect = new Rect(0, 0, size, size);

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// The filled circle sets the destination alpha. With SRC_IN, the bitmap drawn next keeps
		// only the pixels where that circle is opaque, so the corners stay transparent.
		canvas.drawCircle(x, y, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(scaleSource, rect, rect, paint);
		canvas.drawCircle(x, y, r - this.paint.getStrokeWidth() / 2.0f, this.paint);
		return desBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (drawable.equals(lastDrawable)
				&& (cachedBitmap != null && !cachedBitmap.isRecycled()) ) {
			canvas.drawBitmap(cachedBitmap, 0, 0, null);
			return;
		}

		lastDrawable = drawable;
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		// The drawable must be a BitmapDrawable, or this cast throws. The cached bitmap is width
		// by width pixels and is drawn at the top-left corner.
		Bitmap sourceBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		if (sourceBitmap != null) {
			cachedBitmap = makeCircular(sourceBitmap, getWidth());
			canvas.drawBitmap(cachedBitmap, 0, 0, null);
		}
	}
}

/*
 * Draws the image clipped to the largest circle that fits the view, then strokes a 2-pixel ring
 * over its edge. The ring starts white and its color can be changed.
 */
package com.raldeno.zhenhao.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**********************************类说明********************************
 * 类名： CircleImageView 功能描述： 圆形显示图片，带一圈边框
 * *****************************************************************
 */
public class CircleImageView extends ImageView {

	private static final int BORDER_WIDTH = 2;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(BORDER_WIDTH);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is centred and sized by the shorter side. A 100x80 view gets radius 40, and
		// the ring is drawn at radius 39, so its 2-pixel stroke spans 38 to 40 and stays inside
		// the clip.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - BORDER_WIDTH / 2f, borderPaint);
	}
}

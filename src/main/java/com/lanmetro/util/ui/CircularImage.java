/*
 * An ImageView whose drawing is clipped to the largest circle centred in the view.
 */
package com.lanmetro.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按视图内切圆裁剪所显示的图片，图片可由 setImageBitmap/setImageDrawable 等任意方式设置
 */
public class CircularImage extends ImageView {

	private Path clipPath = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// Rebuilt on every size change: a 200 x 100 view gets a radius of 50, centred at (100,
		// 50).
		clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring the saved count removes the clip, so later drawing is not clipped. The
		// background is drawn before onDraw and is never clipped.
		canvas.restoreToCount(save);
	}
}

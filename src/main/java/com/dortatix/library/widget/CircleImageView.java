/*
 * Draws the image clipped to the circle inscribed in the view's bounds, so anything outside that
 * circle, such as the corners, stays undrawn.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片,只显示内切圆以内的部分
 */
public class CircleImageView extends AppCompatImageView {
    private Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the size can change, and clipping comes before
        // super.onDraw so the image lands inside it; a 200x100 view gets a radius-50 circle at
        // (100, 50).
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}

/*
 * Draws a red circular count badge over the image, with the number in white and any value of 99 or
 * more shown as 99. Each setNum overload stores its extra options (radius divisor, placement
 * type), then sets or parses the count and invalidates. onDraw then recomputes the radius, text
 * size and positions from the current width and padding on every draw.
 */
package com.weltano.platform.shopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NumImageView extends AppCompatImageView {

    /**
     * Nothing is drawn over the image unless this is above 0.
     */
    private int num = 0;
    /**
     * The view width is divided by this to get the badge radius; a value of 0 makes onDraw throw
     * ArithmeticException from the integer division.
     */
    private int radiusDivisor = 6;
    /**
     * 0 places the badge at the top-right corner and 1 just right of the horizontal centre; any
     * other value draws only the image.
     */
    private int type = 0;
    private float radius;
    private int paddingRight;
    private int paddingTop;
    private float textSize;

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        this.invalidate();
    }

    public void setNum(String num) {
        try {
            // A string that is not an integer leaves num unchanged and skips the redraw.
            this.num = Integer.valueOf(num);
            this.invalidate();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setNum(String num, int radiusDivisor) {
        this.radiusDivisor = radiusDivisor;
        setNum(num);
    }

    public void setNum(String num, int radiusDivisor, int type) {
        // The type and divisor are kept even when parsing the number fails.
        this.type = type;
        setNum(num, radiusDivisor);
    }


    public void plusOne() {
        num++;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num > 0) {
            // Integer division truncates before the value is stored: width 100 and divisor 6 give
            // radius 16, text size 21 for one digit and 16 for two.
            radius = getWidth() / radiusDivisor;
            if (num < 10) {
                textSize = radius+5;
            } else {
                textSize = radius;
            }
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            Paint paint = new Paint();
            // 消除锯齿
            paint.setAntiAlias(true);
            paint.setColor(0xFFff4444);
            paint.setStyle(Paint.Style.FILL);

            if (type == 0) {
                // 绘制圆圈
                canvas.drawCircle(getWidth() - radius - paddingRight / 2,
                        radius + paddingTop / 2, radius, paint);
            } else if (type == 1) {
                // 绘制圆圈
                canvas.drawCircle(getWidth() / 2 + radius,
                        radius + paddingTop / 2, radius, paint);
            }

            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            if (type == 0) {
                // The text is shifted left by a quarter of the text size for one digit and by half
                // for two, so it sits roughly centred. The baseline lies a third of the text size
                // below the circle's centre.
                canvas.drawText("" + (num < 99 ? num : 99), num < 10 ? getWidth()
                        - radius - textSize / 4-paddingRight / 2 : getWidth()
                        - radius - textSize / 2-paddingRight / 2, radius + textSize / 3+paddingTop / 2, paint);
            } else if (type == 1) {
                canvas.drawText("" + (num < 99 ? num : 99), num < 10 ?
                        getWidth() / 2 - textSize / 4 + radius : getWidth()
                        / 2 - textSize / 2 + radius, radius + textSize / 3+paddingTop / 2, paint);
            }
        }

    }

}

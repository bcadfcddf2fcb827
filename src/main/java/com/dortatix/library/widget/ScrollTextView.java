/*
 * Draws a vertically scrolling ticker that cycles through a list of strings, painting each one
 * with its own Paint instead of the TextView text. The first onDraw with a non-empty list sets the
 * start baseline and starts a SimpleTimer. Each tick lifts the baseline one pixel and pauses for
 * WAIT_TIME at a rest line. Once the baseline reaches 0, the next tick loads the following message
 * at the start position. Clicks report the currently shown string and its list index.
 */
package com.dortatix.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.dortatix.library.helper.SimpleTimer;

import java.util.List;

public class ScrollTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Pause in milliseconds at the rest line, passed to Handler.postDelayed.
     */
    private static final int WAIT_TIME = 2000;

    /**
     * Text baseline in pixels. A value of 0 or less means the current message has scrolled out and
     * the next one is due.
     */
    private int mMoveY;
    private String mShowText; // 用来显示
    private Paint.FontMetrics mFontMetrics;
    private Paint mPaint;
    /**
     * Cleared at the rest line and set again by mRunnable after the pause. It gates movement in
     * onBuzz.
     */
    private boolean mRun = true; // 循环运行
    private SimpleTimer mSimpleTimer;
    private List<String> mMessageList; // 数据集合
    private int mShowIndex; // 当前显示的下标
    /**
     * Height taken from the parent's measure spec in onMeasure. It is used to centre the start and
     * rest positions.
     */
    private int mParentHeight;
    private Handler mHandler;
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mRun = true;
        }
    };
    private OnItemClickListener mOnItemClickListener;

    public ScrollTextView(Context context) {
        super(context);
        initView();
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The Paint copies text size and colour only here. Later changes to the TextView's size or
        // colour don't reach the scrolling text.
        mPaint.setTextSize(this.getTextSize());
        mPaint.setColor(this.getTextColors().getDefaultColor());
        mPaint.setTypeface(Typeface.SERIF);
        mFontMetrics = mPaint.getFontMetrics();

        mHandler = new Handler();
        setOnClickListener(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMessageList == null || mMessageList.size() == 0)
            return;

        // The timer is created once, on the first draw that has messages; later draws only
        // repaint.
        if (mSimpleTimer == null) {
            setMoveY();
            startScrollTimer();
        }
        canvas.drawText(mShowText, 0, mMoveY, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the height offered by the parent; the measured size itself is left unchanged.
        mParentHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    private void setMoveY() {
        if (mMoveY <= 0 && mMessageList.size() > 0) {
            // Example: a parent height of 100 and a measured height of 40 give h = 30 and a start
            // baseline of 70.
            int h = (mParentHeight - getMeasuredHeight()) / 2;
            mMoveY = h + getMeasuredHeight();
            mShowText = mMessageList.get(mShowIndex);
            // Advance and wrap so the list repeats; with three messages, the index goes 1, 2, 0.
            mShowIndex++;
            if (mShowIndex == mMessageList.size())
                mShowIndex = 0;
        }
    }

    private void startScrollTimer() {
        mSimpleTimer = new SimpleTimer(30);
        mSimpleTimer.setOnTimerBuzzListener(new SimpleTimer.OnTimerBuzzListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onBuzz() {
                // Called on every tick, but it acts only once mMoveY has dropped to 0, loading the
                // next message.
                setMoveY();
                if (mRun) {
                    mMoveY--; // 向上移动
                    int top = (mParentHeight - getMeasuredHeight()) / 2;
                    // Rest line. With top 30 and a font bottom of 5.4, the cast gives 35.
                    // Scrolling pauses there, then resumes down to 0.
                    int b = (int) (mFontMetrics.bottom + top);
                    if (mMoveY == b) {
                        mRun = false;
                        mHandler.postDelayed(mRunnable, WAIT_TIME);
                    }
                    invalidate();
                }
            }
        });
        start();
    }

    public void start() {
        if (mSimpleTimer != null)
            mSimpleTimer.start();
    }

    public void stop() {
        if (mSimpleTimer != null)
            mSimpleTimer.stop();
    }

    /**
     * Resets the index but not mMoveY. The message already on screen finishes scrolling before the
     * new list's first item appears.
     */
    public void setMessageList(List<String> messageList) {
        mMessageList = messageList;
        mShowIndex = 0;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // indexOf returns the first match, so duplicate strings all report the earliest position.
        if (mOnItemClickListener != null && mMessageList != null && mMessageList.size() > 0)
            mOnItemClickListener.onClick(mShowText, mMessageList.indexOf(mShowText));
    }

    public interface OnItemClickListener {
        void onClick(String text, int position);
    }
}

/*
 * Wraps a scrollable view between a header and a footer loading row in a vertical LinearLayout and
 * turns over-scroll drags into refresh requests. Negative padding hides both rows; a drag that
 * starts while the inner view is at its top or bottom scrolls this whole container, at half the
 * finger's distance, to reveal one of them. Releasing at least one row height away enters the
 * refreshing state, which pins the row in view, ignores touches and notifies a listener until
 * onRefreshComplete scrolls back to 0. mCurrentMode, set when a drag starts, chooses which row and
 * which callback are used.
 */
package com.dortatix.library.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的基类
 * <br>
 * 竖直排列: 头部加载布局 - 可刷新的View - 底部加载布局, 头部和底部用负的内边距藏在控件外面,
 * 拉动时整体滚动把它们露出来, 拉过加载布局的高度后松手即开始刷新, 刷新结束调用 {@link #onRefreshComplete()}
 * <br>
 * 布局里写在本控件下的子View会放进可刷新的View里(如 ScrollView 的内容)
 *
 * @param <T> 可刷新的View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 可以拉动的方向
     */
    public enum Mode {
        /**
         * DISABLED turns off touch handling entirely; the other values gate each direction in
         * checkStartDrag.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 两个方向都回调 onRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉回调 onPullDownToRefresh, 上拉回调 onPullUpToRefresh
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 拉动距离与手指移动距离之比的倒数
     */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Defaults to pull-down only; it is read on every touch event, so setMode takes effect with
     * the next gesture.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * 当前拉动或刷新的方向(PULL_FROM_START 或 PULL_FROM_END)
     */
    private Mode mCurrentMode;
    /**
     * True from the moment a move passes the slop in an allowed direction until the finger lifts
     * or the gesture is cancelled.
     */
    private boolean mBeingDragged;
    private boolean mRefreshing;
    /**
     * Finger position the pull is measured from; reset at the drag start so the slop distance is
     * not counted in the pull.
     */
    private float mInitialY;
    private int mTouchSlop;
    /**
     * Height of each loading row and also the release threshold: 60dp in pixels, e.g. 180 px at
     * density 3.
     */
    private int mLoadingSize;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "释放立即刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "释放立即加载");
        mRefreshableView = createRefreshableView(context, attrs);
        // Index -1 appends, giving the order header, refreshable view, footer; super.addView is
        // needed because this class's own addView forwards into the refreshable view.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // 权重1: 占满本控件的高度, 头部和底部在内边距之外
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Negative top and bottom padding equal to one row height pushes both rows outside the
        // visible area, so at scroll 0 only the refreshable view shows.
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Children added after construction, including those declared inside this widget in XML, go
     * into the refreshable view, which must therefore be a ViewGroup.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 刷新结束, 收起加载布局
     */
    public void onRefreshComplete() {
        // Does nothing when no refresh is running, so a repeated call has no effect.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass through to the children and no new drag can begin.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkStartDrag(event.getY());
                }
                break;
            default:
                break;
        }
        // Returning true once a drag starts takes the rest of the gesture from the child, which
        // then receives a cancel event.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mBeingDragged) {
                    pullEvent(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // The threshold is one row height of scroll; e.g. with a 180 px row, a finger
                    // travel of at least 360 px past the drag start refreshes.
                    if (Math.abs(getScrollY()) >= mLoadingSize) {
                        startRefresh();
                    } else {
                        // A short pull springs back without any callback.
                        scrollTo(0, 0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 移动超过 touchSlop, 且可刷新的View已到顶(下拉)或到底(上拉)时开始拉动
     */
    private void checkStartDrag(float y) {
        float dy = y - mInitialY;
        // Moves within the slop start nothing, and mInitialY is kept so the distance keeps growing
        // from the down point.
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        // canScrollVertically(-1) being false means the view is already at its top, so a downward
        // drag can only over-scroll; the next branch mirrors this at the bottom.
        if (dy > 0 && mMode.canPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode.canPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mBeingDragged = true;
        // Re-anchoring here makes the pull start from zero instead of jumping by the slop
        // distance.
        mInitialY = y;
    }

    private void pullEvent(float y) {
        // A finger moving down gives a negative scroll, which reveals the header; e.g. 300 px down
        // is scroll -150.
        int scroll = Math.round((mInitialY - y) / FRICTION);
        if (mCurrentMode == Mode.PULL_FROM_START) {
            // Pulling down is held between -2 rows and 0, so reversing the finger mid-drag cannot
            // reveal the footer; pulling up is held between 0 and +2 rows.
            scroll = Math.max(Math.min(scroll, 0), -2 * mLoadingSize);
        } else {
            scroll = Math.min(Math.max(scroll, 0), 2 * mLoadingSize);
        }
        scrollTo(0, scroll);
        // The label flips to the release text exactly when letting go would trigger a refresh.
        getCurrentLoadingLayout().setReleaseState(Math.abs(scroll) >= mLoadingSize);
    }

    private LoadingLayout getCurrentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    private void startRefresh() {
        mRefreshing = true;
        getCurrentLoadingLayout().refreshing();
        // Settles the container at exactly one row height so the loading row stays fully visible
        // while the work runs.
        scrollTo(0, mCurrentMode == Mode.PULL_FROM_START ? -mLoadingSize : mLoadingSize);
        // Only one listener is notified: the single-callback listener wins when both kinds are
        // set.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * 头部/底部的加载布局: 进度圈 + 提示文字
     */
    private static class LoadingLayout extends LinearLayout {
        private ProgressBar mProgressBar;
        private TextView mLabelView;
        private String mPullLabel;
        private String mReleaseLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mLabelView = new TextView(context);
            mLabelView.setPadding(16, 0, 0, 0);
            addView(mProgressBar);
            addView(mLabelView);
            // Starts with the spinner hidden and the pull label, the same state onRefreshComplete
            // restores.
            reset();
        }

        void setReleaseState(boolean release) {
            mLabelView.setText(release ? mReleaseLabel : mPullLabel);
        }

        void refreshing() {
            mProgressBar.setVisibility(VISIBLE);
            mLabelView.setText("正在加载...");
        }

        void reset() {
            mProgressBar.setVisibility(GONE);
            mLabelView.setText(mPullLabel);
        }
    }
}

/*
 * Hosts a row view and a hidden action menu side by side and lets the user drag them horizontally
 * with a ViewDragHelper to reveal or hide the menu. Measuring takes child 0 as the item and child
 * 1 as the menu, and layout parks the menu just off the left or right edge according to
 * menuPosition. Touches flow into the drag helper, whose callback clamps positions, moves the
 * other child by the same offset, reports scroll progress, and on release snaps open or closed
 * against menuShowThreshold. computeScroll keeps that snap animation running frame by frame.
 */
package com.weltano.platform.shopping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltano.unite.service.platform.R;

public class SwipeMenuLayout extends RelativeLayout {

    /**
     * 菜单左侧边
     */
    private static final int MENU_DEFAULT_POSITION_LEFT = 0;
    /**
     * 菜单右侧边
     */
    private static final int MENU_DEFAULT_POSITION_RIGHT = 1;


    // ------------------菜单位置---------------------
    private int menuPosition;
    // ------------------菜单开启范围---------------------
    private float menuShowThreshold = 0.1f;
    // ------------------view宽度，高度---------------------
    private int width, height;
    // ------------------子view个数---------------------
    private int count;
    // ---------------View---------------------
    private View item;
    private View menu;
    // ---------------菜单开启状态---------------------
    private boolean isMenuShowing = false;
    // ---------------监听器---------------------
    private MenuVisibilityChangedListener visibilityChangedListener;
    private MenuScrollStateChangedListener scrollStateChangedListener;
    // ---------------标志位---------------------
    private boolean flag;

    /**
     * When the view is built from code, initParams is skipped, so the menu stays on the left and
     * the threshold keeps its field value of 0.1.
     */
    public SwipeMenuLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(attrs);
    }

    public SwipeMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(attrs);
    }

    /**
     * 监听menu展开和关闭
     *
     * @param visibilityChangedListener
     */
    public void setVisibilityChangedListener(MenuVisibilityChangedListener visibilityChangedListener) {
        this.visibilityChangedListener = visibilityChangedListener;
    }

    /**
     * 监听menu滑动中的动作
     *
     * @param scrollStateChangedListener
     */
    public void setScrollStateChangedListener(MenuScrollStateChangedListener scrollStateChangedListener) {
        this.scrollStateChangedListener = scrollStateChangedListener;
    }

    private void initParams(AttributeSet attrs) {
        TypedArray td = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        // The threshold defaults to 0.5. Values outside 0 to 1 are clamped to 0.01 or 0.99.
        menuPosition = td.getInt(R.styleable.SwipeMenuLayout_menuPosition, MENU_DEFAULT_POSITION_LEFT);
        menuShowThreshold = td.getFloat(R.styleable.SwipeMenuLayout_menuShowThreshold, 0.5f);
        if (menuShowThreshold < 0f) {
            menuShowThreshold = 0.01f;
        }
        if (menuShowThreshold > 1f) {
            menuShowThreshold = 0.99f;
        }
        td.recycle();
    }

    /**
     * 设置view左右滑出的出发临界值
     *
     * @param threshold 0~1
     */
    public void setMenuShowThreshold(float threshold) {
        // The threshold is stored as given and read only when a drag is released, so a change
        // takes effect at the next release.
        menuShowThreshold = threshold;
    }

    public View getItem() {
        return item;
    }

    public View getMenu() {
        return menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Exactly two children are required, and any other count throws on every measure pass.
        count = getChildCount();
        if (count != 2) {
            throw new IllegalStateException("子view数量不为2");
        }
        item = getChildAt(0);
        menu = getChildAt(1);
        ViewGroup.LayoutParams menuParams = menu.getLayoutParams();
        // Children are measured first so the item's size is known, then the menu is measured again
        // with the item's height as an exact spec. An item measuring 1080x160 gives a 160-high
        // menu and a 1080x160 layout whose size ignores the menu's width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        width = item.getMeasuredWidth();
        height = item.getMeasuredHeight();
        //菜单的高度修改为和item的高度一样
        menuParams.height = height;
        menu.setLayoutParams(menuParams);
        measureChild(menu, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass puts the item back at 0 and the menu off-screen, which discards any
        // offset applied by dragging.
        layoutItemDefaultPosition();
        if (menuPosition == MENU_DEFAULT_POSITION_RIGHT) {
            layoutMenuDefaultRightPosition();
        } else {
            layoutMenuDefaultLeftPosition();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the slide started by smoothSlideViewTo on release;
        // invalidating while it returns true schedules the next computeScroll until the slide
        // ends.
        if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the drag helper decide when a horizontal drag starts, taking the gesture away from
        // the children.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // flag is true only while the menu sits between its closed and fully open positions, as
        // set in onViewPositionChanged.
        if (flag) {
            //阻止任意父容器拦截事件，重要！
            requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps this view receiving the rest of the gesture even when no child
        // consumed the down event.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * The callback is declared before mViewDragHelper, so it is already assigned when field
     * initialization creates the helper with it.
     */
    private ViewDragHelper.Callback cb = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be dragged; onViewPositionChanged moves the other one along with
            // it.
            return child == item || child == menu;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement over the children as a
            // drag; the menu width is also the farthest either child travels.
            return menu.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a 200 px menu on the left, the item moves within 0..200 and the menu within
            // -200..0. With the menu on the right and width 1080, the item moves within -200..0
            // and the menu within 880..1080. A proposed item left of 250 clamps to 200.
            int leftBound, rightBound;
            if (menuPosition == MENU_DEFAULT_POSITION_LEFT) {
                if (child == item) {
                    //item在menu的右边
                    leftBound = 0;
                    rightBound = menu.getMeasuredWidth();
                } else {
                    //menu在item的左边
                    leftBound = -menu.getMeasuredWidth();
                    rightBound = 0;
                }
            } else {
                if (child == item) {
                    //item在menu的左边
                    leftBound = -menu.getMeasuredWidth();
                    rightBound = 0;
                } else {
                    //menu在item的右边
                    leftBound = width - menu.getMeasuredWidth();
                    rightBound = width;
                }
            }
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Pinning top to 0 confines every drag to the horizontal axis.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // The helper moves only the captured view, so offsetting the other child by the same
            // dx keeps item and menu edge to edge.
            if (changedView == item) {
                menu.offsetLeftAndRight(dx);
            } else {
                item.offsetLeftAndRight(dx);
            }
            // flag is cleared only when the menu rests exactly at its closed or fully open left,
            // so any position in between keeps parents from intercepting.
            if (menuPosition == MENU_DEFAULT_POSITION_LEFT) {
                //判断是否滑动中
                if ((menu.getLeft() == 0) || (menu.getLeft() == -menu.getMeasuredWidth())) {
                    flag = false;
                } else {
                    flag = true;
                }
                // The percentage is how much of the menu shows: the menu's right edge runs from 0
                // when closed to the menu width when open. A 200 px menu at left -50 has its right
                // edge at 150, so the listener gets 0.75.
                if (scrollStateChangedListener != null) {
                    scrollStateChangedListener.onMenuScrollChanged(menu, menu.getLeft(),
                            (float) Math.abs(menu.getRight()) / menu.getMeasuredWidth());
                }
            } else {
                //判断是否滑动中
                if ((menu.getLeft() == width) || (menu.getLeft() == width - menu.getMeasuredWidth())) {
                    flag = false;
                } else {
                    flag = true;
                }
                // Here the exposed part is width minus the menu's left: with width 1080, a 200 px
                // menu at left 980 reports 0.5.
                if (scrollStateChangedListener != null) {
                    scrollStateChangedListener.onMenuScrollChanged(menu, menu.getLeft(),
                            (float) Math.abs(width - menu.getLeft()) / menu.getMeasuredWidth());
                }
            }

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            //根据临界值决定菜单展开或关闭
            if (menuPosition == MENU_DEFAULT_POSITION_LEFT) {
                // Only the menu's position decides; release velocity is ignored. With a 200 px
                // menu and threshold 0.5 the cutoff is left -100, so a menu released at -80 opens
                // and one released at -120 closes.
                if (menu.getLeft() >= -menu.getMeasuredWidth() * (1 - menuShowThreshold)) {
                    // The item is the animated view; the menu follows through
                    // onViewPositionChanged while settling, and computeScroll drives the frames.
                    mViewDragHelper.smoothSlideViewTo(item, menu.getMeasuredWidth(), 0);
                    // The listener fires only on an actual change, so releasing an already open
                    // menu in the open zone reports nothing.
                    if (!isMenuShowing) {
                        isMenuShowing = true;
                        if (visibilityChangedListener != null) {
                            visibilityChangedListener.onMenuVisibilityChanged(menu, isMenuShowing);
                        }
                    }
                } else {
                    mViewDragHelper.smoothSlideViewTo(item, 0, 0);
                    if (isMenuShowing) {
                        isMenuShowing = false;
                        if (visibilityChangedListener != null) {
                            visibilityChangedListener.onMenuVisibilityChanged(menu, isMenuShowing);
                        }
                    }
                }
            } else {
                // On the right the cutoff is width minus threshold times menu width. With width
                // 1080, a 200 px menu and threshold 0.5, a menu left of 980 or less opens, sliding
                // the item to -200.
                if (menu.getLeft() <= width - menu.getMeasuredWidth() * menuShowThreshold) {
                    mViewDragHelper.smoothSlideViewTo(item, -menu.getMeasuredWidth(), 0);
                    if (!isMenuShowing) {
                        isMenuShowing = true;
                        if (visibilityChangedListener != null) {
                            visibilityChangedListener.onMenuVisibilityChanged(menu, isMenuShowing);
                        }
                    }
                } else {
                    mViewDragHelper.smoothSlideViewTo(item, 0, 0);
                    if (isMenuShowing) {
                        isMenuShowing = false;
                        if (visibilityChangedListener != null) {
                            visibilityChangedListener.onMenuVisibilityChanged(menu, isMenuShowing);
                        }
                    }
                }
            }
            // flag is reset on release; the settling slide can set it again through
            // onViewPositionChanged.
            flag = false;
            // Starts the computeScroll frame loop that carries out the slide.
            invalidate();
        }
    };
    // ---------------ViewDragHelper---------------------
    private ViewDragHelper mViewDragHelper = ViewDragHelper.create(this, 1.0f, cb);

    /**
     * 菜单在右边
     */
    private void layoutMenuDefaultRightPosition() {
        //重新布局menu在右边
        int l = width;
        int t = 0;
        // The menu sits just past the right edge, e.g. 1080..1280 for width 1080 and a 200 px
        // menu, outside the view's bounds until dragged in.
        int r = width + menu.getMeasuredWidth();
        int b = t + menu.getMeasuredHeight();
        menu.layout(l, t, r, b);
    }

    private void layoutMenuDefaultLeftPosition() {
        //重新布局menu在左边
        int l = -menu.getMeasuredWidth();
        int t = 0;
        // The menu ends at x 0, so a 200 px menu spans -200..0.
        int r = 0;
        int b = t + menu.getMeasuredHeight();
        menu.layout(l, t, r, b);
    }

    private void layoutItemDefaultPosition() {
        //重新布局item在0,0
        int l = 0;
        int t = 0;
        // Uses the item's measured size, which also set this layout's own size in onMeasure.
        int r = l + item.getMeasuredWidth();
        int b = t + item.getMeasuredHeight();
        item.layout(l, t, r, b);
    }
}

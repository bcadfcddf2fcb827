/*
 * Base activity that wraps each subclass layout in a shared frame holding a toolbar, a centered
 * title view and a horizontal divider line. onCreate installs that frame and caches its views, and
 * the setContentView overrides then put subclass layouts into the frame's content container
 * instead of replacing the whole window. Helper methods toggle the toolbar, the title, the divider
 * and the navigation button. A lazily created delegate supplies loading and message callbacks
 * bound to this activity. Subclasses may call setContentView only after super.onCreate, since the
 * container is null until then.
 */
package com.dortatix.library.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortatix.library.R;
import com.dortatix.library.widget.friendly.FriendlyInteractionDelegate;
import com.dortatix.library.widget.friendly.FriendlyInteractionLoadCallBack;
import com.dortatix.library.widget.friendly.FriendlyInteractionMessageCallBack;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;

public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    /**
     * Set to this in onCreate, so the inflater and the delegate factories can use the activity as
     * their context.
     */
    protected BaseAppCompatActivity mActivity;

    public static final String KEY_TYPE = "KEY_TYPE";

    public static final String KEY_DATA = "KEY_DATA";

    public static final String KEY_OTHER = "KEY_OTHER";

    public static final String KEY_TITLE = "KEY_TITLE";

    /**
     * These views come from the base layout in baseInit and have package access, so classes in
     * this package can reach them directly.
     */
    FrameLayout mContentContainer;
    Toolbar mToolBar;
    TextView mToolbarTitle;
    View mHorizontalLine;

    private FriendlyInteractionDelegate mFriendlyInteractionDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because this class's own setContentView(int)
        // inflates into mContentContainer, which is not found until baseInit runs.
        super.setContentView(R.layout.simple_activity_base_layout);
        mActivity = this;
        baseInit();
    }

    private void baseInit() {
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mHorizontalLine = findViewById(R.id.horizontal_line_view);
        // Gives the toolbar a blank title before it becomes the support action bar, so its
        // built-in title area shows nothing and visible text goes through mToolbarTitle.
        mToolBar.setTitle(" ");
        setSupportActionBar(mToolBar);
    }

    /**
     * 获得左边
     *
     * @return
     */
    public View getToolbarLogoIconView() {

        // The logo view is located by its content description; when none is set, a placeholder
        // description is applied for the search and removed afterwards.
        boolean noLogoDesc = TextUtils.isEmpty(mToolBar.getLogoDescription());
        String contentDescription = String.valueOf(!noLogoDesc ?
                mToolBar.getLogoDescription() : "logoContentDescription");
        mToolBar.setLogoDescription(contentDescription);
        ArrayList<View> potentialViews = new ArrayList<View>();
        // Collects every view inside the toolbar whose content description contains that text, and
        // the first match is taken as the logo.
        mToolBar.findViewsWithText(potentialViews, contentDescription,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View logoIcon = null;
        // With no logo set, nothing matches and the method returns null.
        if (potentialViews.size() > 0) {
            logoIcon = potentialViews.get(0);
        }
        // Puts the description back to null so the placeholder does not stay on the logo.
        if (noLogoDesc) {
            mToolBar.setLogoDescription(null);
        }
        return logoIcon;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with attachToRoot false applies the container's layout params without adding
        // the view, and setContentView(View) then adds it exactly once.
        View view = LayoutInflater.from(mActivity).inflate(layoutResID, mContentContainer, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // Adds rather than replaces, so a second call stacks another view in the container on top
        // of the first.
        mContentContainer.addView(view);
    }

    public void hideToolBar() {
        if (mToolBar.getVisibility() != View.GONE) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    public void showToolBar() {
        if (mToolBar.getVisibility() != View.VISIBLE) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得Toolbar
     *
     * @return
     */
    public Toolbar getToolBar() {
        return mToolBar;
    }

    /**
     * 获得中间标题控件
     *
     * @return
     */
    public TextView getToolbarTitleView() {
        return mToolbarTitle;
    }

    /**
     * 设置水平线是否显示
     *
     * @param isEnabled
     */
    public void setEnabledHorizontalLine(boolean isEnabled) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the layout.
        int visibility = isEnabled ? View.VISIBLE : View.GONE;
        mHorizontalLine.setVisibility(visibility);
    }

    /**
     * 设置展示中间
     *
     * @param title
     */
    public void setCenterTitle(CharSequence title) {
        mToolbarTitle.setText(title);
    }

    /**
     * 设置左边生效 点击退出
     *
     * @param isEnable
     */
    public void setEnabledNavigation(boolean isEnable) {
        // Passing false does nothing, and any navigation options or listener set earlier stay in
        // place.
        if (isEnable) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // setDisplayOptions with a single flag replaces all display options, so only the
                // up arrow stays enabled.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    public void setEnabledNavigation(boolean isEnable, View.OnClickListener onClickListener) {
        if (isEnable) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
                // Same as above, but the caller's listener handles the navigation click instead of
                // finish.
                mToolBar.setNavigationOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 获取友好交互界面代理
     *
     * @return
     */
    public FriendlyInteractionDelegate getFriendlyInteractionDelegate() {
        // Created on the first request and reused after that, so the loader and messager factories
        // below share one delegate.
        if (mFriendlyInteractionDelegate == null) {
            mFriendlyInteractionDelegate = FriendlyInteractionDelegate.create();
        }
        return mFriendlyInteractionDelegate;
    }

    /**
     * 获取加载友好交互界面
     * <p>
     * 请注意：每次调用都会创建一个新的实例，所以要重新赋值
     *
     * @return
     */
    public FriendlyInteractionLoadCallBack getFriendlyInteractionLoader() {
        // Builds the loader through the cached delegate, passing this activity and null as the
        // second argument.
        return getFriendlyInteractionDelegate().createLoad(mActivity, null);
    }


    /**
     * 获取通知友好交互界面
     * <p>
     * 请注意：每次调用都会创建一个新的实例，所以要重新赋值
     *
     * @return
     */
    public FriendlyInteractionMessageCallBack getFriendlyInteractionMessager() {
        return getFriendlyInteractionDelegate().createMessage(mActivity, null);
    }


}

/*
 * Setters that a pull-to-refresh loading view exposes for its pull, release and refreshing labels,
 * its last-updated label, its loading drawable and its text typeface; implementations decide how
 * each one is shown.
 */
package com.dortatix.library.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	/**
	 * 拉动刷新时显示文字
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 刷新时显示文字
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 释放刷新时显示文字
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * 设置加载文字字体
	 */
	public void setTextTypeface(Typeface tf);

}

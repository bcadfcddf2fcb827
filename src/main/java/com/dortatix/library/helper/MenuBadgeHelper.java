/*
 * Replaces a menu item's display with a custom action view showing its title and a badge image,
 * and can hide that badge again. A custom action view does not trigger the normal menu click, so
 * the public show overloads attach a listener that forwards taps to the activity's or fragment's
 * onOptionsItemSelected.
 */
package com.dortatix.library.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatix.library.R;

/**
 * 菜单角标辅助类
 */
public class MenuBadgeHelper {

    /**
     * 显示菜单 Badge
     */
    public static void show(final Activity mActivity, final MenuItem menuItem) {
        show(menuItem, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onOptionsItemSelected(menuItem);
            }
        });
    }

    /**
     * 显示菜单 Badge
     */
    public static void show(final Fragment fragment, final MenuItem menuItem) {
        show(menuItem, new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onOptionsItemSelected(menuItem);
            }
        });
    }

    private static void show(final MenuItem menuItem, final OnClickListener onClickListener) {
        if (menuItem != null) {
            CharSequence title = menuItem.getTitle();
            // A fresh action view is inflated on every call, so showing twice replaces the earlier
            // view and its listener.
            menuItem.setActionView(R.layout.simple_item_menu_badge_layout);
            View menuBadge = menuItem.getActionView();
            TextView menuBadgeText = menuBadge.findViewById(R.id.menu_badge_view);
            menuBadgeText.setText(title);

            ImageView menuBadgeImageView = menuBadge.findViewById(R.id.menu_badge);
            menuBadgeImageView.setVisibility(View.VISIBLE);
            // Without this listener, taps on the action view would never reach
            // onOptionsItemSelected.
            menuBadge.setOnClickListener(onClickListener);
        }
    }

    /**
     * 隐藏菜单 Badge
     */
    public static void hide(final MenuItem menuItem) {
        // Only the badge image's visibility changes, and the action view set by show stays in
        // place. Items without an action view or without that badge view are skipped.
        if (menuItem != null) {
            View menuLayout = menuItem.getActionView();
            if (menuLayout != null) {
                View menuBadge = menuLayout.findViewById(R.id.menu_badge);
                if (menuBadge != null) {
                    menuBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}

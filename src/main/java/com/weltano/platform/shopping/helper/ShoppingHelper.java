/*
 * Stateless static helpers for shopping screens: they select list entries by id, format times
 * given in seconds, and detect when a RecyclerView list has reached its end.
 */
package com.weltano.platform.shopping.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltano.platform.shopping.bean.CommodityDetail;
import com.weltano.platform.shopping.bean.CommodityType;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShoppingHelper {
    /**
     * Selects every element whose id equals that of the element at position and clears all the
     * others. The list is changed in place and the same list is returned. Equal ids leave several
     * elements selected, and a position outside the list throws IndexOutOfBoundsException.
     */
    public static List<CommodityType> changeModel(List<CommodityType> typeList, int position) {
        for (CommodityType type : typeList) {
            if (type.id == typeList.get(position).id) {
                type.isSelected = true;
            } else {
                type.isSelected = false;
            }
        }
        return typeList;
    }

    /**
     * Applies the same selection rule as changeModel to attribute entries, through their isSelect
     * flag.
     */
    public static List<CommodityDetail.AttrsBean.ListBean> changeAttrsModel(List<CommodityDetail.AttrsBean.ListBean> typeList, int position) {
        for (CommodityDetail.AttrsBean.ListBean type : typeList) {
            if (type.id == typeList.get(position).id) {
                type.isSelect = true;
            } else {
                type.isSelect = false;
            }
        }
        return typeList;
    }

    public static String timeStampToStr(long time, String format) {
        // The formatter uses the device's default locale and time zone. The input is in seconds,
        // so 90 becomes 90000 ms before formatting.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time * 1000L);// 时间戳转换成时间
    }

    public static String secondToTime(long second) {
        // Whole days are dropped first, so 90061 seconds becomes 3661 and prints as 01:01:01. The
        // hours shown therefore never reach 24.
        second = second % 86400;//剩余秒数
        long hours = second / 3600;//转换小时
        second = second % 3600;//剩余秒数
        long minutes = second / 60;//转换分钟
        second = second % 60;//剩余秒数
        StringBuffer sbs = new StringBuffer();
        // Both branches pad minutes and seconds the same way and differ only in zero-padding hours
        // below 10.
        if (hours < 10) {
            sbs.append("0").append(hours).append(":");
            if (minutes < 10) {
                sbs.append("0").append(minutes).append(":");
            } else {
                sbs.append(minutes).append(":");
            }
            if (second < 10) {
                sbs.append("0").append(second);
            } else {
                sbs.append(second);
            }
        } else {
            sbs.append(hours).append(":");
            if (minutes < 10) {
                sbs.append("0").append(minutes).append(":");
            } else {
                sbs.append(minutes).append(":");
            }
            if (second < 10) {
                sbs.append("0").append(second);
            } else {
                sbs.append(second);
            }
        }

        return sbs.toString();
    }

    public static boolean isVisBottom(RecyclerView recyclerView) {
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition;
        //当前屏幕所看到的子项个数
        int visibleItemCount;
        //当前RecyclerView的所有子项个数
        int totalItemCount;
        //RecyclerView的滑动状态
        int state;
        // Assumes a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //得到当前显示的最后一个item的position
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        state = recyclerView.getScrollState();

        // Requiring attached children rules out an empty list, where the last visible position
        // (-1) would equal total minus one (-1). Requiring the idle state reports the bottom only
        // after scrolling stops.
        if (visibleItemCount > 0
                && lastVisibleItemPosition == totalItemCount - 1
                && state == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        return false;

    }
}

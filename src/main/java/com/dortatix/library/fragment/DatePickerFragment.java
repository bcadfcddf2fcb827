/*
 * Shows a date picker dialog seeded from an optional yyyy-MM-dd default date and reports the
 * chosen date to a registered listener, both as year, month and day fields and as a yyyy-MM-dd
 * string. The three-argument show stores the default before the normal show, so onAttach can parse
 * it into the calendar before onCreateDialog reads year, month and day from it. An unparsable
 * default is logged, and the calendar keeps the value CalendarUtil gave it.
 */
package com.dortatix.library.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.dortatix.library.utils.CalendarUtil;
import com.dortatix.library.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 对话框中的日期选择器
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Context mActivity;
    private GregorianCalendar mGregorianCalendar;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * 默认日期
     */
    private String mDefaultDate;
    public static DatePickerFragment newInstance(){
        return new DatePickerFragment();
    }

    /**
     * 显示日期选择器
     * @param manager Activity 的片段管理器
     * @param tag 用于标记这个 dialog fragment
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager, String tag, String date) {
        // Must be set before showing, because the default is parsed only in onAttach; a value set
        // after attachment has no effect on the dialog.
        mDefaultDate = date;
        show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
        mGregorianCalendar = CalendarUtil.getGregorianCalendar();
        //更正默认日期
        if (!TextUtils.isEmpty(mDefaultDate)){
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                // On ParseException the calendar keeps its prior value.
                Date date = format.parse(mDefaultDate);
                mGregorianCalendar.setTime(date);
            } catch (ParseException e) {
                LogUtil.e("时间格式不正确");
            }
        }
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.MONTH is 0-based, which is what DatePickerDialog expects, so no adjustment is
        // made.
        return new DatePickerDialog(mActivity, this,
                mGregorianCalendar.get(Calendar.YEAR),
                mGregorianCalendar.get(Calendar.MONTH),
                mGregorianCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Writing into the same calendar changes only the date fields and keeps the time of day.
        // Month 0 and day 9 format as -01-09, since MONTH 0 means January and the pattern pads to
        // two digits.
        mGregorianCalendar.set(year, month, dayOfMonth);
        String dateValue = mSimpleDateFormat.format(mGregorianCalendar.getTime());
        // Without a listener the choice is still written into the calendar but is not reported.
        if (mOnDateSetListener != null){
            mOnDateSetListener.onDateSet(view, year, month, dayOfMonth, dateValue);
        }
    }
    private OnDateSetListener mOnDateSetListener;
    public void setOnDateSetListener(OnDateSetListener listener){
        mOnDateSetListener = listener;
    }
    public interface OnDateSetListener {
        /**
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param month The month that was set (0-11) for compatibility
         *  with {link java.util.Calendar}.
         * @param dayOfMonth The day of the month that was set.
         * @param dateValue "yyyy-MM-dd"形式的日期字符串
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth, String dateValue);
    }
}

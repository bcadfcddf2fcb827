/*
 * Shows a 24-hour time picker dialog seeded from the calendar CalendarUtil returns, then reports
 * the chosen hour and minute, plus an HH:mm string, to a registered listener. onAttach creates the
 * calendar and the formatter, so it must run before onCreateDialog and onTimeSet, which both read
 * them.
 */
package com.dortatix.library.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.dortatix.library.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 对话框中的时间选择器
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private Context mActivity;
    private GregorianCalendar mGregorianCalendar;
    private SimpleDateFormat mSimpleDateFormat;
    public static TimePickerFragment newInstance(){
        return new TimePickerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
        mGregorianCalendar = CalendarUtil.getGregorianCalendar();
        mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The final true selects 24-hour mode, matching the HH pattern used for the reported
        // string.
        return new TimePickerDialog(mActivity, this,
                mGregorianCalendar.get(Calendar.HOUR_OF_DAY),
                mGregorianCalendar.get(Calendar.MINUTE),
                true);
    }

    private OnTimeSetListener mOnTimeSetListener;
    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
        this.mOnTimeSetListener = onTimeSetListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are overwritten, and the date stays as it was. Hour 7 and minute 5
        // format as 07:05, because HH and mm pad to two digits.
        mGregorianCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mGregorianCalendar.set(Calendar.MINUTE, minute);
        String timeValue = mSimpleDateFormat.format(mGregorianCalendar.getTime());
        // With no listener set, the selection is kept in the calendar only.
        if (mOnTimeSetListener != null) {
            mOnTimeSetListener.onTimeSet(view, hourOfDay, minute, timeValue);
        }
    }
    public interface OnTimeSetListener {

        void onTimeSet(TimePicker view, int hourOfDay, int minute, String timeValue);
    }
}

/*
 * A date-and-time picker dialog. It inflates a layout holding a date picker, a time picker, a
 * preview text and a checkbox that switches which picker is visible. Both picker listeners copy
 * the chosen fields into instance state and refresh the preview. The positive button passes those
 * fields to the caller's callback as zero-padded strings. show and dismiss forward to an inner
 * dialog that the constructor builds around the inflated view.
 */
package com.weltano.platform.service;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weltano.unite.service.platform.R;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimePicker extends AlertDialog
        implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener, CompoundButton.OnCheckedChangeListener
{
    private final View view;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private TextView dateTime;
    private CheckBox cb;
    private final AlertDialog dialog;
    private final Calendar calendar;
    /**
     * Holds the current selection. It starts from the calendar and is then overwritten by the
     * picker listeners; month keeps the zero-based Calendar numbering.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public DateTimePicker(@NonNull Context context, String title, final OnDateTimeSelect callback)
    {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.date);
        timePicker = (TimePicker) view.findViewById(R.id.time);
        dateTime = (TextView) view.findViewById(R.id.datetime);
        cb = (CheckBox) view.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(this);
        timePicker.setOnTimeChangedListener(this);
        timePicker.setIs24HourView(true);

        // The calendar uses the fixed GMT+8 zone, so the starting date and hour follow that zone
        // whatever the device zone is.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // month is zero-based in Calendar/DatePicker
        dateTime.setText(String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));

        // init sets the picker's starting date and registers this class, so date changes reach
        // onDateChanged.
        datePicker.init(year, month, day, this);
        dialog = new AlertDialog.Builder(context).setView(view).setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Every field is zero-padded, and month is shifted to one-based. For
                        // example, month 8 and hour 7 arrive as "09" and "07".
                        callback.onDateTimeSelect(String.format("%04d", year)
                                , String.format("%02d", month+1), String.format("%02d", day)
                                , String.format("%02d", hour), String.format("%02d", minute));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    // This button has no action of its own; the dialog closes because the button
                    // is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                }).create();
    }

    @Override
    public void show()
    {
        dialog.show();
    }

    @Override
    public void dismiss()
    {
        dialog.dismiss();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        hour = hourOfDay;
        this.minute = minute;
        // The preview is rebuilt from all five fields, so the date part keeps the last chosen
        // date.
        dateTime.setText(String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        // year here is the parameter, which holds the same value just stored in the field.
        dateTime.setText(String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Checked shows only the date picker and unchecked shows only the time picker. The label
        // names the picker the next toggle will show.
        if (isChecked)
        {
            buttonView.setText("选择时间");
            datePicker.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.GONE);
        } else
        {
            buttonView.setText("选择日期");
            datePicker.setVisibility(View.GONE);
            timePicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The callback gets four-digit year, one-based two-digit month, and two-digit day, hour and
     * minute.
     */
    public interface OnDateTimeSelect
    {
        void onDateTimeSelect(String year, String month, String day, String hour, String minute);
    }
}

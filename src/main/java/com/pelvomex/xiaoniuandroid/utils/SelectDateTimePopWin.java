/*
 * Builds and at once shows a bottom popup with a date picker, plus a 24-hour time picker when the
 * pattern contains HH. Both pickers are preset from the current value parsed with that pattern.
 * Cancel only closes the popup; OK closes it and passes the picked date, formatted with the same
 * pattern, to the subclass's returnDate. Because the constructor shows the popup, creating an
 * instance is enough.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 从屏幕底部弹出的日期 (格式含 HH 时还有时间) 选择框; 确定后以给定格式回调 returnDate
 */
public abstract class SelectDateTimePopWin extends PopupWindow {
    private final SimpleDateFormat format;
    private final DatePicker datePicker;
    private TimePicker timePicker;

    public SelectDateTimePopWin(Context context, String currentValue, View parent, String pattern) {
        super(context);
        // One format both parses the start value and formats the result, so the pattern must
        // describe the text of the current value.
        format = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // When parsing fails, the calendar keeps the current date and time.
            calendar.setTime(format.parse(currentValue));
        } catch (ParseException e) {
            // 没有有效的原值时从当前时间开始
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        // Example: yyyy-MM-dd gets only a date picker, while yyyy-MM-dd HH:mm also gets the time
        // picker.
        if (pattern.contains("HH")) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                returnDate(getSelected());
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take input focus from the window beneath it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private String getSelected() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the fields the pickers don't set, so seconds are 0, and without a
        // time picker the hour and minute are 0 too.
        calendar.clear();
        // DatePicker months count from 0, as Calendar does, so no shift is needed.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return format.format(calendar.getTime());
    }

    public abstract void returnDate(String date);
}

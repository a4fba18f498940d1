// Stand-in for WheelPicker (com.itheima.wheelpicker): year, month and day wheels side by side, each
// followed by a label TextView.
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Starts on today's date. The day wheel always holds the days of the selected month, so turning the
 * year or month to a shorter month moves the day back to that month's last day. Months are 1 to 12.
 */
public class WheelDatePicker extends LinearLayout {

    private final WheelPicker yearWheel;
    private final WheelPicker monthWheel;
    private final WheelPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;

    private int yearStart = 1900;
    private int yearEnd = 2100;
    private int year;
    private int month;
    private int day;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);

        yearWheel = new WheelPicker(context);
        monthWheel = new WheelPicker(context);
        dayWheel = new WheelPicker(context);
        yearLabel = new TextView(context);
        monthLabel = new TextView(context);
        dayLabel = new TextView(context);
        addView(yearWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f));
        addView(yearLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(monthWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(monthLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dayWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(dayLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        monthWheel.setData(range(1, 12));
        yearWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                year = (Integer) data;
                updateDays();
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                month = (Integer) data;
                updateDays();
            }
        });
        dayWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                day = (Integer) data;
            }
        });
        updateYears();
        monthWheel.setSelectedItemPosition(month - 1);
        updateDays();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateYears() {
        year = Math.max(yearStart, Math.min(yearEnd, year));
        yearWheel.setData(range(yearStart, yearEnd));
        yearWheel.setSelectedItemPosition(year - yearStart);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(1, Math.min(days, day));
        dayWheel.setData(range(1, days));
        dayWheel.setSelectedItemPosition(day - 1);
    }

    public void setItemTextSize(int size) {
        yearWheel.setItemTextSize(size);
        monthWheel.setItemTextSize(size);
        dayWheel.setItemTextSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        yearWheel.setSelectedItemTextColor(color);
        monthWheel.setSelectedItemTextColor(color);
        dayWheel.setSelectedItemTextColor(color);
    }

    public void setCurved(boolean isCurved) {
        yearWheel.setCurved(isCurved);
        monthWheel.setCurved(isCurved);
        dayWheel.setCurved(isCurved);
    }

    public void setYearStart(int start) {
        yearStart = start;
        yearEnd = Math.max(yearEnd, start);
        updateYears();
        updateDays();
    }

    public void setYearEnd(int end) {
        yearEnd = end;
        yearStart = Math.min(yearStart, end);
        updateYears();
        updateDays();
    }

    public void setYear(int year) {
        this.year = year;
        updateYears();
        updateDays();
    }

    /** month is 1 to 12. */
    public void setMonth(int month) {
        this.month = Math.max(1, Math.min(12, month));
        monthWheel.setSelectedItemPosition(this.month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        this.day = day;
        updateDays();
    }

    public int getCurrentYear() {
        return year;
    }

    public int getCurrentMonth() {
        return month;
    }

    public int getCurrentDay() {
        return day;
    }

    public TextView getTextViewYear() {
        return yearLabel;
    }

    public TextView getTextViewMonth() {
        return monthLabel;
    }

    public TextView getTextViewDay() {
        return dayLabel;
    }
}

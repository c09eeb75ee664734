package com.selbezo.app.widget.datepicker;

import android.view.View;
import android.widget.NumberPicker;

import com.duowan.groundhog.mctools.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day pickers of the birthday dialog. Years run from 100 years before the start
 * year up to it; the day range follows the chosen month. getValue gives "yyyy-MM-dd".
 */
public class BirthdayPicker {
    private static int startYear = Calendar.getInstance().get(Calendar.YEAR);
    public NumberPicker.Formatter adapter;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public BirthdayPicker(View root) {
        yearPicker = (NumberPicker) root.findViewById(R.id.year);
        monthPicker = (NumberPicker) root.findViewById(R.id.month);
        dayPicker = (NumberPicker) root.findViewById(R.id.day);
        NumberPicker.OnValueChangeListener dayRangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRangeUpdater);
        monthPicker.setOnValueChangedListener(dayRangeUpdater);
    }

    public static void setStartYear(int year) {
        startYear = year;
    }

    /**
     * month is 0-based, as in Calendar.
     */
    public void setDate(int year, int month, int day) {
        yearPicker.setMinValue(startYear - 100);
        yearPicker.setMaxValue(startYear);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setFormatter(adapter);
        dayPicker.setFormatter(adapter);
        yearPicker.setValue(year);
        monthPicker.setValue(month + 1);
        updateDayRange();
        dayPicker.setValue(day);
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getValue() {
        return String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}

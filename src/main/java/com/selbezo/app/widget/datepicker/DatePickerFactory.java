package com.selbezo.app.widget.datepicker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Makes the value formatter shared by the profile pickers: numbers are shown with two digits.
 */
public class DatePickerFactory {

    public DatePickerFactory(Context context) {
    }

    public NumberPicker.Formatter createAdapter() {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
    }
}

package com.selbezo.app.widget.datepicker;

import android.view.View;
import android.widget.NumberPicker;

import com.duowan.groundhog.mctools.R;

/**
 * Province picker of the region dialog, filled from the R.array.provinces list; getValue gives
 * the chosen province's name.
 */
public class RegionPicker {
    public NumberPicker.Formatter adapter;
    private final NumberPicker provincePicker;
    private String[] provinces;

    public RegionPicker(View root) {
        provincePicker = (NumberPicker) root.findViewById(R.id.province);
    }

    public void init() {
        provinces = provincePicker.getResources().getStringArray(R.array.provinces);
        provincePicker.setFormatter(adapter);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setWrapSelectorWheel(false);
    }

    public String getValue() {
        return provinces[provincePicker.getValue()];
    }
}

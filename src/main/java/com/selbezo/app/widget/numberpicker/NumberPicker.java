package com.selbezo.app.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number wheel of the page and date pickers; setVisibaleItems sets how many rows tall it is.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibaleItems(int count) {
        setMinimumHeight((int) (count * 40 * getResources().getDisplayMetrics().density));
    }

    public void setLabel(final String label) {
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                return value + label;
            }
        });
    }
}

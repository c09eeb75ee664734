package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText limited to maxLength display units (android:maxLength, a CJK character counting as
 * two): an edit that goes past it is rolled back to lastText and a tip is shown.
 */
public class DelayClickEditView extends EditText {
    String lastText;
    int maxLength = Integer.MAX_VALUE;

    public DelayClickEditView(Context context) {
        super(context);
        addTextChangedListener(new MaxLengthTextWatcher(this));
    }

    public DelayClickEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", Integer.MAX_VALUE);
        addTextChangedListener(new MaxLengthTextWatcher(this));
    }
}

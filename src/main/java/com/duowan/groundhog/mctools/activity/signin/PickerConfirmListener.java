/*
 * Confirms the year/month picker: it copies both picked values into the fragment, rebuilds the
 * calendar for that month, then slides the picker off screen.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selbezo.app.widget.numberpicker.NumberPicker;

class PickerConfirmListener implements View.OnClickListener {
    final SignInFragment owner;
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;


    PickerConfirmListener(SignInFragment downstream, NumberPicker np, NumberPicker nmp) {
        owner = downstream;
        yearPicker = np;
        monthPicker = nmp;
    }

    @Override
    public void onClick(View v) {
        owner.selectedYear = yearPicker.getValue();
        owner.selectedMonth = monthPicker.getValue();
        // refreshCalendar reads selectedYear and selectedMonth, so both must be set before this
        // call.
        owner.refreshCalendar();
        // Slides the picker down by its own full height over 300 ms, the reverse of the slide-in
        // built in showPicker.
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        out.setDuration(300);
        owner.pickerView.setVisibility(View.GONE);
        owner.pickerView.startAnimation(out);
    }
}

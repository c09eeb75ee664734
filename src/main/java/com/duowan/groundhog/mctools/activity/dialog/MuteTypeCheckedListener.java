/*
 * Keeps the dialog's muteType in step with the checked radio button by parsing that button's tag
 * as an integer.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class MuteTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MuteDialog dialog;

    MuteTypeCheckedListener(MuteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int resId) {
        try {
            RadioButton checkedBtn = (RadioButton) dialog.findViewById(resId);

            // A missing or non-numeric tag, or no checked button, throws and is caught, and
            // muteType keeps its old value.
            dialog.muteType = Integer.valueOf(checkedBtn.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Radio button for WritePostActivity's typeGroup that can be unchecked by tapping it again. toggle
 * clears the whole group when this button is checked, and otherwise checks this button by its id.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.widget.RadioButton;

class ToggleRadioButton extends android.widget.RadioButton {

    private final WritePostActivity activity;

    ToggleRadioButton(WritePostActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    // tapping a checked button clears the selection
    public void toggle() {
        if (isChecked()) {
            this.activity.typeGroup.clearCheck();
        } else {
            this.activity.typeGroup.check(getId());
        }
    }
}

/*
 * Rebuilds the reason input whenever a preset reason checkbox changes, keeping the checked labels
 * in front of the user's own text.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.widget.CompoundButton;

class ReasonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MuteDialog dialog;

    ReasonCheckedListener(MuteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton ck, boolean isChecked) {
        String text = ck.getText().toString() + ";";
        // Removing the old prefix recovers the typed text, e.g. "A;B;hi" with prefix "A;B;" leaves
        // "hi".
        dialog.lastInput = dialog.reasonInput.getText().toString().replace(dialog.selectedReasons, "");
        if (isChecked) {
            dialog.selectedReasons += text;
        } else {
            dialog.selectedReasons = dialog.selectedReasons.replace(text, "");
        }
        dialog.reasonInput.setText(dialog.selectedReasons + dialog.lastInput);
        // Moves the cursor to the end of the rebuilt text.
        dialog.reasonInput.setSelection(dialog.reasonInput.getText().length());
    }
}

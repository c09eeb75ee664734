/*
 * Text watcher for the report dialog's input. It shows the current length as "n/50" in the
 * dialog's title text and changes that text's color when the length reaches exactly 50.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher2 implements TextWatcher {
    final ContributeReportDialog dialog;
    private CharSequence lastText;

    CharCountWatcher2(ContributeReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept for afterTextChanged, which Android calls after onTextChanged, so the field is set
        // by then.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.titleText.setText(dialog.reportInput.getText().toString().length() + "/50");
        // Only a length of exactly 50 gets #ec4f44; a length of 49 or 51 gets #ddc4a2.
        if (lastText.toString().length() == 50) {
            dialog.titleText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            dialog.titleText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        dialog.titleText.setText(dialog.reportInput.getText().toString().length() + "/50");
    }
}

/*
 * Keeps the count field and the count seek bar in step, bounding typed values to 0..MAX_COUNT.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.text.Editable;
import android.text.TextWatcher;

class CountTextWatcher implements TextWatcher {
    final ModifyChangeAnimalActivity activity;

    CountTextWatcher(ModifyChangeAnimalActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text throws here and is silently ignored, leaving both widgets
            // unchanged.
            Integer count = Integer.parseInt(String.valueOf(s));

            Integer nonNegative = Math.max(0, count);
            Integer clamped = Math.min(activity.MAX_COUNT, nonNegative);

            if (!clamped.equals(activity.countSeekBar.getProgress())) {
                activity.countSeekBar.setProgress(count);
            }

            // Out-of-range input is replaced by its bound, e.g. -5 becomes 0; that setText runs
            // this watcher again with the bounded text.
            if (!count.equals(clamped)) {
                activity.countInput.setText(String.valueOf(clamped));
            }

        } catch (Exception e) {
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

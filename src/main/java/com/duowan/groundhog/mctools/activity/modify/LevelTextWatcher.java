/*
 * Keeps the level field and the level seek bar in step, bounding typed values to 0..200.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.text.Editable;
import android.text.TextWatcher;

class LevelTextWatcher implements TextWatcher {
    final ModifyPlayerLevelActivity activity;

    LevelTextWatcher(ModifyPlayerLevelActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text throws here and is ignored, leaving both widgets
            // unchanged.
            Integer count = Integer.parseInt(String.valueOf(s));

            Integer nonNegative = Math.max(0, count);
            Integer clamped = Math.min(200, nonNegative);

            if (!clamped.equals(activity.levelSeekBar.getProgress())) {
                activity.levelSeekBar.setProgress(count);
            }

            // Out-of-range text is rewritten to its bound, e.g. 250 becomes 200; that setText runs
            // this watcher again with the bounded value.
            if (!count.equals(clamped)) {
                activity.levelInput.setText(String.valueOf(clamped));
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

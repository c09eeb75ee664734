/*
 * Copies the player level seek bar's position into the level text field when the two differ.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.SeekBar;

class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ModifyPlayerLevelActivity activity;

    LevelSeekBarListener(ModifyPlayerLevelActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // The field's value is bounded to 0..200 before comparing; an empty or non-numeric
            // field throws and is left as is. Writing the text runs LevelTextWatcher, which then
            // finds both widgets equal and changes nothing.
            Integer oldval = Integer
                    .parseInt(activity.levelInput.getText().toString());
            oldval = Math.max(0, oldval);
            oldval = Math.min(200, oldval);
            if (!oldval.equals(progress)) {
                activity.levelInput.setText(Integer.toString(progress));
            }
        } catch (Exception e) {
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

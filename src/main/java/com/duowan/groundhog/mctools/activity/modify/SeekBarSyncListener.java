/*
 * Keeps the count text box in step with the seek bar. On each progress change it reads the typed
 * count, clamps it into 0..MAX_COUNT and writes the bar's progress back only when the two differ.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.SeekBar;

class SeekBarSyncListener implements SeekBar.OnSeekBarChangeListener {
  final ModifyChangeAnimalActivity activity;

  SeekBarSyncListener(ModifyChangeAnimalActivity activity) {
    this.activity = activity;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    try {
      // Empty or non-numeric text makes Integer.valueOf throw, and the change is then ignored by
      // the empty catch.
      Integer count = Integer.valueOf(activity.countInput.getText().toString());
      count = Math.max(0, count);
      Integer clamped = Math.min(activity.MAX_COUNT, count);
      // Example: text "-3" clamps to 0. With progress 0 the text is left alone; with progress 4 it
      // becomes "4".
      if (!clamped.equals(progress)) {
        activity.countInput.setText("" +progress);
      }
    } catch (Exception e) {
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}

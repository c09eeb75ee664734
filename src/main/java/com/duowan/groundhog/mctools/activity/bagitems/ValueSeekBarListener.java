/*
 * Copies the seek bar's progress into the edit activity's value text whenever the two disagree.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.widget.SeekBar;

class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditInventorySlotActivity activity;
    
    ValueSeekBarListener(EditInventorySlotActivity activity){
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // The current text is clamped to 0 to 255 before comparing; with text 7 and progress
            // 12, the text becomes 12. Non-numeric text throws and leaves the text unchanged.
            Integer values = Math.min(255, Math.max(0, Integer.valueOf(Integer.parseInt(activity.valueText.getText().toString()))));
            if (!values.equals(progress)) {
                activity.valueText.setText("" + progress);
            }
        }
        catch (Exception e) {
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

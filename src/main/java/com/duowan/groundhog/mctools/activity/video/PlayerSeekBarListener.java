/*
 * Connects the player's seek bar to CyberPlayerFragment. Any progress change updates the current
 * time text. A drag removes the handler's pending message 2; on release it seeks the player to the
 * bar's progress and sends message 2 again.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CyberPlayerFragment fragment;

    PlayerSeekBarListener(final CyberPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.updateTimeText(fragment.currentTimeText, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.handler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int delta = seekBar.getProgress();
        // The bar's progress is passed unchanged, so its range must be in the player's seek units.
        fragment.player.seekTo(delta);
        fragment.handler.sendEmptyMessage(2);
    }
}

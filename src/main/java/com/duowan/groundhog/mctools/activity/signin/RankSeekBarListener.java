/*
 * Keeps the current user's rank bubble above the seek bar's thumb. Every progress change,
 * including one set by code, moves the bubble through its RelativeLayout margins.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.widget.RelativeLayout;
import android.widget.SeekBar;

class RankSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SignRankFragment owner;

    RankSeekBarListener(SignRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float press = owner.progressSeekBar.getProgress();
        float pWidth = owner.progressSeekBar.getWidth();
        float pLeft = owner.progressSeekBar.getLeft();
        float pTop = owner.progressSeekBar.getTop();

        // keep the rank bubble centred above the seek bar's progress position
        float mLeft = press * pWidth / 100 + pLeft;
        // The bubble sits above the bar's top by its own height plus 6 px.
        float mTop = pTop - owner.myRankText.getHeight() - 6;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.myRankText.getLayoutParams();
        params.leftMargin = (int) (mLeft - owner.myRankText.getWidth() / 2);
        params.topMargin = (int) mTop;
        owner.myRankText.setLayoutParams(params);
        owner.myRankText.invalidate();
    }
}

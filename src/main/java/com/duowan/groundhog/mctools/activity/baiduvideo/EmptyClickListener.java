/*
 * Click handler whose onClick does nothing and never reads the activity it stores.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    EmptyClickListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onClick(View v) {
    }
}

package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    CloseClickListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onClick(View v) {
        // -1 equals Activity.RESULT_OK.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}

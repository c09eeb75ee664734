/*
 * Click handler that sets RESULT_OK on the VideoView activity before finishing it, so the result
 * is already in place when the activity closes.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;
import android.app.Activity;

class CloseClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    CloseClickListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}

/*
 * Click handler that dismisses the playing activity's dialog first and then finishes the activity.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final VideoPlayingActivity activity;

    DismissAndFinishListener(VideoPlayingActivity videoPlayingActivity) {
        this.activity = videoPlayingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}

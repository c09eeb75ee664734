/*
 * Opens VideoPlayRecordsActivity from NewestVideosActivity when the bound view is clicked, using
 * an explicit intent that carries no extras.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.view.View;

class PlayRecordsClickListener implements View.OnClickListener {
    final NewestVideosActivity activity;
    PlayRecordsClickListener(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VideoPlayRecordsActivity.class);
        activity.startActivity(intent);
    }
}

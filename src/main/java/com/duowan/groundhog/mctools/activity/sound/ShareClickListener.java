/*
 * Opens the share platform screen with the activity's share entity. bindDetail sets that entity,
 * so a tap before the detail has loaded does nothing.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.share.SharePlaformActivity;

class ShareClickListener implements View.OnClickListener {
    final SoundDetailActivity activity;


    ShareClickListener(SoundDetailActivity detailactivity) {
        activity=detailactivity;
    }
    @Override
    public void onClick(View v) {
        if (activity.getShareEntity() != null) {
            Intent intent = new Intent(activity, SharePlaformActivity.class);
            intent.putExtra("ShareEntity", activity.getShareEntity());
            activity.startActivity(intent);
        }
    }
}

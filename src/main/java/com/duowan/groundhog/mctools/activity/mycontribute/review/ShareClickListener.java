/*
 * Starts the share-platform screen with MapDetailActivity's current share entity passed as the
 * ShareEntity extra. Clicks do nothing until the activity has a share entity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.share.SharePlaformActivity;

/**
 * 分享按钮
 */
class ShareClickListener implements View.OnClickListener {

    final MapDetailActivity activity;

    ShareClickListener(MapDetailActivity activity) {
        this.activity = activity;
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

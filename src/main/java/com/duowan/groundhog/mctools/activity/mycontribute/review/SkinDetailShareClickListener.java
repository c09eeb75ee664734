/*
 * Opens the share platform screen with the activity's share entity under the "ShareEntity" extra;
 * when getShareEntity returns null, the click does nothing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.share.SharePlaformActivity;

class SkinDetailShareClickListener implements View.OnClickListener {

    final SkinDetailActivity activity;

    SkinDetailShareClickListener(SkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getShareEntity is called twice, once for the check and once for the extra.
        if (activity.getShareEntity() != null) {
            Intent sharePlatform = new Intent(activity, SharePlaformActivity.class);
            sharePlatform.putExtra("ShareEntity", activity.getShareEntity());
            activity.startActivity(sharePlatform);
        }
    }

}

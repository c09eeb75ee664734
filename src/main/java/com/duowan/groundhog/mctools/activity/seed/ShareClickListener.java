/*
 * Opens the share platform screen with the activity's current ShareEntity; the tap does nothing
 * while getShareEntity returns null. SeedDetailFragment.bindResourceInfo is where the detail page
 * sets the entity.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.duowan.groundhog.mctools.share.ShareEntity;

class ShareClickListener implements View.OnClickListener {
    final SeedDetailActivity activity;
    ShareClickListener(SeedDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ShareEntity shareEntity = activity.getShareEntity();
        if(shareEntity != null){
            Intent mInent = new Intent(activity, SharePlaformActivity.class);
            mInent.putExtra("ShareEntity", activity.getShareEntity());
            activity.startActivity(mInent);
        }
    }
}

/*
 * Handles a tap on the StarActivity ad image. When an ad with a non-empty target URL is loaded, it
 * starts a background task for the ad id and marks that the user left for the ad. It then opens
 * the target, either through an ACTION_VIEW intent for "http" URLs or through
 * AppHelper2.handleUrlClick in the else-if branch. The canJump flag it sets decides whether
 * StarActivity may still move on to MainActivity.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class AdClickListener implements View.OnClickListener {
    final StarActivity activity;

    AdClickListener(StarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap does nothing when no ad arrived or its URL is empty; getOrgUrl() must be non-null
        // here.
        if (activity.adInfo != null && !activity.adInfo.getOrgUrl().equals("")) {
            ToolUtils.startBackgroundTask(activity.context, 2, activity.adInfo.getId(), 300, 1);
            // StarActivity.onResume reads this flag to re-enable canJump and call jumpToMain once
            // the user comes back.
            activity.returnFromAd = true;
            if (activity.adInfo.getOrgUrl().startsWith("http")) {
                try {
                    Intent imsg = new Intent(Intent.ACTION_VIEW);
                    imsg.setData(Uri.parse(activity.adInfo.getOrgUrl()));
                    activity.startActivity(imsg);
                    // Clearing canJump keeps jumpToMain from opening MainActivity while the target
                    // is shown. If no activity can take the intent, canJump goes back to true so
                    // the splash flow continues.
                    activity.canJump = false;
                } catch (Exception e) {
                    activity.canJump = true;
                }
            } else if (activity.adInfo.getOrgUrl().startsWith("") || activity.adInfo.getOrgUrl().startsWith("") || activity.adInfo.getOrgUrl().startsWith("activity")) {
                AppHelper2.handleUrlClick(activity.context, activity.adInfo.getOrgUrl());
                activity.canJump = false;
            }
        }
    }
}

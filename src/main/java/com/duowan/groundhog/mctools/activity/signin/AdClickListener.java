/*
 * Handles a tap on the ad image: it starts a background task carrying the current ad's id, then
 * opens the ad's target URL.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class AdClickListener implements View.OnClickListener {
    final SignInFragment owner;


    AdClickListener(SignInFragment downstream) {
        owner = downstream;
    }

    @Override
    public void onClick(View v) {
        // Reads owner.adInfo at tap time, so the ad stored by the last successful load is the one
        // that is used.
        ToolUtils.startBackgroundTask(owner.getActivity(), 2, owner.adInfo.getId(), 300, 1, null);
        AppHelper2.handleUrlClick(owner.getActivity(), owner.adInfo.getOrgUrl());
    }
}

/*
 * Retry button handler: reopens RecommendFragment's canLoad gate, then reloads, so the request is
 * sent even after an earlier response closed it.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

class RecommendRetryListener implements android.view.View.OnClickListener {

    final RecommendFragment owner;

    RecommendRetryListener(RecommendFragment recommendfragment) {
        owner = recommendfragment;
    }

    @Override
	public void onClick(View view) {
        owner.canLoad = true;
        owner.loadServers();
    }

}

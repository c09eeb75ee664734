/*
 * Dismisses the recommend page's guide overlay: hides it in the current view and writes false
 * through PrefsStore, the same flag RecommendFragment checks before showing the guide.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;

class RecommendDismissListener implements android.view.View.OnClickListener {

    final RecommendFragment owner;

    RecommendDismissListener(RecommendFragment recommendfragment) {
        owner = recommendfragment;
    }

    @Override
	public void onClick(View view) {
        owner.getView().findViewById(R.id.recommend_guid).setVisibility(View.GONE);
        PrefsStore.setMcOnlineServerListGuid(owner.activity, false);
    }
}

/*
 * Handles a tap on an in-list ad. It starts a ToolUtils background task with the ad's code, then
 * passes the ad's link URL to AppHelper2.handleUrlClick. Both use the fragment's main activity as
 * context.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.community.PostAd;

class PostAdClickListener implements View.OnClickListener {

    final CommunityPostAdapter adapter;

    final PostAd ad;

    PostAdClickListener(CommunityPostAdapter adapter, PostAd ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        ToolUtils.startBackgroundTask(adapter.fragment.mainActivity, 2, ad.adCode, 300, 1, null);
        AppHelper2.handleUrlClick(adapter.fragment.mainActivity, ad.linkUrl);
    }
}

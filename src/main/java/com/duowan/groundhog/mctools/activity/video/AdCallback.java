/*
 * Receives the ad list requested by VideoHeadlineFragment.loadAds and stores its first entry as
 * topAd and its second as bottomAd on the fragment; a failure, an empty list or a detached
 * fragment leaves both unchanged.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class AdCallback implements ApiCallback<AdResult> {
    final VideoHeadlineFragment fragment;

    AdCallback(VideoHeadlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (!fragment.isAdded()) {
            return;
        }
        List<AdInfo> adList = response.getResult().getData();
        if (adList == null || adList.isEmpty()) {
            return;
        }
        fragment.topAd = adList.get(0);
        fragment.adapter.notifyItemChanged(1);
        if (adList.size() >= 2) {
            fragment.bottomAd = adList.get(1);
            // The bottom ad row sits after the banner, the global row and every classified row, so
            // with 3 types it lands at 2 + 3 = 5.
            fragment.adapter.notifyItemInserted(2 + fragment.headlineResult.types.size());
        }
    }
}

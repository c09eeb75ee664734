/*
 * Receives the reply to the ad-list request made by SignInFragment.loadAd and decides whether the
 * ad image is shown. On a failure, or a reply with no data, it hides the image. Otherwise only the
 * first ad is kept on the fragment and shown through showAd.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class AdLoadCallback implements ApiCallback<AdResult> {
    final SignInFragment owner;


    AdLoadCallback(SignInFragment downstream) {
        owner = downstream;
    }

    @Override
    public void onApiFailure(int status, String message) {
        if (owner.isAdded()) owner.adImage.setVisibility(View.GONE);
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (owner.isAdded())
            if (response == null || response.getResult() == null || response.getResult().getData() == null) {
                owner.adImage.setVisibility(View.GONE);
            } else {
                List<AdInfo> adInfos = response.getResult().getData();
                // An empty list leaves the image's visibility as it was.
                if (adInfos.size() > 0) {
                    owner.adInfo = adInfos.get(0);
                    owner.showAd();
                }
            }
    }

}

/*
 * Handles the ad-list response for VideoDetailFragment. If the fragment is still attached and the
 * first returned ad has an image URL, it shows the fragment's ad banner, loads the image into it
 * and makes a tap open that ad.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.text.TextUtils;
import android.view.View;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class AdApiCallback implements ApiCallback<AdResult> {

    final VideoDetailFragment fragment;

    AdApiCallback(final VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> result) {
        if (!fragment.isAdded()) {
            return;
        }

        List<AdInfo> ads = result.getResult().getData();
        // Only the first ad is used. A null or empty list, a null first entry or a blank image URL
        // leaves the banner as it was.
        if (ads != null && !ads.isEmpty()) {
            final AdInfo ad = ads.get(0);
            if (ad != null && !TextUtils.isEmpty(ad.getImgUrl())) {
                fragment.adView.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(fragment.getActivity(), ad.getImgUrl(), fragment.adImage, true);
                fragment.adImage.setOnClickListener(new AdClickListener(this, ad));
            }
        }
    }
}

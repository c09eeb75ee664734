/*
 * Opens one ad when its image is tapped, passing the ad captured at bind time to the fragment's
 * openAd through the callback's fragment reference.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.model.entity.AdInfo;

class AdClickListener implements View.OnClickListener {
    final AdApiCallback callback;
    final AdInfo adInfo;
    AdClickListener(final AdApiCallback callback, final AdInfo ad) {
        this.callback = callback;
        this.adInfo = ad;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.openAd(adInfo);
    }
}

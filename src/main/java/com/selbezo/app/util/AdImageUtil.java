package com.selbezo.app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner ad image placed into an ad container. Ads are not served in this build: loadImage shows
 * no ad and leaves the container hidden.
 */
public class AdImageUtil {
    private final ViewGroup adView;

    private AdImageUtil(ViewGroup adView) {
        this.adView = adView;
    }

    public static AdImageUtil create(Context context, ViewGroup adView, String linkUrl, int fixedWidth, int fixedHeight,
                                     int marginBottom, int computeWidth, int marginLeft, int adId) {
        return new AdImageUtil(adView);
    }

    public void loadImage(Context context, String imageUrl, float widthHeightRatio) {
        adView.removeAllViews();
        adView.setVisibility(View.GONE);
    }
}

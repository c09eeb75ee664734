/*
 * Caches the image and title views of one ad row so a recycled row skips repeated view lookups.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class AdBannerHolder {
    ImageView imageView;
    TextView titleView;
    final AdBannerAdapter adapter;

    AdBannerHolder(AdBannerAdapter adapter) {
        this.adapter = adapter;
    }
}

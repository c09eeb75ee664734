/*
 * Opens the fragment's current bottomAd when the bottom ad image is clicked; the ad is read at
 * click time, not when the listener is built.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class AdClickListener2 implements View.OnClickListener {

    final AdViewHolder holder;
    final VideoHeadlineFragment fragment;

    AdClickListener2(AdViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.openAd(holder.fragment.bottomAd);
    }
}

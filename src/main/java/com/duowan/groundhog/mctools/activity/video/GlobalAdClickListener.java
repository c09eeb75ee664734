/*
 * Opens the fragment's topAd when the ad image inside the global section is clicked; openAd
 * ignores a null ad or one without a URL.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class GlobalAdClickListener implements View.OnClickListener {

    final GlobalViewHolder holder;
    final VideoHeadlineFragment fragment;

    GlobalAdClickListener(GlobalViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {holder.fragment.openAd(holder.fragment.topAd);
        }
}

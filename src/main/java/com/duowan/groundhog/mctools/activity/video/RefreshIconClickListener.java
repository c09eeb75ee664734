/*
 * Starts a manual refresh of the global section, spinning the refresh icon until GlobalCallback
 * stops it.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.animation.ObjectAnimator;
import android.view.View;

class RefreshIconClickListener implements View.OnClickListener {
    final GlobalViewHolder holder;
    final VideoHeadlineFragment fragment;

    RefreshIconClickListener(GlobalViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The rotating flag drops clicks while a request is running, so only one refresh and one
        // animator exist at a time; each turn takes 500 ms and repeats until ended.
        if (!holder.rotating) {
            holder.rotating = true;
            holder.rotateAnimator = ObjectAnimator.ofFloat(holder.refreshIcon, "rotation", 0.0f, 360.0f);
            holder.rotateAnimator.setDuration(500);
            holder.rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            holder.rotateAnimator.start();
            holder.refreshGlobal();
        }
    }
}

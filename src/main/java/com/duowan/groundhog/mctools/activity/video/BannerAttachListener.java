/*
 * Ties the banner pager's auto-scroll to its window attachment: scrolling starts when the pager
 * view is attached and stops when it is detached, so a pager that leaves the window stops
 * advancing.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class BannerAttachListener implements View.OnAttachStateChangeListener {

    final BannerViewHolder holder;
    final VideoHeadlineFragment fragment;

    BannerAttachListener(BannerViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        holder.bannerPager.startAutoScroll();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        holder.bannerPager.stopAutoScroll();
    }
}

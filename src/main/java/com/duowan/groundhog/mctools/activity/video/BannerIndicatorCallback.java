/*
 * Task handed to the banner pager adapter; it reads a page index from args[0] and forwards it to
 * BannerViewHolder.setIndicator.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.util.Task;

class BannerIndicatorCallback implements Task {

    final BannerViewHolder holder;

    BannerIndicatorCallback(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void execute(Object... args) {
        if (args != null) {
            // The value is parsed from its string form, so an Integer 2 or a String "2" both
            // select dot 2.
            Integer position = Integer.valueOf(args[0].toString());
            if (position != null) {
                holder.setIndicator(position);
            }
        }
    }
}

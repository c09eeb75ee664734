/*
 * Holds the bottom ad row, loading the ad image and its click handler once in the constructor
 * rather than in a bind step.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;

class AdViewHolder extends RecyclerView.ViewHolder {
    final VideoHeadlineFragment fragment;

    public AdViewHolder(VideoHeadlineFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;

        ImageView image = (ImageView) itemView.findViewById(R.id.big_ad_img);
        // bottomAd is dereferenced here, so a holder may only be created while it is set;
        // VideoAdapter returns the ad view type only when bottomAd is non-null.
        if (!TextUtils.isEmpty(fragment.bottomAd.getImgUrl())) {
            ImageLoader.displayUrl(fragment.getActivity(), fragment.bottomAd.getImgUrl(), image, true);
        } else {
            image.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        image.setOnClickListener(new AdClickListener2(this, fragment));
    }

}

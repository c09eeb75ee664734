/*
 * Shows the global recommendation section: a VideoGridSection of videos, the optional top ad image
 * and a refresh icon. Clicking the icon starts a spin and calls refreshGlobal, whose
 * GlobalCallback stores the new list on the fragment and stops the spin; rotateAnimator and
 * rotating are the state those two classes share.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.video.VideoSimpleInfo;

import java.util.ArrayList;

class GlobalViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    VideoGridSection innerList;
    ObjectAnimator rotateAnimator;
    View adContainer;
    View refreshIcon;
    /**
     * True while a refresh request is in flight; RefreshIconClickListener ignores clicks until
     * GlobalCallback resets it.
     */
    boolean rotating = false;
    final VideoHeadlineFragment fragment;

    public GlobalViewHolder(VideoHeadlineFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        innerList = new VideoGridSection(fragment, (RecyclerView) itemView.findViewById(R.id.video_item_grid),
                "click_global_recommend_item");
        imageView = (ImageView) itemView.findViewById(R.id.big_ad_img);
        adContainer = itemView.findViewById(R.id.global_ad_container);
        refreshIcon = itemView.findViewById(R.id.global_refresh_icon);

        itemView.findViewById(R.id.global_refresh_icon_container).setOnClickListener(
                new RefreshIconClickListener(this, fragment)
        );

        itemView.findViewById(R.id.video_item_more).setOnClickListener(
                new GlobalMoreClickListener(this, fragment)
        );
        itemView.findViewById(R.id.video_item_title).setOnClickListener(
                new GlobalFooterClickListener(this, fragment)
        );
        imageView.setOnClickListener(new GlobalAdClickListener(this, fragment));
    }

    public void bind(ArrayList<VideoSimpleInfo> item) {
        innerList.setVideos(item);

        // The ad container stays hidden while no topAd has arrived; AdCallback later notifies
        // position 1, so this bind runs again once one is stored.
        if (fragment.topAd == null) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            if (fragment.topAd != null && !TextUtils.isEmpty(fragment.topAd.getImgUrl())) {
                ImageLoader.displayUrl(fragment.getActivity(), fragment.topAd.getImgUrl(), imageView, true);
            }
        }
    }

    void refreshGlobal() {
        // The response replaces headlineResult.global and the whole adapter is notified, which
        // rebinds this holder with the new list.
        ApiClient.getVideoApi().loadGlobalVideos(new GlobalCallback(this));
    }


}

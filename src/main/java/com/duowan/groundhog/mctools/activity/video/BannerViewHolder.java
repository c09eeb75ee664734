/*
 * Builds the top banner row: the constructor wires an auto-scrolling pager to its adapter,
 * requests banner items whose BannerCallback fills the adapter and calls updateIndicators, and
 * hooks up the three shortcut buttons. Indicator dots mirror the items one to one, and
 * setIndicator highlights the one at the index passed through BannerIndicatorCallback.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.RecommendPagerAdapter;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.model.entity.McResourceRecommendItems;

import java.util.List;

class BannerViewHolder extends RecyclerView.ViewHolder {
    AutoScrollViewPager bannerPager;
    RecommendPagerAdapter bannerAdapter;
    LinearLayout indicatorLayout;
    final VideoHeadlineFragment fragment;

    public BannerViewHolder(VideoHeadlineFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        bannerPager = (AutoScrollViewPager) itemView.findViewById(R.id.auto_viewpage);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.auto_linear);
        // The adapter receives the pager and a callback back into this holder, so indices it
        // passes to that callback reach setIndicator.
        bannerAdapter = new RecommendBannerClickAdapter(fragment.getActivity(),
                "sp",
                bannerPager,
                new BannerIndicatorCallback(this)
        );

        bannerPager.setAdapter(this.bannerAdapter);

        // Auto-scroll advances every 4000 ms and stops while the user touches the pager.
        bannerPager.setInterval(4000L);
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);
        bannerPager.setStopScrollWhenTouch(true);
        bannerPager.setSlideBorderMode(1);

        // The request is issued in the constructor, so every new banner holder fetches its items
        // again; BannerCallback skips the update if the fragment is no longer added.
        ApiClient.getRecommendApi().loadRecommendResources(fragment.getBannerUrl(), new BannerCallback(this, fragment));
        bannerPager.addOnAttachStateChangeListener(new BannerAttachListener(this, fragment));

        itemView.findViewById(R.id.rela_newest).setOnClickListener(
                new NewestClickListener(this, fragment)
        );
        itemView.findViewById(R.id.rela_collection).setOnClickListener(
                new CollectionClickListener(this, fragment)
        );
        itemView.findViewById(R.id.rela_play_records).setOnClickListener(
                new PlayRecordsClickListener2(this, fragment)
        );

    }

    /**
     * Marks every dot unselected, then selects the one at position; a position without a child
     * view gives a null view, and the resulting exception is caught and printed, leaving all dots
     * unselected.
     */
    void setIndicator(int position) {
        try {
            if (indicatorLayout != null) {
                int c = indicatorLayout.getChildCount();
                if (c > 0) {
                    for (int i = 0; i < c; i++) {
                        ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                        imageView.setImageResource(R.drawable.login_icon_pointd);
                    }
                    ImageView imageView = (ImageView) indicatorLayout.getChildAt(position);
                    imageView.setImageResource(R.drawable.login_icon_pointb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateIndicators(List<McResourceRecommendItems> items) {
        if (indicatorLayout == null || items == null || items.size() <= 0) {
            return;
        }

        // Old dots are always cleared, and new ones are added only for two or more items, so a
        // single item leaves no dots. For 3 items, dot 0 starts selected and dots 1 and 2
        // unselected.
        indicatorLayout.removeAllViews();
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                ImageView image = new ImageView(fragment.getActivity());
                if (i == 0) {
                    image.setImageResource(R.drawable.login_icon_pointb);
                } else {
                    image.setImageResource(R.drawable.login_icon_pointd);
                }
                image.setPadding(ContributeHelper.dpToPx(fragment.getActivity(), 4.0F), 0, ContributeHelper.dpToPx(fragment.getActivity(), 4.0F), 0);
                indicatorLayout.addView(image);
            }
        }
    }
}

/*
 * Handles clicks on a classified section's title with the same event name and target as the 'more'
 * button, so both log identically and open the list for the holder's last bound type.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

// 分类推荐区域标题点击事件
class ClassifiedTitleClickListener implements View.OnClickListener {
    final ClassifiedViewHolder holder;
    final VideoHeadlineFragment fragment;

    ClassifiedTitleClickListener(ClassifiedViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(holder.fragment.getActivity(),
                "click_classified_recommend_more|"+holder.classifiedItem.videoType.getName(),"");
        holder.fragment.openSubType(holder.classifiedItem.videoType);
    }
}

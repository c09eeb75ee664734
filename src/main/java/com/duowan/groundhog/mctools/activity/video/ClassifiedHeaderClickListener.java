/*
 * Handles a classified section's 'more' button by logging an event tagged with the type name and
 * opening that type's list; the type is read from the holder's last bound item at click time.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

// 分类推荐标题的更多点击事件
class ClassifiedHeaderClickListener implements View.OnClickListener {
    final ClassifiedViewHolder holder;
    final VideoHeadlineFragment fragment;

    ClassifiedHeaderClickListener(ClassifiedViewHolder holder, VideoHeadlineFragment fragment) {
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

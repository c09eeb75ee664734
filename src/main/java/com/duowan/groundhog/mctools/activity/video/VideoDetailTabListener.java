/*
 * Keeps the detail pager on the same index as the selected tab and logs a statistics event when
 * tab index 2 is selected.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;
import com.selbezo.util.StatisticsUtil;

class VideoDetailTabListener implements TabpageSelectListener {

    final VideoDetailActivity activity;

    VideoDetailTabListener(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabpage, int position) {
        activity.pager.setCurrentItem(position);
        if (position == 2) {
            // 视频详情-评论
            StatisticsUtil.onEvent(activity, "click_video_comment_tab", "");
        }
    }
}

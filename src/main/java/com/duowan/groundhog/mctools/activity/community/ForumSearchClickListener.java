/*
 * Logs a forum search click to statistics with a fixed label, then opens the forum search.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class ForumSearchClickListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumSearchClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.onEvent((Context) activity, "click_forum_search", "M\u793e_\u641c\u7d22\u70b9\u51fb");
        activity.openSearch();
    }
}

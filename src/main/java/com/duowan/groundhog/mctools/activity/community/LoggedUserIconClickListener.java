/*
 * Records a user-icon click statistics event, then opens the home page of the user in the bound
 * UserInfo.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StatisticsUtil;

import java.util.Map;

class LoggedUserIconClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final UserInfo info;

    LoggedUserIconClickListener(TopicDetailAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.info = userInfo;
    }

    @Override
    public void onClick(View v) {
        // No extra event parameters are attached, so the map argument is null.
        StatisticsUtil.onEvent((Context) adapter.activity, "m_user_icon_click", (Map) null);
        // The home page receives the user id and pageIndex 1; info must be non-null, or getUserId
        // throws.
        adapter.activity.startActivity(new Intent(adapter.activity, UserHomePageActivity.class)
                .putExtra("userId", info.getUserId())
                .putExtra("pageIndex", 1));
    }
}

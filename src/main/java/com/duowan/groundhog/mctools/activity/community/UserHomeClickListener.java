/*
 * Opens the home page of the bound user with pageIndex 1, like LoggedUserIconClickListener but
 * without recording a statistics event.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;

class UserHomeClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final UserInfo info;

    UserHomeClickListener(TopicDetailAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.info = userInfo;
    }

    @Override
    public void onClick(View v) {
        // info must be non-null, since its user id is read on every tap.
        adapter.activity.startActivity(new Intent(adapter.activity, UserHomePageActivity.class)
                .putExtra("userId", info.getUserId())
                .putExtra("pageIndex", 1));
    }
}

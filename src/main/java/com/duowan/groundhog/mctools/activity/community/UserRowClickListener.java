/*
 * Opens the tapped member's home page, passing the row's user id as the userId extra and starting
 * from the adapter's activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.loginentity.UserInfo;

class UserRowClickListener
implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserInfo userInfo;

    UserRowClickListener(UserListAdapter userListAdapter, UserInfo userInfo) {
        this.adapter = userListAdapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, UserHomePageActivity.class);
        intent.putExtra("userId", this.userInfo.getUserId());
        this.adapter.activity.startActivity(intent);
    }
}

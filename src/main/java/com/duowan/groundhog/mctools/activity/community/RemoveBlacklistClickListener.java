/*
 * On a click of a row's remove button, sends the blacklist removal request for that row's user.
 * RemoveBlacklistCallback handles the reply and uses the row position carried here to drop the
 * row.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.ApiHolder;
import com.selbezo.model.entity.loginentity.UserInfo;

class RemoveBlacklistClickListener
implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserInfo userInfo;
    final int position;

    RemoveBlacklistClickListener(UserListAdapter userListAdapter, UserInfo userInfo, int n) {
        this.adapter = userListAdapter;
        this.userInfo = userInfo;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        // The callback gets this listener itself, so it reaches the adapter, the activity and the
        // position through it.
        ApiHolder.ApiClient.getUserApi().removeBlacklist(5, this.userInfo.getUserId(), new RemoveBlacklistCallback(this));
    }
}

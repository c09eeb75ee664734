/*
 * Handles a tap on a user-list row's follow button. It shows the row's loading state, then asks
 * ApiClient to follow the row's user when there is no relation or attend is 0, and to unfollow
 * otherwise. The callbacks get this listener and read adapter, holder and item back from it.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.UserItem;

class AttendClickListener2 implements View.OnClickListener {
    final UserListAdapter2 adapter;
    final LoadingIndicator2 holder;
    final UserItem item;

    AttendClickListener2(UserListAdapter2 userListAdapter2, LoadingIndicator2 loadingIndicator2, UserItem userItem) {
        this.adapter = userListAdapter2;
        this.holder = loadingIndicator2;
        this.item = userItem;
    }

    @Override
    public void onClick(View v) {
        this.holder.showLoading();
        if (this.item.userRela == null || this.item.userRela.attend == 0) {
            ApiClient.getInstance().attendUser(1, this.item.user.getUserId(), new ListFollowCallback(this));
            return;
        }
        ApiClient.getInstance().cancelAttendUser(1, this.item.user.getUserId(), new UnfollowCallback2(this));
    }
}

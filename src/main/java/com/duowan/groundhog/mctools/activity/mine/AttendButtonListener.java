/*
 * Toggles following for one row of the user search list. It calls the follow API when the item has
 * no relation or attend is 0 and shows the row's spinner first, otherwise it calls the unfollow
 * API. It passes itself to the callback so the reply can reach this same item and holder.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.UserItem;

class AttendButtonListener implements View.OnClickListener {
    final UserSearchAdapter adapter;
    final UserItem item;
    final LoadingIndicator holder;

    AttendButtonListener(UserSearchAdapter adapter, UserItem item, LoadingIndicator holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A missing relation object counts as not followed, so a user never related before gets a
        // follow request.
        if (item.userRela == null || item.userRela.attend == 0) {
            holder.showLoading();
            ApiClient.getInstance().attendUser(1, item.user.getUserId(), new ProfileFollowCallback(this));
        } else {
            // Unfollowing does not show the loading indicator.
            ApiClient.getInstance().cancelAttendUser(1, item.user.getUserId(), new ProfileUnfollowCallback(this));
        }
    }
}

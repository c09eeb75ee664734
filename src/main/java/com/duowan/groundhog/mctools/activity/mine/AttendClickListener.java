/*
 * Follow/unfollow button handler for a row of the mixture search list. It needs a logged-in user,
 * shows the row's spinner, and then picks follow or unfollow from the item's current relation. It
 * passes itself to AttendCallback or UnattendCallback, which read the adapter, holder and item
 * back from these fields.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.UserItem;

class AttendClickListener implements View.OnClickListener {
    final UserMixtureAdapter adapter;
    final UserItemViewHolder holder;
    final UserItem item;

    AttendClickListener(UserMixtureAdapter adapter, UserItemViewHolder holder, UserItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (((MyApplication) adapter.activity.getApplication()).isLoggedIn()) {
            // The spinner is shown before either request. Both callbacks hide it again, on success
            // and on failure.
            holder.showLoading();
            if (item.userRela == null || item.userRela.attend == 0) {
                // 执行关注操作
                ApiClient.getInstance().attendUser(1, item.user.getUserId(), new AttendCallback(this));
            } else {
                // 执行取消关注操作
                ApiClient.getInstance().cancelAttendUser(1, item.user.getUserId(), new UnattendCallback(this));
            }
        } else {
            // When nobody is logged in, only a toast is shown: no request is sent and no spinner
            // appears.
            AppHelper2.showToast(adapter.activity,
                    adapter.activity.getResources().getString(R.string.need_login));
        }
    }
}

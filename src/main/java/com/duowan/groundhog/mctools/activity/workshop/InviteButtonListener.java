/*
 * Handles the invite button of one user row. A user whose id is already in the invitation screen's
 * invited set only triggers a short toast and returns early. Any other user is passed to the
 * screen's invite request by id.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.ToastUtil;

class InviteButtonListener implements View.OnClickListener {
    final InviteUserAdapter adapter;
    final UserInfo userInfo;

    InviteButtonListener(InviteUserAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.invitedUserIds.contains(userInfo.getUserId())) {
            ToastUtil.showShort(adapter.activity.activity.getApplicationContext(), "已邀请过该用户");
            return;
        }

        adapter.activity.inviteMember(userInfo.getUserId());
    }
}

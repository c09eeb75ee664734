/*
 * Retries loading members from the fragment's retry control. With a network it hides the content,
 * shows loading and requests the current page again. Without one it only shows the no-network
 * toast.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class MemberRetryClickListener implements View.OnClickListener {
    final WorkRoomMemberFragment fragment;

    MemberRetryClickListener(WorkRoomMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.hideContent();
            fragment.showLoading();
            fragment.loadMembers();
        } else {
            fragment.showNoNetToast();
        }
    }
}

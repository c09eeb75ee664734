/*
 * Result callback for the group member request: it stores the loaded GroupMember on the fragment
 * and refreshes both member grids, which read the shared group field.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.GroupMember;
import com.selbezo.util.ToastUtil;

class GroupMemberCallback implements ResultCallback {
    final GroupMemberFragment activity;

    GroupMemberCallback(GroupMemberFragment activity) {
        this.activity = activity;
    }

    /**
     * Handle member loaded
     */
    public void handleMemberLoaded(GroupMember response) {
        // Ignores the result once the fragment has no activity or is detached, so a late response
        // does not touch a dead view.
        if (activity.getActivity() == null || !activity.isAdded()) return;
        // A null response keeps any previously loaded group and leaves the grids as they were.
        if (response != null) {
            activity.group = response;
            activity.masterAdapter.notifyDataSetChanged();
            activity.managerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.getActivity() == null || !activity.isAdded()) return;
        ToastUtil.showShortDirect(activity.getActivity(), message);
    }

    @Override
    public void onApiSuccess(Object response) {
        handleMemberLoaded((GroupMember) response);
    }
}

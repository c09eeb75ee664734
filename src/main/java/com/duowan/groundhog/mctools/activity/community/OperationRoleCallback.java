/*
 * Loads forum operation roles into VFansTopicDetailActivity. The returned roles replace
 * operationRoles, and each known operation code turns on one permission flag. The list is then
 * redrawn.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumOperationList;
import com.selbezo.model.entity.community.ForumOperationRole;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class OperationRoleCallback implements ResultCallback {
    final VFansTopicDetailActivity activity;
    OperationRoleCallback(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    public void onOperationRolesLoaded(ApiResponse<ForumOperationList> result) {
        // A closing activity, a missing result or an empty item list returns early, leaving
        // earlier roles and flags as they were.
        if (activity.isFinishing() || result == null || result.getResult() == null
                || result.getResult().items == null || result.getResult().items.size() <= 0) {
            return;
        }
        activity.operationRoles.clear();
        activity.operationRoles.addAll(result.getResult().items);
        // Flags are only set true here, never cleared, so a flag raised by an earlier load stays
        // on. A code that matches none of the six strings is kept in operationRoles but sets no
        // flag.
        for (ForumOperationRole item : activity.operationRoles) {
            if ("delete_tie".equals(item.operationCode)) {
                activity.canManagePost = true;
            } else if ("delete_tie_comment".equals(item.operationCode)) {
                activity.canManageReply = true;
            } else if ("do_topest_tie".equals(item.operationCode)) {
                activity.canSetTop = true;
            } else if ("lock_tie".equals(item.operationCode)) {
                activity.canLockPost = true;
            } else if ("forbid_tie".equals(item.operationCode)) {
                activity.canForbidUser = true;
            } else if ("do_best_tie".equals(item.operationCode)) {
                activity.canSetEssence = true;
            }
        }
        // Redrawing lets rows already on screen be rebuilt after the flags change.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int statusCode, String message) {
        if (!activity.isFinishing()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onOperationRolesLoaded((ApiResponse<ForumOperationList>) result);
    }
}

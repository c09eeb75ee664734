/*
 * Loads the moderation operations the current user may perform and turns them into boolean
 * permission flags on the topic detail activity. It then refreshes the activity's list so rows can
 * show the matching actions. A failed call only shows the error text.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumOperationList;
import com.selbezo.model.entity.community.ForumOperationRole;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class TopicOperationCallback implements ResultCallback {
    TopicDetailActivity activity;

    TopicOperationCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void handleOperations(ApiResponse<ForumOperationList> response) {
        if (activity.isFinishing())
            return;
        // A null response or an empty item list leaves the previous roles, flags and list
        // untouched.
        if (response != null && response.getResult() != null
                && response.getResult().items != null && response.getResult().items.size() > 0) {
            // The stored roles are replaced rather than appended to, but the flags below are only
            // ever set to true here, so a flag granted by an earlier response stays set.
            activity.operationRoles.clear();
            activity.operationRoles.addAll(response.getResult().items);
            for (ForumOperationRole operation : activity.operationRoles) {
                // Each known operation code sets one flag; codes not listed are kept in the roles
                // list but set nothing.
                if ("delete_tie".equals(operation.operationCode)
                        ) {
                    activity.canDeleteTopic = true;
                } else if ("delete_tie_comment".equals(operation.operationCode)) {
                    activity.canDeleteComment = true;
                } else if ("do_topest_tie".equals(operation.operationCode)) {
                    activity.canSetTop = true;
                } else if ("lock_tie".equals(operation.operationCode)) {
                    activity.canLock = true;
                } else if ("forbid_tie".equals(operation.operationCode)) {
                    activity.canForbid = true;
                } else if ("do_best_tie".equals(operation.operationCode)) {
                    activity.canSetBest = true;
                } else if ("do_recommend_tie".equals(operation.operationCode)) {
                    activity.canRecommend = true;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleOperations((ApiResponse<ForumOperationList>) data);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing())
            return;
        ToastUtil.showShortDirect(activity.getApplicationContext(), errorMsg);

    }
}

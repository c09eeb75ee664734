/*
 * Applies a successful remove request for one item in the recommend list, identified by its stored
 * group and child positions. On success it sets RESULT_OK, shows a toast, lowers the title count
 * and removes the item locally. It then pushes the groups back to the adapter. Nothing runs once
 * the activity's context is null. Failures only toast a non-null message.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.ResourceGroupEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

    class RecommendDeleteCallback implements ResultCallback {
        final RecommendResourceActivity activity;

        final int groupPosition, childPosition;

        RecommendDeleteCallback(RecommendResourceActivity activity, int groupPosition, int childPosition) {
            this.activity = activity;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public void handleDeleteResponse(ApiResponse respone) {
            if (activity.context == null) {
                return;
            }
            if (respone.isSuccess()) {
                activity.setResult(Activity.RESULT_OK);
                ToastUtil.showShortDirect(activity.context, "推荐成功");
                // The count never drops below zero. At zero the title text is left unchanged.
                if (activity.selectedGroup > 0) {
                    activity.selectedGroup--;
                    activity.titleText.setText(activity.getString(R.string.workroom_recommend_count_title, activity.selectedGroup));
                }
                // Both positions are bounds-checked, so a stale index skips the removal instead of
                // throwing. The adapter is refreshed either way.
                ResourceGroupEntity group = activity.groups.size() > groupPosition ? activity.groups.get(groupPosition) : null;
                if (group != null && group.dataItems != null && group.dataItems.size() > childPosition) {
                    group.dataItems.remove(childPosition);
                    // A group left with no items is dropped entirely. For example, removing the
                    // only child of group 2 removes group 2 itself.
                    if (group.dataItems.size() < 1) {
                        activity.groups.remove(groupPosition);
                    }
                }
                activity.adapter.setGroups(activity.groups);
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onApiFailure(int errorCode, String errorMessage) {
            if (activity.context == null) {
                return;
            }
            if (errorMessage != null) {
                ToastUtil.showShortDirect(activity.context, errorMessage);
            }
        }

        @Override
        public void onApiSuccess(Object data) {
            handleDeleteResponse((ApiResponse) data);
        }

    }

/*
 * Replaces the activity's referenced-resource list with a freshly loaded one and refreshes the
 * adapter. The list is created on first use and cleared on later loads, so a null or empty result
 * leaves it empty. For an EDIT operation, deletePost runs once the resources are in place.
 * Transport failures are ignored, which leaves the list as it was.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.RefResourceList;

import java.util.ArrayList;

class RefResourceListCallback implements ResultCallback {
    final Operation operation;
    final TopicDetailActivity activity;

    RefResourceListCallback(TopicDetailActivity topicDetailActivity, Operation operation) {
        this.activity = topicDetailActivity;
        this.operation = operation;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleRefResources((RefResourceList) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    public void handleRefResources(RefResourceList list) {
        if (!this.activity.isFinishing()) {
            if (this.activity.refResources == null) {
                this.activity.refResources = new ArrayList();
            } else {
                this.activity.refResources.clear();
            }
            if (list != null && list.items != null && list.items.size() > 0) {
                this.activity.refResources.addAll(list.items);
            }
            this.activity.adapter.notifyDataSetChanged();
            if (this.operation == Operation.EDIT) {
                this.activity.deletePost(this.activity.post);
            }
        }
    }
}

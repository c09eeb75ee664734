/*
 * Takes the classification list returned by an API call and appends each top-level entry to the
 * activity's static classify list, which is shared across instances. Failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.McResourceClassifyList;

class ClassifyCallback implements ResultCallback {
    final PluginManagerActivity activity;
    ClassifyCallback(PluginManagerActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void addClassifies(McResourceClassifyList list) {
        // Returns without change when the activity's self reference is null or the response has no
        // types.
        if (activity.self == null || list == null || list.getTypes() == null) {
            return;
        }

        for (McResourceClassifyEntity classify : list.getTypes()) {
            // Only entries with parent type id 0 are added, and none while the static list is
            // null. Entries are appended, so repeated calls add the same classifications again.
            if (classify.getParentTypeId() == 0 && PluginManagerActivity.classifyList != null) {
                PluginManagerActivity.classifyList.add(classify);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onApiSuccess(Object t) {
        addClassifies((McResourceClassifyList) t);
    }
}

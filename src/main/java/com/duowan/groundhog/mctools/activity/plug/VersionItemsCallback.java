/*
 * Stores the version items from an API response in the activity's static version list, replacing
 * any earlier list for every instance. Failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;

class VersionItemsCallback implements ResultCallback {
    final PluginManagerActivity activity;
    VersionItemsCallback(PluginManagerActivity activity) {
        this.activity = activity;
    }
    @SuppressWarnings("unchecked")
    public void applyVersionItems(VersionItems list) {
        // Skipped when the activity's self reference is null or no items came back, so the
        // previous list stays in place.
        if (activity.self == null || list == null || list.getItems() == null) {
            return;
        }
        PluginManagerActivity.versionList = list.getItems();
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onApiSuccess(Object t) {
        applyVersionItems((VersionItems) t);
    }
}

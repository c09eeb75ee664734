/*
 * Receives the version list response and stores its items in the static
 * SeedListActvity.versionItems, from which SeedListFragment builds its version filter choices. A
 * failure or a response without items leaves the previous value in place.
 */
package com.duowan.groundhog.mctools.activity.seed;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;

class SeedListCallback implements ResultCallback {
    final SeedListActvity activity;

    SeedListCallback(SeedListActvity activity){
        this.activity = activity;
    }

    public void handleVersionItems(VersionItems entity) {
        if (entity != null && entity.getItems() != null){
            SeedListActvity.versionItems = entity.getItems();
        }
    }

    @Override
    public void onApiFailure(int code, String errMsg) {
    }

    @Override
    public void onApiSuccess(Object result) {
        handleVersionItems((VersionItems) result);
    }
}

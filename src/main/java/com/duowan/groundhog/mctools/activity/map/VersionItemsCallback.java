/*
 * Stores the version items fetched from the API in the static MapManagerActivity.versionItems
 * field, which every instance shares. Failures are ignored. A result that arrives while the
 * activity is finishing, or one with a null object or null item list, leaves the stored value as
 * it was.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;

class VersionItemsCallback implements ResultCallback {
    @Override
    public void onApiFailure(int failureCode, String msg) {

    }

    public void handleVersionItems(VersionItems versionItems) {
        if(activity.isFinishing()){
            return ;
        }
        if(versionItems==null ||versionItems.getItems()==null){
            return ;
        }
        MapManagerActivity.versionItems = versionItems.getItems();

    }

    @Override
    public void onApiSuccess(Object data) {
        // The cast expects the API to deliver a VersionItems; any other type throws
        // ClassCastException.
        VersionItems versionItems = (VersionItems) data;
        handleVersionItems(versionItems);
    }

    final MapManagerActivity activity;

    VersionItemsCallback(MapManagerActivity activity) {
        this.activity = activity;
    }
}

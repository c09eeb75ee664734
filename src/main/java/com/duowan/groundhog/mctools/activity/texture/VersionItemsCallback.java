/*
 * Stores the item list from a VersionItems API result in the texture manager's static textureList.
 * A null result or null item list keeps the previous list, and a failure does nothing.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;

/**
 * Callback for version items in texture market
 *
 */
class VersionItemsCallback implements ResultCallback {
	final TextureManagerActivity activity;

	VersionItemsCallback(final TextureManagerActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onApiSuccess(Object data) {
		VersionItems versionMcResult = (VersionItems) data;
		applyItems(versionMcResult);

	}

    public void applyItems(VersionItems result) {
        if (result != null && result.getItems() != null) {
            // Replaces the static list reference outright, so the activity sees exactly the latest
            // successful response's items.
            TextureManagerActivity.textureList = result.getItems();
        }
    }

	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		
	}
}

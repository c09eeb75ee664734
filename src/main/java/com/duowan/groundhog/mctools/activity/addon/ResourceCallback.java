/*
 * Fills the recommended section from a loadRecommended result. A non-empty list replaces the view
 * in middleContainer with a fresh one from createResourceView, copies the items into
 * mapResManagerItems and redraws listAdapter. Empty results and failures change nothing, leaving
 * any earlier section in place.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class ResourceCallback implements ResultCallback {

    final AddonManagerFragment fragment;

    ResourceCallback(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onResourceLoaded(MapReflashResource mapReflashResource) {
        if (this.fragment.isAdded() && mapReflashResource != null && mapReflashResource.getDataItems() != null && mapReflashResource.getDataItems().size() > 0) {
            if (this.fragment.middleContainer.getChildCount() > 0) {
                this.fragment.middleContainer.removeAllViews();
            }
            // createResourceView creates a new listAdapter, so it must run before the notify
            // below.
            this.fragment.middleContainer.addView(this.fragment.createResourceView());
            this.fragment.mapResManagerItems.clear();
            this.fragment.mapResManagerItems.addAll(mapReflashResource.getDataItems());
            this.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onResourceLoaded((MapReflashResource) result);
    }

    @Override
    public void onApiFailure(int errorType, String errorMessage) {
    }
}

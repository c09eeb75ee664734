/*
 * Receives the result of an API request. When the response holds items, it rebuilds the fragment's
 * header grid and replaces detailEntities with them. onApiSuccess casts the response to
 * MapReflashResource; failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class MapReflashCallback implements ResultCallback {

    final TextureFragment fragment;

    MapReflashCallback(TextureFragment fragment) {
        this.fragment = fragment;
    }


    public void showResources(MapReflashResource mapReflashResource) {

        // Nothing changes if the fragment is detached or the response is null or empty, so the
        // previous header and list stay as they were.
        if (fragment.isAdded() && mapReflashResource != null && mapReflashResource.getDataItems() != null
                && mapReflashResource.getDataItems().size() > 0) {
            // Clearing first keeps exactly one grid in the header across repeated results.
            if (fragment.headerLayout.getChildCount() > 0) {
                fragment.headerLayout.removeAllViews();
            }
            fragment.headerLayout.addView(fragment.buildGridView());
            fragment.detailEntities.clear();
            fragment.detailEntities.addAll(mapReflashResource.getDataItems());
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int code, String errorMsg) {
    }

    @Override
    public void onApiSuccess(Object response) {
        showResources((MapReflashResource) response);
    }
}

/*
 * Receives the header resource group for the fragment and, if it holds at least one item, replaces
 * the header view and refills details. Failures are ignored, leaving any earlier header in place.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class SkinResourceCallback implements ResultCallback {
    final SkinGroupListFragment fragment;

    SkinResourceCallback(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    public void onResourceLoaded(MapReflashResource response) {
        if (!fragment.isAdded()) return;
        if (response != null && response.getDataItems() != null && response.getDataItems().size() > 0) {
            // Old header views are removed so the container holds one header. createHeaderView
            // must run before notify because it installs the new detailAdapter.
            if (fragment.headerContainer.getChildCount() > 0) {
                fragment.headerContainer.removeAllViews();
            }
            fragment.headerContainer.addView(fragment.createHeaderView());
            fragment.details.clear();
            fragment.details.addAll(response.getDataItems());
            fragment.detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onResourceLoaded((MapReflashResource) result);
    }

    @Override
    public void onApiFailure(int code, String error) {
    }
}

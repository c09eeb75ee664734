/*
 * Applies a MapReflashResource result to ResourceListFragment. When the fragment is attached and
 * the result holds at least one data item, it rebuilds the footer from createFooterView, replaces
 * the contents of detailList with the result's items and tells listAdapter to redraw. Failures and
 * empty results change nothing.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class MapReflashCallback
        implements ResultCallback {

    final ResourceListFragment fragment;

    MapReflashCallback(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void showResource(MapReflashResource mapreflashresource) {
        if (fragment.isAdded() && mapreflashresource != null && mapreflashresource.getDataItems() != null && mapreflashresource.getDataItems().size() > 0) {
            if (fragment.footerLayout.getChildCount() > 0)
                fragment.footerLayout.removeAllViews();
            fragment.footerLayout.addView(fragment.createFooterView());
            // Clearing first makes this a replacement rather than an append.
            fragment.detailList.clear();
            fragment.detailList.addAll(mapreflashresource.getDataItems());
            fragment.listAdapter.notifyDataSetChanged();
        }
    }

    public void onApiFailure(int i, String s) {
    }

    public void onApiSuccess(Object result) {
        showResource((MapReflashResource) result);
    }
}

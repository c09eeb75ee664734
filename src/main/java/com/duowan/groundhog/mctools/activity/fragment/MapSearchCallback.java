/*
 * Handles replies to a paged resource search made in official mode (fragmentType 1), taking items
 * from the reply's mc part and appending them to the fragment's shared resources list. It
 * remembers the base type and keyword of its own request and ignores replies once the fragment is
 * detached or shows a different search. A failure only resets the progress view and the list's
 * load-more state, with no message shown.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceAdapter;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceSearchRespone;

class MapSearchCallback implements ResultCallback {

    private final ResourceSearchFragment fragment;

    /**
     * Base type sent with the request; it must still equal fragment.baseTypeId for a reply to be
     * used.
     */
    private final int baseTypeId;

    private final String keyword;

    MapSearchCallback(ResourceSearchFragment fragment, int baseTypeId, String keyword) {
        this.fragment = fragment;
        this.baseTypeId = baseTypeId;
        this.keyword = keyword;
    }

    @Override
    public void onApiFailure(int errorCode, String failureMessage) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded() && baseTypeId == fragment.baseTypeId
                    && this.keyword.equals(fragment.keyword)) {
                // With page still 1 the reply is ignored; only pages reached through the increment
                // in invoke are handled here.
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                fragment.listView.onLoadMoreComplete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleResults((ResourceSearchRespone) response);
    }

    public void handleResults(ResourceSearchRespone resource) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded() && baseTypeId == fragment.baseTypeId
                    && this.keyword.equals(fragment.keyword)) {
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                fragment.listView.onLoadMoreComplete();
                // Every link from the reply to its item list is null-checked; an empty list
                // changes nothing beyond the progress view and load-more state.
                if (resource != null && resource.mc != null && resource.mc.getDataItems() != null && resource.mc.getDataItems().size() > 0) {

                    // Fewer than 20 items marks the end of the results; for example, 7 items sets
                    // hasMore false.
                    if (resource.mc.getDataItems().size() < 20) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }
                    fragment.resources.addAll(resource.mc.getDataItems());
                    // Only for base type 1 is the list handed to the adapter with setResources.
                    // SkinAdapter, ScriptAdapter and TextureAdapter read fragment.resources on
                    // each call, so notifying them is enough.
                    if (fragment.baseTypeId == 1) {
                        ((ResourceAdapter) fragment.adapter).setResources(fragment.resources);
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

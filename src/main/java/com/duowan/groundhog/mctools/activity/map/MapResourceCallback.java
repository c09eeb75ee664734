/*
 * Handles the hot map resource response for the second list header. On a non-empty result it
 * replaces any existing header content with a fresh list from createWorldHeaderView. It then
 * passes the current worldIds to the new adapter and refills the shared hotResources list. A null
 * or empty result, a failure, or a detached fragment leaves the header as it was.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class MapResourceCallback implements ResultCallback
{
    final MapReflashFragment owner;
    MapResourceCallback(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void handleResources(MapReflashResource resource)
    {
        if(!owner.isAdded())
            return;
        if(resource != null && resource.getDataItems() != null && resource.getDataItems().size() > 0)
        {
            // removing the old view first keeps repeated refreshes from stacking several hot lists
            // in the header
            if(owner.headerListLayout.getChildCount() > 0)
                owner.headerListLayout.removeAllViews();
            owner.headerListLayout.addView(owner.createWorldHeaderView());
            // the new adapter gets the world ids collected so far; later changes reach it through
            // ResourceDownloadHandler and WorldListRefresher
            owner.resourceAdapter.setSeparator(owner.worldIds);
            owner.hotResources.clear();
            owner.hotResources.addAll(resource.getDataItems());
            owner.resourceAdapter.setResources(owner.hotResources);
            owner.resourceAdapter.notifyDataSetChanged();
        }
    }

    public void onApiFailure(int code, String message)
    {
    }

    public void onApiSuccess(Object result)
    {
        handleResources((MapReflashResource)result);
    }
}

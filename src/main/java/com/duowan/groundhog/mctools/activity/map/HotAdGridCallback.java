/*
 * Handles the response for the hot-ad grid in the list header. When ads arrive and the grid
 * adapter exists, it attaches and shows the shared ad container, fills the adapter and sizes the
 * grid to one row. Failures, null results and empty lists hide only the grid, leaving the banner
 * pager part of the container as it is. Both methods return early if the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class HotAdGridCallback implements ApiCallback<AdResult>
{
    final MapReflashFragment owner;
    HotAdGridCallback(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void onApiFailure(int code, String message)
    {
        if(!owner.isAdded())
        {
            return;
        } else
        {
            owner.adGrid.setVisibility(View.GONE);
            return;
        }
    }

    public void onApiSuccess(ApiResponse<AdResult> response)
    {
        if(!owner.isAdded())
            return;
        if(response != null && response.getResult() != null && response.getResult().getData() != null)
        {
            if(owner.gridAdapter != null && response.getResult().getData().size() > 0)
            {
                // the container is shared with AdPagerCallback, so it is added only if neither
                // callback has attached it yet
                if(owner.headerAdLayout.getChildCount() == 0)
                    owner.headerAdLayout.addView(owner.adContainer);
                owner.adContainer.setVisibility(View.VISIBLE);
                owner.adGrid.setVisibility(View.VISIBLE);
                owner.gridAdapter.setAds(response.getResult().getData());
                // one column per ad keeps all ads on a single row; for example, four ads give four
                // columns
                owner.adGrid.setNumColumns(owner.gridAdapter.getCount());
                // needed because setAds only replaces the list and does not notify the grid
                owner.gridAdapter.notifyDataSetChanged();
            } else
            {
                owner.adGrid.setVisibility(View.GONE);
            }
        } else
        {
            owner.adGrid.setVisibility(View.GONE);
        }
    }
}

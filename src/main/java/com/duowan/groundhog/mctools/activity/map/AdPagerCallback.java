/*
 * Handles the response for the banner ads at the top of the fragment's list header. On success
 * with at least one ad, it gives the ads to the pager adapter and makes sure the shared ad
 * container sits in headerAdLayout. It then shows the container and builds one indicator dot per
 * ad. Any failure, null result or empty list hides the container and its extra view instead. Both
 * callbacks return at once when the fragment is no longer attached, because its views may already
 * be gone.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdPagerCallback implements ApiCallback<AdResult>
{
    final MapReflashFragment owner;
    AdPagerCallback(MapReflashFragment fragment)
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
            owner.adContainer.setVisibility(View.GONE);
            owner.adContainer.findViewById(R.id.head_ad_playout_additional).setVisibility(View.GONE);
            return;
        }
    }

    public void onApiSuccess(ApiResponse<AdResult> response)
    {
        if(!owner.isAdded())
            return;
        if(response != null && response.getResult() != null && response.getResult().getData() != null)
        {
            // the adapter receives the list before the size check, so an empty list still replaces
            // any earlier ads
            owner.pagerAdapter.setAds(response.getResult().getData());
            if(owner.adPager != null && response.getResult().getData() != null && response.getResult().getData().size() > 0)
            {
                // with two or more ads the pager opens on index 1 rather than 0; for example,
                // three ads start on the second one
                if(response.getResult().getData().size() > 1)
                    owner.adPager.setCurrentItem(1);
                // HotAdGridCallback shares this container, so whichever response comes first
                // attaches it; the check stops a second addView, which would throw because the
                // view already has a parent
                if(owner.headerAdLayout.getChildCount() == 0)
                    owner.headerAdLayout.addView(owner.adContainer);
                owner.adContainer.setVisibility(View.VISIBLE);
                owner.adContainer.findViewById(R.id.head_ad_playout_additional).setVisibility(View.VISIBLE);
                owner.showIndicator(response.getResult().getData());
            } else
            {
                owner.adContainer.setVisibility(View.GONE);
                owner.adContainer.findViewById(R.id.head_ad_playout_additional).setVisibility(View.GONE);
            }
        } else
        {
            owner.adContainer.setVisibility(View.GONE);
            owner.adContainer.findViewById(R.id.head_ad_playout_additional).setVisibility(View.GONE);
        }
    }
}

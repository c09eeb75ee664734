/*
 * Retry button on the no-network panel. It sets hasMore back to true so that refreshData sends a
 * request at the current pageIndex instead of showing the end-of-list toast.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener
{
    final MapReflashFragment owner;
    RetryClickListener(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void onClick(View view)
    {
        owner.hasMore = true;
        owner.refreshData();
    }
}

/*
 * Restarts the fragment's resource listing: page goes back to 1 and hasMore to true before
 * loadResources runs, so loading begins at the first page again.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class FilterClickListener
        implements android.view.View.OnClickListener {

    final ResourceListFragment fragment;

    FilterClickListener(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void onClick(View view) {
        fragment.page = 1;
        fragment.hasMore = true;
        fragment.loadResources();
    }
}

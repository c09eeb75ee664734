/*
 * Retry button handler: it sets hasMore again so loadResources does not stop at its no-more-data
 * branch, then requests the current page.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SeedListFragment fragment;

    RetryClickListener(SeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hasMore = true;
        fragment.loadResources();
    }
}

/*
 * Sets hasMore back to true before requestResources, so the retry button fetches the current page
 * again instead of reaching the last-page branch.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SkinGroupListFragment fragment;

    RetryClickListener(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hasMore = true;
        fragment.requestResources();
    }
}

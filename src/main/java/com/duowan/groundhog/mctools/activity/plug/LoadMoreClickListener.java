/*
 * Load-more click that sets hasMore back to true before loading, because a short or empty page had
 * turned it off.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final PluginListFragment fragment;

    LoadMoreClickListener(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hasMore = true;
        fragment.loadPage();
    }
}

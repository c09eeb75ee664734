/*
 * Reloads the topic's posts from page one when the topic link in any post row is tapped, by
 * calling the fragment's onRefresh.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PostListAdapter2 adapter;
    RefreshClickListener(PostListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.onRefresh();
    }
}

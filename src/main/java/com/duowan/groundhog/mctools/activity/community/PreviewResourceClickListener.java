/*
 * Click handler for a resource tile that asks the activity to open the detail of the resource at
 * the position captured at bind time.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class PreviewResourceClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;
    final int position;

    PreviewResourceClickListener(ResourceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openResourceDetail(position);
    }
}

/*
 * Click handler for the trailing add tile in the resource list; each click asks the owning
 * activity to open its resource search.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class AddResourceClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;

    AddResourceClickListener(ResourceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openResourceSearch();
    }
}

/*
 * Click handler for one download row; it opens the detail screen for the entity captured when the
 * row was bound, through the adapter's fragment.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class ItemClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final ResourceDetailEntity entity;

    ItemClickListener(DownloadListAdapter adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openResourceDetail(entity);
    }

}

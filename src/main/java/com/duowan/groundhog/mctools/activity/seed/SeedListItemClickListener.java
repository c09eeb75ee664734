/*
 * Opens SeedDetailActivity for the resource in a tapped SeedListAdapter row, passing its id as a
 * string under detailId; unlike the related-item listener, it leaves the current screen open.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class SeedListItemClickListener implements View.OnClickListener {
    final ResourceDetailEntity entity;
    final SeedListAdapter adapter;

    SeedListItemClickListener(SeedListAdapter adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent mInent = new Intent(adapter.fragment.activity, SeedDetailActivity.class);
        mInent.putExtra("detailId", entity.getId().toString());
        adapter.fragment.startActivity(mInent);
    }
}

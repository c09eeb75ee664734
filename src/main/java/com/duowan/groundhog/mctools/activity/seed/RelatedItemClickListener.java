/*
 * Opens the detail screen for a related resource tapped in RelatedResourceAdapter's list, and logs
 * a statistics event first.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class RelatedItemClickListener implements View.OnClickListener {
    final ResourceDetailEntity entity;
    final RelatedResourceAdapter adapter;

    RelatedItemClickListener(RelatedResourceAdapter adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.recordEvent(adapter.fragment.hostActivity, "mc_seed_related_recommend ", null);
        Intent accessIntent = new Intent(adapter.fragment.hostActivity, SeedDetailActivity.class);
        accessIntent.putExtra("title", entity.getTitle());
        // Concatenating with an empty string sends the id as a String extra under detailId, the
        // same form SeedListItemClickListener uses.
        accessIntent.putExtra("detailId", "" + entity.getId());
        adapter.fragment.startActivity(accessIntent);
        // Finishing the host replaces the current detail screen instead of stacking another one on
        // top of it.
        adapter.fragment.hostActivity.finish();
    }
}

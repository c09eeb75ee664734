/*
 * Handles a tap on a seed row's action button: it skips entities lacking ext1 or ext2, records a
 * statistics event, then hands the entity and the fragment's activity to the shared
 * SeedDownloadHelper.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Context;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class DownloadClickListener implements View.OnClickListener {
    final SeedListAdapter adapter;
    final ResourceDetailEntity entity;

    DownloadClickListener(SeedListAdapter adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // ext1 is checked as well as ext2 because SeedCreateCallback later converts ext1 with
        // McResourceMapSeedEnums.getCode.
        if (entity.getExt2() == null || entity.getExt1() == null)
            return;
        StatisticsUtil.onEvent((Context) adapter.fragment.activity, "seed_list_download_onclick", null);

        SeedDownloadHelper.getInstance().startDownload(entity, adapter.fragment.activity);
    }
}

/*
 * Opens the detail screen of a recommended resource and finishes the current activity, so going
 * back skips the old detail. It then records a recommendation click statistic.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class RelatedClickListener implements View.OnClickListener {
    final ResourceAdapter2 adapter;
    final ResourceDetailEntity entity;

    RelatedClickListener(ResourceAdapter2 adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ResourceDetailActivity.startDetail(adapter.fragment.activity, entity.getBaseTypeId(), entity.getId());
        adapter.fragment.activity.finish();
        StatisticsUtil.recordEvent((Context) adapter.fragment.activity, "mc_texture_related_recommend", (String) null);
    }
}

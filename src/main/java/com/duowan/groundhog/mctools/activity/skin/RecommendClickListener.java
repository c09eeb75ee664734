/*
 * Opens the detail screen for a recommended resource, using its base type and id. It then finishes
 * the current activity, so going back skips this screen, and records a statistics event for the
 * click.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class RecommendClickListener implements View.OnClickListener {
        final PreviewAdapter adapter;
        final ResourceDetailEntity entity;

        RecommendClickListener(PreviewAdapter adapter, ResourceDetailEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            ResourceDetailActivity.startDetail(adapter.fragment.activity, entity.getBaseTypeId(), entity.getId());
            adapter.fragment.activity.finish();
            StatisticsUtil.recordEvent((Context) adapter.fragment.activity, "mc_skin_related_recommend", (String) null);
        }
    }

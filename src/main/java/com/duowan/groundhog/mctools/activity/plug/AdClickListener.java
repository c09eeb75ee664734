/*
 * Handles a tap on an ad row built by ResourceExpandableAdapter: it starts a background task with
 * the entity's ad code and fixed numeric arguments, then hands the entity's link URL to
 * AppHelper2.handleUrlClick, both using the owning fragment's activity.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.ResourceAdDetailEntity;

class AdClickListener implements View.OnClickListener {
    final ResourceExpandableAdapter adapter;
    final ResourceAdDetailEntity entity;

    AdClickListener(final ResourceExpandableAdapter adapter, final ResourceAdDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(adapter.owner.activity, 2, entity.adCode, 300, 1, null);
        AppHelper2.handleUrlClick(adapter.owner.activity, entity.linkUrl);
    }
}

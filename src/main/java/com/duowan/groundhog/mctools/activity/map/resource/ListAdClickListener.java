/*
 * Handles a tap on an ad row in the flat map list. It starts a background task with the ad's code
 * through the owning ResourceAdapter's activity, then opens the ad's link URL.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceAdDetailEntity;

class ListAdClickListener implements View.OnClickListener {

    final ResourceAdDetailEntity entity;
    final ResourceAdapter adapter;

    ListAdClickListener(ResourceAdapter _adapter, ResourceAdDetailEntity _entity) {
        adapter = _adapter;
        entity = _entity;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(adapter.activity, 2, entity.adCode, 300, 1, null);
        AppHelper2.handleUrlClick(adapter.activity, entity.linkUrl);
    }
}

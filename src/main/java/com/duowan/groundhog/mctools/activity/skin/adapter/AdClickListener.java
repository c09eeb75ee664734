/*
 * Handles a tap on an ad row in the skin list. It first starts a background task with the ad's
 * code, then opens the ad's link URL through the app's URL handler.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceAdDetailEntity;

class AdClickListener implements View.OnClickListener {
    final ResourceAdDetailEntity entity;
    final SkinResourceAdapter adapter;

    AdClickListener(SkinResourceAdapter adapter, ResourceAdDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        ToolUtils.startBackgroundTask(adapter.activity, 2, entity.adCode, 300, 1, null);
        AppHelper2.handleUrlClick(adapter.activity, entity.linkUrl);
    }
}

/*
 * Click handler for an ad row in the texture list: on click it starts a background task with the
 * ad's code, then hands the ad's link URL to the app's URL handler, both through the owning
 * adapter's activity.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceAdDetailEntity;

class AdClickListener implements View.OnClickListener{
    final ResourceAdDetailEntity entity;
    final ResourceExpandableAdapter adapter;

    AdClickListener(ResourceExpandableAdapter adapter, ResourceAdDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }


    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(adapter.owner.activity, 2, entity.adCode, 300, 1, null);
        AppHelper2.handleUrlClick(adapter.owner.activity, entity.linkUrl);
    }
}

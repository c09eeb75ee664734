/*
 * Handles a tap on a texture list row. It logs a statistic when the row came from search, opens
 * the resource detail screen by base type and id, and records the entity's title with the action
 * handler. That skin-name list is what TextureItemBinder reads to colour the title.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class TextureDetailClickListener implements View.OnClickListener {

    final TextureItemBinder owner;
    final boolean isSearch;
    final Activity activity;
    final ResourceDetailEntity entity;
    final TextureActionHandler handler;

    TextureDetailClickListener(TextureItemBinder textureItemBinder, boolean isSearch, Activity activity, ResourceDetailEntity entity, TextureActionHandler handler) {
        this.owner = textureItemBinder;
        this.isSearch = isSearch;
        this.activity = activity;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {

        if (isSearch) {
            StatisticsUtil.onEvent(activity, "mcfloat_resource_texture_detail_searchdata", (String) null);
        }

        ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId().intValue(), entity.getId().longValue());
        // indexOf returning -1 means the title is not yet listed, so each title is recorded at
        // most once however often the row is tapped.
        if (handler.getSkinNames().indexOf(entity.getTitle()) == -1) {
            handler.recordImportedSkin(entity.getTitle());
        }
    }
}

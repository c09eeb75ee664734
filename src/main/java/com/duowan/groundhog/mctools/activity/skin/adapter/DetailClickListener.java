/*
 * Opens a skin's detail screen when its row is tapped, logging an extra event when the row came
 * from a search. The first time a title is opened it is recorded with the skin selector, which
 * ChildViewHolder uses to color the title.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class DetailClickListener implements View.OnClickListener {
    final ChildViewHolder holder;
    final boolean searchMode;
    final Activity activity;
    final ResourceDetailEntity entity;
    final SkinSelector skinManager;

    DetailClickListener(ChildViewHolder holder, boolean searchMode, Activity activity, ResourceDetailEntity entity, SkinSelector skinManager) {
        this.holder = holder;
        this.searchMode = searchMode;
        this.activity = activity;
        this.entity = entity;
        this.skinManager = skinManager;
    }

    @Override
    public void onClick(View view) {
        if (searchMode) {
            StatisticsUtil.onEvent((Context) activity, "mcfloat_resource_skin_detail_searchdata", (String) null);
        }
        ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId(), entity.getId());
        // The indexOf check keeps the recorded names free of duplicates. Titles compare by equals,
        // so two skins with the same title share one record.
        if (skinManager.getSkinNames().indexOf(entity.getTitle()) == -1) {
            skinManager.saveSkinRecord(entity.getTitle());
        }
    }
}

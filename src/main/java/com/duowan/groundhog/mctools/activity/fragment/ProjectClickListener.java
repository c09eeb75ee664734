/*
 * Opens a list of a project's resources when a grid cell is tapped. The fragment's baseTypeId
 * picks the target screen among the map, skin, script and texture screens. The project id, title
 * and a search mode are passed as extras. The fragment's TouchCallback is notified afterwards
 * whether or not a screen was started.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.selbezo.model.entity.McResourceProjectEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class ProjectClickListener implements View.OnClickListener {

    final GridAdapter adapter;
    final McResourceProjectEntity entity;

    ProjectClickListener(final GridAdapter adapter, final McResourceProjectEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(final View view) {
        Intent groupIntent = null;
        // The checks compare against McResourceBaseTypeEnums codes in order; a Server code or any
        // unmatched code leaves the intent null, so nothing is started.
        if (adapter.fragment.baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            groupIntent = new Intent(adapter.fragment.activity, MapResourceDownloadActivity.class);
        } else if (adapter.fragment.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            groupIntent = new Intent(adapter.fragment.activity, SkinSearchListActivity.class);
        } else if (adapter.fragment.baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            groupIntent = new Intent(adapter.fragment.activity, SearchPluginListActivity.class);
        } else if (adapter.fragment.baseTypeId == McResourceBaseTypeEnums.Server.getCode()) {
            groupIntent = null;
        } else if (adapter.fragment.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            groupIntent = new Intent(adapter.fragment.activity, TextureSearchListActivity.class);
        }
        if (groupIntent != null) {
            // The id is sent twice as a String, under searchContent and groupId; the "" +
            // concatenation turns an id of 42 into "42".
            groupIntent.putExtra("searchContent", "" + entity.getId());
            groupIntent.putExtra("groupId", "" + entity.getId());
            groupIntent.putExtra("title", entity.getTitle());
            groupIntent.putExtra("type", 2);// 搜索模式 ：id type=2
            adapter.fragment.startActivity(groupIntent);
        }

        // Runs after the navigation step, whether or not a screen was started.
        if (adapter.fragment.listener != null) {
            adapter.fragment.listener.onTouch();
        }
    }
}

/*
 * Handles a tap on the body of a map resource row. It opens the resource's detail screen and
 * records the title as read, so ResourceItemViewHolder colours that title as read the next time it
 * binds the row.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class DetailClickListener implements View.OnClickListener {
    final boolean searchRecord;
    final Activity activity;
    final ResourceDetailEntity entity;
    final ResourceItemViewHolder holder;

    DetailClickListener(ResourceItemViewHolder _holder, boolean changeStat, Activity _activity, ResourceDetailEntity _entity) {
        holder = _holder;
        searchRecord = changeStat;
        activity = _activity;
        entity = _entity;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is logged only when the flag passed at construction is set; the
        // adapters feed it from bindDetail's changeStat argument.
        if (searchRecord) {
            StatisticsUtil.logEvent((Context) activity, "mcfloat_resource_map_detail_searchdata", (String) null);
        }
        ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId().intValue(), entity.getId().longValue());
        // indexOf on the joined names string is a substring test, so a title already found is not
        // stored twice; saveName persists the title and also appends it to the in-memory cache.
        if (MapReadRecords.getInstance().getNames().indexOf(entity.getTitle()) == -1) {
            MapReadRecords.getInstance().saveName(entity.getTitle());
        }
    }
}

package com.duowan.groundhog.mctools.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;

import java.util.List;

/**
 * Resources one title a row. A resource already downloaded shows green; a tap opens its detail.
 */
public abstract class TitleResourceAdapter extends BaseAdapter {
    final Activity activity;
    final List<ResourceDetailEntity> resources;
    final int typeCode;

    protected TitleResourceAdapter(Activity activity, List<ResourceDetailEntity> resources, int typeCode) {
        this.activity = activity;
        this.resources = resources;
        this.typeCode = typeCode;
    }

    protected abstract boolean isDownloaded(ResourceDetailEntity entity);

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public ResourceDetailEntity getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceDetailEntity entity = getItem(position);
        return titleRow(activity, convertView, entity, isDownloaded(entity), typeCode);
    }

    static View titleRow(final Activity activity, View convertView, final ResourceDetailEntity entity, boolean downloaded, final int typeCode) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setPadding(30, 30, 30, 30);
        row.setText(entity.getTitle());
        row.setTextColor(downloaded ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceDetailActivity.startDetail(activity, typeCode, entity.getId());
            }
        });
        return row;
    }
}

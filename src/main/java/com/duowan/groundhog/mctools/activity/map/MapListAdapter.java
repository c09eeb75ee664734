package com.duowan.groundhog.mctools.activity.map;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The maps found by MapListFragment, one title a row. A map whose name is among the local worlds
 * shows green; a tap opens its detail, where it is downloaded.
 */
class MapListAdapter extends BaseAdapter {
    final MapListFragment fragment;

    MapListAdapter(MapListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.resourceList.size();
    }

    @Override
    public ResourceDetailEntity getItem(int position) {
        return fragment.resourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        row.setPadding(30, 30, 30, 30);
        final ResourceDetailEntity entity = getItem(position);
        row.setText(entity.getTitle());
        boolean downloaded = fragment.worldNames.indexOf(";" + entity.getTitle() + ";") > -1;
        row.setTextColor(downloaded ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceDetailActivity.startDetail(fragment.activity, McResourceBaseTypeEnums.Map.getCode(), entity.getId());
            }
        });
        return row;
    }
}

package com.duowan.groundhog.mctools.activity.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The maps of MapListUpdateDownloadFragment by day: a day's header, then its maps by title. A map
 * whose world folder is already on the device shows green; a tap opens its detail.
 */
class UpdateAdapter extends BaseExpandableListAdapter {
    final MapListUpdateDownloadFragment fragment;

    UpdateAdapter(MapListUpdateDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount() {
        return fragment.resources.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MapReflashResource group = getGroup(groupPosition);
        return group.getDataItems() == null ? 0 : group.getDataItems().size();
    }

    @Override
    public MapReflashResource getGroup(int groupPosition) {
        return fragment.resources.get(groupPosition);
    }

    @Override
    public ResourceDetailEntity getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getDataItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        header.setPadding(20, 10, 20, 10);
        header.setText(getGroup(groupPosition).getTimestamp());
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.activity);
        row.setPadding(30, 30, 30, 30);
        final ResourceDetailEntity entity = getChild(groupPosition, childPosition);
        row.setText(entity.getTitle());
        // The world folder is named after the file of the address, e.g. ".../castle.zip" gives
        // "castle", matched as ";castle;" against downloadedNames.
        String address = entity.getAddress();
        boolean downloaded = address != null && address.lastIndexOf(".") > address.lastIndexOf("/")
                && fragment.downloadedNames.contains(";" + address.substring(address.lastIndexOf("/") + 1, address.lastIndexOf(".")) + ";");
        row.setTextColor(downloaded ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceDetailActivity.startDetail(fragment.activity, McResourceBaseTypeEnums.Map.getCode(), entity.getId());
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

package com.duowan.groundhog.mctools.activity.skin;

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
 * The skins of SkinListUpdateFragment by day: a day's header, then its skins by title. A skin
 * already downloaded shows green; a tap opens its detail.
 */
class SkinListUpdateAdapter extends BaseExpandableListAdapter {
    final SkinListUpdateFragment fragment;

    SkinListUpdateAdapter(SkinListUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getGroupCount() {
        return fragment.reflashList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MapReflashResource group = getGroup(groupPosition);
        return group.getDataItems() == null ? 0 : group.getDataItems().size();
    }

    @Override
    public MapReflashResource getGroup(int groupPosition) {
        return fragment.reflashList.get(groupPosition);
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
        row.setTextColor(fragment.titleMap.containsKey(entity.getId()) ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceDetailActivity.startDetail(fragment.activity, McResourceBaseTypeEnums.Skin.getCode(), entity.getId());
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

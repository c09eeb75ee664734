package com.duowan.groundhog.mctools.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;

import java.util.List;

/**
 * Resources by day: a day's header, then its resources by title. A resource already downloaded
 * shows green; a tap opens its detail.
 */
public abstract class DayResourceAdapter extends BaseExpandableListAdapter {
    final Activity activity;
    final List<MapReflashResource> days;
    final int typeCode;

    protected DayResourceAdapter(Activity activity, List<MapReflashResource> days, int typeCode) {
        this.activity = activity;
        this.days = days;
        this.typeCode = typeCode;
    }

    protected abstract boolean isDownloaded(ResourceDetailEntity entity);

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MapReflashResource group = getGroup(groupPosition);
        return group.getDataItems() == null ? 0 : group.getDataItems().size();
    }

    @Override
    public MapReflashResource getGroup(int groupPosition) {
        return days.get(groupPosition);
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
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        header.setPadding(20, 10, 20, 10);
        header.setText(getGroup(groupPosition).getTimestamp());
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResourceDetailEntity entity = getChild(groupPosition, childPosition);
        return TitleResourceAdapter.titleRow(activity, convertView, entity, isDownloaded(entity), typeCode);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Feeds the fragment's expandable list from the fragment's shared groups list. Each group header
 * shows the group type text, and each group has a single child row: a GridView whose own
 * GridAdapter lays out every project in that group. The adapter holds no data of its own and reads
 * fragment.groups on every call. The fragment must therefore call notifyDataSetChanged after it
 * changes that list.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.McResourceProjectEntity;
import com.selbezo.model.entity.McResourceProjectListEntity;

class GroupListAdapter extends BaseExpandableListAdapter {

    final McResourceGroupFragment fragment;

    GroupListAdapter(final McResourceGroupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up one project by group index and by index within that group; a bad index throws
     * IndexOutOfBoundsException.
     */
    public McResourceProjectEntity getProject(final int groupPosition, final int childPosition) {
        return fragment.groups.get(groupPosition).getGroups()
                .get(childPosition);
    }

    /**
     * The group type string serves both as the header label and as the group object returned by
     * getGroup.
     */
    public String getGroupType2(final int groupPosition) {
        return fragment.groups.get(groupPosition).getGroupType();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.getProject(groupPosition, childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            View convertView, final ViewGroup parent) {
        // The GridView itself is stored as the row's tag, so recycled rows skip the findViewById
        // lookup.
        GridView container = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(
                    R.layout.fragment_mcresource_pager_group_children, null);
            container = (GridView) convertView.findViewById(R.id.refreshExpandChildren);
            convertView.setTag(container);
        } else {
            container = (GridView) convertView.getTag();
        }
        // A new GridAdapter is built on every call, so the grid always reflects this group's
        // current project list.
        if (fragment.groups != null) {
            final GridAdapter adapter = new GridAdapter(fragment,
                    fragment.groups.get(groupPosition).getGroups());
            container.setAdapter(adapter);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // There is always one child per group, because that single row is a grid holding all of
        // the group's projects; a group with 7 projects still reports 1.
        return 1;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return getGroupType2(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The fragment's list starts out as an empty ArrayList, so no groups are shown before the
        // first result arrives.
        return fragment.groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        TextView textTltle = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.list_item_texture_header, null);
            textTltle = (TextView) convertView.findViewById(R.id.typeId);
            convertView.setTag(textTltle);
        } else {
            textTltle = (TextView) convertView.getTag();
        }
        final String groupType = getGroupType2(groupPosition);
        // A null group type leaves the header with whatever text it already had.
        if (groupType != null) {
            textTltle.setText(groupType);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Child rows are not selectable; taps are handled by the grid cells' own listeners.
        return false;
    }
}

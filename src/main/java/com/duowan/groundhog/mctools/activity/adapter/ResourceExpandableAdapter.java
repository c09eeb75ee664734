/*
 * Backs an expandable list of related resources. Each group is a relation entity, and its children
 * are that entity's resource entries. Group headers inflate a layout whose title is hidden, so
 * only the child rows show content. Each child row shows a title, a type label and a formatted
 * size, and gets its own click listener that opens the resource's detail screen.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.FileSizeUtil;

import java.util.List;

public class ResourceExpandableAdapter extends BaseExpandableListAdapter {
    private List<ResourceRelationEntity> groups;
    /**
     * Package-private so the click listener can start activities from it.
     */
    Context context;

    public ResourceExpandableAdapter(Context context, List<ResourceRelationEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDetail(groupPosition, childPosition);
    }

    public ResourceDetailEntity getDetail(int groupPosition, int childPosition) {
        // A group with a null resource list yields null for any child, matching getChildrenCount,
        // which reports 0 for that group.
        return groups.get(groupPosition).getResources() == null ? null : groups.get(groupPosition)
                .getResources().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ResourceChildViewHolder holder;
        if (convertView == null) {
            holder = new ResourceChildViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.resource_material_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.size);
            holder.typeView = (TextView) convertView.findViewById(R.id.resourceType);
            convertView.setTag(holder);
        } else {
            holder = (ResourceChildViewHolder) convertView.getTag();
        }
        ResourceDetailEntity entity = getDetail(groupPosition, childPosition);
        if (entity != null) {
            holder.titleView.setText(entity.getTitle());
            // The type label is "配套" followed by the type's name, and the size text comes from the
            // string form of the object size.
            holder.typeView.setText("配套" + McResourceBaseTypeEnums.getName(entity.getBaseTypeId()));
            holder.sizeView.setText(FileSizeUtil.formatFileSizeFromString(context, entity.getObjectSize().toString()));
            // A new listener is set on every bind so a recycled row opens the entry it now shows.
            convertView.setOnClickListener(new ResourceClickListener(this,entity));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getResources() == null ? 0 : groups.get(groupPosition).getResources().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupEntity(groupPosition);
    }

    public ResourceRelationEntity getGroupEntity(int groupPosition) {
        return groups.get(groupPosition) == null ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.resource_detail_group_item, null);
            holder = (TextView) convertView.findViewById(R.id.title);
            // The title is hidden once at inflation and the holder is never filled in, so headers
            // show no text.
            holder.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (TextView) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps are handled by each row's own
        // listener.
        return false;
    }

}

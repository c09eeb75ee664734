/*
 * Shows SeedListFragment's resourceGroups as an expandable list, with each group a header carrying
 * its timestamp and each child a seed row. It reads the fragment's list directly on every call, so
 * the fragment must call notifyDataSetChanged after changing it. Rows are recycled through a
 * holder kept in the view tag, and each bind attaches fresh download and item click listeners for
 * the row's current entity.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceMapSeedEnums;

class SeedListAdapter extends BaseExpandableListAdapter {
    final SeedListFragment fragment;

    SeedListAdapter(SeedListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null when the fragment's list is null; an out-of-range position still throws from
     * List.get.
     */
    public MapReflashResource getGroupItem(int groupPosition) {
        if (fragment.resourceGroups == null)
            return null;
        return fragment.resourceGroups.get(groupPosition);
    }

    /**
     * Unlike getGroupItem this has no null checks, so callers must pass positions within
     * getChildrenCount.
     */
    public ResourceDetailEntity getChildItem(int groupPosition, int childPosition) {
        return fragment.resourceGroups.get(groupPosition).getDataItems().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ResourceViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle; its child views are looked up
        // once and cached in the holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.seed_list_item,
                    null);
            holder = new ResourceViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.edition_view);
            holder.countView = (TextView) convertView.findViewById(R.id.count_view);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_view);
            holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
            holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike.
        ResourceDetailEntity child = getChildItem(groupPosition, childPosition);
        if (child != null) {
            // The title shows ext2, and the subtitle shows the name McResourceMapSeedEnums gives
            // for ext1.
            holder.titleView.setText(child.getExt2());
            holder.subtitleView.setText(McResourceMapSeedEnums.getNameText(child.getExt1()));
            holder.typeView.setText(child.getBriefDesc());
            // getBaseTypeId is unboxed here, so a child without a base type id throws.
            StoragePaths.setVersionsText(child.getVersions(), child.getBaseTypeId().intValue(), holder.descView);

            // The cover is requested at 110 by 65 dp, converted to pixels for the screen density.
            ImageLoader.displayUrlResizedUncached(fragment.activity, child.getCoverImage(),
                    holder.iconView, DisplayUtil.dip2px(fragment.activity, 110.0F),
                    DisplayUtil.dip2px(fragment.activity, 65.0F));

            if (child.getStatDl() != null) {
                // Formatting failures are printed, and the count text is left as it was.
                try {
                    holder.countView.setText(ToolUtils.formatCount2(child.getStatDl().getTotalCount(), fragment.activity.getResources().getString(R.string.downloads)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Listeners are created on every bind so that a recycled row never acts on the entity
            // it showed before.
            holder.actionButton.setOnClickListener(new DownloadClickListener(this, child));

            holder.itemLayout.setOnClickListener(new SeedListItemClickListener(this, child));

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list, the group or its items are null, and also when any lookup
        // throws, because the exception is caught.
        int size = 0;
        try {
            if (getGroupItem(groupPosition) != null && getGroupItem(groupPosition).getDataItems() != null)
                size = getGroupItem(groupPosition).getDataItems().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as 0 groups.
        return fragment.resourceGroups == null ? 0 : fragment.resourceGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Uses the same recycling pattern as getChildView, with a header layout holding a title
        // and a check box.
        CheckableViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.map_list_header,
                    null);
            holder = new CheckableViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (CheckableViewHolder) convertView.getTag();
        }
        MapReflashResource group = getGroupItem(groupPosition);
        if (group != null) {
            holder.titleView.setText(group.getTimestamp());
        }
        // The check box mirrors the group's expanded state and is set on every bind, so a recycled
        // header never keeps a stale state.
        if (isExpanded) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the listener on each row's item layout
        // instead.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

}

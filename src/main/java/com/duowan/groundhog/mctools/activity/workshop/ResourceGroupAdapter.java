/*
 * Feeds an expandable list whose groups are ResourceGroupEntity objects, each titled by its
 * timestamp, and whose children are the PersonalWorksSummary entries in each group's dataItems.
 * The group list comes from setGroups and is held by reference, so callers must notify the adapter
 * after changing it. Each child row is inflated once, cached in a ChildViewHolder and rebound on
 * reuse. Binding attaches two listeners to every row: ChildButtonClickListener on the action
 * button messages the Handler given to the constructor, and ResourceOpenClickListener on the row
 * itself opens a detail screen through the activity.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.os.Handler;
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
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.EntityTextUtil;
import com.selbezo.model.entity.McType;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.entity.workshop.ResourceGroupEntity;
import com.selbezo.util.DensityUtil;

import java.util.List;

public class ResourceGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows and load images, and also by ResourceOpenClickListener to start the
     * detail screen.
     */
    Activity activity;
    private List<ResourceGroupEntity> groups;
    private int coverWidth;
    private int skinCoverWidth;

    /**
     * Target of the messages sent by each row's action button; the caller supplies it.
     */
    Handler handler;
    public ResourceGroupAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Both cover widths are computed once through DensityUtil, from 66 for base type 2 and
        // from 110 for every other type, and every child row reuses them.
        this.skinCoverWidth = DensityUtil.dip2px(activity,66);
        this.coverWidth = DensityUtil.dip2px(activity,110);
    }
    /**
     * setGroups must already have been called and both positions must be in range; the list view
     * asks only for positions within getGroupCount and getChildrenCount.
     */
    public PersonalWorksSummary getSummary(int groupPosition, int childPosition) {
        ResourceGroupEntity group = groups.get(groupPosition);
        return group.dataItems.get(childPosition);
    }

    public ResourceGroupEntity getGroupEntity(int groupPosition) {
        // A null groups list gives null here and zero from getGroupCount, so the list shows
        // nothing before setGroups is called.
        return groups == null ? null : groups.get(groupPosition);
    }
    public void setGroups(List<ResourceGroupEntity> groups) {
        this.groups = groups;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSummary(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // ChildViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ChildViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_resource_child, null);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.typeNameView = (TextView) convertView.findViewById(R.id.typeName);
            viewHolder.downloadCountView = (TextView) convertView.findViewById(R.id.downloadCount);
            viewHolder.briefView = (TextView) convertView.findViewById(R.id.brief);
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_map_tag);
            viewHolder.markIcon = (ImageView) convertView.findViewById(R.id.data_creater);
            viewHolder.definitionsView = (TextView) convertView.findViewById(R.id.tv_definitions);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.resource_action);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        PersonalWorksSummary entity = getSummary(groupPosition, childPosition);
        if (entity != null) {
            // The cover width is set on every bind because a recycled row may last have shown a
            // different type: base type 2 uses skinCoverWidth and any other type uses coverWidth.
            RelativeLayout.LayoutParams coverImgLp = (RelativeLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();
            if (entity.baseTypeId == 2){
                coverImgLp.width=skinCoverWidth;
            }else{
                coverImgLp.width = coverWidth;
            }
            viewHolder.coverImage.setLayoutParams(coverImgLp);
            if (!EntityTextUtil.isEmpty(entity.coverImage)) {
                ImageLoader.displayUrl(activity, entity.coverImage, viewHolder.coverImage, true);
            }
            if (!EntityTextUtil.isEmpty(entity.title)) {
                viewHolder.titleView.setText(entity.title);
            }
            if (!EntityTextUtil.isEmpty(entity.briefDesc)) {
                viewHolder.briefView.setText(entity.briefDesc);
            }
            // The type name is cleared when absent, so a recycled row does not keep the previous
            // item's type.
            McType mcType = entity.mcType;
            if (mcType != null && !EntityTextUtil.isEmpty(mcType.getTypeName())) {
                viewHolder.typeNameView.setText(mcType.getTypeName());
            } else {
                viewHolder.typeNameView.setText("");
            }
            // The download count is formatted from statDl's total, but it is blanked when
            // encryptType is 2 and left blank when statDl is missing.
            if (entity.statDl != null) {
                viewHolder.downloadCountView.setText(ToolUtils.formatCount(entity.statDl.getTotalCount()));
                if (entity.encryptType == 2) {
                    viewHolder.downloadCountView.setText("");
                }
            } else {
                viewHolder.downloadCountView.setText("");
            }
            // The mark icon is shown only when markLabel has a non-blank attributeIcon; every
            // other case hides it.
            if (entity.markLabel != null && viewHolder.markIcon != null) {
                if (!com.selbezo.util.StringUtil.isBlank(entity.markLabel.attributeIcon)) {
                    viewHolder.markIcon.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(activity, entity.markLabel.attributeIcon, viewHolder.markIcon, true);
                } else {
                    viewHolder.markIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.markIcon.setVisibility(View.GONE);
            }
            // Type-2 items get a red tag reading "双层" only when ext1 is "1". Every other type
            // hands the tag to StoragePaths.showVersionTag.
            if (entity.baseTypeId == 2) {
                if (entity.ext1 != null && entity.ext1.equals("1")) {
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                    viewHolder.tagView.setBackgroundColor(activity.getResources().getColor(R.color.red_line));
                    viewHolder.tagView.setText("双层");
                } else {
                    viewHolder.tagView.setVisibility(View.GONE);
                }
            } else {
                StoragePaths.showVersionTag(entity.versions, entity.baseTypeId, viewHolder.tagView);
            }
            StoragePaths.showDefinitions(entity.definitions, viewHolder.definitionsView);
        }
        // Listeners are created again on every bind, even for a null entity, because a recycled
        // row must act on the child now at this position. Both listeners ignore clicks when the
        // entity is null.
        viewHolder.actionButton.setOnClickListener(new ChildButtonClickListener(this, entity, groupPosition, childPosition));
        convertView.setOnClickListener(new ResourceOpenClickListener(this, entity));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception while counting is logged and counted as zero children, so a bad group
        // shows as empty.
        int res=0;
        try {
            ResourceGroupEntity groupEntity = getGroupEntity(groupPosition);

            if (groupEntity!=null&&groupEntity.dataItems!=null){
                res= getGroupEntity(groupPosition).dataItems.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupEntity(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_resource_group, null);
            groupViewHolder = new GroupViewHolder(this);
            groupViewHolder.titleView=(TextView)convertView.findViewById(R.id.group_title);
            groupViewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final ResourceGroupEntity groupEntity = getGroupEntity(groupPosition);
        if (groupEntity != null) {
            // The group header text is the entity's timestamp field.
            groupViewHolder.titleView.setText(groupEntity.timestamp);
        }
        // The checkbox only mirrors the expanded state. It is set on every bind so that recycled
        // rows show their own group's state.
        if (isExpanded) {
            groupViewHolder.checkBox.setChecked(true);
        } else {
            groupViewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps reach rows only through the listeners
        // set in getChildView.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
    }



}

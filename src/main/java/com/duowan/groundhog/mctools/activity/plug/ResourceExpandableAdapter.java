/*
 * Drives an expandable list over ResourceListFragment's resources: each MapReflashResource is a
 * group headed by its timestamp, and its data items are the children. Children come in two view
 * types. Ad entries are drawn as an image ad row whose tap goes to AdClickListener. Other entries
 * are drawn through PluginItemView.bind with the fragment's opened-JS list, data store and refresh
 * handler. The adapter holds only owner and reads owner.resources on every call, so the fragment
 * has to notify it after changing that list.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.AdHolder;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;

class ResourceExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Source of the resources list, of the activity used for inflation and of the shared state
     * passed to each item bind.
     */
    final ResourceListFragment owner;

    ResourceExpandableAdapter(ResourceListFragment resourcelistfragment) {
        super();
        owner = resourcelistfragment;
    }

    public MapReflashResource getGroupData(int groupPosition) {
        // Null when the fragment has no list yet; an index outside the list throws.
        return owner.resources == null ? null : owner.resources.get(groupPosition);
    }

    public ResourceDetailEntity getChildData(int groupPosition, int childPosition) {
        // Unlike getGroupData, this has no null checks, so it needs the group and its item list to
        // exist.
        return owner.resources.get(groupPosition).getDataItems().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they shift whenever the data changes; hasStableIds reports
        // false to match.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Ad entries are type 0 and all other entries type 1. The list recycles a row only into a
        // request of the same type, which is why each case can cast the recycled view's tag to its
        // own holder.
        return getChildData(groupPosition, childPosition) instanceof ResourceAdDetailEntity ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct values getChildType returns, here 0 and 1.
        return 2;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                final ResourceAdDetailEntity entity = ( ResourceAdDetailEntity) getChildData(groupPosition, childPosition);
                AdHolder adHolder;
                if (view == null) {
                    adHolder = new AdHolder();
                    // Ad rows are built in code rather than inflated: a bare RelativeLayout that
                    // AdViewFactory.createAdWithDivider fills, using the numeric arguments as
                    // given.
                    RelativeLayout rl = new RelativeLayout(owner.activity);
                    adHolder.adView = AdViewFactory.createAdWithDivider(owner.activity, rl, 85, 10, 10, 10, 10);
                    rl.setTag(adHolder);
                    view = rl;
                } else {
                    adHolder = (AdHolder) view.getTag();
                }

                // Image and click listener are set on every call, because a recycled row may have
                // shown a different ad before.
                adHolder.adView.loadAdImage(owner.activity, entity.imgUrl, 15.0f);
                adHolder.adView.setAdIvOnClickListener(new AdClickListener(this, entity));

                break;
            case 1:
                PluginItemView pluginItemView;
                if (view == null) {
                    // Inflated with a null parent, so the layout root's own layout parameters are
                    // dropped.
                    view = LayoutInflater.from(owner.activity).inflate(R.layout.resource_item, null);
                    pluginItemView = new PluginItemView();
                    pluginItemView.installedIcon = (ImageView) view.findViewById(R.id.itemInstalledIcon);
                    pluginItemView.itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
                    pluginItemView.coverImage = (ImageView) view.findViewById(R.id.coverImage);
                    pluginItemView.actionButton = (Button) view.findViewById(R.id.actionButton);
                    pluginItemView.titleText = (TextView) view.findViewById(R.id.titleText);
                    pluginItemView.actionContainer = (LinearLayout) view.findViewById(R.id.actionContainer);
                    pluginItemView.tagText = (TextView) view.findViewById(R.id.tagText);
                    pluginItemView.statText = (TextView) view.findViewById(R.id.statText);
                    pluginItemView.progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
                    pluginItemView.progressText = (TextView) view.findViewById(R.id.progressText);
                    pluginItemView.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    pluginItemView.briefText = (TextView) view.findViewById(R.id.briefText);
                    pluginItemView.titleDrawable = (TextViewDrawable) view.findViewById(R.id.titleDrawable);
                    pluginItemView.timeText = (TextView) view.findViewById(R.id.timeText);
                    pluginItemView.versionText = (TextView) view.findViewById(R.id.versionText);
                    pluginItemView.markIcon = (ImageView) view.findViewById(R.id.mark_icon);
                    pluginItemView.modpackText = (TextView) view.findViewById(R.id.map_spec);
                    // Kept as the tag so later calls with a recycled view skip all these lookups.
                    view.setTag(pluginItemView);
                } else {
                    pluginItemView = (PluginItemView) view.getTag();
                }

                try {
                    ResourceDetailEntity detailEntity = getChildData(groupPosition, childPosition);
                    // Passes false as the sixth argument where ResourceListAdapter passes true. A
                    // failure in binding is printed, and the row is returned as it is.
                    pluginItemView.bind(owner.activity, owner, false, detailEntity, null, false, owner.openedJs, owner.dataStore, owner.refreshHandler);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }


                break;
        }
        return view;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null group or a null item list, and also when any lookup throws, for
        // example with a position past the end.
        try {
            if (getGroupData(groupPosition) == null || getGroupData(groupPosition).getDataItems() == null)
                return 0;
            return this.getGroupData(groupPosition).getDataItems().size();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return owner.resources == null ? 0 : owner.resources.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(R.layout.res_expandable_group_item_layout, null);
            groupViewHolder = new GroupViewHolder(this);
            groupViewHolder.time = (TextView) view.findViewById(R.id.time);
            groupViewHolder.checkBox = (CheckBox) view.findViewById(R.id.more);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        MapReflashResource mapReflashResource = getGroupData(groupPosition);
        // With a null group, the time text is not set.
        if (mapReflashResource != null)
            groupViewHolder.time.setText(mapReflashResource.getTimestamp());
        // isExpanded is the expanded state, so the checkbox mirrors whether the group is open.
        if (isExpanded)
            groupViewHolder.checkBox.setChecked(true);
        else
            groupViewHolder.checkBox.setChecked(false);
        return view;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list's child-click callback does not fire for
        // them; the ad row takes taps through its image listener instead.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }
}

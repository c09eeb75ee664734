/*
 * Expandable list adapter for map resources grouped into batches. Each group is a
 * MapReflashResource whose header shows its timestamp, and its children are that batch's data
 * items, either ads or resource entries. Child views are built or recycled by type, with a holder
 * kept in the view tag. Ads are wired to AdClickListener, and resources are bound through
 * ResourceItemViewHolder.bind in download mode with no stat key and with size text. setResources
 * and setSearchKey supply the data, and each group header's checkbox mirrors whether the group is
 * expanded.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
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
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

public class ResourceListAdapter extends BaseExpandableListAdapter {
    Activity activity;

    private String searchKey;

    private BuyableHost host;

    /**
     * The outer list holds the groups; each group's getDataItems list holds its children in
     * display order.
     */
    private List<MapReflashResource> resources;

    public ResourceListAdapter(Activity activity, BuyableHost host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * Returns null while no list has been set; getChildrenCount and getGroupView both check for
     * that.
     */
    public MapReflashResource getResource(int groupPosition) {
        return this.resources == null ? null : this.resources.get(groupPosition);
    }

    /**
     * Expects the list to be set and both positions to be in range, as bounded by getGroupCount
     * and getChildrenCount; it checks neither.
     */
    public ResourceDetailEntity getChildEntity(int groupPosition, int childPosition) {
        return this.resources.get(groupPosition).getDataItems().get(childPosition);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setResources(List<MapReflashResource> resources) {
        this.resources = resources;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildEntity(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so they repeat across groups, and hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Returns 0 for ad entries and 1 for resource entries, matching the two cases in
        // getChildView.
        return getChildEntity(groupPosition, childPosition) instanceof ResourceAdDetailEntity ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct getChildType values so that recycled child views keep
        // matching holder tags.
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View view, ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                final ResourceAdDetailEntity adEntity = (ResourceAdDetailEntity) getChildEntity(groupPosition, childPosition);
                AdHolder adHolder;
                // A recycled view already holds the holder for its own type, because the list
                // reuses views per child type.
                if (view == null) {
                    adHolder = new AdHolder();
                    view = new RelativeLayout(this.activity);
                    adHolder.adView = AdViewFactory.createAdWithDivider(this.activity, (ViewGroup) view, 85, 10, 10, 10, 10);
                    view.setTag(adHolder);
                } else {
                    adHolder = (AdHolder) view.getTag();
                }
                adHolder.adView.loadAdImage(this.activity, adEntity.imgUrl, 15.0F);
                // The image and listener are replaced on every bind, so a tap refers to the ad
                // currently shown.
                adHolder.adView.setAdIvOnClickListener(new AdClickListener(this, adEntity));
                break;
            case 1:
                ResourceItemViewHolder itemHolder;
                if (view == null) {
                    itemHolder = new ResourceItemViewHolder();
                    view = LayoutInflater.from(this.activity).inflate(R.layout.resource_map_list_item_view, null);
                    itemHolder.coverImage = (ImageView) view.findViewById(R.id.cover_image);
                    itemHolder.actionButton = (Button) view.findViewById(R.id.action_button);
                    itemHolder.titleView = (TextView) view.findViewById(R.id.title_view);
                    itemHolder.statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
                    itemHolder.typeView = (TextView) view.findViewById(R.id.type_view);
                    itemHolder.statView = (TextView) view.findViewById(R.id.stat_view);
                    itemHolder.progressContainer = (RelativeLayout) view.findViewById(R.id.progress_container);
                    itemHolder.progressText = (TextView) view.findViewById(R.id.progress_text);
                    itemHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                    itemHolder.briefView = (TextView) view.findViewById(R.id.brief_view);
                    itemHolder.statusDrawableView = (TextViewDrawable) view.findViewById(R.id.status_drawable_view);
                    itemHolder.clickArea = (RelativeLayout) view.findViewById(R.id.click_area);
                    itemHolder.sizeView = (TextView) view.findViewById(R.id.size_view);
                    itemHolder.versionView = (TextView) view.findViewById(R.id.version_view);
                    itemHolder.markIcon = (ImageView) view.findViewById(R.id.mark_pic);
                    // Caching the holder avoids repeating the findViewById lookups when the row is
                    // recycled.
                    view.setTag(itemHolder);
                } else {
                    itemHolder = (ResourceItemViewHolder) view.getTag();
                }

                ResourceDetailEntity detailEntity = getChildEntity(groupPosition, childPosition);
                // Passes selectable false, statKey null and showTime false, so rows show their
                // download state, the total count without a label, and the file size.
                itemHolder.bind(this.activity, this.host, false, detailEntity, this.searchKey, null, false);
                break;
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        try {
            // A missing group or item list counts as zero children, and any exception while
            // reading is printed and also yields zero.
            if (getResource(groupPosition) != null && getResource(groupPosition).getDataItems() != null) {
                childCount = getResource(groupPosition).getDataItems().size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getResource(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setResources supplies a list.
        return this.resources == null ? 0 : this.resources.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        GroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.resource_map_list_group_item_view, null);
            holder = new GroupViewHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.date_view);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        MapReflashResource resource = getResource(groupPosition);
        if (resource != null) {
            // The header text is the batch's timestamp string exactly as supplied.
            holder.dateView.setText(resource.getTimestamp());
        }
        // The checkbox is set on every bind from the expansion flag, so a recycled header never
        // keeps an old state.
        if (isExpanded) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps are handled by the listeners attached to views
        // inside each row.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Adds nothing to the base class behaviour.
        super.onGroupCollapsed(groupPosition);
    }
}

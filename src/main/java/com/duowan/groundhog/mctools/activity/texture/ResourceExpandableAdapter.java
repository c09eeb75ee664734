/*
 * Shows the fragment's resources as an expandable list: each MapReflashResource is a group titled
 * by its timestamp, and its data items are the children. Children come in two view types. Ad
 * entries are drawn with an ad view that opens the ad on click; ordinary resources are drawn
 * through TextureItemBinder, as in the flat list adapter. All data is read live from the owner's
 * resources list, so the adapter keeps no copy and depends on notifyDataSetChanged after that list
 * changes. Group rows show a check box that mirrors whether the group is expanded.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.annotation.SuppressLint;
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
import com.duowan.groundhog.mctools.activity.texture.handler.TextureItemBinder;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;

class ResourceExpandableAdapter extends BaseExpandableListAdapter {

    final TextureFragment owner;

    ResourceExpandableAdapter(TextureFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns null only when the group list itself is absent; a bad index throws.
     */
    public MapReflashResource getGroupItem(int groupPosition) {
        if (owner.resources == null) {
            return null;
        }
        return owner.resources.get(groupPosition);
    }

    /**
     * There are no null checks here. The list only asks for positions below getChildrenCount,
     * which reports 0 for a missing group or item list.
     */
    public ResourceDetailEntity getChildItem(int groupPosition, int childPosition) {
        return owner.resources.get(groupPosition).getDataItems().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ad entries get type 0 and everything else type 1, so a recycled view is only handed back to
     * a row of the same type.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (getChildItem(groupPosition, childPosition) instanceof ResourceAdDetailEntity) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getChildTypeCount() {
        // Must match the two type values above, because the list keeps a separate recycle pool for
        // each type.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int viewType = getChildType(groupPosition, childPosition);
        switch (viewType) {
            case 0:

                //广告处理
                ResourceAdDetailEntity aEntity = (ResourceAdDetailEntity) getChildItem(groupPosition, childPosition);
                AdHolder aholder;


                // A new ad row is a bare RelativeLayout that AdViewFactory fills with an ad view
                // and a divider; later binds reuse the holder from the tag.
                if (convertView == null) {
                    aholder = new AdHolder();

                    convertView=new RelativeLayout(owner.activity);
                    aholder.adView=AdViewFactory.createAdWithDivider(owner.activity,(ViewGroup)convertView,85,10,10,10,10);
                    convertView.setTag(aholder);
                }
                else {
                    aholder=(AdHolder)convertView.getTag();
                }


                // The image and the click listener are set on every bind, new or recycled, so a
                // reused ad view shows the current entry and opens its link.
                aholder.adView.loadAdImage(owner.activity,aEntity.imgUrl,15.0F);
                aholder.adView.setAdIvOnClickListener(new AdClickListener(this,aEntity));

                break;
            case 1:
                TextureItemBinder viewHolder;

                // Resource rows here use the version layout, unlike the flat adapter's
                // listitem_resource.
                if (convertView == null) {
                    convertView= LayoutInflater.from(owner.activity).inflate(R.layout.listitem_resource_version,null);
                    viewHolder=new TextureItemBinder(
                            (ImageView)convertView.findViewById(R.id.iv_icon),
                            (Button)convertView.findViewById(R.id.btnSelect),
                            (TextView)convertView.findViewById(R.id.tv_name),
                            (LinearLayout)convertView.findViewById(R.id.ll_description),
                            (TextView)convertView.findViewById(R.id.tv_download_cnt),
                            (TextView)convertView.findViewById(R.id.tv_clicks),
                            (RelativeLayout)convertView.findViewById(R.id.item_operate_area),
                            (TextView)convertView.findViewById(R.id.tv_play_btn),
                            (ProgressBar)convertView.findViewById(R.id.download_progress),
                            (TextView)convertView.findViewById(R.id.tv_downloading_status),
                            (TextViewDrawable)convertView.findViewById(R.id.tv_downloaded_status),
                            (RelativeLayout)convertView.findViewById(R.id.rl_error_state),
                            (TextView)convertView.findViewById(R.id.tv_error_msg),
                            (ImageView)convertView.findViewById(R.id.iv_operate),
                            (TextView)convertView.findViewById(R.id.tv_like_cnt),
                            (TextView)convertView.findViewById(R.id.tv_file_size)
                    );
                    viewHolder.markIcon=(ImageView)convertView.findViewById(R.id.iv_mark);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder=(TextureItemBinder)convertView.getTag();
                }

                ResourceDetailEntity entity = getChildItem(groupPosition, childPosition);
                try {
                    // The last argument is false here and true in the flat list adapter. Errors
                    // are logged, and the row keeps its previous state.
                    viewHolder.bind(owner.activity, owner, false, entity, owner.idTitleMap, owner.actionHandler, owner.dataHandler, null,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // A missing group, a null item list, or an exception while reading all count as zero
            // children, so such a group shows as empty.
            return getGroupItem(groupPosition) != null && getGroupItem(groupPosition).getDataItems() != null ? getGroupItem(groupPosition).getDataItems()
                    .size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as no groups.
        if (owner.resources == null) {
            return 0;
        }
        return owner.resources.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.resource_group_selector, null);
            groupViewHolder = new GroupViewHolder(this);
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.group_title);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.selector);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The title is set only when the group exists.
        MapReflashResource entityGroup = getGroupItem(groupPosition);
        if (entityGroup != null) {
            groupViewHolder.title.setText(entityGroup.getTimestamp());
        }
        // The check box only reflects the expansion state. It is reset on every bind, so a
        // recycled row does not keep another group's state.
        if (isExpanded) {
            groupViewHolder.checkBox.setChecked(true);
        } else {
            groupViewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so ids are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable; clicks are handled by listeners inside each row, such as
        // the ad click listener.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

}

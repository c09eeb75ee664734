/*
 * Feeds an expandable list in which each group is a resource bucket with a timestamp header. Each
 * child is either an ad or a skin entity. Ad children get a holder with a factory-built ad view;
 * skin children get a ChildViewHolder bound as non-local and non-update, with the titles map as
 * the download map. Views are recycled through their tags, and the two child types keep ad and
 * skin layouts apart. The setters replace data without notifying the list.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.app.Activity;
import android.os.Handler;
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
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;
import java.util.Map;

public class SkinResourceAdapter extends BaseExpandableListAdapter {

	Activity activity;
	private List<MapReflashResource> resources;
	private BuyableHost binder;
	/**
	 * Passed to each skin row as its download map, so its keys decide which rows offer apply.
	 */
	private Map<Long,String> titles;
    private final SkinSelector skinManager;
    private final Handler handler;

	public SkinResourceAdapter(Activity activity, BuyableHost binder, SkinSelector skinManager, Handler handler) {
		super();
		this.activity = activity;
		this.binder = binder;
        this.skinManager = skinManager;
        this.handler = handler;
	}

	/**
	 * Returns null before setResources is called; a position outside the list throws.
	 */
	public MapReflashResource getResource(int position) {
		if (resources == null) {
			return null;
		}
		return resources.get(position);
	}

	public void setResources(List<MapReflashResource> resources) {
		this.resources = resources;
	}

	public void setTitles(Map<Long, String> titles) {
		this.titles = titles;
	}

	/**
	 * Assumes resources is set and both positions are in range; there is no null check here.
	 */
	@Override
	public Object getChild(int postion, int childPosition) {
		return resources.get(postion).getDataItems().get(childPosition);
	}

	/**
	 * Ids are only positions and hasStableIds is false, so an id does not follow its item across
	 * data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	/**
	 * Type 0 is an ad and 1 is a skin. Both must stay below getChildTypeCount, which is 2, so that
	 * recycling hands back a view of the matching type.
	 */
	@Override
	public int getChildType(int group, int child) {
		return getChild(group, child) instanceof ResourceAdDetailEntity ? 0 : 1;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		int type = getChildType(groupPosition, childPosition);
		switch (type) {
		case 0:
			ResourceAdDetailEntity adData = (ResourceAdDetailEntity)getChild(groupPosition, childPosition);
			AdHolder adHolder;
			// A new ad row wraps the factory-built ad view in a fresh RelativeLayout and keeps its
			// holder as the tag.
			if (convertView == null) {
				adHolder = new AdHolder();
				convertView = new RelativeLayout(activity);
				adHolder.adView = AdViewFactory.createAdWithDivider(activity, (ViewGroup) convertView, 85,10,10,10,10);
				convertView.setTag(adHolder);
			} else {
				adHolder = (AdHolder) convertView.getTag();
			}
			// The image and the click listener are set on every call, because a recycled row may
			// have shown another ad.
			adHolder.adView.loadAdImage(activity,adData.imgUrl, 15f);
			adHolder.adView.setAdIvOnClickListener(new AdClickListener(this,adData));
			break;
		case 1:
			ChildViewHolder viewHolder = null;
	        // All row views are looked up once here; the reuse path takes them from the tag.
	        if (convertView == null) {
	        	convertView = LayoutInflater.from(activity).inflate(R.layout.download_manager_list_item, null);
				viewHolder = new ChildViewHolder();
				viewHolder.badgeView = (ImageView)convertView.findViewById(R.id.badge);
				viewHolder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.rl_card);
				viewHolder.coverView = (ImageView)convertView.findViewById(R.id.image_view);
				viewHolder.actionButton = (Button)convertView.findViewById(R.id.btn_action);
				viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
				viewHolder.infoLayout = (LinearLayout)convertView.findViewById(R.id.ll_stat_info);
				viewHolder.typeView = (TextView)convertView.findViewById(R.id.map_features);
				viewHolder.statView = (TextView)convertView.findViewById(R.id.download_time);
				viewHolder.downloadingLayout = (RelativeLayout)convertView.findViewById(R.id.rl_downloading);
				viewHolder.percentView = (TextView)convertView.findViewById(R.id.download_percent);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				viewHolder.briefView = (TextView)convertView.findViewById(R.id.desc);
				viewHolder.tagView = (TextViewDrawable)convertView.findViewById(R.id.game_mode_tag);
				viewHolder.sizeView = (TextView)convertView.findViewById(R.id.htmlposition);
				viewHolder.layerView = (TextView)convertView.findViewById(R.id.mapLayer);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ChildViewHolder) convertView.getTag();
	        }

			ResourceDetailEntity entity = (ResourceDetailEntity)getChild(groupPosition, childPosition);
			try {
                // A null type id makes the stat show total downloads with no prefix. Bind failures
                // are printed and can leave the row partly filled.
                viewHolder.bind(activity, binder,false, entity, skinManager, handler, titles, null,false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int childPosition) {
		// Returns zero when the group is missing or has no items; any exception also gives zero.
		int count = 0 ;
		try {
			if(getResource(childPosition)!=null){
				if(getResource(childPosition).getDataItems()!=null){
					count = getResource(childPosition).getDataItems().size();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getResource(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// There are zero groups until setResources is called with a list.
		if(resources == null){
			return 0;
		}
		return resources.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
        if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.common_group_item, null);
			viewHolder = new GroupViewHolder(this);
			viewHolder.title = (TextView)convertView.findViewById(R.id.date);
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
		MapReflashResource resource = getResource(groupPosition);
		if(resource!=null){
			viewHolder.title.setText(resource.getTimestamp());
		}
		// The checkbox only mirrors the expanded state; no listener is set on it here.
		if (isExpanded) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are never selectable; taps reach the listeners set on the row views by
		// ChildViewHolder and on the ad image.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}
}

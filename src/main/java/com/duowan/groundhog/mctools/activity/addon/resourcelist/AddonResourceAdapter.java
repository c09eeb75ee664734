/*
 * Feeds an expandable list in which each group is a MapReflashResource labelled by its timestamp
 * and each child is one of its ResourceDetailEntity items. Child rows keep an AddonChildHolder in
 * the view tag and are bound with select mode off, no stat title and not as own addons. The
 * AddonStore and AddonInfoDialog are copied into a holder only when its row is created, so they
 * must be set before rows are first created. setResources stores the list without notifying the
 * list view.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonInfoDialog;
import com.duowan.groundhog.mctools.activity.addon.AddonStore;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store addon data adapter.
 */
public class AddonResourceAdapter extends BaseExpandableListAdapter {
	private AddonInfoDialog addonDialog;
	private Activity activity;
	private List<MapReflashResource> resources;
	private AddonStore addonListener;
	private BuyableHost walletHelper;

	/**
	 * Starts empty and is passed unchanged to every child holder's bind.
	 */
	private Map<Long, String> titles = new HashMap<>();

	// 上下文
	public AddonResourceAdapter(Activity activity, BuyableHost helper) {
		this.activity = activity;
		walletHelper = helper;
	}

	/**
	 * Returns null when no resources are set; an out-of-range position still throws from the list.
	 */
	public MapReflashResource getResource(int position) {
		return this.resources == null ? null : this.resources.get(position);
	}

	/**
	 * Requires resources and the group's item list to be non-null.
	 */
	public ResourceDetailEntity getDataItem(int groupPosition, int childPosition) {
		return this.resources.get(groupPosition).getDataItems().get(childPosition);
	}

	public void setAddonDialog(AddonInfoDialog dialog) {
		this.addonDialog = dialog;
	}

	public void setAddonListener(AddonStore addonListener) {
		this.addonListener = addonListener;
	}

	public void setResources(List<MapReflashResource> resources) {
		this.resources = resources;
	}

	public void setTitles(Map<Long, String> titles) {
		this.titles = titles;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// 获取子项中的数据
		return getDataItem(groupPosition, childPosition);
	}

	/**
	 * Ids are plain positions; with hasStableIds false, the list does not rely on them across data
	 * changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		// 获取子项在列表中的位置
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AddonChildHolder holder;
		// Only new rows receive the store and dialog, so values set later reach only rows inflated
		// after that.
		if (convertView == null) {
			holder = new AddonChildHolder();
			holder.setAddonListener(addonListener);
			holder.setAddonDialog(addonDialog);
			convertView = LayoutInflater.from(activity).inflate(R.layout.cell_list_addon, null);

			holder.coverImage = convertView.findViewById(R.id.cover_image);
			holder.actionButton = convertView.findViewById(R.id.action_button);
			holder.titleView = convertView.findViewById(R.id.title);
			holder.statLayout = convertView.findViewById(R.id.stat_layout);
			holder.typeText = convertView.findViewById(R.id.resource_type);
			holder.statText = convertView.findViewById(R.id.resource_stat);
			holder.progressLayout = convertView.findViewById(R.id.progress_layout);
			holder.progressText = convertView.findViewById(R.id.progress_text);
			holder.progressBar = convertView.findViewById(R.id.progressBar);
			holder.descText = convertView.findViewById(R.id.description_text);
			holder.badgeView = convertView.findViewById(R.id.addon_badge);
			holder.clickArea = convertView.findViewById(R.id.click_area);
			holder.sizeText = convertView.findViewById(R.id.addon_size);
			holder.versionText = convertView.findViewById(R.id.support_version);
			holder.markIcon = convertView.findViewById(R.id.rs_mark);
			convertView.setTag(holder);
		}
		else {
			holder = (AddonChildHolder) convertView.getTag();
		}
		ResourceDetailEntity entity = getDataItem(groupPosition, childPosition);
		// A null stat title makes each row show its total download count with no prefix.
		holder.bind(activity, walletHelper, false, entity, titles, null, false);

		return convertView;
	}

	/**
	 * Returns zero for a missing group, a null item list, or any exception such as an out-of-range
	 * position.
	 */
	public int getChildrenCount(int groupPosition) {
		// 获取某个父项的子项数目
		int count = 0;
		try {
			if (getResource(groupPosition) != null && getResource(groupPosition).getDataItems() != null)
				return getResource(groupPosition).getDataItems().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public Object getGroup(int groupPosition) {
		// 获取父项元素
		return getResource(groupPosition);
	}

	public int getGroupCount() {
		// 获取父项的数量
		return resources == null ? 0 : resources.size();
	}

	public long getGroupId(int groupPosition) {
		// 获取父项在列表中的位置
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		AddonGroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.cell_listview_group_item, null);
			holder = new AddonGroupHolder(this);
			holder.title = convertView.findViewById(R.id.tvName);
			holder.checkBox = convertView.findViewById(R.id.cb_normal_live_f);
			convertView.setTag(holder);
		}
		else {
			holder = (AddonGroupHolder) convertView.getTag();
		}
		MapReflashResource mr = getResource(groupPosition);
		if (mr != null) {
			holder.title.setText(mr.getTimestamp());
		}
		// The checkbox mirrors the group's expanded state on every bind of a recycled row.
		if (isExpanded) {
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		// 组和组元素是否持有稳定的ID,也就是底层数据的改变会不会影响到它们
		return false;
	}

	/**
	 * Children are not selectable; taps are handled by the click listeners each holder attaches.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子项是否可选中
		return false;
	}

	public void onGroupCollapsed(int groupPosition) {
		// 当组被伸缩后调用
		super.onGroupCollapsed(groupPosition);
	}
}

/*
 * Loads the project groups for one base type and group type and shows them in a pull-to-refresh
 * expandable list. Each group is a header plus exactly one child, a grid of that group's projects.
 * A load comes from loadData, a pull gesture or the retry button, and each goes through fetchData
 * to ApiClient.loadProjectGroups with this fragment as the callback. On success showGroupList
 * replaces groupList and expands every group, and GroupAdapter then builds a ProjectAdapter-backed
 * GridView per group. Tapping a project opens an activity chosen by baseTypeId, and both ids are
 * kept across saved state.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LazyLoadFragment;
import com.duowan.groundhog.mctools.activity.callback.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.PullToRefreshExpandableListView;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.McResourceProjectEntity;
import com.selbezo.model.entity.McResourceProjectListEntity;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * (资源类型)下的 项目(组) 列表
 */

public class ProjectListFragment extends LazyLoadFragment implements RefreshCallbackHolder,
		 PullToRefreshExpandableListView.OnRefreshListener, ResultCallback {

	/**
	 * Notified on touches of the root view and the list, and after every project tap.
	 */
	ListTouchCallback touchCallback;
	private PullToRefreshExpandableListView refreshListView;
	/**
	 * Each entry holds a header name and its projects; the whole list is replaced on each
	 * non-empty successful load.
	 */
	private List<McResourceProjectListEntity> groupList = new ArrayList<McResourceProjectListEntity>();
	private int baseTypeId;
	/**
	 * Sent with baseTypeId to select the groups; 0 means unset and triggers a restore from saved
	 * state.
	 */
	private int groupTypeId;

	private Activity activity;
	private GroupAdapter adapter;
	private LayoutInflater inflater;

	public ProjectListFragment() {
	}

	public ProjectListFragment(int baseTypeId, int groupTypeId, ListTouchCallback touchCallback) {
			this.baseTypeId = baseTypeId;
			this.groupTypeId = groupTypeId;
			this.touchCallback = touchCallback;
	}

	
	/**
	 * 获取数据
	 */
	public void fetchData() {
		// Without network, the list is hidden, the connection view is shown and no request is
		// sent; this uses getView, so it must run after the view is created.
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			refreshListView.setVisibility(View.GONE);
			getView().findViewById(R.id.connet_view).setVisibility(View.VISIBLE);
			showNoNetToast();
			return;
		}
		// The list is shown again before the request, so a retry clears the no-network state right
		// away.
		refreshListView.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.connet_view).setVisibility(View.GONE);
		ApiClient.getInstance().loadProjectGroups(baseTypeId, groupTypeId, this);
	}

	public void showGroupList(McResourceProjectListGroup entity) {
		if (!isAdded()) {
			return;
		}
		hideLoading();
		// The pull-to-refresh indicator is ended even when the response turns out to be empty.
		refreshListView.onRefreshComplete();
		// An empty or null response keeps the groups already shown instead of clearing them.
		if (entity != null && entity.getGroupTypes() != null && entity.getGroupTypes().size() > 0) {
			groupList.clear();
			groupList.addAll(entity.getGroupTypes());
			adapter.notifyDataSetChanged();
			// Every group is expanded after the data change so each grid is visible; groups cannot
			// be collapsed afterwards because group clicks are consumed.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				refreshListView.expandGroup(i);
			}
		}
	}

	@Override
	public void setRefreshCallback(Object... args) {
		// Only args[0] is read; a wrong type or an empty array is caught and logged, and the
		// previous callback is kept.
		if (args == null)
			throw new RuntimeException("Invalid arguments!");
		try {
			touchCallback = (ListTouchCallback) args[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// A pull refresh requests data without showing the loading view; showGroupList or
		// onApiFailure later ends the indicator.
		fetchData();
	}

	@Override
	public boolean isCanceled() {
		return !isAdded();
	}


	@Override
	public boolean loadData(boolean fromCache) {
		// A cached load does nothing and still reports true; only a fresh load shows loading and
		// sends a request.
		if (!fromCache) {
			showLoading();
			fetchData();
		}
		return true;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		adapter = new GroupAdapter();
		
		refreshListView = (PullToRefreshExpandableListView) getView().findViewById(R.id.introduce_listview);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning true consumes the click, so tapping a header never collapses its group.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		getView().findViewById(R.id.reflash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchData();
			}
		});
		// Touches on the list and on the root view both reach the callback; false keeps the normal
		// list handling.
		refreshListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (touchCallback != null) {
					touchCallback.onListTouch();
				}
				return false;
			}
		});

		// Constructor values take priority; saved state is read only for ids that are still 0.
		if (baseTypeId == 0) {
			if (savedInstanceState != null) {
				baseTypeId = savedInstanceState.getInt("baseTypeId");
			}
		}
		if (groupTypeId == 0) {
			if (savedInstanceState != null) {
				groupTypeId = savedInstanceState.getInt("groupTypeId");
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String message) {
		// A late failure after detach is ignored, because refreshListView belongs to the view that
		// is gone.
		if (!isAdded()) {
			return;
		}
		hideLoading();
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onApiSuccess(Object result) {
		// The result is expected to be a McResourceProjectListGroup; any other type makes this
		// cast throw.
		showGroupList((McResourceProjectListGroup)result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resource_subject_fragment, null);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (touchCallback != null) {
					touchCallback.onListTouch();
				}
				return false;
			}
		});
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only positive ids are saved, so an absent key restores as 0.
		if (baseTypeId > 0) {
			outState.putInt("baseTypeId", baseTypeId);
		}
		if (groupTypeId > 0) {
			outState.putInt("groupTypeId", groupTypeId);
		}
		super.onSaveInstanceState(outState);
	}

	class ProjectAdapter extends BaseAdapter {
		List<McResourceProjectEntity> entities;

		public ProjectAdapter(List<McResourceProjectEntity> data) {
			this.entities = data;
		}

		/**
		 * There is no bounds check; getCount returns 0 for a null list, so the grid never asks for
		 * a position then.
		 */
		public McResourceProjectEntity getEntityAt(int position) {
			return this.entities.get(position);
		}

		@Override
		public int getCount() {
			return entities == null ? 0 : entities.size();
		}

		@Override
		public Object getItem(int position) {
			return getEntityAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProjectViewHolder holder;
			if (convertView == null) {
				holder = new ProjectViewHolder();
				convertView = inflater.inflate(R.layout.map_introduce_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.divider = (TextView) convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ProjectViewHolder) convertView.getTag();
			}
			final McResourceProjectEntity entity = getEntityAt(position);
			if (entity != null) {
				if (!StringUtil.isEmpty(entity.getGroupIcon())) {
					ImageLoader.displayUrl(activity, entity.getGroupIcon(), holder.icon);
				}
				holder.title.setText(entity.getTitle());
				holder.desc.setText(entity.getIntroduction());

				// The divider shows at even positions: positions 0 and 2 show it, while 1 and 3
				// hide it.
				if (position % 2 != 0) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
			}

			// The listener is set again on every bind so a recycled cell opens its current entity,
			// not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only Map, Skin, Script and Texture build an intent; for any other type,
					// Server included, the tap only notifies the touch callback.
					Intent intent = null;
					// 地图
					if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
						intent = new Intent(activity, MapResourceDownloadActivity.class);
					}
					// 皮肤
					else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
						intent = new Intent(activity, SkinSearchListActivity.class);
					}
					// 插件
					else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
						intent = new Intent(activity, SearchPluginListActivity.class);
					}
					// 联机服务器
					else if (baseTypeId == McResourceBaseTypeEnums.Server.getCode()) {
					}
					// 材质
					else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
						intent = new Intent(activity, TextureSearchListActivity.class);
					}

					if (intent != null) {
						// The project id is sent as both searchContent and groupId, with the type
						// extra 2.
						intent.putExtra("searchContent", entity.getId() + "");
						intent.putExtra("groupId", entity.getId() + "");
						intent.putExtra("title", entity.getTitle());
						intent.putExtra("type", 2);
						startActivity(intent);
					}
					if (touchCallback != null) {
						touchCallback.onListTouch();
					}
				}
			});
			return convertView;
		}

		class ProjectViewHolder {
			ImageView icon;
			TextView title;
			TextView desc;
			TextView divider;
		}
	}

	class GroupAdapter extends BaseExpandableListAdapter {

		/**
		 * The indexes are not checked; callers pass positions within groupList and that group's
		 * project list.
		 */
		public McResourceProjectEntity getEntityAt(int groupPosition, int childPosition) {
			return groupList.get(groupPosition).getGroups().get(childPosition);
		}

		public String getGroupTypeName(int groupPosition) {
			return groupList.get(groupPosition).getGroupType();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getEntityAt(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			GridView gridView;
			// The tag holds the GridView, so a reused child view skips the lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_layout, null);
				gridView = (GridView) convertView.findViewById(R.id.gridview);
				convertView.setTag(gridView);
			} else {
				gridView = (GridView) convertView.getTag();
			}
			if (groupList != null) {
				// A new ProjectAdapter is set on every bind because a reused grid may have shown
				// another group's projects.
				ProjectAdapter adapter = new ProjectAdapter(groupList.get(groupPosition).getGroups());
				gridView.setAdapter(adapter);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group has exactly one child, the grid, whatever the number of projects it
			// holds.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getGroupTypeName(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			TextView title;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.map_classfy_title, null);
				title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(title);
			} else {
				title = (TextView) convertView.getTag();
			}
			String text = getGroupTypeName(groupPosition);
			// A null group name leaves the previous text on a recycled header.
			if (text != null) {
				title.setText(text);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which shift whenever groupList is replaced, so they cannot be
			// reported as stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// The child row itself is not selectable; taps are handled by the click listeners on
			// the grid cells.
			return false;
		}

	}
}

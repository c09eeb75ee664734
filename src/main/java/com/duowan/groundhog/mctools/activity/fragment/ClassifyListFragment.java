/*
 * Loads the resource categories for one base type from the API and shows them in a list, where a
 * tap opens a follow-up activity chosen by that type. A load starts in loadData or from the retry
 * button, and fetchData checks the network before sending the request with this fragment as the
 * callback. onApiSuccess passes the result to showClassifyList, which fills either the category
 * list or the attribute list. ClassifyAdapter reads whichever of the two lists is non-empty, with
 * categories taking priority. baseTypeId is written to the saved state and read back when it is
 * still 0.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonClassfyListActivity;
import com.duowan.groundhog.mctools.activity.base.LazyLoadFragment;
import com.duowan.groundhog.mctools.activity.callback.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetSearchListActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源分类列表
 */
public class ClassifyListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener,
		RefreshCallbackHolder,ResultCallback {

	/**
	 * Filled from the response's types; while non-empty, the adapter shows only these rows and
	 * ignores attrsList.
	 */
	private List<McResourceClassifyEntity> classifyList = new ArrayList<McResourceClassifyEntity>();
	/**
	 * Filled from the response's items; shown only while classifyList is empty.
	 */
	private List<McResourceAttrsEntity> attrsList = new ArrayList<McResourceAttrsEntity>();
	private ListView listView;
	private ClassifyAdapter adapter;
	/**
	 * Compared against McResourceBaseTypeEnums codes to choose both the request and the activity a
	 * tap opens; 0 means unset and triggers a restore from saved state.
	 */
	private int baseTypeId;
	/**
	 * Sent only with the Script-type request; nothing in this class assigns it, so it stays the
	 * empty string.
	 */
	private String keyword = "";

	private ListTouchCallback touchCallback;
	private Activity activity;
	/**
	 * Kept from onCreateView for the adapter's row inflation, so rows can only be built after the
	 * view exists.
	 */
	private LayoutInflater inflater;

	public ClassifyListFragment() {
	}

	/**
	 * The no-argument constructor leaves baseTypeId at 0 and touchCallback null; the type is then
	 * only recovered from saved state and the callback through setRefreshCallback.
	 */
	public ClassifyListFragment(int baseTypeId, ListTouchCallback touchCallback) {
		this.baseTypeId = baseTypeId;
		this.touchCallback = touchCallback;
	}

	/**
	 * 获取分类
	 */
	public void fetchData() {
		// Without network, no request is sent; the connection view is looked up in the activity's
		// view tree, so this needs onActivityCreated to have set activity first.
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			showNoNetToast();
			activity.findViewById(R.id.connet_view).setVisibility(View.VISIBLE);
			return;
		}
		activity.findViewById(R.id.connet_view).setVisibility(View.GONE);
		// Script categories are requested together with the keyword, and every other type by type
		// alone; both report back through onApiSuccess or onApiFailure.
		if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
			ApiClient.getInstance().requestClassifyListByType(baseTypeId, keyword, this);
		} else {
			ApiClient.getInstance().requestClassifyList(baseTypeId, this);
		}
	}

	public void showClassifyList(McResourceClassifyList entity) {
		// A response can arrive after the fragment is detached, and then it is dropped before any
		// view is touched.
		if (!isAdded()) {
			return;
		}
		hideLoading();
		try {
			// Types win over items: a response with 3 types and 5 items adds only the 3 types.
			if (entity != null && entity.getTypes() != null && entity.getTypes().size() > 0) {
				// Rows are appended to any already held rather than replacing them.
				classifyList.addAll(entity.getTypes());
				adapter.notifyDataSetChanged();
				return;
			}
			if (entity != null && entity.getItems() != null && entity.getItems().size() > 0) {
				attrsList.addAll(entity.getItems());
				adapter.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRefreshCallback(Object... args) {
		// Only args[0] is read; an empty array or an object that is not a ListTouchCallback throws
		// inside the try, is logged, and leaves the previous callback in place.
		if (args == null)
			throw new RuntimeException("Invalid arguments!");
		try {
			touchCallback = (ListTouchCallback) args[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isCanceled() {
		// The fragment counts as canceled as soon as it is no longer attached to an activity.
		return !isAdded();
	}


	@Override
	public boolean loadData(boolean fromCache) {
		// A load from cache does nothing here but still reports true; only a fresh load shows the
		// spinner and sends a request.
		if (!fromCache) {
			showLoading();
			fetchData();
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached for fetchData and the adapter, both of which need this step to have run first.
		activity = getActivity();
		
		listView = (ListView) getView().findViewById(R.id.list);
		adapter = new ClassifyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// A value passed to the constructor is kept; saved state is read only when the type is
		// still unset.
		if (baseTypeId == 0) {
			if (savedInstanceState != null) {
				baseTypeId = savedInstanceState.getInt("baseTypeId");
			}
		}

		// The retry button sends the request again without showing the loading indicator.
		getView().findViewById(R.id.reflash).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						fetchData();
					}
				});
		// Every touch is forwarded to the callback; returning false leaves scrolling and item
		// clicks to the list itself.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (touchCallback != null && touchCallback != null) {
					touchCallback.onListTouch();
				}
				return false;
			}
		});
	}

	@Override
	public void onApiFailure(int errorCode, String message) {
		// A failure only hides the loading indicator, and the list keeps its previous rows.
		hideLoading();
	}

	@Override
	public void onApiSuccess(Object result) {
		// Both request variants are expected to deliver a McResourceClassifyList; any other type
		// makes this cast throw.
		showClassifyList((McResourceClassifyList)result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resource_classfy_fagment, null);
		this.inflater = inflater;
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from whichever list the adapter is currently showing, so it is either a
		// category or an attribute.
		Serializable item = adapter.getItemAt(position);
		if (item != null) {
			McResourceClassifyEntity classifyEntity = null;
			McResourceAttrsEntity attrsEntity = null;
			if (item instanceof McResourceClassifyEntity) {
				classifyEntity = (McResourceClassifyEntity) item;
			} else if (item instanceof McResourceAttrsEntity) {
				attrsEntity = (McResourceAttrsEntity) item;
			}
			// A type outside the six handled codes leaves intent null, and the tap then does
			// nothing.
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
				intent = new Intent(activity, NetSearchListActivity.class);
			}
			// 材质
			else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
				intent = new Intent(activity, TextureSearchListActivity.class);
			}
			else if (baseTypeId == McResourceBaseTypeEnums.Addon.getCode()) {
				intent = new Intent(activity, AddonClassfyListActivity.class);
			}
			if(intent != null){
				// A category passes its id as searchContent, and an attribute passes its
				// attributeId; both pass a title.
				if (classifyEntity != null) {
					intent.putExtra("searchContent", classifyEntity.getId() + "");
					intent.putExtra("title", classifyEntity.getTypeName());
				} else if (attrsEntity != null) {
					intent.putExtra("title", attrsEntity.attributeName);
					intent.putExtra("attributeId", attrsEntity.attributeId + "");
				}
				// The type extra is 1 here, while ProjectListFragment sends 2 with its launches.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only a positive type is saved; otherwise the key is absent and getInt on restore yields
		// 0.
		if (baseTypeId > 0) {
			outState.putInt("baseTypeId", baseTypeId);
		}
		super.onSaveInstanceState(outState);
	}

	class ClassifyAdapter extends BaseAdapter {

		/**
		 * This matches getCount: with 0 types and 4 items the count is 4, and position 2 returns
		 * attrsList.get(2).
		 */
		public Serializable getItemAt(int position) {
			if (classifyList.size() == 0) {
				return attrsList.get(position);
			}
			return classifyList.get(position);
		}

		@Override
		public int getCount() {
			if (classifyList.size() == 0) {
				return attrsList.size();
			}
			return classifyList.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClassifyViewHolder holder;
			// Views are built once and reused through the holder stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_classfy_list_item, null);
				holder = new ClassifyViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(holder);
			} else {
				holder = (ClassifyViewHolder) convertView.getTag();
			}
			Serializable item = getItemAt(position);
			// A null entry skips binding, so a recycled row keeps its old content.
			if (item == null) {
				return convertView;
			}
			McResourceClassifyEntity classifyEntity = null;
			McResourceAttrsEntity attrsEntity = null;
			if (item instanceof McResourceClassifyEntity) {
				classifyEntity = (McResourceClassifyEntity) item;
				// The icon loads only for a non-empty URL; otherwise a recycled ImageView keeps
				// its earlier image.
				if (!StringUtil.isEmpty(classifyEntity.getTypeIcon())) {
					ImageLoader.displayUrl(activity, classifyEntity.getTypeIcon(), holder.icon);
				}
				holder.title.setText(classifyEntity.getTypeName());
				// The count is shown in parentheses, so a total of 12 displays as "(12)".
				holder.count.setText("(" + classifyEntity.getTotalCount() + ")");
			} else if (item instanceof McResourceAttrsEntity) {
				attrsEntity = (McResourceAttrsEntity) item;
				if (!StringUtil.isEmpty(attrsEntity.attributeIcon)) {
					ImageLoader.displayUrl(activity, attrsEntity.attributeIcon, holder.icon);
				}
				holder.title.setText(attrsEntity.attributeName);
				holder.count.setText("(" + attrsEntity.totalCount + ")");
			}
			return convertView;
		}

		class ClassifyViewHolder {
			ImageView icon;
			TextView title;
			TextView count;
		}
	}
}

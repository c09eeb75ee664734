/*
 * Shows a pull-to-refresh, paged list of map resources for one of three sources: a base type
 * (`baseTypeId > 0`), a collection (`groupId` set), or a filtered or searched map list.
 * `requestData` picks the source and the matching handler. That handler appends the page to
 * `items`, advances `pageNum`, and sets `hasMore` from whether the page held fewer than 20
 * entries. Refresh, retry and filter changes reset `pageNum` to 1 and `hasMore` to true before
 * requesting again. Ads share the same `items` list with the resources. A download broadcast
 * receiver and a local-world scan both feed `selectedIds` to the adapter, which uses them to mark
 * downloaded worlds.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.map.adapter.MapListAdapter;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.wallet.BuyableResourceFragment;
import com.duowan.groundhog.mctools.activity.wallet.WalletBuyController;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.task.AdLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.VersionDialog;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.TimeFormatUtil;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own `ResultCallback` for the plain list and search requests; the base-type,
 * collection and comment requests use their own anonymous callbacks.
 */
public class ResourceListFragment extends BuyableResourceFragment implements
		RefreshCallbackHolder, VersionDialog.OnVersionItemClickListener,
		PullToRefreshBase.OnRefreshListener,
		PullToRefreshListView.OnLoadMoreListener, ResultCallback {
	PullToRefreshListView refreshListView;
	PullToRefreshListView.MyListView listView;
	DownloadManager downloadManager;
	ResourceDownloadBrocast downloadReceiver;
	LinearLayout connectLayout;
	TextView connectDescText;
	private String groupId;
	private TextView hotText;
	private TextView updateText;
	private TextView commentText;
	private View commentLayout;

	/**
	 * The same list object is handed to the adapter, and ads are inserted into it beside the
	 * resources.
	 */
	List<ResourceDetailEntity> items = new ArrayList<ResourceDetailEntity>();
	MapListAdapter adapter;
	Activity activity;
	/**
	 * Number of the next page to request. It is 1 after a reset and is incremented after each
	 * successful response, so the value 2 inside a handler means the first page just arrived.
	 */
	private int pageNum;
	private String typeId;
	private String attributeId;
	private String title;
	private String search;
	private String sortId;
	private boolean isShowTime;
	private RelativeLayout headerLayout;

	/**
	 * Checked by `requestData` before any request. It becomes false once a page returns fewer than
	 * 20 entries or a null response.
	 */
	private boolean hasMore;
	private ResourceAdDetailEntity adEntity;
	private int baseTypeId;
	private ImageView iconView;
	private TextView descText;
	private LayoutInflater inflater;

	// 世界是否下载可用
	private String selectedIds = ";";

	private Button versionButton;

	private Button sortButton;

	/**
	 * Stays 100 unless the fragment shows a collection, where `onActivityCreated` sets 112.
	 * `handleBaseTypeList` loads the list ads only while it is 100.
	 */
	private int adSpaceId = 100;
	private ListTouchCallback touchCallback;

	private TextView titleText;

	private VersionDialog versionDialog;

	private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();

	public ResourceListFragment(String typeId, String attributeId,
			String title, String search, String sortId,
			ListTouchCallback touchCallback) {
		this(typeId, attributeId, title, search, sortId, false, null, 0,
				touchCallback);
	}

	public ResourceListFragment(String typeId, String attributeId,
			String title, String search, String sortId, String groupId) {
		this(typeId, attributeId, title, search, sortId, false, groupId, 0, null);
	}

	public ResourceListFragment(String typeId, String attributeId,
			String title, String search, String sortId, boolean isShowTime) {
		this(typeId, attributeId, title, search, sortId, isShowTime, null, 0,
				null);
	}

	/**
	 * Every other constructor except the no-argument one delegates here; `pageNum` starts at 1 so
	 * the first request fetches page one.
	 */
	public ResourceListFragment(String typeId, String attributeId,
			String title, String search, String sortId, boolean isShowTime,
			String groupId, int baseTypeId, ListTouchCallback touchCallback) {
		this.typeId = typeId;
		this.attributeId = attributeId;
		this.title = title;
		this.search = search;
		this.pageNum = 1;
		this.adEntity = null;
		this.sortId = sortId;
		this.isShowTime = isShowTime;
		this.groupId = groupId;
		this.baseTypeId = baseTypeId;
		this.touchCallback = touchCallback;
	}

	/**
	 * Passing `isShowTime` true with a null `sortId` means no sort header is added, and the ad
	 * space stays 100.
	 */
	public ResourceListFragment(int baseTypeId, ListTouchCallback touchCallback) {
		this(null, null, null, null, null, true, null, baseTypeId,
				touchCallback);
	}

	/**
	 * Leaves every field at its default. `onActivityCreated` fills them from the saved bundle when
	 * the framework recreates the fragment.
	 */
	public ResourceListFragment() {

	}

	/**
	 * Needs `activity` and `inflater`, so it may only run from `onActivityCreated`. The header
	 * image spans the screen width at a 2.2:1 ratio; a 1080-pixel-wide display gives a height of
	 * `(int)(1080 / 2.2) = 490`.
	 */
	public View createTopView() {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = (int) (wm.getDefaultDisplay().getWidth() / 2.2);

		View topLayout;
		RelativeLayout.LayoutParams mParams;

		mParams = new RelativeLayout.LayoutParams(width, height);
		topLayout = inflater.inflate(R.layout.project_top_layout, null);

		commentLayout = topLayout.findViewById(R.id.comment_layout);
		hotText = (TextView) topLayout.findViewById(R.id.hot);
		updateText = (TextView) topLayout.findViewById(R.id.update);
		commentText = (TextView) topLayout.findViewById(R.id.comment_text);
		iconView = (ImageView) topLayout.findViewById(R.id.icon);
		descText = (TextView) topLayout.findViewById(R.id.desc);
		iconView.setLayoutParams(mParams);

		titleText = (TextView) topLayout.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		if (this.title != null) {
			titleText.setText(this.title);
		}

		ImageView imageView = (ImageView) topLayout.findViewById(R.id.back);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return topLayout;
	}

	/**
	 * Only redraws the current rows; no new request is made.
	 */
	@Override
	public void onRefreshUi(WalletBuyController controller) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onApiSuccess(Object result) {
		handleMapList((MapResourceListItemRespone) result);
	}

	/**
	 * Handles the plain list and search responses. `pageNum` is incremented before the check, so
	 * `pageNum == 2` marks the first page: the old rows are dropped and the pull-to-refresh
	 * spinner stops. A full page of exactly 20 keeps `hasMore` true, so the next load-more may
	 * return an empty page, which then ends paging.
	 */
	public void handleMapList(MapResourceListItemRespone item) {
		if (!isAdded()) {
			return;
		}

		hideLoading();
		if (item != null) {

			if (item.getDataItems().size() < 20) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			pageNum++;
			if (pageNum == 2) {
				items.clear();
				refreshListView.onRefreshComplete();
			}
			items.addAll(item.getDataItems());
			adapter.setItems(items);
			adapter.setSortId(sortId);
			adapter.notifyDataSetChanged();
			listView.onLoadComplete();
		} else {
			hasMore = false;
			listView.onLoadComplete();
		}
	}

	/**
	 * 按基础类型加载的列表，第一页时加载广告
	 */
	private void handleBaseTypeList(MapResourceListItemRespone item) {
		if (!isAdded()) {
			return;
		}

		hideLoading();
		if (item != null) {

			if (item.getDataItems().size() < 20) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			if (pageNum == 1) {
				items.clear();
				refreshListView.onRefreshComplete();
			}
			pageNum++;
			// Requests two ad spaces, 100 and 175, once per first page. Each result overwrites
			// `adEntity`, so the ad that answers last is the one kept.
			if (pageNum == 2 && adSpaceId == 100) {
				loadAd(adSpaceId);
				loadAd(175);
			}
			items.addAll(item.getDataItems());
			adapter.setItems(items);
			adapter.setSortId(sortId);
			// Runs after every page so that an ad whose position was beyond the list length can be
			// placed once the list has grown enough.
			insertAd();
			adapter.notifyDataSetChanged();
			listView.onLoadComplete();
		} else {
			hasMore = false;
			listView.onLoadComplete();
		}
	}

	/**
	 * Only the first argument is used. A null array throws; an empty array or a wrong type is
	 * caught and printed, and `touchCallback` keeps its old value.
	 */
	@Override
	public void setRefreshCallback(Object... callbacks) {
		if (callbacks == null) {
			throw new RuntimeException("Invalid arguments!");
		}
		try {
			touchCallback = (ListTouchCallback) callbacks[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans the local worlds on the shared executor and hands the result to the adapter on the UI
	 * thread. `selectedIds` is reset first, so if the scan returns null the field is cleared but
	 * the adapter keeps its previous ids.
	 */
	public void loadLocalWorldIds() {
		AppEngine.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				selectedIds = ";";
				List<WorldItem> worldItems = InstallTypeUtil
						.getLocalWorlds(activity);
				if (worldItems != null) {
					for (WorldItem worldItem : worldItems) {
						selectedIds = selectedIds + worldItem.getId() + ";";
					}
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (adapter != null) {
								adapter.setDownloadedIds(selectedIds);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * With `hasMore` false it only shows a "no more data" toast and ends the load-more footer.
	 * Offline, it empties the list and shows the retry layout, whose button sets `hasMore` and
	 * calls back here.
	 */
	public void requestData() {
		if (hasMore) {
			connectLayout.setVisibility(View.GONE);
			if (!NetToolUtil.isNetworkAvailable(activity)) {
				items.clear();
				adapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
				hideLoading();
				showNoNetToast();
				connectLayout.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.btn_conect).setVisibility(
						View.VISIBLE);
				if (connectDescText != null) {
					connectDescText.setText(activity.getResources().getString(
							R.string.no_wifi_map));
				}
				return;
			}

			// For a base-type list the type, version and sort filters are sent empty or null; only
			// the base type and page number select the results.
			if (baseTypeId > 0) {
				ServiceLocator
						.getResourceApi()
						.getResourceList(baseTypeId, "", "", null, "", pageNum,
								new ResultCallback() {

									@Override
									public void onApiSuccess(Object result) {
										handleBaseTypeList((MapResourceListItemRespone) result);
									}

									@Override
									public void onApiFailure(int errorCode,
											String errorMessage) {
										if (!isAdded()) {
											return;
										}
										hideLoading();
										listView.onLoadComplete();
									}

									@Override
									public boolean isCanceled() {
										return !isAdded();
									}
								});
			} else if (groupId != null) {

				ServiceLocator.getResourceApi().getProjectDetail(
						McResourceBaseTypeEnums.Map.getCode(), groupId,
						pageNum, new ResultCallback() {

							@Override
							public void onApiSuccess(Object result) {
								handleProjectDetail((ApiResponse<McResourceProjectDetailEntity>) result);
							}

							@Override
							public void onApiFailure(int errorCode,
													 String errorMessage) {
								if (!isAdded()) {
									return;
								}
								hideLoading();
								listView.onLoadComplete();
							}

							@Override
							public boolean isCanceled() {
								return !isAdded();
							}
						});

			} else {
				// An empty search text requests the filtered list using `typeId`, `attributeId`
				// and `sortId`; otherwise only the search text and page are sent.
				if (StringUtil.isEmpty(search)) {
					ServiceLocator.getResourceApi().getResourceList(
							McResourceBaseTypeEnums.Map.getCode(), typeId,
							attributeId, sortId, "2", pageNum, this);
				} else {
					ServiceLocator.getResourceApi().searchResources(
							McResourceBaseTypeEnums.Map.getCode(), search,
							pageNum, this);
				}
			}
			return;
		}

		showShortToast(R.string.no_more_data);
		listView.onLoadComplete();
	}

	/**
	 * 合集详情
	 * 
	 * @param item
	 */
	public void handleProjectDetail(
			ApiResponse<McResourceProjectDetailEntity> item) {
		if (!isAdded()) {
			return;
		}

		hideLoading();
		if (item != null && item.getResult().getResources() != null) {

			if (item.getResult().getResources().size() < 20) {
				hasMore = false;
			} else {
				hasMore = true;
			}

			McResourceProjectTopEntity group = item.getResult().getGroup();
			if (pageNum == 1 && group != null
					&& !StringUtil.isEmpty(group.getHeaderImage())) {
				ImageLoader.displayImage(activity, group
						.getHeaderImage(), iconView);
				descText.setText(group.getIntroduction());

				title = group.getTitle();
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title);

				updateText.setText(activity.getResources().getString(
						R.string.project_update, TimeFormatUtil.formatDate(group
								.getPublishTime())));
			}
			pageNum++;
			if (pageNum == 2) {
				items.clear();
				refreshListView.onRefreshComplete();
			}
			items.addAll(item.getResult().getResources());
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			listView.onLoadComplete();
		} else {
			hasMore = false;
			listView.onLoadComplete();
		}
	}

	/**
	 * Leaves `pageNum` and `hasMore` unchanged, so the next load-more retries the same page.
	 */
	@Override
	public void onApiFailure(int errorCode, String errorMessage) {
		if (!isAdded()) {
			return;
		}
		hideLoading();
		listView.onLoadComplete();
	}

	/**
	 * Reports cancellation once the fragment is detached; each handler also checks `isAdded`
	 * itself before touching views.
	 */
	@Override
	public boolean isCanceled() {
		return !isAdded();
	}

	/**
	 * The inflater is kept because the headers are built later, in `onActivityCreated`.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.map_search_detail_fragment, null);
	}

	/**
	 * Adds the sort header, whose button opens the dialog as type 2 over `sortItems`; the version
	 * selector in this layout is always hidden.
	 */
	private void initHeaderView() {
		View topLayout;
		topLayout = inflater.inflate(R.layout.inflate_res_header_view, null);
		topLayout.findViewById(R.id.version_layout).setVisibility(View.GONE);

		if (isShowTime && sortId == null) {
			topLayout.findViewById(R.id.rank_layout).setVisibility(View.GONE);
		} else {
			sortButton = (Button) topLayout.findViewById(R.id.check_rank);
			sortButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showVersionDialog(sortItems, 2);
				}
			});

			loadSortItems();
			listView.addHeaderView(topLayout);
		}
	}

	private ArrayList<VersionItem> sortItems = new ArrayList<VersionItem>();

	private String[] sortValues;

	/**
	 * The labels and `sortValues` are parallel arrays: dialog position `i` selects
	 * `sortValues[i]`, so both must keep the same length and order. The first entry starts out
	 * checked.
	 */
	private void loadSortItems() {
		sortItems.clear();
		String[] sortItemStrs = new String[] { "周下载", "月下载", "总下载", "总评分",
				"总收藏", "总人气", "周销量", "月销量", "总销量" };
		sortValues = new String[] { "3_2", "3_3", "3_4", "100_1", "5_4",
				"100_2", "6_2", "6_3", "6_4" };

		for (String s : sortItemStrs) {
			sortItems.add(new VersionItem(s, false));
		}

		sortItems.get(0).checked = true;
	}

	/**
	 * An empty container that `loadData` fills with a banner ad.
	 */
	private void addHeaderLayout() {
		headerLayout = new RelativeLayout(activity);
		listView.addHeaderView(headerLayout);
	}

	/**
	 * Results of any other type are ignored. An accepted ad replaces `adEntity` and is inserted at
	 * once if the list is long enough.
	 */
	private void loadAd(int adSpaceId) {
		AdLoader adLoader = new AdLoader(1);
		adLoader.loadAdForContext(this, activity, adSpaceId,
				new AdLoader.AdCallback() {

					@Override
					public void onAdRequestResult(Object addResult) {
						if (addResult instanceof ResourceAdDetailEntity) {
							adEntity = (ResourceAdDetailEntity) addResult;
							insertAd();
						}
					}
				});
	}

	/**
	 * Position 0 is the "All" entry, so dialog position `p > 0` maps to
	 * `MapManagerActivity.versionItems.get(p - 1)` in `onVersionItemClick`.
	 */
	private void loadVersionItems() {
		versionItems.clear();
		versionItems.add(new VersionItem("全部", true));

		if (MapManagerActivity.versionItems != null) {
			for (VersionItemsEntity item : MapManagerActivity.versionItems) {
				VersionItem versionItem = new VersionItem(item.getAttributeName(),
						false);
				versionItems.add(versionItem);
			}
		}

	}

	/**
	 * Restores the request parameters saved by `onSaveInstanceState` and restarts paging from page
	 * 1 with no ad.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		if (savedInstanceState != null) {
			typeId = savedInstanceState.getString("typeId");
			attributeId = savedInstanceState.getString("attributeId");
			title = savedInstanceState.getString("title");
			search = savedInstanceState.getString("search");
			sortId = savedInstanceState.getString("sortId");
			isShowTime = savedInstanceState.getBoolean("isShowTime");
			groupId = savedInstanceState.getString("groupId");
			baseTypeId = savedInstanceState.getInt("baseTypeId", 0);
			pageNum = 1;
			adEntity = null;
		}
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.map_list);
		connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
		adapter = new MapListAdapter(activity,
				this, false, sortId, isShowTime);

		listView = refreshListView.getrefreshableView();
		refreshListView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		// Returning false lets the list handle the touch and keep scrolling; the callback is only
		// notified.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (touchCallback != null) {
					touchCallback.onListTouch();
				}
				return false;
			}
		});
		downloadManager = (DownloadManager) activity
				.getSystemService(Activity.DOWNLOAD_SERVICE);
		connectDescText = (TextView) getView()
				.findViewById(R.id.connnet_desc);
		// `hasMore` must be set first, because `requestData` only shows a toast when it is false.
		getView().findViewById(R.id.btn_conect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hasMore = true;
						requestData();
					}
				});

		hasMore = true;

		// For a collection, the top view goes first and the banner container second, and the
		// collection ad space is used.
		if (groupId != null) {
			listView.addHeaderView(createTopView());
			this.adSpaceId = 112;
			addHeaderLayout();
		}

		if (isShowTime && sortId == null) {
			this.adSpaceId = 100;
		} else {
			if (groupId == null && baseTypeId <= 0) {
				initHeaderView();
			}
		}
		// The headers are added before the adapter, since older Android versions reject
		// `addHeaderView` after `setAdapter`.
		listView.setAdapter(adapter);
	}

	/**
	 * Does nothing when the data is already loaded and always returns true. The banner is shown
	 * only where `addHeaderLayout` ran, which is the collection case.
	 */
	@Override
	public boolean loadData(boolean isLoaded) {
		if (!isLoaded) {
			showLoading();
			requestData();
			if (headerLayout != null) {
				new AdLoader().showBannerAd(this, activity, adSpaceId,
						headerLayout, 67, 10, 10, 10, 0, 10.0F);
			}
			if (groupId != null) {
				loadCommentStats();
			}
		}
		return true;
	}

	/**
	 * Uses resource type 110 with the group id, the same pair that `openComment` passes on.
	 */
	public void loadCommentStats() {
		Map<String, String> params = ((MyApplication) activity
				.getApplicationContext()).getCommonParams();
		String ver = ((MyApplication) activity.getApplicationContext())
				.getVersion();
		long uid = ((MyApplication) activity.getApplicationContext())
				.getUserId();
		ServiceLocator.getCommentApi().getCommentLikeNum(params, ver, uid, groupId,
				String.valueOf(110),
				new ResultCallback() {

					@Override
					public void onApiSuccess(Object result) {
						showCommentStats((CommentLikeNumResult) result);
					}

					@Override
					public void onApiFailure(int errorCode, String errorMessage) {
						if (!isAdded()) {
							return;
						}

						ToastUtil.showMessage(
								activity, errorMessage);
					}

					@Override
					public boolean isCanceled() {
						return !isAdded();
					}
				});
	}

	/**
	 * Counts above 10000 are shown in units of ten thousand with one decimal, followed by the
	 * `wan` string: 12345 becomes "1.2", while exactly 10000 is still shown as a plain number.
	 */
	public void showCommentStats(CommentLikeNumResult r) {
		if (!isAdded()) {
			return;
		}

		commentLayout.setVisibility(View.VISIBLE);
		commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openComment(false);
			}
		});
		int pv = r.getPv();
		if (pv > 10000) {
			DecimalFormat format = new DecimalFormat("##0.0");
			hotText.setText(activity.getResources().getString(
					R.string.project_pv,
					format.format((float) pv / 10000)
							+ activity.getResources().getString(
									R.string.wan)));
		} else {
			hotText.setText(activity.getResources().getString(
					R.string.project_pv, pv));
		}
		commentText.setText(r.getComment()
				+ activity.getResources().getString(R.string.comment_count_number));
	}

	private void openComment(boolean isFocusComment) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("resourceType", 110);
		intent.putExtra("objectId", groupId);
		intent.putExtra("focus", isFocusComment);
		activity.startActivity(intent);
	}

	/**
	 * Type 1 changes the version filter and any other type changes the sort. Either way paging is
	 * reset and the first page is reloaded, or the offline layout is shown. The dialog is
	 * dismissed in both cases.
	 */
	@Override
	public void onVersionItemClick(int type, int position, String content) {
		if (type == 1) {
			for (VersionItem item : versionItems) {
				item.checked = false;
			}
			versionItems.get(position).checked = true;
			versionButton.setText(content);
			if (position == 0) {
				// The "All" entry clears the version filter.
				attributeId = "";
			} else {
				attributeId = MapManagerActivity.versionItems == null ? ""
						: MapManagerActivity.versionItems.get(position - 1)
						.getAttributeId() + "";
			}
		} else {
			for (VersionItem item : sortItems) {
				item.checked = false;
			}
			sortItems.get(position).checked = true;
			sortButton.setText(content);
			// Indexes the parallel array built in `loadSortItems`.
			sortId = sortValues[position];
		}

		pageNum = 1;
		adEntity = null;
		hasMore = true;
		// 加载网络
		connectLayout.setVisibility(View.GONE);
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			items.clear();
			adapter.notifyDataSetChanged();
			hideLoading();
			showNoNetToast();
			connectLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.btn_conect).setVisibility(
					View.VISIBLE);
			if (connectDescText != null) {
				connectDescText.setText(activity.getResources().getString(
						R.string.no_wifi_map));
			}
		} else {
			requestData();
			showLoading();
		}
		versionDialog.dismiss();
	}

	@Override
	public void onLoadMore() {
		requestData();
	}

	/**
	 * Clearing `adEntity` stops the old ad from being reinserted; a base-type list loads new ads
	 * when page one arrives.
	 */
	@Override
	public void onRefresh() {
		pageNum = 1;
		adEntity = null;
		hasMore = true;
		requestData();
	}

	/**
	 * Skips an ad that is already in the list. The ad is placed only when the list holds at least
	 * `position` rows: with a position of 5 and 3 rows it waits until a later page grows the list.
	 */
	private void insertAd() {
		if (adEntity == null || items == null || adapter == null
				|| items.contains(adEntity)) {
			return;
		}
		if (items.size() >= adEntity.position) {
			items.add(adEntity.position, adEntity);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下载地图
	 */
	Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			int msgId = message.arg1;
			String objStr = message.obj != null ? message.obj.toString() : "";
			String[] worldIds = objStr.split(";");
			Long worldId = null;
			if (worldIds != null && worldIds.length > 0) {
				worldId = StringUtil.parseLong(worldIds[0],
						(Long) null);
			}

			switch (msgId) {
				case -1:
					ToastUtil.showToast(activity
							.getApplicationContext(), R.string.toast_download_faild);
					break;
				case 1:
					if (worldId != null) {
						selectedIds = selectedIds + worldId + ";";
						adapter.setDownloadedIds(selectedIds);
					}

					ToastUtil.showToast(activity
							.getApplicationContext(), R.string.toast_download_success);
					break;
				case 0:
				default:
					break;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Registers the receiver only if none is held, then rescans the local worlds on each resume.
	 * Any exception is printed rather than thrown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// 注册接收广播信息的对象
			if (downloadReceiver == null) {
				downloadReceiver = new ResourceDownloadBrocast(
						downloadHandler);
				activity.registerReceiver(downloadReceiver, new IntentFilter(
						"PROGRESS_DOWNLOAD_MAP"));
			}
			loadLocalWorldIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The receiver is unregistered on pause and again on destroy; the null check makes the second
	 * call do nothing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		unregisterDownloadReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
	}

	public void unregisterDownloadReceiver() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	/**
	 * The keys must match those read in `onActivityCreated`. `pageNum` and the loaded items are
	 * not saved, so a restored fragment starts again from page 1.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("typeId", typeId);
		outState.putString("attributeId", attributeId);
		outState.putString("title", title);
		outState.putString("search", search);
		outState.putString("sortId", sortId);
		outState.putBoolean("isShowTime", isShowTime);
		outState.putString("groupId", groupId);
		outState.putInt("baseTypeId", baseTypeId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * `pageNum` holds the next page to request, so decrementing it gives the number of pages
	 * loaded: after three pages it is 4 and "3" is reported. Search lists report nothing, and a
	 * sorted list reports only when it is a base-type list.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (getActivity() != null) {
				if (TextUtils.isEmpty(search)) {
					if (sortId == null) {
						StatisticsUtil.onEvent(getActivity(),
								"res_map_end_page", "res_map_ranking", String
										.valueOf(--pageNum));
					} else {
						if (baseTypeId > 0) {
							StatisticsUtil.onEvent(getActivity(),
									"res_map_end_page", "res_map_newest",
									String.valueOf(--pageNum));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For the version dialog (type 1) the items are rebuilt when the list holds fewer than two
	 * entries, meaning only "All" or nothing. A new dialog is created on each call and kept so
	 * that `onVersionItemClick` can dismiss it.
	 */
	private void showVersionDialog(ArrayList<VersionItem> items, int type) {

		if(type == 1 && versionItems.size() < 2){
			loadVersionItems();
		}

		versionDialog = new VersionDialog(activity,
				R.style.version_dialog, items, type);
		versionDialog.setOnVersionItemClickListener(this);
		versionDialog.show();
	}
}

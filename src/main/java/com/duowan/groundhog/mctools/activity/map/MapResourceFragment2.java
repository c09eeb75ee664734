/*
 * Shows a paged, pull-to-refresh list of map resources. The source of the data depends on how the
 * fragment was built: a category id, a project (objectId) with its own header and comment counts,
 * a search term, or a type, attribute and sort filter. onActivityCreated wires up the list,
 * headers and adapter and loads page 1. onRefresh and onLoadMore both go through loadPage, and
 * each response handler appends to the shared resources list, advances page and sets hasMore by
 * whether 20 items came back. onResume registers a download receiver that feeds DownloadHandler
 * and reloads local world ids, and onPause and onDestroy unregister it. The package-private fields
 * are read and written directly by the helper listener and callback classes.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.map.resource.ResourceAdapter;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapResourceFragment2 extends MyWalletBuyableFragment implements VersionItemCallback,
		OnRefreshListener, LoadMoreCallback, ResultCallback {

	ResourceAdapter adapter;
	PullToRefreshListView listView;
	PullToRefreshListView.MyListView refreshableList;
	private int categoryId;
	LinearLayout emptyLayout;
	TextView noNetText;
	List<ResourceDetailEntity> resources = new ArrayList<ResourceDetailEntity>();
	DownloadManager downloadManager;
	ResourceDownloadBrocast downloadReceiver;
	/**
	 * Semicolon-delimited id list that starts as ";". WorldIdLoader2 rebuilds it from the local
	 * worlds and DownloadHandler appends to it; the adapter receives it through setSeparator.
	 */
	String resourceIds = ";";
	private Button sortButton;// 周下载类型
	private RelativeLayout headerContainer;
	/**
	 * Passed to the banner ad loader; set to 112 for a project and to 100 for the time-sorted list
	 * without sortId.
	 */
	private int mode = 100;
	ArrayList<VersionItem> sortItems = new ArrayList<VersionItem>();
	/**
	 * Sort key sent to the list API. Together with showTime, a null value decides between the
	 * banner header and the filter header.
	 */
	String sortId;
	private Button versionButton;// 版本类型
	private boolean showTime;
	private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
	private String categoryName;
	/**
	 * Created along with the fragment, so a receiver registered in onResume always has a handler
	 * to post to.
	 */
	Handler handler = new DownloadHandler(MapResourceFragment2.this);
	private VersionSelectDialog versionDialog;
	private String objectId;
	ImageView headerImage;
	TextView introView;
	TextView countView;
	TextView groupTitleView;
	View headerView;
	TextView nameView;
	TextView subtitleView;
	Activity activity;
	private LayoutInflater inflater;
	TouchCallback scrollListener;
	private String typeId;
	private String attributeId;
	String title;
	private String search;
	/**
	 * Next page to request. The response handlers increment it after each successful response, so
	 * a value of 2 means the first page has just been loaded.
	 */
	int page;
	/**
	 * Set to false when a response has fewer than 20 items or comes back null; loadPage then stops
	 * and shows a "no more data" toast.
	 */
	boolean hasMore;

	/**
	 * The framework uses this constructor when it re-creates the fragment; onActivityCreated then
	 * restores the fields from the saved state.
	 */
	public MapResourceFragment2() {

	}

	public MapResourceFragment2(String typeId, String attributeId, String title, String search, String sortId,
			boolean showTime) {
		this.typeId = typeId;
		this.attributeId = attributeId;
		this.title = title;
		this.search = search;
		this.page = 1;
		this.sortId = sortId;
		this.objectId = null;
		this.showTime = showTime;
	}

	/**
	 * Project variant: objectId switches loading to project details, adds the project header and
	 * requests comment counts.
	 */
	public MapResourceFragment2(String typeId, String attributeId, String title, String search, String sortId, String objectId) {
		this(typeId, attributeId, title, search, sortId, false);
		this.objectId = objectId;
	}

	public MapResourceFragment2(String typeId, String attributeId, String title, String search, String sortId, TouchCallback scrollListener) {
		this(typeId, attributeId, title, search, sortId, false);
		this.scrollListener = scrollListener;
	}

	/**
	 * Category variant: in loadPage, a categoryId above 0 takes priority over every other source.
	 */
	public MapResourceFragment2(int categoryId,TouchCallback scrollListener) {
		this.categoryId = categoryId;
		this.page = 1;
		this.showTime = true;
		this.scrollListener=scrollListener;
	}

	/**
	 * Type 1 is the version filter, which is rebuilt when it has fewer than two entries (only
	 * "all"); other types use the list passed in. The choice comes back through
	 * onVersionItemClick.
	 */
	final void showFilterDialog(ArrayList<VersionItem> versionItems, int type) {
		if (type == 1 && this.versionItems.size() < 2) {
			buildVersionItems();
		}
		versionDialog = new VersionSelectDialog(activity, R.style.version_select_dialog, versionItems, type);
		versionDialog.setOnVersionItemClickListener(this);
		versionDialog.show();
	}

	/**
	 * Opens the comment screen for this project's objectId and passes focus through to it.
	 */
	void openComments(boolean focus) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("resourceType", 110);
		intent.putExtra("objectId", objectId);
		intent.putExtra("focus", focus);
		activity.startActivity(intent);
	}

	/**
	 * 添加广告
	 */
	private void addAdHeader() {
		// The container is added as a list header before the ad loader is given it to fill.
		headerContainer = new RelativeLayout(activity);
		refreshableList.addHeaderView(headerContainer);
		AdTaskLoader adLoader = new AdTaskLoader();
		adLoader.showBannerAd(this, activity, mode, headerContainer, 67, 10, 10, 10, 0, 10);
	}

	private void addFilterHeader() {
		View header = inflater.inflate(R.layout.map_resource_header_filter, null);
		View categories = header.findViewById(R.id.categories);
		categories.setVisibility(View.GONE);
		// The sort header is added only when time is not shown or a sortId was given. Otherwise
		// the sort row is hidden and the header is never added.
		if (!showTime || sortId != null) {
			sortButton = (Button) header.findViewById(R.id.sort);
			sortButton.setOnClickListener(new SortClickListener(this));
			buildSortItems();
			refreshableList.addHeaderView(header);
		} else {
			View sortHeader = header.findViewById(R.id.sort_header);
			sortHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the version filter as "all" (checked), followed by one unchecked entry per
	 * attribute in MapManagerActivity.versionItems. Filter entry i > 0 therefore maps to attribute
	 * i - 1.
	 */
	private void buildVersionItems() {
		versionItems.clear();
		VersionItem versionItem = new VersionItem("全部", true);
		versionItems.add(versionItem);
		if (MapManagerActivity.versionItems != null) {
			for (VersionItemsEntity entity : MapManagerActivity.versionItems) {
				versionItem = new VersionItem(entity.getAttributeName(), false);
				versionItems.add(versionItem);
			}
		}
	}

	/**
	 * The order here must match the switch in onVersionItemClick, which maps positions 0 to 5 to
	 * sortId values. The first entry starts checked.
	 */
	private void buildSortItems() {
		sortItems.clear();
		VersionItem downloadItem = new VersionItem("周下载", true);
		VersionItem downloadMonthItem = new VersionItem("月下载", false);
		VersionItem downloadTotalItem = new VersionItem("总下载", false);
		VersionItem scoreTotalItem = new VersionItem("总评分", false);
		VersionItem totalCollect = new VersionItem("总收藏", false);
		VersionItem mora = new VersionItem("总人气", false);
		sortItems.add(downloadItem);
		sortItems.add(downloadMonthItem);
		sortItems.add(downloadTotalItem);
		sortItems.add(scoreTotalItem);
		sortItems.add(totalCollect);
		sortItems.add(mora);
	}

	/**
	 * 添加数据汇总头
	 */
	public View createHeaderView() {
		// Example: a 1080-pixel-wide screen gives a 1080 x 490 header image, since 1080 / 2.2 is
		// about 490.9 and is cut down to 490.
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width / 2.2));
		final View header = inflater.inflate(R.layout.layout_map_resource_header, null);
		headerView = header.findViewById(R.id.top_container);
		nameView = (TextView) header.findViewById(R.id.name_view);
		subtitleView = (TextView) header.findViewById(R.id.subtitle_view);
		countView = (TextView) header.findViewById(R.id.count_view);
		headerImage = (ImageView) header.findViewById(R.id.headline_image);
		introView = (TextView) header.findViewById(R.id.introdution);
		headerImage.setLayoutParams(layoutParams);
		groupTitleView = (TextView) header.findViewById(R.id.group_title);
		groupTitleView.setVisibility(View.VISIBLE);
		if (title != null) {
			groupTitleView.setText(title);
		}
		ImageView backButton = (ImageView) header.findViewById(R.id.malllist_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(MapResourceFragment2.this));
		return header;
	}

	@Override
	public void onRefreshUi(ResourcePayController controller) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles responses to the plain list and search requests. A detached fragment ignores them,
	 * so no views are touched after it leaves.
	 */
	public void onResourcesLoaded(MapResourceListItemRespone t) {
		if (!isAdded()) {
			return;
		}
		hideLoading();
		if (t != null) {
			if (t.getDataItems().size() < 20) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			// The increment comes first, so page == 2 means this response was page 1. The old
			// items are cleared only then, and later pages append.
			page++;
			if (page == 2) {
				resources.clear();
				listView.onRefreshComplete();
			}
			resources.addAll(t.getDataItems());
			adapter.setResources(resources);
			adapter.setSearchKey(sortId);
			adapter.notifyDataSetChanged();
			refreshableList.onLoadMoreComplete();
		} else {
			hasMore = false;
			listView.onRefreshComplete();
			refreshableList.onLoadMoreComplete();
		}
	}

	public void loadWorldIds() {
		Thread loadThead = new Thread(new WorldIdLoader2(MapResourceFragment2.this));
		loadThead.start();
	}

	/**
	 * Picks the request by priority: categoryId above 0, then objectId, then a blank search
	 * (filtered list), then search. The first two use their own callbacks; the last two report to
	 * this fragment's onApiSuccess and onApiFailure.
	 */
	public void loadPage() {
		if (!hasMore) {// 已经没有更多了，不需要加载
			showShortToast(R.string.no_more_data);
			refreshableList.onLoadMoreComplete();
			return;
		} else {
			emptyLayout.setVisibility(View.GONE);
			// When offline, the list is emptied and the no-network layout is shown; tapping it
			// retries through RetryClickListener2.
			if (!NetToolUtil.isNetworkAvailable(activity)) {
				resources.clear();
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				hideLoading();
				showNoNetToast();
				emptyLayout.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.nonet_layout).setVisibility(View.VISIBLE);
				if (noNetText != null) {
					noNetText.setText(activity.getResources().getString(R.string.no_net_tips));
				}
				return;
			}

			if (categoryId > 0) {
				ApiClient.getResourceApi().getResourceList(categoryId, "", "", null, "", page, new ResourceListCallback(MapResourceFragment2.this));
			} else if (objectId != null) {
				ApiClient.getResourceApi().getProjectDetail(McResourceBaseTypeEnums.Map.getCode(), objectId, page, new ProjectDetailCallback(MapResourceFragment2.this));
			} else if (com.selbezo.util.StringUtil.isBlank(search)) {
				ApiClient.getResourceApi().getResourceList(McResourceBaseTypeEnums.Map.getCode(), typeId, attributeId, sortId, "2", page, MapResourceFragment2.this);
			} else {
				ApiClient.getResourceApi().searchResources(McResourceBaseTypeEnums.Map.getCode(), search, page, MapResourceFragment2.this);
			}
		}
	}

	/**
	 * Reads the cookie parameters, token and user id from the application object and requests the
	 * comment and like counts for objectId.
	 */
	public void loadCommentPage() {
		Map<String, String> cookParams = ((MyApplication) activity.getApplicationContext()).getCookieParams();
		String loginToken = ((MyApplication) activity.getApplicationContext()).getToken();
		long uid = ((MyApplication) activity.getApplicationContext()).getUserId();
		ApiClient.getCommentApi().getCommentLikeCount(cookParams, loginToken, uid, objectId, String.valueOf(110),
				new CommentLikeCountCallback(MapResourceFragment2.this));
	}

	/**
	 * The field is cleared after unregistering, so onResume registers a new receiver and a second
	 * call does nothing.
	 */
	public void unregisterDownloadReceiver() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Restores what onSaveInstanceState wrote, because the no-argument constructor sets none
		// of these fields; page restarts at 1.
		if (savedInstanceState != null) {
			typeId = savedInstanceState.getString("typeId");
			attributeId = savedInstanceState.getString("attributeId");
			title = savedInstanceState.getString("title");
			search = savedInstanceState.getString("search");
			sortId = savedInstanceState.getString("sortId");
			showTime = savedInstanceState.getBoolean("isShowTime");
			categoryId = savedInstanceState.getInt("categoryId");
			objectId = savedInstanceState.getString("objectId");
			page = 1;
		}
		listView = (PullToRefreshListView) getView().findViewById(R.id.refreshable_listview);
		emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
		adapter = new ResourceAdapter(activity, MapResourceFragment2.this, false, sortId, showTime);
		refreshableList = listView.getrefreshableView();

		listView.setOnRefreshListener(this);
		refreshableList.setOnLoadMoreListener(this);
		refreshableList.setOnTouchListener(new ScrollTouchListener(MapResourceFragment2.this));

		downloadManager = (DownloadManager) activity.getSystemService(activity.DOWNLOAD_SERVICE);

		noNetText = (TextView) getView().findViewById(R.id.headline_text);
		// Network info is loaded on a background thread only when none is cached yet.
		if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
			new Thread(new NetInitRunnable(MapResourceFragment2.this)).start();
		}
		getView().findViewById(R.id.nonet_layout).setOnClickListener(new RetryClickListener2(MapResourceFragment2.this));
		// Must be set before the first loadPage, which returns early when hasMore is false.
		hasMore = true;
		// Project mode adds the project header first, then a banner with mode 112.
		if (objectId != null) {
			refreshableList.addHeaderView(createHeaderView());
			mode = 112;
			addAdHeader();
		}
		showLoading();
		loadPage();
		// A time-sorted list without sortId gets a banner with mode 100. Lists that are neither
		// category nor project lists get the filter header instead.
		if (showTime && sortId == null) {
			mode = 100;
			addAdHeader();
		} else if (objectId == null && categoryId <= 0) {
			addFilterHeader();
		}
		refreshableList.setAdapter(adapter);

		// Comment counts are requested only for a project.
		if (objectId != null) {
			loadCommentPage();
		}
	}

	@Override
	public void onApiFailure(int respCode, String respMessage) {
		if (!isAdded()) {
			return;
		}
		hideLoading();
		listView.onRefreshComplete();
		refreshableList.onLoadMoreComplete();
	}

	@Override
	public void onApiSuccess(Object t) {
		// Only the list and search requests report here, so the result is cast to the list
		// response type.
		onResourcesLoaded((MapResourceListItemRespone) t);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The inflater is kept for the header layouts built later in onActivityCreated.
		return inflater.inflate(R.layout.layout_resource, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
	}

	@Override
	public void onLoadMore() {
		loadPage();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterDownloadReceiver();
	}

	@Override
	public void onRefresh() {
		// Resetting page to 1 makes the next response replace the list instead of appending to it.
		page = 1;
		hasMore = true;
		loadPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers for "PROGRESS_DOWNLOAD_MAP" broadcasts only if no receiver is registered, then
		// rebuilds resourceIds from the local worlds on a background thread. Any exception is
		// printed and ignored.
		try {
			if (downloadReceiver == null) {
				downloadReceiver = new ResourceDownloadBrocast(handler);
				activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
			}
			loadWorldIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the constructor arguments under the keys that onActivityCreated reads back.
		outState.putString("typeId", typeId);
		outState.putString("attributeId", attributeId);
		outState.putString("title", title);
		outState.putString("search", search);
		outState.putString("sortId", sortId);
		outState.putBoolean("isShowTime", showTime);
		outState.putInt("categoryId", categoryId);
		outState.putString("objectId", objectId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onVersionItemClick(int num, int postion, String title) {

		// num 1 means the version filter and any other value means the sort list; postion indexes
		// the tapped entry. After the checks, button text and filter are updated, loading restarts
		// at page 1.
		if (num == 1) {
			for (VersionItem item : versionItems) {
				item.checked = false;
			}
			versionItems.get(postion).checked = true;
			versionButton.setText(title);
			// Version entry 0 is "all" and clears the attribute. Entry i maps to
			// MapManagerActivity.versionItems at i - 1, matching buildVersionItems.
			if (postion == 0) {// 全部
				attributeId = "";
			} else {
				attributeId = String.valueOf(MapManagerActivity.versionItems.get((postion - 1)).getAttributeId());
			}

		} else {
			// 排序
			for (VersionItem item : sortItems) {
				item.checked = false;
			}
			sortItems.get(postion).checked = true;
			sortButton.setText(title);
			// Positions follow the order in buildSortItems; a position outside 0 to 5 keeps the
			// previous sortId.
			switch (postion) {
			case 0:
				this.sortId = "3_2";
				break;
			case 1:
				this.sortId = "3_3";
				break;
			case 2:
				this.sortId = "3_4";
				break;
			case 3:
				this.sortId = "100_1";
				break;
			case 4:
				this.sortId = "5_4";
				break;
			case 5:
				this.sortId = "100_2";
				break;
			}
		}
		page = 1;
		hasMore = true;
		emptyLayout.setVisibility(View.GONE);
		// Offline handling matches loadPage, except that the refresh indicator is not reset.
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			resources.clear();
			adapter.notifyDataSetChanged();
			hideLoading();
			showNoNetToast();
			emptyLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.nonet_layout).setVisibility(View.VISIBLE);
			if (noNetText != null) {
				noNetText.setText(activity.getResources().getString(R.string.no_net_tips));
			}
		} else {
			// Requests page 1 with the new filter or search; the results arrive through
			// onApiSuccess.
			if (com.selbezo.util.StringUtil.isBlank(search)) {
				ApiClient.getResourceApi().getResourceList(McResourceBaseTypeEnums.Map.getCode(), this.typeId,
						this.attributeId, this.sortId, "", this.page, this);
			} else {
				ApiClient.getResourceApi().searchResources(McResourceBaseTypeEnums.Map.getCode(), search, this.page, this);
			}
			showLoading();
		}
		// Closes the dialog opened by showFilterDialog.
		versionDialog.dismiss();
	}

}

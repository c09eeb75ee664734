/*
 * Shows a paged, pull-to-refresh list of texture resources in one of two modes. When objectId is
 * set, it lists a project's resources under a detail header, a banner and stats. Otherwise it
 * lists by type, attributes and sort, or by search text, under a filter bar. loadResources chooses
 * the API call, and either this fragment or ResourceDetailCallback receives each page; page and
 * hasMore decide whether the list is replaced, extended or left alone. Installed and downloaded
 * textures are tracked in downloadedTitles through a receiver that is registered on resume or
 * visibility and removed on pause and destroy.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.app.Activity;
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
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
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
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureListFragment extends MyWalletBuyableFragment implements VersionItemCallback, OnRefreshListener, LoadMoreCallback, ResultCallback {
	public static final Integer CODE_ONE = 1;
	public static final Integer CODE_TWO = 2;
	/**
	 * Set from setUserVisibleHint; DownloadHandler reads it to decide whether to process a
	 * completed download.
	 */
	boolean visibleToUser;
	TextureActionHandler actionHandler;
	private RelativeLayout headerLayout; 
	private Button versionButton, sortButton, clarityButton;
	private VersionSelectDialog filterDialog;
	View statsView;
	TextView viewCountText, publishTimeText, commentCountText;

	private LayoutInflater inflater;
	TextView titleText;
	Activity activity;
	PullToRefreshListView refreshListView;
	PullToRefreshListView.MyListView listView;
	private LinearLayout emptyView;
	private TextView emptyText;
	ImageView headerImage;
	TextView introText;
	private ResourceDownloadBrocast downloadReceiver;
	ResourceAdapter adapter;
	private McResourcesDao resourcesDao;
	/**
	 * Rows shown by the adapter. They are cleared when a first page arrives, on a filter change or
	 * when the network is missing, and extended page by page.
	 */
	List<ResourceDetailEntity> resourceList = new ArrayList<ResourceDetailEntity>();
	/**
	 * Maps resource id to title or path. reloadDownloads refills it from the DAO, and
	 * DownloadHandler adds entries as downloads finish.
	 */
	Map<Long, String> downloadedTitles = new HashMap<Long, String>();
	/**
	 * Becomes false once a page comes back short, after which loadResources only shows a no-more
	 * toast. Refresh, retry and filter changes set it back to true.
	 */
	boolean hasMore = true;
	/**
	 * Comma-joined filter ids sent to the list API. Each filter choice rebuilds it from versionId
	 * and clarityId, and it is empty when neither is set.
	 */
	private String attributeId = "";
	/**
	 * A value of 0 means no clarity filter; versionId below uses the same rule.
	 */
	private int clarityId = 0;
	private int versionId = 0;
	/**
	 * The next page to request, starting at 1. Both result callbacks compare it with 1 or 2 to
	 * decide whether to replace the rows.
	 */
	int page = 1;
	private int taskType = 112;
	/**
	 * In versionItems and clarityItems, the 全部 entry always comes first, so a dialog position p
	 * above 0 maps to index p - 1 of the matching TextureManagerActivity list.
	 */
	ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
	ArrayList<VersionItem> sortItems = new ArrayList<VersionItem>();
	ArrayList<VersionItem> clarityItems = new ArrayList<VersionItem>();
	/**
	 * reloadDownloads passes downloadHandler to the download receiver, so broadcasts end up in
	 * DownloadHandler.
	 */
	Handler downloadHandler = new DownloadHandler(this);
	Handler refreshHandler = new RefreshHandler2(this);
	/**
	 * TextureListTouchListener calls it on every touch when it is not null.
	 */
	TouchCallback listener;

	/**
	 * The framework uses this constructor when it recreates the fragment; the fields are then
	 * restored from the saved state in onActivityCreated.
	 */
	public TextureListFragment() {
	}

	/**
	 * All constructors end in the boolean one, with isShowTime false. listener and objectId are
	 * set only by their own constructors, and listener is not written to the saved instance state.
	 */
	public TextureListFragment(String typeId, String attributeId, String title, String search, String sortId, TouchCallback listener) {
		this(typeId, attributeId, title, search, sortId, false);
		this.listener = listener;
	}

	public TextureListFragment(String typeId, String attributeId, String title, String search, String sortId, String objectId) {
		this(typeId, attributeId, title, search, sortId, false);
		this.objectId = objectId;
	}

	/**
	 * If isShowTime is true and sortId is null, addFilterHeader hides the sort control.
	 */
	public TextureListFragment(String typeId, String attributeId, String title, String search, String sortId, boolean isShowTime) {
		this.typeId = typeId;
		this.attributeId = attributeId;
		this.title = title;
		this.search = search;
		page = 1;
		this.sortId = sortId;
		this.isShowTime = isShowTime;
	}

	/**
	 * Opens a selection dialog of the given type (1 version, 2 sort, 4 clarity), whose choice is
	 * reported to onVersionItemClick. The version and clarity lists are rebuilt while they hold
	 * only the 全部 entry, which picks up shared lists filled later. The rebuild clears and refills
	 * the same list object that the listeners pass in as items, so the dialog sees the new
	 * entries.
	 */
	final void showFilterDialog(ArrayList<VersionItem> items, int type) {
		if (type == 1 && versionItems.size() < 2) {
			buildVersionItems();
		} else if (type == 4 && clarityItems.size() < 2) {
			buildClarityItems();
		}
		filterDialog = new VersionSelectDialog(activity, R.style.MyDialogStyle, items, type);
		filterDialog.setOnVersionItemClickListener(this);
		filterDialog.show();
	}

	/**
	 * Opens the comment screen for this project, passing objectId, the focus flag and the same
	 * resource type 110 that loadStats sends.
	 */
	void openComment(boolean focus) {
		Intent commentIntent = new Intent(activity, CommentActivity.class);
		commentIntent.putExtra("resourceType", 110);
		commentIntent.putExtra("objectId", objectId);
		commentIntent.putExtra("focus", focus);
		activity.startActivity(commentIntent);
	}

	/**
	 * Adds an empty header layout to the list and hands it to the banner loader to fill. It runs
	 * only in project mode, after the detail header, so the banner sits below that header.
	 */
	private void addTaskBanner() {
		headerLayout = new RelativeLayout(activity);
		listView.addHeaderView(headerLayout);
		AdTaskLoader banner = new AdTaskLoader();
		banner.showBannerAd(this, activity, taskType, headerLayout, 67, 10, 10, 10, 0, 10.0F);
	}

	/**
	 * Inflates the filter bar as a list header and wires the version and clarity buttons. When
	 * isShowTime is true and sortId is null, the sort section is hidden and sortButton stays null;
	 * the sort dialog cannot be opened in that case.
	 */
	private void addFilterHeader() {
		View filterBar = inflater.inflate(R.layout.address_list_filter_bar, null);
		listView.addHeaderView(filterBar);

		versionButton = (Button) filterBar.findViewById(R.id.versionButton);
		versionButton.setOnClickListener(new VersionFilterClickListener(this));
		filterBar.findViewById(R.id.filterLine).setVisibility(View.VISIBLE);
		clarityButton = (Button) filterBar.findViewById(R.id.clarityButton);
		clarityButton.setOnClickListener(new ClarityFilterClickListener(this));
		if (isShowTime && sortId == null) {
			filterBar.findViewById(R.id.sortLayout).setVisibility(View.GONE);
		} else {
			sortButton = (Button) filterBar.findViewById(R.id.sortButton);
			sortButton.setOnClickListener(new SortFilterClickListener(this));
			buildSortItems();
		}
		buildVersionItems();
	}

	/**
	 * Rebuilds the version choices as a checked 全部 entry followed by one unchecked entry for each
	 * textureList item, in the same order. onVersionItemClick relies on that order to map a
	 * position back to an attribute id.
	 */
	private void buildVersionItems() {
		versionItems.clear();
		VersionItem allItem = new VersionItem("全部", true);
		versionItems.add(allItem);
		if (TextureManagerActivity.textureList != null) {
			for (VersionItemsEntity version : TextureManagerActivity.textureList) {
				VersionItem chooseItem = new VersionItem(version.getAttributeName(), false);
				versionItems.add(chooseItem);
			}
		}

	}

	/**
	 * Six sort choices, with the first checked. Their positions map to sort ids in
	 * onVersionItemClick's switch, so the order here and the switch there must change together.
	 */
	private void buildSortItems() {
		sortItems.clear();
		VersionItem chooseItem1 = new VersionItem("周下载", true);
		VersionItem chooseItem2 = new VersionItem("月下载", false);
		VersionItem chooseItem3 = new VersionItem("总下载", false);
		VersionItem chooseItem4 = new VersionItem("总评分", false);
		VersionItem chooseItem5 = new VersionItem("总收藏", false);
		VersionItem chooseItem6 = new VersionItem("总人气", false);
		sortItems.add(chooseItem1);
		sortItems.add(chooseItem2);
		sortItems.add(chooseItem3);
		sortItems.add(chooseItem4);
		sortItems.add(chooseItem5);
		sortItems.add(chooseItem6);
	}

	/**
	 * Same layout as the version choices, built from clarityList: the 全部 entry first, then one
	 * entry per item in order.
	 */
	private void buildClarityItems() {
		clarityItems.clear();
		VersionItem chooseItem1 = new VersionItem("全部", true);
		clarityItems.add(chooseItem1);
		if (TextureManagerActivity.clarityList != null) {
			for (VersionItemsEntity version : TextureManagerActivity.clarityList) {
				VersionItem chooseItem = new VersionItem(version.getAttributeName(), false);
				clarityItems.add(chooseItem);
			}
		}
	}

	/**
	 * Requests the current page for the current mode, unless hasMore is false. Offline, it clears
	 * the list and shows the empty and retry views instead. With objectId set, it loads the
	 * project's resources through ResourceDetailCallback. Otherwise a blank search loads the
	 * filtered list and a non-blank search runs a text search; both are answered by this
	 * fragment's onApiSuccess or onApiFailure.
	 */
	public void loadResources() {
		if (!hasMore) {
			showShortToast(R.string.no_more);
			listView.onLoadMoreComplete();
			return;
		}
		// The empty view is hidden before every attempt, so an earlier offline state does not
		// linger once a request starts.
		emptyView.setVisibility(View.GONE);
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			resourceList.clear();
			adapter.notifyDataSetChanged();
			refreshListView.onRefreshComplete();
			hideLoading();
			showNoNetToast();
			emptyView.setVisibility(View.VISIBLE);
			// Clicking retry_layout runs RetryClickListener, which resets hasMore and calls this
			// method again.
			getView().findViewById(R.id.retry_layout).setVisibility(View.VISIBLE);
			if (emptyText != null) {
				emptyText.setText(activity.getResources().getString(R.string.no_network_error_tip));
			}
		} else {
			if (objectId != null) {
				ApiClient.getResourceApi().loadProjectResources(McResourceBaseTypeEnums.Texture.getCode(), objectId, page, new ResourceDetailCallback(this));
			} else if (StringUtil.isBlank(search)) {
				ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Texture.getCode(), typeId, attributeId, sortId, "2", page, this);
			} else {
				ApiClient.getResourceApi().searchResources(McResourceBaseTypeEnums.Texture.getCode(), search, page, this);
			}
		}
	}

	@Override
	public void onRefreshUi(ResourcePayController controller) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Appends a page from the list or search API. Only a non-empty page changes state: 20 or more
	 * rows advance page and keep hasMore, while fewer clear hasMore and leave page unchanged. A
	 * null or empty page changes neither value, so the next load-more asks for the same page.
	 */
	public void onResourcesLoaded(MapResourceListItemRespone resourceLists) {
		if (!isAdded()) {
			return;
		}
		hideLoading();
		listView.onLoadMoreComplete();
		if (resourceLists != null) {
			List<ResourceDetailEntity> list = resourceLists.getDataItems();
			if (list != null && list.size() > 0) {
				// firstPage is read before page is incremented. For example, 20 rows on page 1
				// clear the list, append 20 rows and set page to 2.
				boolean firstPage = page == 1;
				if (list.size() >= 20) {
					page++;
					hasMore = true;
				} else {
					hasMore = false;
				}
				if (firstPage) {
					resourceList.clear();
					refreshListView.onRefreshComplete();
				}
				resourceList.addAll(list);

				adapter.notifyDataSetChanged();
			}
		}
		// The empty view is hidden only when rows exist; an empty first result leaves the views as
		// they were.
		if (resourceList.size() > 0) {
			refreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches view and comment counts for objectId, using the cookie parameters, token and user id
	 * from the application object. LikeNumCallback writes into views captured by buildHeaderView,
	 * so that method must have run first.
	 */
	public void loadStats() {

		Map<String, String> cookieParams = ((MyApplication) activity.getApplicationContext()).getCookieParams();
		String token = ((MyApplication) activity.getApplicationContext()).getToken();
		long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
		ApiClient.getCommentApi().loadCommentLikeNum(cookieParams, token, userId, objectId, String.valueOf(110), new LikeNumCallback(this));
	}

	/**
	 * Project id. A non-null value selects project mode in onActivityCreated, loadResources and
	 * loadStats, and it is also the object id sent to the comment screen.
	 */
	String objectId;

	/**
	 * Builds the project header. The header image is as wide as the screen and width / 2.2 high,
	 * so a 1080 px screen gives 490 px after truncation. It also captures the views that
	 * ResourceDetailCallback and LikeNumCallback fill later.
	 */
	public View buildHeaderView() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 2.2));
		View detailView = inflater.inflate(R.layout.map_detail_general_item, null);
		statsView = detailView.findViewById(R.id.statsView);
		viewCountText = (TextView) detailView.findViewById(R.id.viewCountText);
		publishTimeText = (TextView) detailView.findViewById(R.id.publishTime);
		commentCountText = (TextView)detailView.findViewById(R.id.commentNum); 
		headerImage = (ImageView) detailView.findViewById(R.id.headerImage);
		introText = (TextView) detailView.findViewById(R.id.intro);
		headerImage.setLayoutParams(params);
		titleText = (TextView) detailView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		if (title != null) {
			titleText.setText(title);
		}
		ImageView backBtn = (ImageView) detailView.findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new FinishClickListener(this));
		return detailView;
	}

	/**
	 * The field is cleared after unregistering, so a second call (onPause followed by onDestroy)
	 * does nothing, and reloadDownloads can register a new receiver later.
	 */
	public void unregisterReceiver() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	/**
	 * Reloads packs, refills downloadedTitles with installed textures of base type 4, registers
	 * the download receiver once for PROGRESS_DOWNLOAD_TEXTURE, reloads preferences and redraws
	 * the list. Any exception is printed and the remaining steps are skipped.
	 */
	public void reloadDownloads() {
		try {
			actionHandler.loadPacks();
			List<McResources> installedTextures = resourcesDao.listByBaseType(4);
			// The map is cleared only after the DAO query returns, so a query that throws leaves
			// the previous entries in place.
			downloadedTitles.clear();
			if (installedTextures != null) {
				for (McResources resource : installedTextures) {
					downloadedTitles.put(resource.getId(), resource.getTitle());
				}
			}
			if (downloadReceiver == null) {
				downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
				activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_TEXTURE"));
			}
			actionHandler.loadPreferences();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String typeId;
	String title;
	private String search;
	String sortId;
	boolean isShowTime;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restored values replace the constructor arguments.
		activity = getActivity();
		// Restored values replace the constructor arguments, objectId included.
		if (savedInstanceState != null) {
			typeId = savedInstanceState.getString("typeId");
			attributeId = savedInstanceState.getString("attributeId");
			title = savedInstanceState.getString("title");
			search = savedInstanceState.getString("search");
			sortId = savedInstanceState.getString("sortId");
			isShowTime = savedInstanceState.getBoolean("isShowTime");
			objectId = savedInstanceState.getString("objectId");
			page = 1;
		}
		emptyView = (LinearLayout) getView().findViewById(R.id.empty_layout);
		refreshListView = (PullToRefreshListView) getView().findViewById(R.id.texture_list_list);
		listView = refreshListView.getrefreshableView();
		// The adapter is created here but attached only after all headers are added, since older
		// ListView versions reject addHeaderView after setAdapter.
		adapter = new ResourceAdapter(this);

		refreshListView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		refreshListView.setOnTouchListener(new TextureListTouchListener(this));
		emptyText = (TextView) getView().findViewById(R.id.empty_text);
		// Network info is loaded on a background thread, and only when none is cached yet.
		if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
			new Thread(new NetworkCheckTask(this)).start();
		}

		getView().findViewById(R.id.retry_layout).setOnClickListener(new RetryClickListener(this));
		if (objectId != null) {
			listView.addHeaderView(buildHeaderView());
			addTaskBanner();
		}
		resourcesDao = new McResourcesDao(activity);
		actionHandler = new TextureActionHandler(getActivity());

		showLoading();
		// The first request is sent before the filter bar is added; the filter bar is added in the
		// non-project branch below.
		loadResources();
		if (objectId == null) {
			addFilterHeader();
		}
		listView.setAdapter(adapter);
		// Stats are loaded only after buildHeaderView has created the views they fill.
		if (objectId != null) {
			loadStats();
		}
	}

	/**
	 * Stops all three indicators and shows the server message; nothing happens once the fragment
	 * is detached.
	 */
	@Override
	public void onApiFailure(int err, String msg) {
		if (this.isAdded()) {
			hideLoading();
			listView.onLoadMoreComplete();
			refreshListView.onRefreshComplete();
			ToastUtil.showShort(activity.getApplicationContext(), msg);
		}
	}

	@Override
	public void onApiSuccess(Object response) {
		onResourcesLoaded((MapResourceListItemRespone) response);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept for the headers built later in onActivityCreated.
		this.inflater = inflater;

		return inflater.inflate(R.layout.texture_list_fragment, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	public void onLoadMore() {
		loadResources();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 without clearing the rows. The result callback clears them when the
		// first page arrives, so the old rows stay visible until then.
		page = 1;
		hasMore = true;
		loadResources();
	}

	@Override
	public void onResume() {
		// Reloads downloads only for a visible, attached fragment; setUserVisibleHint handles
		// pages that become visible later.
		super.onResume();
		if (getUserVisibleHint() && this.isAdded()) {
			reloadDownloads();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("typeId", typeId);
		outState.putString("attributeId", attributeId);
		outState.putString("title", title);
		outState.putString("search", search);
		outState.putString("sortId", sortId);
		outState.putBoolean("isShowTime", isShowTime);
		outState.putString("objectId", objectId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onVersionItemClick(int type, int position, String txt) {
		attributeId = "";
		if (type == 1) {
			for (VersionItem item : versionItems) {
				item.checked = false;
			}
			versionItems.get(position).checked = true;
			if (position == 0) {
				versionId = 0;
				versionButton.setText("版本");
			} else {
				// Position 0 is the 全部 entry, so position p maps to textureList index p - 1.
				versionId = TextureManagerActivity.textureList.get(position - 1).getAttributeId();
				versionButton.setText(txt);
			}

		} else if (type == 4) {
			for (VersionItem item : clarityItems) {
				item.checked = false;
			}
			clarityItems.get(position).checked = true;
			if (position == 0) {
				clarityId = 0;
				clarityButton.setText("清晰度");
			} else {
				// Any clarity label containing 16x is shortened to just 16x on the button.
				if (txt.indexOf("16x") > -1) {
					clarityButton.setText("16x");
				} else {
					clarityButton.setText(txt);
				}
				clarityId = TextureManagerActivity.clarityList.get(position - 1).getAttributeId();
			}
		} else if (type == 2) {
			for (VersionItem item : sortItems) {
				item.checked = false;
			}
			sortItems.get(position).checked = true;
			sortButton.setText(txt);
			// Positions follow buildSortItems; for example, position 3 gives "100_1". Any other
			// position leaves sortId unchanged.
			switch (position) {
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
			default:
				break;
			}
		}
		// Version comes first, then clarity: versionId 7 and clarityId 12 give "7,12", clarity
		// alone gives "12", and both 0 leave it empty.
		if (versionId != 0) {
			attributeId = String.valueOf(versionId);
		}
		if (clarityId != 0) {
			if (!StringUtil.isBlank(attributeId)) {
				attributeId += ("," + String.valueOf(clarityId));
			} else {
				attributeId = String.valueOf(clarityId);
			}
		}
		page = 1;
		hasMore = true;
		emptyView.setVisibility(View.GONE);
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			resourceList.clear();
			adapter.notifyDataSetChanged();
			hideLoading();
			showNoNetToast();
			emptyView.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.retry_layout).setVisibility(View.VISIBLE);
			if (emptyText != null) {
				emptyText.setText(activity.getResources().getString(R.string.no_network_error_tip));
			}
		} else {
			// The rows are cleared before the request so they disappear at once. page is already
			// 1, so onResourcesLoaded treats the answer as a first page.
			resourceList.clear();
			adapter.notifyDataSetChanged();
			// This call always uses the type-and-attribute list, whatever objectId and search
			// hold, and passes "" where loadResources passes "2".
			ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Texture.getCode(), typeId, attributeId, sortId, "", page, this);

			showLoading();
		}
		filterDialog.dismiss();
	}

	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		// Records visibility for DownloadHandler and reloads downloads whenever the page becomes
		// visible.
		visibleToUser = isVisible;
		if (visibleToUser) {
			reloadDownloads();
		}
	}
}

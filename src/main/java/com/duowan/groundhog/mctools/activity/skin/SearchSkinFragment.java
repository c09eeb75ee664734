/*
 * Shows one page-by-page list of skin search results and keeps it up to date with downloads.
 * onActivityCreated restores type and searchContent, wires the list, and starts loader 0 when the
 * network is up; otherwise it shows the error view. Each load carries the search type, the text
 * and the time that the previous load returned. onLoadFinished replaces or extends the shared
 * resources list and signals uiHandler, and onLoadMore restarts the same loader while hasMore
 * holds. onResume rebuilds titleMap, reads the skin preferences and registers a download receiver,
 * which onPause and onDestroy unregister.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.loader.SkinSearchResourseLoader;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.persistence.ResourceDao;
import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.duowan.groundhog.mctools.skin.SkinManager;
import com.selbezo.util.NetToolUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.LoadingDialog2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSkinFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<ResourceDetailEntity>>,
		LoadMoreListview.OnLoadMoreListener {
	LoadMoreListview listView;
	LinearLayout errorLayout;
	TextView errorText;
	SkinSearchAdapter adapter;
	Activity activity;
	int type;
	String title;
	String searchContent;
	String channelName;
	/**
	 * Passed into every loader and replaced by the loader's own time after each load; 0 before the
	 * first load.
	 */
	long time;
	List<ResourceDetailEntity> resources = new ArrayList<ResourceDetailEntity>();
	boolean loading;
	static final DateFormat dateFormat = new SimpleDateFormat("MM-dd");
	int page = 0;
	boolean hasMore;
	ResourceDownloadBrocast downloadReceiver;
	/**
	 * Resource id to title for records of base type id 2, rebuilt from the DAO on each resume.
	 */
	Map<Integer, String> titleMap = new HashMap<Integer, String>();

	/**
	 * For the framework's recreation of the fragment: type and searchContent then come back from
	 * the arguments in onActivityCreated.
	 */
	public SearchSkinFragment() {

	}

	LoadingDialog2 loadingUtil;
	public SearchSkinFragment(int type, String title, String searchContent) {
		this.type = type;
		this.title = title;
		this.searchContent = searchContent;
		// Kept in the arguments too, as a fragment the system makes again gets only those back.
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("searchContent", searchContent);
		setArguments(args);
		this.time = 0;
	}

	/**
	 * Does nothing if no loading dialog was ever created; any exception from dismissing is printed
	 * and swallowed.
	 */
	public void dimissDialog() {
		try {
			if (loadingUtil != null) {

				loadingUtil.dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Arguments win over the constructor fields, so a fragment rebuilt through the empty
		// constructor still gets type and searchContent; title is not in the arguments and stays
		// null then.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
			searchContent = getArguments().getString("searchContent");
		}
		listView = (LoadMoreListview) getView().findViewById(R.id.listView);
		errorLayout = (LinearLayout) getView().findViewById(R.id.error);
		adapter = new SkinSearchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		errorText = (TextView) getView().findViewById(R.id.error_text);
		channelName = PrefsStore.getChannelName(activity);
		loading = false;
		// A blank or missing address is fetched on a separate thread; the first load below does
		// not wait for it.
		if (NetToolUtil.address == null || NetToolUtil.address.trim().length() == 0) {
			new Thread(new AddressFetchTask(this)).start();
		}
		getView().findViewById(R.id.refresh).setOnClickListener(new SearchRetryClickListener(this));
		// initLoader reuses an existing loader with id 0 if there is one, so the loading dialog is
		// shown before a load that may already have data.
		if (NetToolUtil.checkEnable(activity)) {
			progressDialog("正在加载中。。。");
			getLoaderManager().initLoader(0, null, this);

		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.refresh).setVisibility(View.VISIBLE);
			if (errorText != null) {
				errorText.setText(activity.getResources().getString(R.string.error_msg_network_not_available));
			}
		}
		// Created here because onResume, which runs after onActivityCreated, queries it.
		resourceDao = new ResourceDao(activity);
		skinStoreDir = SkinManager.getInstance().getSkinStoreDir().getAbsolutePath();

	}

	@Override
	public Loader<List<ResourceDetailEntity>> onCreateLoader(int id, Bundle args) {

		// Called again on every restartLoader from onLoadMore, so each new loader gets the time
		// returned by the last finished load.
		return new SkinSearchResourseLoader(activity, type, searchContent, time);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_fragment_layout, null);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregist();
	}

	@Override
	public void onLoadFinished(Loader<List<ResourceDetailEntity>> loader, List<ResourceDetailEntity> resources) {

		// A null result leaves the current list untouched and sends message 2 to uiHandler instead
		// of 1.
		if (loader == null || resources == null) {
			uiHandler.sendEmptyMessage(2);
			return;
		}
		time = ((SkinSearchResourseLoader) loader).getTime();
		if (page == 0) {
			this.resources.clear();
		}
		// Fewer than 20 items marks the last page: 20 returned keeps hasMore true, and if the next
		// load returns 0 it becomes false. An empty list is accepted here and also sets hasMore
		// false.
		if (resources.size() < 20) {
			hasMore = false;
		} else {
			hasMore = true;
		}
		this.resources.addAll(resources);
		adapter.notifyDataSetChanged();
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadMore() {
		// Without network, or once hasMore is false, the footer is closed with onLoadMoreComplete
		// and a toast explains why.
		if (NetToolUtil.checkEnable(activity)) {
			loading = false;
			if (hasMore) {
				getLoaderManager().restartLoader(0, null, this);
			} else {
				listView.onLoadMoreComplete();
				showToast("没有更多皮肤了");
			}
		} else {
			listView.onLoadMoreComplete();
			showToast("请连接网络");
		}
	}

	@Override
	public void onLoaderReset(Loader<List<ResourceDetailEntity>> loader) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// unregist nulls the receiver, so the second call from onDestroy does nothing, and the
		// next onResume registers a new one.
		unregist();
	}
	boolean skinEnabled;
	String selectedSkin;//当前选中的皮肤
	ResourceDao resourceDao;
	String skinStoreDir;
	@Override
	public void onResume() {
		super.onResume();
		try {
			List<McResources> list = resourceDao.listByBaseTypeId(2);
			titleMap.clear();
			if (list != null) {
				for (McResources mcResource : list) {
					titleMap.put(mcResource.getId(), mcResource.getTitle());
				}
			}

			if (downloadReceiver == null) {
				downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
				activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_SKIN"));
			}
			// Read again on each resume from two preference stores (index 0 and 1), then the
			// adapter is refreshed so the rows show the current state.
			skinEnabled = StoragePaths.getPrefs(0).getBoolean("zz_skin_enable", false);
			selectedSkin = StoragePaths.getPrefs(1).getString("player_skin", "");
			if (adapter != null) {
				adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	Handler downloadHandler = new DownloadHandler(this);
	Handler uiHandler = new UiHandler(this);
	DownloadManager downloadManager;
	/**
	 * Static and shared by all instances: showToast reuses this one Toast, so a new message
	 * replaces the text shown instead of queuing another toast.
	 */
	private static Toast toast;
	public void progressDialog(String loading) {
		try {
			if (loadingUtil == null) {
				loadingUtil = new LoadingDialog2(activity);
			}
			loadingUtil.loadingDialog(loading);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	/**
	 * Only unregisters when a receiver is held, and clears the field so later calls do nothing.
	 */
	public void unregist() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}
}

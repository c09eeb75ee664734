/*
 * Fragment that shows a pull-to-refresh list of headlines for one group, whose id comes from the
 * hosting activity's intent as groupId. It owns the state that HeadlineAdapter2 and
 * HeadlineListCallback read and write: the headlines list, the current page and the hasMore flag.
 * A refresh resets the page to 1 and requests 20 items, and load-more moves to the next page. The
 * callback merges each reply. The list views exist only after onActivityCreated has run, and
 * loadData, onRefresh and onLoadMore rely on them.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadlineListFragment extends DataLoadingFragment implements
		OnRefreshListener, LoadMoreCallback {
	PullToRefreshListView listView;
	MyListView refreshableListView;
	BaseAdapter adapter;
	/**
	 * Shared with HeadlineAdapter2 and HeadlineListCallback, which clear and fill this same list
	 * object in place.
	 */
	List<HeadlineEntity> headlines = new ArrayList<HeadlineEntity>();
	boolean hasMore = true;
	/**
	 * 1-based page number sent to getWorks; page 1 tells the callback to replace the list instead
	 * of appending.
	 */
	int page = 1;
	/**
	 * Read from the intent in onActivityCreated; it is -1 when the extra is missing.
	 */
	long groupId;

	public HeadlineListFragment() {
		super();
		// The adapter is built in the constructor, so it already exists when onActivityCreated
		// attaches it.
		adapter = new HeadlineAdapter2(this);
	}

	@Override
	public boolean loadData(boolean entering) {
		// If headlines are already loaded when entering, they are kept as they are. Any other call
		// switches the list into its refreshing state.
		if (!entering || headlines.size() < 1) {
			listView.setRefreshing();
		}
		return true;
	}

	private void loadHeadlines() {
		if (NetToolUtil.isNetworkAvailable(getActivity())) {
			// Asks for 20 items of the current page, which is the same size HeadlineListCallback
			// compares against to set hasMore.
			ApiClient.getVfansApi().getWorks(page, 20, groupId,
					new HeadlineListCallback(this));
		} else {
			ToastUtil.showResToast(getActivity().getApplicationContext(),
					R.string.connect_error);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivity().getIntent();
		groupId = intent.getLongExtra("groupId", -1);
		listView = (PullToRefreshListView) getView().findViewById(
				R.id.generic_listview);
		refreshableListView = listView.getrefreshableView();
		refreshableListView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		refreshableListView.setOnLoadMoreListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.generic_listview_fragment, null);
	}

	@Override
	public void onLoadMore() {
		if (NetToolUtil.isNetworkAvailable(getActivity())) {
			if (hasMore) {
				// The page advances before the request, and HeadlineListCallback appends rather
				// than clears for any page above 1, or steps the page back when it fails.
				page++;
				loadHeadlines();
			} else {
				// No request is sent here, so no callback will end the load-more indicator; it is
				// ended directly.
				refreshableListView.onLoadMoreComplete();
				ToastUtil.showToast(getActivity(), "没有更多了");
			}
		} else {
			refreshableListView.onLoadMoreComplete();
			ToastUtil.showResToast(getActivity().getApplicationContext(),
					R.string.connect_error);
		}

	}

	@Override
	public void onRefresh() {
		if (NetToolUtil.isNetworkAvailable(getActivity())) {
			page = 1;
			// Resetting hasMore lets load-more resume after an earlier short page had stopped it.
			hasMore = true;
			loadHeadlines();
		} else {
			// Without a network no request goes out, so the refresh indicator is ended here.
			listView.onRefreshComplete();
			ToastUtil.showResToast(getActivity().getApplicationContext(),
					R.string.connect_error);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public PullToRefreshListView getListView() {
		return listView;
	}
}

/*
 * One tab of the paid resource history: a pull-to-refresh list of the resources of one base type,
 * paged through a PagingState. onCreate builds the query from the fragment's arguments, and
 * onCreateView builds the list and sets it refreshing. loadResources sends the current type and
 * page, and ResourceHistoryListener fills resources and updates the empty view. The query and
 * resources list are package-visible so the listeners and adapter attached in initViews can read
 * and change them.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$GetResourceHistoryResult;
import com.selbezo.netapi.PayApi$PaidResource;
import com.selbezo.netapi.PayApi$PayApiListener;

import java.util.ArrayList;
import java.util.List;

public class ResourceHistoryFragment extends BaseFragment {
	PagingState query;
	List<PayApi$PaidResource> resources;

	private PayApi$PayApiListener<PayApi$GetResourceHistoryResult> listener;
	PullToRefreshListView listView;
	BaseAdapter adapter;

	/**
	 * Sends the query's current type and page. The listener drops replies whose type or page no
	 * longer match, so the page must be set before this call.
	 */
	final void loadResources() {
		PayApi.getResourceHistory(MyApplication.getInstance().getCookieParams(), query.selectedIndex,
				query.page, listener);
	}

	private void initViews(View view) {
		adapter = new PaidResourceAdapter(this);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv);
		listView.getrefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.getrefreshableView().setOnLoadMoreListener(new LoadMoreListener(this));
		listView.getrefreshableView().setOnItemClickListener(new PaidResourceClickListener(this));

		// The empty-state message is a fixed prefix followed by this tab's type name.
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_no_data);
		tvTitle.setText(String.format("暂无已解锁%s", query.typeName));
	}

	final void updateEmptyView() {
		// Reads getView(), so it must only run while the fragment's view exists. INVISIBLE keeps
		// the message's space in the layout.
		if (resources.size() == 0) {
			getView().findViewById(R.id.linearlayout_no_data).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.linearlayout_no_data).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before onCreateView, because initViews reads query. The tab's type id and title
		// come from the arguments that the pager adapter set.
		query = new PagingState();
		// Falls back to the PagingState default when the argument is absent.
		query.selectedIndex = getArguments().getInt("baseTypeId", query.selectedIndex);
		query.typeName = getArguments().getString("title", query.typeName);
		resources = new ArrayList<PayApi$PaidResource>();
		listener = new ResourceHistoryListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout's own layout params from XML are not
		// applied.
		View view = inflater.inflate(R.layout.main_nb_vw_mc_logined_next_mywallet_list, null);
		initViews(view);

		// Puts the list into its refreshing state as soon as the view is built.
		listView.setRefreshing();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

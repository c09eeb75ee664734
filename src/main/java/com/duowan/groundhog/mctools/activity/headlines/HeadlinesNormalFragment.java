/*
 * Shows a paged list of headline entries in a pull-to-refresh list. Pages of 20 are requested
 * through ApiHolder, and the results come back to the ResultCallback methods on this same
 * fragment. onActivityCreated binds the views. Once the fragment is visible and mContext is set,
 * showData posts loadData, which wires the adapter and listeners and asks for the first page.
 * pageNum and isHasNext are shared by every load path: refresh resets them, each successful page
 * advances pageNum, and a short page or a failure stops further requests. The ad code taken from
 * the url decides between a banner header and ads inside the list.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.headlines.adapter.HeadlineAdapter;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesNormalFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback, ResultCallback<HeadlineItemsListEntity> {
    Activity mContext;
    /**
     * False after a page shorter than 20 items or a failed request; loadListData then only stops
     * the spinners and shows a toast, until refresh or reload sets it true again.
     */
    boolean isHasNext = true;
    private PullToRefreshListView listView;
    /**
     * Raised by onApiSuccess after each page, so a value of 2 there means the first page of a
     * fresh load has just arrived.
     */
    private int pageNum = 1;// 访问页数
    private String url;
    private LinearLayout connectLayout;
    private TextView connnetDescText;
    private PullToRefreshListView.MyListView mMyListView;
    /**
     * Lets showData run loadData only once per activity creation; onActivityCreated resets it.
     */
    private boolean hasLoadData = false;
    private RelativeLayout mAdContainerView;
    /**
     * With 70, ads are mixed into the list after the first page; with 76, a banner header is added
     * in onActivityCreated.
     */
    private int mAdCode = 70;
    /**
     * Holds every page loaded so far and is given whole to the adapter; cleared when the first
     * page of a fresh load arrives.
     */
    private List<HeadlineEntity> itemList = new ArrayList<HeadlineEntity>();
    private HeadlineAdapter mAdapter;

    private int baseType;

    /**
     * Sets only baseType, so url stays null and mAdCode keeps its default of 70.
     */
    public HeadlinesNormalFragment(int index) {
        super();
        this.baseType = index;
    }

    @SuppressLint("ValidFragment")
    public HeadlinesNormalFragment(String url) {
        this.url = url;
        // Example: a url containing "/70-" keeps code 70, while a blank url or any other url gives
        // 76.
        if (StringUtil.isBlank(url) || !url.contains("/70-")) {
            mAdCode = 76;
        } else {
            mAdCode = 70;
        }
    }

    public HeadlinesNormalFragment() {
        super();
    }

    /**
     * Needs mContext and mMyListView, so it may only run after onActivityCreated has set them.
     */
    private void addTopAd() {
        mAdContainerView = new RelativeLayout(mContext);
        mMyListView.addHeaderView(mAdContainerView);
        (new AdTaskLoader()).showBannerAd(this, mContext, mAdCode, mAdContainerView,
                67, 10, 10, 10, 0, 10.0f);
    }

    /**
     * The adapter is created only once. It, the listeners and the reload click handler are set
     * again on every call, since a view made again has a new list view.
     */
    final void loadData() {
        try {
            // The delayed call from showData may arrive after the fragment is detached, so nothing
            // is touched then.
            if (isAdded()) {
                if (mAdapter == null) {
                    mAdapter = new HeadlineAdapter(mContext, "");
                }
                mMyListView.setAdapter(mAdapter);
                mMyListView.setOnLoadMoreListener(this);
                listView.setOnRefreshListener(this);

                // Reload clears the end-of-list flag but keeps pageNum, so it retries the page
                // that failed or was not yet fetched.
                getView().findViewById(R.id.reload).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isHasNext = true;
                        loadListData();
                    }
                });
                loadListData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs loadData at most once per view, 100 ms later on the UI thread, whether
     * setUserVisibleHint or onResume calls it first.
     */
    private void showData() {
        if (!hasLoadData && mContext != null) {
            hasLoadData = true;
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                }
            }, 100);
        }
    }

    /**
     * First load, reload, refresh and load-more all pass through here; each path either sends the
     * request or stops the spinners, so the list is never left waiting.
     */
    public void loadListData() {
        if (!isHasNext) {
            showShortToast(R.string.more_no_data_text);
            mMyListView.onLoadMoreComplete();
            mMyListView.onRefreshComplete();
            hideLoading();
            return;
        }

        // Replaces the list with the connect layout and its reload button, whose handler calls
        // this method again.
        if (!NetToolUtil.isNetworkConnected(mContext)) {
            showNoNetToast();
            hideLoading();
            listView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.reload).setVisibility(View.VISIBLE);
            if (connnetDescText != null) {
                connnetDescText.setText(mContext.getResources().getString(R.string.no_available_network_prompt_toast));
            }
            return;
        }
        // The 20 here matches the full-page check in onApiSuccess, and the answer arrives in
        // onApiSuccess or onApiFailure.
        ApiHolder.getInstance().requestHeadlines(pageNum, url, 20, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasLoadData = false;
        showLoading();
        mContext = getActivity();
        listView = (PullToRefreshListView) getView().findViewById(R.id.headline_project_report_list);
        mMyListView = listView.getrefreshableView();
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect_layout);
        connnetDescText = (TextView) getView().findViewById(R.id.connect_desc);
        // After recreation the url comes from the saved state unless a constructor already set
        // one, and paging restarts at page 1.
        if (null != savedInstanceState) {
            if (StringUtil.isBlank(url)) {
                url = savedInstanceState.getString("url");
            }
            baseType = savedInstanceState.getInt("baseType", -1);
            pageNum = 1;
        }

        // Code 70 gets its ads inside the list in onApiSuccess instead of this header.
        if (mAdCode == 76) {
            addTopAd();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String error) {
        if (!isAdded()) {
            return;
        }
        // A failure also blocks load-more until refresh or reload sets the flag again.
        isHasNext = false;
        mMyListView.onLoadMoreComplete();
        mMyListView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        hideLoading();
    }

    @Override
    public void onApiSuccess(HeadlineItemsListEntity entity) {
        if (!isAdded()) {
            return;
        }
        mMyListView.onLoadMoreComplete();
        mMyListView.onRefreshComplete();
        hideLoading();
        if (entity != null) {
            listView.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            // Example: 20 items means the next load-more asks for the next page; 7 items means a
            // later load-more only shows the no-more-data toast.
            if (entity.getItems().size() >= 20) {
                isHasNext = true;
            } else {
                isHasNext = false;
            }
            pageNum++;

            // Old items are dropped only now, so during a refresh the previous list stays visible
            // until new data arrives.
            if (pageNum == 2) {
                listView.onRefreshComplete();
                itemList.clear();
            }

            itemList.addAll(entity.getItems());
            mAdapter.setData(itemList);
            // Runs once per fresh first page; position 2 is passed when the list holds more than
            // two items, otherwise -1.
            if (pageNum == 2 && mAdCode == 70) {

                (new AdTaskLoader()).loadHeadlineAds(this, mAdCode, mAdapter, itemList, itemList.size() > 2 ? 2 : -1);
            }

            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.headline_list_fragment, null);
        return view;
    }

    @Override
    public void onLoadMore() {
        loadListData();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onApiSuccess clear itemList when the answer comes back.
        pageNum = 1;
        isHasNext = true;
        loadListData();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Only a page the user can see starts loading; the adapter refresh redraws rows when
            // the screen comes back.
            if (getUserVisibleHint() && isAdded()) {
                showData();
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The url is saved only when it is not blank, matching the blank check on restore in
        // onActivityCreated.
        if (!StringUtil.isBlank(url)) {
            outState.putString("url", url);
        }
        outState.putInt("baseType", baseType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }
}

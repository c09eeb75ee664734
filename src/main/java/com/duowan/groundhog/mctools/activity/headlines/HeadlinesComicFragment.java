/*
 * Shows a paged list of headline items fetched from the URL passed to newInstance, with a banner
 * ad as the list header. The first load is deferred: onActivityCreated sets mContext and shows the
 * loading state, then onResume (when visible) or setUserVisibleHint(true) calls showData, which
 * posts loadData to run 100 ms later on the UI thread. loadListData asks ApiClient for page
 * pageNum of size items, and the fragment itself receives the answer in onApiSuccess or
 * onApiFailure. Pull to refresh resets pageNum to 1 so the next success replaces the list, while
 * load more requests the following page unless a request is still pending.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.headlines.adapter.HeadlinesComicAdapter;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻条目
 */
public class HeadlinesComicFragment extends LoadingFragment implements OnRefreshListener, OnLoadMoreListener, ResultCallback<HeadlineItemsListEntity> {
    private PullToRefreshListView mPtrListView;
    private String mBaseUrl;
    private static final String ARG_MBASEURL = "baseUrl";
    /**
     * Set false when a page returns fewer than size items or a request fails, after which
     * loadListData shows the end toast instead of requesting; refresh and the connect button set
     * it true again.
     */
    boolean isHasNext = true;
    Activity mContext;
    private MyListView mListView;
    private HeadlinesComicAdapter mAdapter;
    private TextView connnetDescText;
    private LinearLayout connectLayout;
    /**
     * One-based page to request next; it is advanced only after a successful response, and the
     * value 1 makes that response replace itemList instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each request and also the threshold for assuming another page exists.
     */
    private final int size = 18;
    private boolean hasLoadData = false;
    /**
     * Accumulates every loaded page and is handed to the adapter as one list.
     */
    private List<HeadlineEntity> itemList = new ArrayList<HeadlineEntity>();
    /**
     * True from sending a request until either callback runs; onLoadMore and onRefresh start no
     * new request while it is set.
     */
    private boolean isLoadingData = false;
    private int mAdCode = 73;
    private RelativeLayout mAdContainerView;

    public HeadlinesComicFragment() {
        Log.i("INFO", "HeadlinesComicFragment non-parameter constructor");
    }

    /**
     * 顶部广告位
     */
    private void addTopAd() {
        // Runs from onCreateView, so the header is already in the list before loadData sets the
        // adapter.
        mAdContainerView = new RelativeLayout(getActivity());
        mListView.addHeaderView(mAdContainerView);
        AdTaskLoader taskLoader = new AdTaskLoader();
        taskLoader.showBannerAd(this, getActivity(), mAdCode, mAdContainerView, 67, 10, 5, 10, 0, 10f);
    }

    final void loadData() {
        // A view made again has a new list view, which gets the adapter kept from the first.
        if (mAdapter == null) {
            mAdapter = new HeadlinesComicAdapter(mContext);
        }
        mListView.setAdapter(mAdapter);
        // The network info string is loaded on a background thread that nobody waits for; loading
        // the list continues at once.
        if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
            new Thread(new Runnable() {
                public void run() {
                    NetToolUtil.loadNetworkInfo(mContext);
                }
            }).start();
        }
        // Retry clears the end flag; pageNum was not advanced by the failed attempt, so the same
        // page is requested again.
        getView().findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHasNext = true;
                loadListData();
            }
        });

        loadListData();
    }

    public static HeadlinesComicFragment newInstance(String mUrl) {
        HeadlinesComicFragment fragment = new HeadlinesComicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MBASEURL, mUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void showData() {
        // hasLoadData makes the first load run once per view, whether onResume or
        // setUserVisibleHint triggers it; onActivityCreated resets it. It also needs mContext,
        // which is set only in onActivityCreated, so a visibility hint before that does nothing
        // here.
        if (!hasLoadData && mContext != null) {
            hasLoadData = true;
            // The Handler uses the calling thread's looper; the runnable then hops to the UI
            // thread explicitly before touching views.
            new Handler().postDelayed(new Runnable() {
                @Override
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
     * Three outcomes: at the end of the list, offline (swap the list for the connect panel), or
     * send the request for the current page.
     */
    public void loadListData() { 
        if (!isHasNext) {
            showShortToast(R.string.already_to_end);
            hideLoading();
        } else if (!NetToolUtil.isNetworkAvailable(mContext)) {
            showNoNetToast();
            hideLoading();
            mListView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(
                    R.id.connect).setVisibility(View.VISIBLE);
            if (connnetDescText != null) {
                connnetDescText.setText(mContext.getResources().getString(R.string.str_download_link_network_error));
            }

        } else {
            // isLoadingData is set after the call returns, so the flag blocks further load-more
            // events until a callback clears it.
            ApiClient.getInstance().loadHeadlineItems(pageNum, mBaseUrl, size, this);
            isLoadingData = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        hasLoadData = false;
        // The loading state stays until a callback, the end-of-list branch or the offline branch
        // hides it.
        showLoading();
    }

    @Override
    public void onApiFailure(int code, String msg) {
        // A response can arrive after the fragment is detached; it is then dropped without
        // touching views or state.
        if(!isAdded()){
            return;
        }
        // Stops further load-more until the user refreshes or taps connect.
        isHasNext = false;
        isLoadingData = false;
        mPtrListView.onRefreshComplete();
        mListView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onApiSuccess(HeadlineItemsListEntity itemsList) {
        if(!isAdded()){
            return;
        }
        mPtrListView.onRefreshComplete();

        hideLoading();
        isLoadingData = false;

        // A null result only clears the spinner; the list, pageNum and isHasNext keep their
        // values.
        if (null == itemsList) {
            return;
        }
        mListView.setVisibility(View.VISIBLE);
        connectLayout.setVisibility(View.GONE);
        // Example: 18 items keeps isHasNext true; 12 items marks the end.
        if (itemsList.getItems().size() >= size) {
            isHasNext = true;
        } else {
            isHasNext = false;
        }
        // Example: after a refresh pageNum is 1, so the list is cleared, the new items are added
        // and pageNum becomes 2.
        if (pageNum == 1) {
            itemList.clear();
        }
        pageNum++;
        itemList.addAll(itemsList.getItems());
        mAdapter.setData(itemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBaseUrl = getArguments().getString(ARG_MBASEURL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.headlines_view_content,
                container, false); 

        connectLayout = (LinearLayout) view.findViewById(R.id.connnet_layout);
        connnetDescText = (TextView) view.findViewById(R.id.connnet_text_desc);
        mPtrListView = (PullToRefreshListView) view.findViewById(R.id.headlines_comic_listview);
        // Headers, the adapter and visibility changes all apply to this inner list, not to the
        // pull-to-refresh wrapper.
        mListView = mPtrListView.getrefreshableView(); 
        mPtrListView.setOnLoadMoreListener(this);
        mPtrListView.setOnRefreshListener(this);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addTopAd();
        return view;
    }

    @Override
    public void onLoadMore() {
        if (!isLoadingData) {
            loadListData();
        }
    }

    @Override
    public void onRefresh() {
        // pageNum is reset before the pending check, so a request already running is not repeated
        // but its result, arriving with pageNum 1, replaces the list.
        pageNum = 1;
        hideLoading();
        isHasNext = true;
        if (!isLoadingData) {
            loadListData();
        }

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Only the page the user can see triggers the first load on resume; hidden pages wait
            // for setUserVisibleHint.
            if (this.getUserVisibleHint()) {
                if (isAdded()) {
                    showData();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARG_MBASEURL, mBaseUrl);
        outState.putInt("pageNum", pageNum);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置空view
     */
    public void setEmptyText(CharSequence text) {
        // Text is set only when the list's empty view is a TextView; any other empty view is left
        // unchanged.
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming hidden does nothing; showData's own flag keeps repeated visibility from
        // reloading.
        if (isVisibleToUser) {
            showData();
        }
    }
}

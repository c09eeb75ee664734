/*
 * Shows a paged, pull-to-refresh list of headline project entries fetched from a URL, with a
 * banner ad as the list header. The first load runs only once the fragment has its activity (set
 * in onActivityCreated) and is visible to the user, and is posted through DelayedLoadRunnable.
 * loadListData requests page pageNum with the fragment as callback. onApiSuccess appends the items
 * to itemList, advances pageNum and decides from the page size whether more pages exist. Refresh,
 * load-more, the reload button and the adapter all share itemList, pageNum and isHasNext.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineProjectEntity;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.util.DisplayUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：介绍页列表
 */
public class HeadlinesProjectFragment extends LoadingFragment implements LoadMoreCallback, OnRefreshListener, ResultCallback<HeadlineProjectResult> {
    /**
     * Null until onActivityCreated; showData checks it, and the adapter, getLayoutParams and the
     * runnables dereference it.
     */
    Activity mContext;

    private PullToRefreshListView listView;
    private MyListView mMyListView;
    private HeadlineAdapter mAdapter;

    /**
     * Set from the page size on success and cleared by any failure; onRefresh and the reload
     * button set it back to true.
     */
    boolean isHasNext = true;
    /**
     * 1-based number of the next page to request; only onApiSuccess advances it.
     */
    private int pageNum = 1;

    private LinearLayout connectLayout;
    private TextView connnetDescText;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Reset in onActivityCreated so that a recreated view loads again.
     */
    private boolean hasLoadData = false;
    private String url;
    private RelativeLayout mAdContainerView;
    /**
     * Accumulates all loaded pages; HeadlineAdapter reads this list directly.
     */
    List<HeadlineProjectEntity> itemList = new ArrayList<HeadlineProjectEntity>();
    private int mAdCode = 79;

    public HeadlinesProjectFragment() {
        super();
    }

    /**
     * The url is passed to every page request; onSaveInstanceState keeps it so it survives
     * re-creation through the no-argument constructor.
     */
    public HeadlinesProjectFragment(String url) {
        super();
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; its child views are looked up later through getView() in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.headlines_project_list, null);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the visibility hint arrived before mContext was set, as the
        // existing showData note describes.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    private void addTopAd() {
        mAdContainerView = new RelativeLayout(mContext);
        // Called from onActivityCreated before setAdapter, so the ad header is in place when the
        // adapter is attached.
        mMyListView.addHeaderView(mAdContainerView);
        AdTaskLoader adTaskLoader = new AdTaskLoader();
        adTaskLoader.showBannerAd(this, mContext, mAdCode, mAdContainerView, 67, 10, 10, 10, 0, 10.0F);
    }

    /**
     * Entry point used by DelayedLoadRunnable for the first load.
     */
    final void loadData() {
        loadListData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }


    /**
     * Both visibility callbacks come here, and the flag turns the second call into a no-op. The
     * load is posted 100 ms later instead of running inline. A visibility hint before
     * onActivityCreated does nothing here, as mContext is still null: onResume loads then.
     */
    private void showData() {
        if (!hasLoadData && mContext != null) {
            hasLoadData = true;
            new Handler().postDelayed(new DelayedLoadRunnable(this), 100L);

        }
    }

    // Header image height derived from the screen width
    public RelativeLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The inner cast truncates before dividing. For a width of 1080: 1080 - 64.8 = 1015.2,
            // cast to 1015, then 1015 / 2.2 = 461.36, giving a height of 461. The value is cached,
            // so every row icon shares one instance.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) ((int) (width - (width * 0.06)) / 2.2));
        }
        return layoutParams;
    }

    public void loadListData() {
        // With no further page, every loading indicator is ended and a toast is shown instead of
        // sending a request.
        if (!isHasNext) {
            showShortToast(R.string.not_hava_next);
            mMyListView.onLoadMoreComplete();
            mMyListView.onLoadComplete();
            hideLoading();
            return;
        }
        // Offline: the list is hidden and the connect layout with the reload button is shown;
        // pageNum is left unchanged, so reload retries the same page.
        if (!NetToolUtil.isNetworkAvailable(mContext)) {
            hideLoading();
            showNoNetToast();
            listView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.reload).setVisibility(View.VISIBLE);
            if (connnetDescText != null) {
                connnetDescText.setText(mContext.getResources().getString(R.string.noconnect));
            }
        } else {
            // The response arrives in onApiSuccess or onApiFailure.
            ApiHolder.getApiClient().getHeadlineProjectList(pageNum, url, HeadlinesProjectFragment.this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Allows showData to load again when the fragment's view is recreated.
        hasLoadData = false;
        showLoading();
        mContext = getActivity();
        listView = (PullToRefreshListView) getView().findViewById(R.id.news_list);
        mMyListView = listView.getrefreshableView();
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect_layout);
        mAdapter = new HeadlineAdapter(this);
        addTopAd();
        mMyListView.setAdapter(mAdapter);
        mMyListView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        connnetDescText = (TextView) getView().findViewById(R.id.connect_desc);
        // Takes the saved url only when no url came through the constructor.
        if (savedInstanceState != null) {
            if (StringUtil.isBlank(url)) {
                this.url = savedInstanceState.getString("url");
            }
        }

        getView().findViewById(R.id.reload).setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void onLoadMore() {
        loadListData();
    }

    @Override
    public void onRefresh() {
        // Old items stay on screen until the first page arrives; onApiSuccess clears them when
        // pageNum becomes 2.
        pageNum = 1;
        isHasNext = true;
        loadListData();
    }

    @Override
    public void onApiSuccess(HeadlineProjectResult result) {
        // The response can arrive after the fragment is detached; touching views or mContext then
        // would fail.
        if (!isAdded()) {
            return;
        }
        mMyListView.onLoadComplete();
        mMyListView.onLoadMoreComplete();
        hideLoading();
        // A null result only ends the refresh; pageNum and itemList stay as they were.
        if (result == null) {
            listView.onRefreshComplete();
            return;
        }

        listView.setVisibility(View.VISIBLE);
        connectLayout.setVisibility(View.GONE);
        // A full page of 20 means more may follow. For example, 20 items give true and 7 give
        // false. If the total is an exact multiple of 20, one extra request returns a short or
        // empty page.
        if (result.getItems().size() >= 20) {
            isHasNext = true;
        } else {
            isHasNext = false;
        }
        pageNum++;
        // pageNum equals 2 only after a page-1 response, whether from the first load or a refresh.
        // That is when the stale list is cleared, just before the new items are added.
        if (pageNum == 2) {
            listView.onRefreshComplete();
            itemList.clear();
        }
        itemList.addAll(result.getItems());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!isAdded()) {
            return;
        }
        // Code 300 reuses the "no next page" toast. Every failure sets isHasNext false, which
        // blocks load-more until onRefresh or the reload button resets it.
        if (errorCode == 300) {
            ToastUtil.showResDirect(mContext.getApplicationContext(), R.string.not_hava_next);
        }

        isHasNext = false;
        mMyListView.onLoadComplete();
        mMyListView.onLoadMoreComplete();
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        hideLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A blank url is not saved, so restoration leaves the field as it is.
        if (!StringUtil.isBlank(url)) {
            outState.putString("url", url);
        }
        super.onSaveInstanceState(outState);
    }

    static class HeadlineAdapter extends BaseAdapter {
        final HeadlinesProjectFragment fragment;

        HeadlineAdapter(HeadlinesProjectFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The count covers only itemList; the ad header is added to the list view separately.
         */
        public int getCount() {
            return (this.fragment.itemList == null) ? 0 : this.fragment.itemList.size();
        }

        public HeadlineProjectEntity getItem(int position) {
            return (this.fragment.itemList == null) ? null : this.fragment.itemList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled, with their child views cached in a
            // ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.fragment.mContext).inflate(R.layout.headlines_project_fragment_headline_adapter_item, null);
                viewHolder = new ViewHolder(this);
                viewHolder.actionView = convertView.findViewById(R.id.action);
                viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
                viewHolder.title = (TextView)convertView.findViewById(R.id.title);
                viewHolder.desc = (TextView)convertView.findViewById(R.id.desc);
                viewHolder.newsIcon = (ImageView)convertView.findViewById(R.id.news);
                // Every icon gets the shared, width-derived height from getLayoutParams.
                viewHolder.icon.setLayoutParams(this.fragment.getLayoutParams());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            } 
            // Any exception while binding is printed, and the row is returned partly bound.
            try {
                HeadlineProjectEntity data = getItem(position);
                if (data != null) {
                    if (!StringUtil.isBlank(data.getHeaderImage())) {
                        ImageLoader.displayUrlResizedUncached(this.fragment.mContext, data.getHeaderImage(), viewHolder.icon, DisplayUtil.getScreenSize(this.fragment.mContext)[0], 0);
                    } else {
                        // Clearing the bitmap stops a recycled row from showing the previous
                        // entry's image.
                        viewHolder.icon.setImageBitmap(null);
                    } 
                    viewHolder.title.setText(data.getTitle());
                    viewHolder.desc.setText(data.getIntroduction());
                    // The "new" badge needs the flag to equal 1 and the title to be absent from
                    // HeadlineHandler's read list.
                    if (data.getIsNewFlag() == 1 && HeadlineHandler.getInstance().getReadList().indexOf(data.getTitle()) == -1) {
                        viewHolder.newsIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.newsIcon.setVisibility(View.GONE);
                    } 
                    // A new listener is created on each bind, so a recycled row opens the entity
                    // it currently shows.
                    viewHolder.actionView.setOnClickListener(new ProjectDetailClickListener(this, data));
                } 
            } catch (Exception exception) {
                exception.printStackTrace();
            } 
            return convertView;
        }

        static class ViewHolder {
            View actionView;

            TextView desc;

            ImageView icon;

            ImageView newsIcon;

            TextView title;

            final HeadlineAdapter adapter;

            ViewHolder(HeadlineAdapter adapter) {
                this.adapter = adapter;
            }
        }

        static class ProjectDetailClickListener implements View.OnClickListener {
            final HeadlineAdapter adapter;

            final HeadlineProjectEntity data;

            ProjectDetailClickListener(HeadlineAdapter adapter, HeadlineProjectEntity data) {
                this.adapter = adapter;
                this.data = data;
            }

            public void onClick(View view) {
                // Opens the detail view with the entry's title and id.
                HeadlineHandler.getInstance().toProjectDetail(this.adapter.fragment.mContext, this.data.getTitle(), this.data.getId());
            }
        }
    }

    static class DelayedLoadRunnable implements Runnable {
        final HeadlinesProjectFragment fragment;

        DelayedLoadRunnable(HeadlinesProjectFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The Handler posts on the thread that called showData. runOnUiThread then runs loadData
         * directly if that is already the UI thread, and queues it otherwise.
         */
        public void run() {
            this.fragment.mContext.runOnUiThread(new UiLoadRunnable(this));
        }

        static class UiLoadRunnable implements Runnable {
            final DelayedLoadRunnable outer;

            UiLoadRunnable(DelayedLoadRunnable outer) {
                this.outer = outer;
            }

            public void run() {
                this.outer.fragment.loadData();
            }
        }
    }

    static class ReloadClickListener implements View.OnClickListener {
        final HeadlinesProjectFragment fragment;

        ReloadClickListener(HeadlinesProjectFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View view) {
            // Clears a block left by an earlier failure or a short page; pageNum is kept, so the
            // same next page is requested.
            this.fragment.isHasNext = true;
            this.fragment.loadListData();
        }
    }
}

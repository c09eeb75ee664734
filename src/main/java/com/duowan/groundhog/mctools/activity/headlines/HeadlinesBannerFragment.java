/*
 * Shows a paged list of headlines in a pull-to-refresh list, with a swiping banner header and
 * either a category filter header (when mCode is "sp") or a single ad header. onCreateView keeps
 * the inflater, and onActivityCreated finds the views and adds the headers and the adapter.
 * loadData schedules the first loadListData call, which checks the network and asks the headline
 * API for page pageNum, with this fragment as the callback. onApiSuccess appends rows, advances
 * pageNum and sets isHasNext. When the first page arrives, it also replaces the old rows and
 * reloads the banner and the ads. Refresh and category selection reset pageNum to 1, and load-more
 * is gated by isHasNext.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.RecommendPagerAdapter;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.duowan.groundhog.mctools.activity.headlines.adapter.HeadlineAdapter;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.ArticalSubTypeItemsEntity;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.entity.McResourceRecommendItems;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesBannerFragment extends DataLoadingFragment implements VersionItemCallback, OnRefreshListener, LoadMoreCallback,
                                                        ResultCallback<HeadlineItemsListEntity>  {

    /**
     * Next page to request; starts at 1, is reset to 1 by refresh and by category selection, and
     * is incremented after each successful response, so a value of 2 right after a success means
     * the first page just arrived.
     */
    private int         pageNum           = 1;
    /**
     * Set true when the last response held at least 20 items; loadListData needs it, or a
     * showLoading request, before it sends anything.
     */
    private boolean     isHasNext;
    /**
     * Category id sent with headline requests only in "sp" mode; onVersionItemClick replaces it
     * when the user picks a category.
     */
    private String      mChooseTypeId     = "67";
    private int         mAdCode           = 64;
    private Button      mRankBt;
    private VersionSelectDialog mDialog;
    private PullToRefreshListView listView;
    private TextView    connnetDescText;
    private LinearLayout connectLayout;
    private HeadlineAdapter mAdapter;
    /**
     * Rows gathered across pages; cleared when a first page arrives and shared with the adapter
     * and the ad loader.
     */
    private List<HeadlineEntity> itemList = new ArrayList<HeadlineEntity>();
    PullToRefreshListView.MyListView mMyListView;
    private LayoutInflater mInflater;
    RecommendPagerAdapter mBannerAdapter;
    private LinearLayout adDotIcon;
    AutoScrollViewPager topBannerViewPage;
    private String url;
    private String bannerUrl;
    private String mCode;
    View headView;
    Activity mContext;
    /**
     * Choices for the category dialog: index 0 is the fixed first entry and the rest follow
     * mVersionList in order, so dialog position p > 0 maps to mVersionList index p - 1.
     */
    ArrayList<VersionItem> mRankList = new ArrayList<VersionItem>();
    List<ArticalSubTypeItemsEntity> mVersionList;
    /**
     * First ad returned by loadAds; stays null until the ad request succeeds, and the image click
     * does nothing while it is null.
     */
    AdInfo adInfo = null;
    ImageView ad_image = null;

    /**
     * url feeds headline requests, bannerUrl feeds the banner, and mCode picks the header mode and
     * is passed to both adapters; all three are written to the saved state so they can be restored
     * after a no-argument recreation.
     */
    public HeadlinesBannerFragment(String url, String bannerUrl, String mCode) {
         this.url = url;
         this.bannerUrl = bannerUrl;
         this.mCode = mCode;
    }

    /**
     * Leaves url, bannerUrl and mCode null; onActivityCreated fills them from the saved state when
     * url is blank.
     */
    public HeadlinesBannerFragment() {

    }

    /**
     * Rebuilds the dot row with one dot per banner item, the first highlighted and each padded by
     * 4 dp on both sides; three items give three dots with index 0 focused, a single item clears
     * the row and adds none, and a null or empty list leaves the current dots.
     */
    final void bindTopViewPageAndDotView(List<McResourceRecommendItems> list) {
        if (adDotIcon != null && list != null && list.size() > 0) {
            adDotIcon.removeAllViews();
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.favorites_banner_focus);
                    } else {
                        imageView.setImageResource(R.drawable.favorites_banner_focus_none);
                    }
                    imageView.setPadding(ContributeHelper.dpToPx(mContext, 4.0F), 0,ContributeHelper.dpToPx(mContext, 4.0F), 0);
                    adDotIcon.addView(imageView);
                }
            }
        }
    }

    /**
     * The ad header is inflated at once but attached only after the ad request returns a usable
     * first item: inside the banner header if headView exists, otherwise as a list header.
     */
    private void initADHeaderView() {
        final View adView = mInflater.inflate(R.layout.headline_ad_header, null);
        ad_image = (ImageView) adView.findViewById(R.id.ad_image);
        final ImageView close_button = (ImageView) adView.findViewById(R.id.close_button);

        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when an ad with a non-empty URL has loaded; it starts a background
                // task for the ad id before opening the URL.
                if (adInfo != null && !adInfo.getOrgUrl().equals("")) {
                    ToolUtils.startBackgroundTask(mContext, 2, adInfo.getId(), 300, 1);
                    AppHelper2.handleUrlClick(mContext, adInfo.getOrgUrl());
                }
            }
        });

        // Removes the ad view from the same parent that onApiSuccess chose, banner header first,
        // else the list headers.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (headView != null) {
                        ((ViewGroup)headView).removeView(adView);
                    } else {
                        mMyListView.removeHeaderView(adView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ApiClient.getAdApi().loadAds(16, 1, new ApiCallback<AdResult>() {

            @Override
            public void onApiSuccess(ApiResponse<AdResult> response) {
                // The response can arrive after the fragment is detached; touching views or
                // mContext then would fail, so it returns early.
                if (!isAdded())
                    return;

                // Any exception while reading the result, attaching the view or loading the image
                // is printed rather than passed on.
                try {
                if (response.getResult() != null && response.getResult().getData() != null
                        && response.getResult().getData().get(0) != null) {
                    if (headView != null) {
                        ((ViewGroup)headView).addView(adView);
                    } else {
                            // Only adds the ad when the list has no headers yet, so the ad view is
                            // not added a second time.
                            if (mMyListView.getHeaderViewsCount() == 0)
                                mMyListView.addHeaderView(adView);
                    }
                    adInfo = response.getResult().getData().get(0);
                    try {
                        ImageLoader.displayUrl(mContext, adInfo.getImgUrl(), ad_image);
                    } catch (Exception e) {
                        Log.i("mctools", e.toString());
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Builds the category filter header; the rank list is seeded before the header is added, and
     * the button opens the selection dialog.
     */
    private void initHeaderView() {
        View header = mInflater.inflate(R.layout.activity_headlines_banner_subitem, null);
        mRankBt = (Button) header.findViewById(R.id.headline_rank);
        mRankBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only the fixed entry present (subtypes not loaded yet or their request
                // failed), it fetches again. That fetch is asynchronous, so this click's dialog is
                // built from the list as it stands.
                if(mRankList.size()<2)
                    initVersionInfo();
                showDialog(mRankList, 3);
            }
        });
        initRank();
        mMyListView.addHeaderView(header);
    }

    /**
     * Resets the choices to a single checked fixed entry, then requests the subtypes that follow
     * it.
     */
    private void initRank() {
        mRankList.clear();
        mRankList.add(0, new VersionItem("全部", true));
        initVersionInfo();
    }

    /**
     * On success, cuts mRankList back to its first entry and adds one unchecked item per subtype,
     * so repeated calls replace the subtypes instead of duplicating them; failures leave the list
     * unchanged.
     */
    final void initVersionInfo() {
        ApiClient.getArticleApi().loadSubTypes("67",new ResultCallback<ArticalSubTypeItems>() {
            @Override
            public void onApiSuccess(ArticalSubTypeItems result) {
                if (!isAdded())
                    return;
                if (result != null && result.getItems() != null) {
                    mVersionList = result.getItems();
                    if (mVersionList != null) {
                        mRankList.subList(1, mRankList.size()).clear();
                        for (ArticalSubTypeItemsEntity versionItem : mVersionList) {
                            VersionItem item = new VersionItem(versionItem.getName(), false);
                            mRankList.add(item);
                        }
                    }
                }
            }
            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Creates a new dialog on each call and registers this fragment as listener, so a selection
     * arrives in onVersionItemClick, which dismisses mDialog.
     */
    final void showDialog(ArrayList<VersionItem> list, int type) {
        mDialog = new VersionSelectDialog(mContext, R.style.Theme_dialog_NoTilte__IOS7, list, type);
        mDialog.setOnVersionItemClickListener(this);
        mDialog.show();
    }

    /**
     * Sets every dot to unfocused, then focuses the one at choose. A choose beyond the dot count
     * yields a null child, and the resulting exception is caught and printed.
     */
    final void switchDotView(int choose) {
        try {
            if (adDotIcon != null) {
                int size = adDotIcon.getChildCount();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ((ImageView) adDotIcon.getChildAt(i)).setImageResource(R.drawable.favorites_banner_focus_none);
                    }
                    ((ImageView) adDotIcon.getChildAt(choose)).setImageResource(R.drawable.favorites_banner_focus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the banner header and stores it in headView, which later also hosts the ad header.
     * The adapter reports page changes through BannerChangeCallback, and the pager auto-scrolls
     * every 4000 ms, cycles and pauses while touched.
     */
    public View getTopView() {
        headView = mInflater.inflate(R.layout.topic_banner, mMyListView, false);
        topBannerViewPage = (AutoScrollViewPager) headView.findViewById(R.id.topBannerViewPage);
        adDotIcon = (LinearLayout) headView.findViewById(R.id.ll_adDotIcon);
        mBannerAdapter = new RecommendPagerAdapter(mContext,mCode,topBannerViewPage,new BannerChangeCallback(this));

        topBannerViewPage.setAdapter(mBannerAdapter);
        topBannerViewPage.setInterval(4000);
        topBannerViewPage.setCycle(true);
        topBannerViewPage.setBorderAnimation(true);
        topBannerViewPage.setStopScrollWhenTouch(true);
        topBannerViewPage.setSlideBorderMode(1);
        return headView;
    }


    /**
     * Called only when a first page of headlines arrives. It hands the items to the adapter, moves
     * the pager to position 1 when there is more than one item, and rebuilds the dots.
     */
    public void loadBannerData() {
        ApiClient.getHeadlineApi().loadBanner(bannerUrl, new ResultCallback<McResourceRecommendResult>() {
            @Override
            public void onApiSuccess(McResourceRecommendResult result) {
                if (!isAdded())
                    return;
                if (mBannerAdapter != null) {
                    mBannerAdapter.setItems(result.getItems());
                    if (topBannerViewPage != null && result.getItems() != null && result.getItems().size() > 1) {
                        topBannerViewPage.setCurrentItem(1);
                    }
                    bindTopViewPageAndDotView(result.getItems());
                }
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Loads only when force is false: it schedules loadListData(true) 100 ms later on the UI
     * thread. A true force starts nothing, and the method always returns true.
     */
    @Override
    public boolean loadData(boolean force) {
        if (!force) {
                // runOnUiThread makes sure the load and its view changes happen on the UI thread,
                // whatever looper this Handler was created on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadListData(true);
                            }
                        });
                    }
                }, 100);
        }
        return true;
    }

    /**
     * showLoading is true for first-page and refresh requests and false for load-more, so a
     * request goes out when either a new page is forced or isHasNext says more rows exist. Offline
     * it swaps the list for the no-network layout. Online the response goes to onApiSuccess or
     * onApiFailure.
     */
    public void loadListData(boolean showLoading) {
        try {
            if(isHasNext || showLoading){
                if(!NetToolUtil.isNetworkAvailable(mContext)) {
                    showNoNetToast();
                    hideLoading();
                    listView.setVisibility(View.GONE);
                    connectLayout.setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.not_net_refresh).setVisibility(View.VISIBLE);
                    if (connnetDescText != null)
                        connnetDescText.setText(mContext.getResources().getString(R.string.no_data));
                } else {
                    // Only "sp" mode sends the chosen category id; other modes send an empty type.
                    if ("sp".equals(mCode))
                        ApiClient.getHeadlineApi().loadHeadlines(pageNum, url, mChooseTypeId, this);
                    else
                        ApiClient.getHeadlineApi().loadHeadlines(pageNum, url, "", this);
                }
            }else{
                // Reached only for load-more after a page of fewer than 20 items or a failure; it
                // tells the user and ends the loading indicators.
                showShortToast(R.string.no_more_data);
                if (showLoading) {
                    listView.onRefreshComplete();
                } else {
                    mMyListView.finishLoadMore();
                    mMyListView.finishRefresh();
                }
                showShortToast(R.string.no_more_data);
                hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: saved arguments are restored before the adapter uses mCode, and the banner
     * header is added before the category or ad header so headView exists when the ad header looks
     * for it. All headers are added before setAdapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();

        mContext = getActivity();
        // Restores the arguments only when url is blank, meaning the fragment came back through
        // the no-argument constructor.
        if (savedInstanceState != null) {
            if (StringUtil.isBlank(url)) {
                url = savedInstanceState.getString("url");
                bannerUrl = savedInstanceState.getString("bannerUrl");
                mCode = savedInstanceState.getString("mCode");
                pageNum = 1;
            }
        }
        listView = (PullToRefreshListView)       getView().findViewById(R.id.headline_listview);
        mMyListView = listView.getrefreshableView();
        // The list stays hidden behind the loading indicator until the first success or failure
        // makes it visible.
        listView.setVisibility(View.GONE);
        connectLayout = (LinearLayout)        getView().findViewById(R.id.connect_exception_layout);
        mAdapter = new HeadlineAdapter(mContext,mCode);
        mMyListView.addHeaderView(getTopView());
        mMyListView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);

        connnetDescText = (TextView) (getView().findViewById(R.id.connnetDesc));
        getView().findViewById(R.id.not_net_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadListData(true);
            }
        });

        // "sp" mode gets the category filter header, and every other mode gets the ad header.
        if ("sp".equals(mCode))
           initHeaderView();
        else
           initADHeaderView();

        mMyListView.setAdapter(mAdapter);

    }

    /**
     * Clears isHasNext, so load-more reports no more data until a refresh or category pick; it
     * also stops all indicators and shows the list.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMessage){//mark:失败
        if(isAdded()){
            isHasNext=false;
            mMyListView.finishLoadMore();
            mMyListView.finishRefresh();
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            hideLoading();
        }
    }

    /**
     * Trace: a refresh sets pageNum to 1, and 20 items arrive, so pageNum becomes 2, isHasNext is
     * true, the old rows are replaced, the banner reloads and ads are requested. A load-more then
     * asks for page 2, gets 8 items, pageNum becomes 3, isHasNext turns false and the 8 rows are
     * appended.
     */
    @Override
    public void onApiSuccess(HeadlineItemsListEntity result) {    //mark:成功
        if(isAdded()){
            mMyListView.finishLoadMore();
            mMyListView.finishRefresh();
            hideLoading();

            if(result!=null)
            {
                listView.setVisibility(View.VISIBLE);
                connectLayout.setVisibility(View.GONE);

                if(result.getItems().size() >= 20)
                    isHasNext = true;
                else
                    isHasNext = false;

                // pageNum is incremented before the checks below, so pageNum == 2 marks the
                // response to a first-page request.
                pageNum++;
                if(pageNum == 2)
                {
                    listView.onRefreshComplete();
                    itemList.clear();
                    loadBannerData();
                }

                itemList.addAll(result.getItems());
                mAdapter.setData(itemList);
                if (pageNum == 2) {
                    // The ad loader gets 6 when there are more than six rows and -1 otherwise.
                    if (itemList.size() > 6)
                        new AdTaskLoader().loadHeadlineAds(this, mAdCode, mAdapter, itemList, 6);
                    else
                        new AdTaskLoader().loadHeadlineAds(this, mAdCode, mAdapter, itemList,-1);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the list when the user scrolls to the end; it asks for the next page, gated by
     * isHasNext.
     */
    @Override
    public void onLoadMore() {
        loadListData(false);
    }




    /**
     * Keeps the inflater because the header views are inflated later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
       return inflater.inflate(R.layout.activity_headlines,null);
    }

    /**
     * Stops banner auto-scroll while hidden; the try covers a banner that was never created.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            topBannerViewPage.stopAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to page 1; showLoading true makes the request go out even when isHasNext is false.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData(true);
    }

    /**
     * Restarts banner auto-scroll and redraws the rows, with failures printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            topBannerViewPage.startAutoScroll();
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves the arguments only when url is set, the same condition under which onActivityCreated
     * restores them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!StringUtil.isBlank(url)) {
            outState.putString("url", url);
            outState.putString("bannerUrl", bannerUrl);
            outState.putString("mCode", mCode);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks only the chosen entry as checked, labels the button and resets paging with isHasNext
     * true. Offline it clears the rows and shows the no-network layout. Online it requests page 1
     * for the chosen type. The dialog is dismissed in both cases.
     */
    @Override
    public void onVersionItemClick(int type, int position, String name) {
        for (VersionItem item : mRankList) {
            item.checked = false;
        }
        if (position == 0) {
            mRankBt.setText("分类");
        } else {
            mRankBt.setText(name);
        }
        mRankList.get(position).checked = true;
        pageNum = 1;
        isHasNext = true;
        connectLayout.setVisibility(View.GONE);

        if(!NetToolUtil.isNetworkAvailable(mContext)) {
            itemList.clear();
            mAdapter.notifyDataSetChanged();
            hideLoading();

            showNoNetToast();
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.not_net_refresh).setVisibility(View.VISIBLE);
            if (connnetDescText != null)
                connnetDescText.setText(mContext.getResources().getString(R.string.no_data));
        } else {
            if (position == 0) {
                ApiClient.getHeadlineApi().loadHeadlines(pageNum, url, "67", this);
                mChooseTypeId = "67";
            } else {
                // Position p maps to mVersionList index p - 1 because entry 0 is the fixed first
                // choice; for example, position 2 uses mVersionList.get(1).
                mChooseTypeId = String.valueOf(mVersionList.get(position - 1).getId());
                ApiClient.getHeadlineApi().loadHeadlines(pageNum, url, mChooseTypeId, this);
            }
            showLoading();
        }
        mDialog.dismiss();
    }

    /**
     * Receives the banner's page index as the first argument and parses it from its string form,
     * so both an Integer and a numeric String work; a non-numeric value would throw
     * NumberFormatException here.
     */
    class BannerChangeCallback implements Task {
        final HeadlinesBannerFragment fragment;

        BannerChangeCallback(HeadlinesBannerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void execute(Object... arg) {
            if (arg != null) {
                Integer choose = Integer.valueOf(arg[0].toString());
                if (choose != null) {
                    fragment.switchDotView(choose);
                }
            }
        }
    }
}

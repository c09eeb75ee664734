/*
 * Drives the video headline screen: onCreateView inflates a pull-to-refresh RecyclerView and a
 * no-network view, and onActivityCreated installs a VideoAdapter and calls loadData. loadData
 * sends the headline request through HeadlineListCallback, which stores headlineResult and then
 * calls loadAds, whose AdCallback fills topAd and bottomAd; the adapter reads these fields each
 * time it counts or binds rows. Holders and listeners call back into the open methods to start
 * other screens, and updateGlobal replaces the global list after a manual refresh.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.headlines.HeadlineHandler;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshRecyclerView.MyRecyclerView;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ArticalSubTypeItemsEntity;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;

public class VideoHeadlineFragment extends LoadingFragment implements OnRefreshListener {

    // 1,Banner轮播广告部分，
    // 2,最新视频推荐
    // 3,各分类推荐
    // 4,底部广告
    PullToRefreshRecyclerView refreshLayout;
    MyRecyclerView recyclerView;
    TextView noNetText;
    View noNetView;
    Button retryButton;
    AdInfo topAd;
    AdInfo bottomAd;
    /**
     * Set while a headline request is outstanding so loadData does not start a second one;
     * HeadlineListCallback clears it.
     */
    boolean loading = false;
    boolean hasNetwork = false;
    /**
     * Null until the first successful headline load; while null the adapter shows only the banner
     * row, plus the ad row if bottomAd is set.
     */
    VideoHeadlineListResult headlineResult;
    VideoAdapter adapter;

    public static VideoHeadlineFragment newInstance(String bannerUrl) {
        VideoHeadlineFragment fragment = new VideoHeadlineFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_BANNER_URL", bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public String getBannerUrl() {
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        return getArguments().getString("EXTRA_BANNER_URL", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasNetwork = NetToolUtil.isNetworkAvailable(getActivity());
        setupAdapter();
        loadData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_headline, container, false);
        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.video_refresh_view);
        recyclerView = refreshLayout.getrefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);
        noNetView = view.findViewById(R.id.err_net_layout);
        noNetText = (TextView) view.findViewById(R.id.txt_no_net);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        // recyclerView is assigned above, and setupAdapter needs it before attaching the adapter.
        setupAdapter();
        return view;
    }

    void setupAdapter() {
        adapter = new VideoAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When a request is already outstanding the call is dropped without feedback.
     */
    void loadData(boolean isRefresh) {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (!loading) {
                loading = true;
                ApiClient.getVideoApi().loadVideoHeadlines(
                        new HeadlineListCallback(this, isRefresh)
                );
            }
        } else {
            // Without a network the list is swapped for the no-network view and its retry button,
            // and a pending pull-to-refresh is completed so its indicator does not keep running.
            showNoNetToast();
            hideLoading();
            if (isRefresh) {
                refreshLayout.onRefreshComplete();
            }
            refreshLayout.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            if (noNetText != null) {
                noNetText.setText(getResources().getString(R.string.err_no_net_retry));
            }
        }
    }

    void loadAds() {
        ApiClient.getAdApi().loadAds(49, 2,
                new AdCallback(this)
        );
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    void openNewest() {
        NewestVideosActivity.launch(getActivity(), 0L, null);
    }

    void openNewestAll() {
        NewestVideosActivity.launch(getActivity(), -1L, null);
    }

    void openVideo(VideoSimpleInfo videoItem) {
        // A videoFlag of 0 routes to the article detail screen with the id narrowed to int; any
        // other flag opens VideoDetailActivity.
        if (videoItem.videoFlag == 0) {
            HeadlineHandler.getInstance()
                    .toActicleDetail(getActivity(), (int) videoItem.id,
                            videoItem.title, videoItem.coverImage,
                            videoItem.typeId
                    );
        } else {
            VideoDetailActivity.launch(getActivity(), videoItem.id);
        }
    }

    void openSubType(ArticalSubTypeItemsEntity typeItem) {
        NewestVideosActivity.launch(getActivity(), typeItem.getId().intValue(), typeItem);
    }

    void openAd(AdInfo ad) {
        // An ad is opened only when it is non-null and its URL is not empty; the background task
        // is started before the URL is handled.
        if (ad != null && !ad.getOrgUrl().equals("")) {
            ToolUtils.startBackgroundTask(getActivity(), 2, ad.getId(), 300, 1);
            AppHelper2.handleUrlClick(getActivity(), ad.getOrgUrl());
        }
    }

    void updateGlobal(ArrayList<VideoSimpleInfo> second) {
        // headlineResult must already be set; the full notify rebinds the global row and every
        // other row.
        this.headlineResult.global = second;
        adapter.notifyDataSetChanged();
    }

}

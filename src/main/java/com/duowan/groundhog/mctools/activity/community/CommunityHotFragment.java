/*
 * Shows a pull-to-refresh list of recommended posts and builds a header view with an
 * auto-scrolling banner pager, page-indicator dots and a category grid. onActivityCreated runs
 * initViews, which wires the list, adapter and listeners and then calls switchPostType, and that
 * triggers a refresh when the shared PostListState holds no posts. loadData requests banners (ad
 * slot 22), categories (ad slot 25) and, for the Recommend type, one page of hot posts; callback
 * classes receive the results. The banner pager's auto-scroll is stopped in onPause and restarted
 * in onResume.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityHotFragment extends LoadingFragment {

    private View contentView;
    MainActivity mainActivity;
    PullToRefreshListView refreshListView;
    PullToRefreshListView.MyListView listView;
    /**
     * Shared paging state: refreshData resets its page and hasMore, and requestHotPosts reads its
     * page for each request.
     */
    PostListState dataSource = new PostListState(this, PostType.Recommend);
    CommunityPostAdapter adapter;
    LayoutInflater inflater;
    int requestCode = 82;
    private LinearLayout loadingLayout;
    private PostType postType;

    // /////////////////广告头 自动滚动///////////////////
    AutoScrollViewPager bannerPager;
    private LinearLayout indicatorLayout;
    AdPagerAdapter bannerAdapter;
    View headerView;
    GridView categoryGrid;
    AdListAdapter categoryAdapter;
    String tabTitle;
    LinearLayout headerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_hot, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        inflater = LayoutInflater.from(mainActivity);
        initViews();
    }

    /**
     * Resets every dot to the plain drawable and then marks only the dot at pos as current. A pos
     * outside the child range makes getChildAt return null, and the catch block absorbs the
     * resulting exception.
     */
    void updateIndicator(int pos) {
        try {
            if (indicatorLayout != null) {
                int childCount = indicatorLayout.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        ImageView indicatorImage = (ImageView) indicatorLayout.getChildAt(i);
                        indicatorImage.setImageResource(R.drawable.im_scroll_ad_indicator);
                    }
                    ImageView indicatorImage = (ImageView) indicatorLayout.getChildAt(pos);
                    indicatorImage.setImageResource(R.drawable.im_scroll_ad_indicator_current);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Recommend type keeps the list visible. Other types make it INVISIBLE, so it still
     * takes up layout space. A refresh starts only when no posts are loaded yet, so returning to
     * Recommend with data already present does not fetch again.
     */
    private void switchPostType(PostType type) {
        postType = type;
        refreshListView.setVisibility(type == PostType.Recommend ? View.VISIBLE : View.INVISIBLE);
        if (type == PostType.Recommend && (dataSource.posts == null || dataSource.posts.size() == 0)) {
            refreshListView.setRefreshing();
        }
        if (type == PostType.Recommend) {
            StatisticsUtil.onEvent(mainActivity, "m_hot_recommend", (Map<String, String>) null);
        }

    }

    /**
     * Without a network connection nothing is requested and only a toast appears. With a
     * connection, banners and categories are reloaded on every call, including load-more pages,
     * while posts are fetched only for Recommend.
     */
    final void loadData(PostType type, boolean firstPage) {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            loadBanners();
            loadCategories();
            if (type == PostType.Recommend) {
                requestHotPosts(firstPage);
            }
        } else {
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.network_invalidate);
        }
    }

    /**
     * Both statistics events are sent and the post is marked read before the tieba check. A post
     * with no tieba is therefore recorded as viewed, but no screen is opened for it.
     */
    void openPost(Post post) {
        if (post != null) {
            StatisticsUtil.onEvent(mainActivity, "m_hot_view_post", buildTabParams(postType));
            StatisticsUtil.onEvent(mainActivity, "m_all_view_post", (Map<String, String>) null);
            PostReadHistory.getInstance().markRead(post);
            if (post.tieba != null) {
                Intent intent;
                // A typeId of 1 opens TopicDetailActivity, and any other value opens
                // VFansTopicDetailActivity. Both receive the post id as a string and the forum id.
                if (post.tieba.typeId == 1) {
                    intent = new Intent(mainActivity, TopicDetailActivity.class);
                } else {
                    intent = new Intent(mainActivity, VFansTopicDetailActivity.class);
                }
                intent.putExtra("postId", String.valueOf(post.id));
                intent.putExtra("forumId", post.tieba.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Only rebuilds the indicator dots. Null or empty data leaves the existing dots untouched. A
     * single item clears the dots and adds none, so one banner shows no indicator. With two or
     * more items, the first dot starts as current.
     */
    void showBanners(List<AdInfo> data) {
        if (indicatorLayout != null && data != null && data.size() > 0) {
            indicatorLayout.removeAllViews();
            if (data.size() > 1) {
                for (int i = 0; i < data.size(); i++) {
                    ImageView indicatorImage = new ImageView(mainActivity);
                    if (i == 0) {
                        indicatorImage.setImageResource(R.drawable.im_scroll_ad_indicator_current);
                    } else {
                        indicatorImage.setImageResource(R.drawable.im_scroll_ad_indicator);
                    }

                    // Adds 4dp of horizontal padding on each side, which spaces adjacent dots 8dp
                    // apart.
                    indicatorImage.setPadding(ContributeHelper.dpToPx(mainActivity, 4.0F), 0,
                            ContributeHelper.dpToPx(mainActivity, 4.0F), 0);

                    indicatorLayout.addView(indicatorImage);
                }
            }

        }
    }

    private void requestHotPosts(boolean firstPage) {
        // The loading/no-network layout is hidden as soon as a request starts.
        loadingLayout.setVisibility(View.GONE);

        // firstPage only decides which statistics event is sent, pull-down refresh or pull-up
        // load-more. The page requested always comes from dataSource.page.
        if(firstPage){
            StatisticsUtil.onEvent(mainActivity, "m_hot_pulldown_refresh", buildTabParams(PostType.Recommend));
        }else{
            StatisticsUtil.onEvent(mainActivity, "m_hot_pullup_loadmore", buildTabParams(PostType.Recommend));
        }

        // 每次返回20条
        ApiClient.api().loadHotPosts(dataSource.page, 20, -1L, -1, new HotPostsCallback(this));
    }

    /**
     * Only Recommend gets a "tab" entry. Any other type yields an empty map rather than null.
     */
    private Map<String,String> buildTabParams(PostType type){
        
        Map<String,String> map = new HashMap<String,String>();

        if(type == PostType.Recommend){
            map.put("tab", "推荐");
        }
        return  map;
    }

    private void initViews() {
        loadingLayout = (LinearLayout) getView().findViewById(R.id.tab_loading_layout);
        ((TextView) getView().findViewById(R.id.loading_info))
                .setText(mainActivity.getResources().getString(R.string.no_network_hint));
        // The retry button on the loading layout is bound to HotRetryClickListener.
        getView().findViewById(R.id.loading_rety_btn).setOnClickListener(new HotRetryClickListener(this));

        contentView = getView().findViewById(R.id.tab_content_layout);

        int dividerHeight = DensityUtil.dip2px(getActivity(), 5);
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.community_post_list);
        listView = refreshListView.getrefreshableView();
        listView.setDividerHeight(dividerHeight);

        // The adapter shares dataSource with this fragment, so the callbacks and the list see the
        // same posts.
        adapter = new CommunityPostAdapter(this,dataSource);
        initHeaderView();
        headerContainer = new LinearLayout(mainActivity);
        // The header is added before setAdapter because a ListView on older Android versions
        // rejects addHeaderView once an adapter is set.
        listView.addHeaderView(headerContainer);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new HotRefreshListener(this));
        listView.setOnLoadMoreListener(new HotLoadMoreListener(this));
        listView.setOnItemClickListener(new HotItemClickListener(this));
        // Called last so that the adapter and every listener are attached before any refresh it
        // triggers.
        switchPostType(PostType.Recommend);
    }

    private View initHeaderView() {

        // The banner height is one sixth of the screen height. For example, a 1920 px screen gives
        // a 320 px pager.
        int heightPx = mainActivity.getResources().getDisplayMetrics().heightPixels / 6;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        headerView = inflater.inflate(R.layout.comm_ad_header, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.ad_viewpager);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.ad_indicator);

        categoryGrid = (GridView) headerView.findViewById(R.id.ad_category_grid);

        // On API 10 and below, the grid gets a fixed background colour and, when it has layout
        // params, a fixed 30dp height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            categoryGrid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if (categoryGrid.getLayoutParams() != null) {
                categoryGrid.getLayoutParams().height = DensityUtil.dip2px(mainActivity, 30);
            }
        }

        categoryAdapter = new AdListAdapter(this,mainActivity);
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setOnItemClickListener(new AdItemClickListener(this));

        bannerPager.setLayoutParams(lp);
        // Pages change every 4000 ms and wrap around to the first page. Touching the pager pauses
        // scrolling.
        bannerPager.setInterval(4000L);
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);
        bannerPager.setStopScrollWhenTouch(true);
        bannerPager.setSlideBorderMode(1);
        return headerView;
    }

    public void loadBanners() {
        ApiClient.adApi().loadAds(22, new HotTopAdCallback(this));
    }

    public void loadCategories() {
        ApiClient.adApi().loadAds(25, new HotAdCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // If this fails, for example because the views are not built yet, the catch block
            // prints the exception and pause continues.
            bannerPager.stopAutoScroll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            bannerPager.startAutoScroll();

            // Redraws the list on return so that changes such as posts marked read elsewhere can
            // show.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * With a network connection, paging restarts at page 1 and hasMore is set again before
     * setRefreshing. Without one, onRefreshComplete ends any pull gesture that is still showing,
     * and a toast is shown.
     */
    public void refreshData() {        
        if (NetToolUtil.isNetworkAvailable(getActivity())) 
        {
            dataSource.page = 1;
            dataSource.hasMore = true;                      
            refreshListView.setRefreshing();
        }
        else 
        {
            refreshListView.onRefreshComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.network_invalidate);
        }
    }

    /**
     * Only Recommend has a list and a request path in this fragment. The other values just hide
     * the list in switchPostType.
     */
    enum PostType {
        Recommend, // 推荐
        NewBoard,
        Monthly,
    }

}

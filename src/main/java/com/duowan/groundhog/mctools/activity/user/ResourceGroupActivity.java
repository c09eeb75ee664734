/*
 * Shows a paged, pull-to-refresh list of resource groups fetched from the resource API. A refresh
 * resets to page 1, and each load-more moves on to the next page while hasMore is true;
 * ResourceGroupCallback receives every page. An error panel (headerLayout) is shown when offline,
 * and tapping it starts a refresh. The full-screen spinner appears only while the list holds no
 * groups, so refreshing a filled list keeps its content visible.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.resource.ResourceGroup;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ResourceGroupActivity extends BaseActionBarActivity implements
        OnRefreshListener, LoadMoreCallback {
    PullToRefreshListView listView;
    MyListView refreshableView;
    ResourceGroupAdapter adapter;

    View emptyView;
    boolean hasMore = true;

    int pageNo = 1;
    LayoutInflater inflater;
    int cardWidth;
    int cardHeight;
    List<ResourceGroup> groups = new ArrayList<ResourceGroup>();
    Activity activity;

    private LinearLayout headerLayout;
    private TextView titleText;
    private View loadingView;
    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resourcegroup_list);
        setActionBarTitle("资源圈");
        activity = this;
        inflater = LayoutInflater.from(activity);
        initViews();
        // start the first load
        listView.startRefresh();

        // 66×110 dp converted to pixels for the screen density, e.g. 132×220 px at density 2.
        cardWidth = DensityUtil.dipToPx(this, 66);
        cardHeight = DensityUtil.dipToPx(this, 110);

    }

    private void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.content_layout);
        titleText = (TextView) findViewById(R.id.message_text);
        if (titleText != null) {
            titleText.setText(activity.getResources().getString(
                    R.string.exception_loading_error));
        }
        findViewById(R.id.back_btn).setOnClickListener(
                new BackClickListener(this));
        TextView tips = (TextView) findViewById(R.id.message_text);
        tips.setText(getResources().getString(R.string.exception_loading_error));
        // headerLayout is the error panel, so a tap on it is the retry path after an offline
        // refresh.
        headerLayout.setOnClickListener(
                new RefreshClickListener(this));

        // 5 dp becomes the gap between list rows, drawn as the divider height.
        int itemMargin = DensityUtil.dipToPx(this, 5);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        refreshableView = listView.getrefreshableView();
        refreshableView.setDividerHeight(itemMargin);
        listView.setOnRefreshListener(this);
        refreshableView.setOnLoadMoreListener(this);

        adapter = new ResourceGroupAdapter(this);
        refreshableView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_layout);
        // Hidden until a load result decides whether the list is empty.
        emptyView.setVisibility(View.GONE);
        findViewById(R.id.search).setOnClickListener(
                new SearchClickListener(this));
    }

    @Override
    public void onRefresh() {

        // onRefreshComplete is needed offline so the pull-down header does not stay stuck in its
        // refreshing state.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            hideLoading();
            headerLayout.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            ToastUtil.showResDirect(getApplicationContext(),
                    R.string.network_error);
        } else {
            headerLayout.setVisibility(View.GONE);
            // The spinner covers the screen, so it is only shown when there is nothing listed yet.
            if (groups.size() < 1) {
                showLoading();
            }
            // Restarting at page 1 means a refresh replaces the list from its start rather than
            // continuing from the last page.
            pageNo = 1;
            loadGroups();
        }
    }

    final void loadGroups() {
        // The network is checked again because onLoadMore also calls this directly, not only
        // onRefresh.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            hideLoading();
            ToastUtil.showResDirect(getApplicationContext(),
                    R.string.network_error);
        } else {
            // pageNo is read when the call is made, so it must already be set to the wanted page,
            // e.g. 1 after a refresh and 3 after two load-mores.
            ApiClient.getResourceApi().getResourceGroups(pageNo, new ResourceGroupCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
        // Each branch either starts a load or calls onLoadMoreComplete, so the footer does not
        // stay in its loading state.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            refreshableView.onLoadMoreComplete();
            ToastUtil.showResDirect(getApplicationContext(),
                    R.string.network_error);
        } else if (hasMore) {
            // The page advances before the request, e.g. from 2 to 3, so loadGroups asks for the
            // next page.
            pageNo++;
            loadGroups();
        } else {
            refreshableView.onLoadMoreComplete();
            ToastUtil.showShortDirect(this, "没有更多了");
        }
    }

    @Override
    public void showLoading() {
        // Views are found once and cached; without loading_layout in the layout this and
        // hideLoading do nothing.
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading_layout);
            loadingImage = (ImageView) findViewById(R.id.loading_small);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation loadingAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.rotate_loading);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            loadingImage.startAnimation(loadingAnimation);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request code 101, the list is reloaded only if it is still empty; a
        // filled list is left as it is.
        if (requestCode == 101 && groups.size() < 1) {
            listView.startRefresh();
        }
    }

}

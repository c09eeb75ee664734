/*
 * Shows the resources a given user published within one workshop, as an expandable pull-to-refresh
 * list filled page by page. onCreate reads the user id, workshop id and user name, builds the
 * title, and binds the views, which starts the first page load. It then asks for the recommend
 * count. page and hasMore control loading: refresh resets them to 1 and true, and load-more
 * fetches only while hasMore holds. Responses go to RecommendResourceCallback.
 * submitResourceAction sends a per-item request through ApiClient after login and network checks.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView.MyExpandableListView;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.entity.workshop.ResourceGroupEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendResourceActivity extends BaseActionBarActivity implements OnLoadMoreListener, OnRefreshListener {
    private long workshopId;
    private long userId;
    private String userName;
    private View loadingView;
    private ImageView loadingIcon;
    LinearLayout emptyLayout;
    private TextView emptyText;
    Context context;
    PullToRefreshExpandableListView refreshView;
    TextView titleText;
    /**
     * These fields are package-private, so the callback and listener classes in this package that
     * are built with this activity can read them.
     */
    List<ResourceGroupEntity> groups = new ArrayList();
    ResourceGroupAdapter adapter;
    MyExpandableListView listView;
    boolean hasMore = true;
    int page = 1;
    int selectedGroup = -1;
    /**
     * Shared with ResourceGroupAdapter; its pending messages are dropped in onDestroy.
     */
    Handler handler = new RecommendResourceHandler(this);

    final void submitResourceAction(int groupPosition, int childPosition, PersonalWorksSummary item) {
        // A logged-out user is sent to login, a null item is ignored, and with no network only a
        // toast appears; otherwise both positions are passed on to the callback.
        if(!MyApplication.getContext().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(this, null);
        } else if(item != null) {
            if(!NetToolUtil.isNetworkAvailable(this)) {
                ToastUtil.showShortDirect(this, this.getString(R.string.net_error_string_short));
            } else {
                ApiClient.getInstance().recommendResource(this.workshopId, this.userId, item.id, new RecommendDeleteCallback(this, groupPosition, childPosition));
            }
        }
    }

    final void loadWorkshopInfo() {
        ApiClient.getInstance().fetchRecommendCount(this.workshopId, new RecommendCountCallback(this));
    }

    private void bindViews() {
        this.context = this;
        this.titleText = (TextView)this.findViewById(R.id.work_room_name_txt);
        this.refreshView = (PullToRefreshExpandableListView)this.findViewById(R.id.list);
        this.emptyText = (TextView)this.findViewById(R.id.empty_txt);
        this.emptyLayout = (LinearLayout)this.findViewById(R.id.empty_item);
        this.adapter = new ResourceGroupAdapter(this, this.handler);
        // The inner list, not the pull-to-refresh wrapper, gets the group click listener, the
        // load-more listener and the adapter.
        this.listView = this.refreshView.getrefreshableView();
        this.listView.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        this.refreshView.setOnRefreshListener(this);
        this.listView.setOnLoadMoreListener(this);
        this.listView.setAdapter(this.adapter);
        this.findViewById(R.id.show_retry_btn).setOnClickListener(new RecommendRetryClickListener(this));
        // The first page load starts here, so bindViews must run after the intent extras are read.
        this.showLoading();
        this.loadResourceList();
    }

    final void loadResourceList() {
        if(!NetToolUtil.isNetworkAvailable(this)) {
            // Offline on page 1 means nothing is shown yet, so the spinner is hidden, the empty
            // layout shown and the pull-refresh ended; on later pages only the load-more footer is
            // closed.
            if(this.page == 1) {
                this.hideLoading();
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.refreshView.onRefreshComplete();
            } else {
                this.listView.onLoadMoreComplete();
                this.listView.hideLoadMoreView();
            }

            ToastUtil.showShortDirect(this, this.getString(R.string.net_error_string_short));
        } else {
            ApiClient.getInstance().fetchRecommendResources(this.workshopId, this.userId, this.page, new RecommendResourceCallback(this));
        }

    }

    public void expandAllGroups() {
        // Expands each group index from 0 to getGroupCount() - 1; for example, three groups give
        // 0, 1 and 2.
        for(int i = 0; i < this.adapter.getGroupCount(); ++i) {
            this.listView.expandGroup(i);
        }

    }

    @Override
    public void hideLoading() {
        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingIcon.clearAnimation();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recommend_resource);
        this.context = this;
        Intent intent = this.getIntent();
        if(intent != null) {
            // Both ids fall back to -1 when the extras are missing and are sent to the server
            // unchanged.
            this.userId = intent.getLongExtra("userId", -1L);
            this.workshopId = intent.getLongExtra("workshopId", -1L);
            this.userName = intent.getStringExtra("userName");
        }

        // A null user name appears as TA in the title.
        this.setActionBarTitle(String.format("%s发布的资源", new Object[]{this.userName == null?"TA":this.userName}));
        this.bindViews();
        this.loadWorkshopInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.context = null;
        // A null token removes every pending callback and message, so nothing posted to the
        // handler runs after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false the footer is closed and a no-more-data toast is shown without any
        // request.
        if(this.hasMore) {
            this.loadResourceList();
        } else {
            this.listView.onLoadMoreComplete();
            this.listView.hideLoadMoreView();
            ToastUtil.showResDirect(this.getApplicationContext(), R.string.no_more_data);
        }

    }

    @Override
    public void onRefresh() {
        // Resetting both before loading makes the request ask for the first page again.
        this.page = 1;
        this.hasMore = true;
        this.loadResourceList();
    }

    @Override
    public void showLoading() {
        // Views are found on the first call and reused; before that, hideLoading does nothing.
        if(this.loadingView == null) {
            this.loadingView = this.findViewById(R.id.loadingBar);
            this.loadingIcon = (ImageView)this.findViewById(R.id.loading_img);
        }

        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            this.loadingIcon.startAnimation(rotateAnim);
        }

    }
}

/*
 * Shows the signed-in user's blacklist as a paged list that grows one server page at a time.
 * loadPage requests the page numbered pageIndex for the current user. appendPage takes a response,
 * adds its users to the shared items list, and moves pageIndex and hasMore on from the page
 * metadata. onResume starts a request, and invoke, registered as the list's load-more listener,
 * asks for later pages while hasMore holds. Without a network, loadPage swaps the list for an
 * empty layout with an error message instead of sending anything.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserResult;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class BlacklistManage extends BaseActionBarActivity implements RetryCallback {
    LoadMoreListview listView;
    BlacklistAdapter adapter;
    /**
     * Next page to request, counting from 1. appendPage moves it on only when the server reports
     * more pages, and only a request for page 1 shows the loading spinner.
     */
    int pageIndex = 1;
    /**
     * Starts true so the first onResume fetches. A response without page metadata leaves it
     * unchanged.
     */
    boolean hasMore = true;

    /**
     * Users from every appended page, in arrival order. The server's items are added as they come,
     * with no duplicate filtering.
     */
    List<UserItem> items = new ArrayList<UserItem>();

    /**
     * Merges one response into the list. A null result changes nothing. Users are added and the
     * adapter refreshed only for a non-empty page, but paging state advances separately, so an
     * empty page with more pages left still moves pageIndex forward.
     */
    final void appendPage(UserResult
                                  result) {
        if (result == null) {
            return;
        }

        List<UserItem> newItems = result.items;

        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
            adapter.notifyDataSetChanged();

        }


        if (result.page != null) {
            Page page = result.page;
            // Example: pageCount 3 with pageIndex 2 means page 3 remains, so hasMore stays true
            // and the next request uses the incremented index. When pageIndex equals pageCount,
            // hasMore becomes false.
            if (page.getPageCount() > page.getPageIndex()) {
                hasMore = true;
                pageIndex++;
            } else {
                hasMore = false;
            }
        }
    }


    private LinearLayout emptyLayout;
    private TextView emptyText;

    /**
     * Binds the list and registers this activity as its load-more listener, so invoke runs on
     * load-more. Also looks up the empty-state views and gives the network button its listener.
     */
    private void initViews() {
        listView = (LoadMoreListview) findViewById(R.id.listView);
        listView.setOnLoadMoreListener(this);
        adapter = new BlacklistAdapter(this);
        listView.setAdapter(adapter);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
        findViewById(R.id.search_network_btn).setOnClickListener(new BlacklistFilterClickListener(this));
    }

    /**
     * Load-more entry point. Every branch that does not start a request calls finishLoadMore, so
     * the list leaves its loading state. The end-of-list toast is skipped whenever
     * pageHelper.isTooFrequent returns true.
     */
    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (hasMore) {
                loadPage();
            } else {
                listView.finishLoadMore();
                if (!pageHelper.isTooFrequent())
                    Toast.makeText(this, "没有更多黑名单了", Toast.LENGTH_SHORT).show();
            }
        } else {
            listView.finishLoadMore();
            Toast.makeText(this, getResources().getString(R.string.no_network_has_cache), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the network first. Without it, the list is hidden and the empty layout shows the
     * error text, and no request is sent. Otherwise the list is restored, the spinner is shown
     * only for page 1, and page pageIndex is requested for the current user id.
     */
    public void loadPage() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.search_network_btn).setVisibility(View.VISIBLE);

            // The null check lets the empty layout still appear when empty_text is absent from the
            // layout.
            if (emptyText != null) {
                emptyText.setText(getResources().getString(R.string.net_error_tip2));
            }
            return;
        }
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        if (pageIndex == 1) {
            showLoading();
        }
        ApiClient.getUserApi().loadBlacklist(5L, true, MyApplication.getInstance().getUserId(), pageIndex, new BlacklistUserCallback(this));

    }

    private View loadingView;
    private ImageView loadingIcon;
    ClickThrottle pageHelper;

    /**
     * Does nothing until showLoading has found the loading view.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist_manage);
        // invoke reads pageHelper, so it is created before initViews registers the load-more
        // listener.
        pageHelper = new ClickThrottle();
        initViews();
        setActionBarTitle("黑名单列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first. Returning to this screen while hasMore is true
        // therefore requests and appends the next page.
        if (hasMore) {
            loadPage();
        }
    }

    /**
     * Looks up the loading views lazily on first use and restarts the rotation on each call. The
     * linear interpolator keeps the spin at a constant speed.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading);
            loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_refresh);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
            loadingIcon.startAnimation(mRotateAnimation);
        }
    }
}

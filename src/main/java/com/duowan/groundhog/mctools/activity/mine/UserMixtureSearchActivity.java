/*
 * Lists users of one userType from ApiClient.searchUsers in pages, with a header and footer that
 * open star-user screens and a search box that opens user search. loadPage requests the current
 * pageIndex behind a spinner, or shows a retry panel when offline. MixtureSearchCallback passes
 * the answer to handleResult, which replaces or extends userItems and updates hasMore and
 * pageIndex. onResume resets to page 1 and reloads, and it also asks for the user relation when
 * userId is positive.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserResult;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class UserMixtureSearchActivity extends BaseActionBarActivity {
    ListView listView;
    View headerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private View loadingView;
    private ImageView loadingIcon;

    /**
     * Read from "my_type" in onCreate.
     */
    private int myType = 0;
    int userType = 0;
    long userId;
    /**
     * Next page to request, starting at 1; handleResult moves it forward while the server reports
     * more pages.
     */
    int pageIndex = 1;
    List<UserItem> userItems = new ArrayList<UserItem>();
    boolean hasMore = false;
    /**
     * Built from this activity at construction time, before any view exists.
     */
    BaseAdapter adapter = new UserMixtureAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_serch_layout_V2);
        myType = getIntent().getIntExtra("my_type", 0);
        setActionBarTitle("查找用户");
        userType = getIntent().getIntExtra("userType", 0);
        // The extra may have been stored as an int or as a long, and an int value of 0 is treated
        // as absent. For example, a long extra of 5 makes getIntExtra return the default 0, so the
        // second read yields 5.
        if (userType == 0) {
            userType = (int) getIntent().getLongExtra("userType", 0);
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.searchTextView).setOnClickListener(new OpenUserSearchListener(this));

        listView = (ListView) findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        emptyText = (TextView) findViewById(R.id.emptyText);
        findViewById(R.id.retryTextView).setOnClickListener(new SearchClickListener(this));
        headerView = LayoutInflater.from(this).inflate(R.layout.search_header_tave, null);

        headerView.setOnClickListener(new OpenStarUserListener(this));
        // Header and footer are added before setAdapter is called.
        listView.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.mine_blank_footer, null);
        footerView.setOnClickListener(new OpenStarUserListener2(this));
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        // This is the first load. onResume, which follows onCreate, asks for page 1 again, and the
        // page-1 replace in handleResult keeps the list from doubling.
        loadPage();
    }

    /**
     * An answer for page 1 replaces the list; later pages append. For example, pageCount 3 with
     * pageIndex 1 sets hasMore and moves to page 2, so a second answer for page 1 (onCreate and
     * onResume both ask for it) lists it once. A null result changes nothing, and without page info
     * the list is replaced only on page 1, and hasMore and pageIndex keep their values.
     */
    final void handleResult(UserResult result) {
        if (result != null) {
            if (result.page != null ? result.page.getPageIndex() == 1 : pageIndex == 1)
                userItems.clear();
            Page page = result.page;
            if (page != null) {
                if (page.getPageCount() > page.getPageIndex()) {
                    hasMore = true;
                    pageIndex = page.getPageIndex() + 1;
                } else {
                    hasMore = false;
                }
            }
            List<UserItem> userItems2 = result.items;
            if (userItems2 != null && userItems2.size() > 0) {
                userItems.addAll(userItems2);
            }
            // Also after a page 1 with no users, which has only cleared the list.
            adapter.notifyDataSetChanged();
        }
    }

    private void loadUserById() {
        // Does nothing when offline or without a positive userId.
        if (NetToolUtil.isNetworkConnected(this) == false) return;
        if (userId <= 0) return;
        ApiClient.getInstance().getUserRelation(userId, new MixtureRelativeCallback(this));
    }

    /**
     * 加载数据
     */
    final void loadPage() {

        if (NetToolUtil.isNetworkConnected(this)) {
            showLoading();
            // The keyword is empty, so only userType and pageIndex narrow the search.
            ApiClient.getInstance().searchUsers(userType, "", pageIndex, new MixtureSearchCallback(this));
        } else {
            // Offline, the list is hidden and the empty panel shows the error text with a retry
            // action.
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.retryTextView).setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(getResources().getString(R.string.empty_error));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (userId > 0) {
            loadUserById();
        }
        // Every return to the screen restarts at page 1.
        pageIndex = 1;
        loadPage();
    }

    @Override
    public void hideLoading() {
        // Shows the list even when no spinner view was found.
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.gifLayout);
            loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        }
        if (loadingView != null) {
            // The list is hidden only when a spinner view exists to take its place.
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.scale_loading_circle);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingIcon.startAnimation(operatingAnim);
        }
    }
}

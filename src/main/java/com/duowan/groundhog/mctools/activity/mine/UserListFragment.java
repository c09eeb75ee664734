/*
 * Fragment that shows a paged list of users for one userType, loaded through ApiClient.getUserList
 * into the items list that UserListAdapter draws. loadData requests whatever page number is held
 * in page. UserListCallback then calls appendResult, which clears items on page 1, appends the new
 * entries and advances page while more pages remain. The list's load-more callback, invoke, asks
 * for another page only when hasNextPage is set. onActivityCreated has to run first, because it
 * sets context, pageHelper and the views the other methods use.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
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

public class UserListFragment extends LoadingFragment implements RetryCallback {
    private BaseAdapter adapter = new UserListAdapter(this);
    Context context;
    private LinearLayout errorLayout;
    private TextView errorText;
    boolean hasNextPage = false;
    List<UserItem> items = new ArrayList<>();
    LoadMoreListview listView;
    private View loadingView;
    private ImageView loadingIcon;
    /**
     * Created in onActivityCreated; invoke asks it whether showing the end-of-list toast now would
     * be too frequent.
     */
    ClickThrottle pageHelper;
    /**
     * One-based number of the next page to request; appendResult raises it only after a reply that
     * reports more pages after it.
     */
    int page = 1;
    private int userType = 1;
    private boolean skipNextResumeLoad = false;

    public UserListFragment() {
    }

    public UserListFragment(int userType) {
        this.userType = userType;
    }

    /**
     * Example with page at 1: a reply with pageIndex 1 of pageCount 3 clears items, sets
     * hasNextPage, moves page to 2 and appends the entries. A later reply with pageIndex 3 of 3
     * arrives with page at 3, so items are kept, hasNextPage is cleared and page stays 3. A reply
     * without page info leaves both hasNextPage and page as they were.
     */
    final void appendResult(UserResult result) {
        if (result != null) {
            if (this.page == 1) {
                this.items.clear();
            }
            Page pageInfo = result.page;
            if (pageInfo != null) {
                if (pageInfo.getPageCount().intValue() > pageInfo.getPageIndex().intValue()) {
                    this.hasNextPage = true;
                    this.page++;
                } else {
                    this.hasNextPage = false;
                }
            }
            List<UserItem> newItems = result.items;
            // The adapter is notified even when the list is empty or null, so a cleared first page
            // shows as an empty list.
            if (newItems != null && newItems.size() > 0) {
                this.items.addAll(newItems);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        this.listView = (LoadMoreListview) getView().findViewById(R.id.user_listview);
        this.listView.setOnLoadMoreListener(this);
        this.listView.setAdapter(this.adapter);
        this.errorLayout = (LinearLayout) getView().findViewById(R.id.errorLayout);
        this.errorText = (TextView) getView().findViewById(R.id.errorText);
        getView().findViewById(R.id.retryButton).setOnClickListener(new RetryClickListener(this));
    }

    /**
     * page is used as it stands, so callers set it to 1 before a full reload. Only that first page
     * swaps the list for the loading view; later pages rely on the load-more footer.
     */
    final void loadData() {
        if (NetToolUtil.isNetworkAvailable(this.context)) {
            if (this.page == 1) {
                showLoading();
            }
            ApiClient.getInstance().getUserList(this.userType, "", this.page, new UserListCallback(this));
            return;
        }
        // When offline, no request is sent and the list is replaced by the error layout and its
        // retry button, whose click comes back here through RetryClickListener.
        this.listView.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retryButton).setVisibility(View.VISIBLE);
        if (this.errorText != null) {
            this.errorText.setText(getResources().getString(R.string.no_net));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onActivityCreated reuses the load it already started.
        if (this.skipNextResumeLoad) {
            this.skipNextResumeLoad = false;
            return;
        }
        // Each later resume restarts at page 1, so the list is replaced when the response arrives.
        this.page = 1;
        loadData();
    }

    /**
     * Load-more callback from LoadMoreListview. Every path that sends no request calls
     * onLoadComplete itself; when a request is sent, UserListCallback ends the load state instead.
     */
    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this.context)) {
            if (this.hasNextPage) {
                loadData();
                return;
            }
            this.listView.onLoadComplete();
            if (!this.pageHelper.isTooFrequent()) {
                Toast.makeText(this.context, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.listView.onLoadComplete();
            Toast.makeText(this.context, getResources().getString(R.string.none_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_user_list, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context and pageHelper are set here rather than in a constructor, because getActivity
        // returns an activity only once the fragment is attached. initViews needs getView, which
        // exists only after onCreateView.
        this.context = getActivity();
        this.pageHelper = new ClickThrottle();
        initViews();
        this.page = 1;
        this.skipNextResumeLoad = true;
        loadData();
    }

    @Override
    public void showLoading() {
        // The loading views are looked up once and cached; if the layout has no loading_view, the
        // method changes nothing.
        if (this.loadingView == null) {
            this.loadingView = getView().findViewById(R.id.loading_view);
            this.loadingIcon = (ImageView) getView().findViewById(R.id.loading_icon);
        }
        if (this.loadingView != null) {
            this.listView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this.context, R.anim.loading_rotate_animation);
            operatingAnim.setInterpolator(new LinearInterpolator());
            this.loadingIcon.startAnimation(operatingAnim);
        }
    }

    @Override
    public void hideLoading() {
        // The list is made visible even when showLoading never found the loading views.
        this.listView.setVisibility(View.VISIBLE);
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingIcon.clearAnimation();
        }
    }
}

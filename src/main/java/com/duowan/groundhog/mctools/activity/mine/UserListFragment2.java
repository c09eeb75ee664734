/*
 * Shows one paged list of users related to a user: follows, fans or friends for type 0, 1 or 6.
 * The rows are kept in items and drawn by UserListAdapter2. onActivityCreated reads the arguments,
 * sets up the views and requests page 1. handleResult merges each response: on page 1 it clears
 * items, then it appends and advances page while the server reports more pages. invoke serves
 * load-more, while RefreshClickListener3 and reset restart paging.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment2 extends LoadingFragment implements RetryCallback {
    Context context;
    LoadMoreListview listView;
    LinearLayout emptyLayout;
    private TextView errorText;
    private TextView emptyText;
    /**
     * The next page to request; when it is 1, the next response replaces items.
     */
    int page = 1;
    /**
     * Cleared when the server reports the last page; invoke then shows a toast instead of loading.
     */
    boolean hasMore = true;
    List<UserItem> items = new ArrayList();
    /**
     * showEmpty, invoke and the header use 0, 1 and 6. loadPage sends type + 1 to the API, e.g.
     * fans (1) are requested as 2.
     */
    int type = 0;
    /**
     * checkNewItems and onResume ask for relation updates only while this is positive.
     */
    long latestTime;
    /**
     * The adapter highlights fans whose attendedTime is later than this. A 0 argument makes
     * onActivityCreated read the stored value instead.
     */
    long lastAttendedTime;
    private long userId;
    private String nickname;
    private ClickThrottle loader;
    /**
     * Built with the field, so it exists before initViews attaches it to the list.
     */
    BaseAdapter adapter = new UserListAdapter2(this);

    private void initViews() {
        updateHeaderVisibility();
        this.listView = (LoadMoreListview) getView().findViewById(R.id.listView);
        // This fragment is registered as the load-more handler through its invoke method.
        this.listView.setOnLoadMoreListener(this);
        this.listView.setAdapter(this.adapter);
        this.emptyLayout = (LinearLayout) getView().findViewById(R.id.error_layout);
        this.errorText = (TextView) getView().findViewById(R.id.errorText);
        getView().findViewById(R.id.errorButton).setOnClickListener(new RefreshClickListener3(this));
        this.emptyText = (TextView) getView().findViewById(R.id.empty_text);
    }

    /**
     * Compares against the signed-in user id. It decides the flag sent with the list request and
     * whether the adapter may highlight rows.
     */
    final boolean isSelf() {
        return this.userId == MyApplication.getInstance().getUserId();
    }

    private void checkNewItems() {
        if (NetToolUtil.isNetworkAvailable(this.context) && this.latestTime > 0) {
            ApiClient.getInstance().checkUserRelaUpdates(this.latestTime, new UserRelaCallback(this));
        }
    }

    private void hideEmpty() {
        if (this.emptyText != null) {
            this.emptyText.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (this.emptyText != null) {
            if (this.type == 0) {
                this.emptyText.setText("暂无关注");
            } else if (1 == this.type) {
                this.emptyText.setText("暂无粉丝");
            } else if (6 == this.type) {
                this.emptyText.setText("暂无好友");
            }
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    void updateHeaderVisibility() {
        if (6 == this.type) {
            getView().findViewById(R.id.mine_friends_header).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.mine_friends_header).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        this.loader = new ClickThrottle();
        // Without a user_id argument the signed-in user's id is used.
        this.userId = getArguments().getLong("user_id", MyApplication.getInstance().getUserId());
        this.nickname = getArguments().getString("user_nickname");
        this.lastAttendedTime = getArguments().getLong("last_attended_time_for_id_", 0);
        this.type = getArguments().getInt("my_type", 0);
        // 0 means no time was passed, so the value stored for this user is used.
        if (this.lastAttendedTime == 0) {
            this.lastAttendedTime = PrefsStore.getLastAttendedTime(this.context, this.userId);
        }
        initViews();
        // initViews must run first, because loadPage uses listView and emptyLayout when offline.
        loadPage();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_following_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume包括首次进入的时候
        if (this.latestTime > 0) {
            // Skipped while latestTime is 0 or less.
            checkNewItems();
        }
    }

    public void loadPage() {
        if (NetToolUtil.isNetworkAvailable(this.context)) {
            // The full loading view is shown only for the first page; later pages do not show it.
            if (this.page == 1) {
                showLoading();
            }
            // For example, the friends list (type 6) is requested with 7.
            ApiClient.getInstance().getUserRelaList(this.type + 1, isSelf(), this.userId, this.page, new UserInfoCallback(this));
            return;
        }
        // When offline, the list is hidden and the error layout is shown with its retry button and
        // refresh-failed text. The empty text is then hidden so only the error shows.
        this.listView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.errorButton).setVisibility(View.VISIBLE);
        if (this.errorText != null) {
            this.errorText.setText(getResources().getString(R.string.refresh_failed));
        }
        hideEmpty();
    }

    @Override
    public void invoke() {
        // Order of checks: offline ends the load-more and shows a toast; with more pages it loads
        // the next one; otherwise it ends the load-more and shows a no-more toast, throttled by
        // ClickThrottle.
        if (!NetToolUtil.isNetworkAvailable(this.context)) {
            this.listView.onLoadMoreComplete();
            ToastUtil.showShortRes(this.context.getApplicationContext(), R.string.load_more_failed);
        } else if (this.hasMore) {
            loadPage();
        } else {
            this.listView.onLoadMoreComplete();
            if (!this.loader.isTooFrequent()) {
                StringBuilder msg = new StringBuilder("没有更多");
                if (this.type == 0) {
                    msg.append("关注了");
                } else if (1 == this.type) {
                    msg.append("粉丝了");
                } else if (6 == this.type) {
                    msg.append("好友了");
                }
                ToastUtil.showShort(this.context.getApplicationContext(), msg.toString());
            }
        }
    }

    void handleResult(UserResult resp) {
        if (resp != null) {
            // Clearing must happen before addAll, so page 1 replaces the list rather than
            // extending it.
            if (this.page == 1) {
                this.items.clear();
            }
            Page respPage = resp.page;
            if (respPage != null) {
                // For example, pageCount 3 with pageIndex 1 keeps hasMore true and makes page 2,
                // while pageIndex 3 sets hasMore false and leaves page as it is. A null page
                // leaves both unchanged.
                if (respPage.getPageCount().intValue() > respPage.getPageIndex().intValue()) {
                    this.hasMore = true;
                    this.page++;
                } else {
                    this.hasMore = false;
                }
            }
            List<UserItem> arr = resp.items;
            if (arr != null && arr.size() > 0) {
                this.items.addAll(arr);
            }
            this.adapter.notifyDataSetChanged();
            // The empty text depends on the whole list after the merge, not on this response
            // alone.
            if (this.items.size() == 0) {
                showEmpty();
            } else {
                hideEmpty();
            }
        }
    }

    /**
     * Clears the list and paging state but, unlike RefreshClickListener3, does not start a load.
     */
    void reset() {
        this.page = 1;
        this.hasMore = true;
        this.items.clear();
        this.adapter.notifyDataSetChanged();
    }
}

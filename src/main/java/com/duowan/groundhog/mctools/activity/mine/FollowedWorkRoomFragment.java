/*
 * Shows a paged list of the work rooms a user follows. onActivityCreated binds the views, hooks
 * the list's load-more event to invoke and the retry button to onClick, then calls loadData. All
 * three paths end in loadData, which asks the workshop API for the current page of 20 and hands
 * the reply to WorkRoomListCallback. That callback appends to workRooms, updates page and hasMore,
 * and refreshes the adapter, which reads the same list.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowedWorkRoomFragment extends LoadingFragment implements View.OnClickListener, RetryCallback {
    Context context;

    LoadMoreListview listView;

    WorkRoomAdapter adapter;

    /**
     * WorkRoomListCallback appends entries here page by page, and WorkRoomAdapter reads the same
     * list to build its rows.
     */
    List<WorkRoomSimpleItems> workRooms = new ArrayList<>();
    /**
     * Every reply first sets this to false, and only a page with at least one item sets it back to
     * true.
     */
    boolean hasMore = true;

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page, so an empty or
     * failed page is requested again.
     */
    int page = 1;
    private View emptyContainer;
    private Button retryButton;
    private long userId;
    private TextView emptyText;

    /**
     * These do nothing until onActivityCreated has looked up the text view.
     */
    final void showEmptyState() {
        if (emptyText != null) {
            emptyText.setText("暂无关注的工作室");
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmptyState() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void invoke() {
        // When the last reply was empty or failed, a toast is shown but the request is still sent,
        // so the same page is asked for again.
        if (!hasMore) {
            ToastUtil.showShortRes(context.getApplicationContext(), R.string.addon_manager_fragment_text);
        }
        loadData();
    }

    public void loadData() {
        if (NetToolUtil.isNetworkAvailable(context)) {
            // The full loading view is shown only for the first page; later pages load without it.
            if (page == 1) {
                showLoading();
            }
            ApiClient.getWorkshopApi().loadFollowedWorkRooms(userId, page, 20, new WorkRoomListCallback(this));
        } else {
            ToastUtil.showResDirect(context.getApplicationContext(), R.string.retry_click_listener4_text);
            hideLoading();
            // Without network the failure container is shown, and the retry button's onClick calls
            // loadData again.
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Falls back to the application's user id when no user_id argument is given. getArguments
        // must return non-null here.
        userId = getArguments().getLong("user_id", MyApplication.getInstance().getUserId());
        emptyContainer = getView().findViewById(R.id.mc_a_mine_failed_container);
        retryButton = (Button) getView().findViewById(R.id.mc_a_mine_retry_button);
        listView = (LoadMoreListview) getView().findViewById(R.id.mc_a_shop_listview);
        emptyText = (TextView) getView().findViewById(R.id.mc_a_shop_nodata);
        listView.setOnLoadMoreListener(this);
        adapter = new WorkRoomAdapter(FollowedWorkRoomFragment.this);
        listView.setAdapter(adapter);
        retryButton.setOnClickListener(this);
        // The first page is loaded only after all views and listeners exist, because the callback
        // uses listView and adapter.
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(retryButton)) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mc_a_activity_mine_follow_room, null);
    }
}

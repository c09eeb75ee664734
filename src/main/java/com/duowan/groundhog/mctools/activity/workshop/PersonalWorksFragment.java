/*
 * Shows the current user's works as a pull-to-refresh list that loads more pages as needed. A
 * refresh resets pageIndex to 1 and hasMore to true before loading, while load-more keeps both
 * values. loadWorks checks hasMore and the network, then requests page pageIndex. WorkListCallback
 * then updates works, pageIndex and hasMore from the reply, and the adapter reads works directly.
 * When offline, the no-network view is shown, and its retry action starts a fresh refresh.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalWorksFragment extends LoadingFragment implements LoadMoreCallback,OnRefreshListener {

    PullToRefreshListView refreshLayout;
    MyListView listView;
    private View noNetworkView;
    Context context;
    PersonalWorksAdapter2 adapter;
    /**
     * Shared with PersonalWorksAdapter2 and WorkListCallback. It is cleared when offline or when
     * page 1 arrives, and later pages are appended to it.
     */
    List<PersonalWorksSummary> works = new ArrayList<PersonalWorksSummary>();
    /**
     * The next page to request, counted from 1. Only WorkListCallback advances it, and only after
     * a successful reply.
     */
    int pageIndex = 1;
    /**
     * Becomes false once a page comes back empty. Load-more then stops sending requests until a
     * refresh or retry resets it.
     */
    boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_works_fragment_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = this.getActivity();
        initViews();
        // Runs after initViews, so the refresh view already has this fragment registered as its
        // listener.
        refreshLayout.refresh();
    }

    private void initViews() {
        noNetworkView = getView().findViewById(R.id.no_network_view);
        noNetworkView.findViewById(R.id.address).setOnClickListener(new RefreshClickListener2(this));
        refreshLayout = (PullToRefreshListView) getView().findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = refreshLayout.getrefreshableView();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        adapter = new PersonalWorksAdapter2(this);
        listView.setAdapter(adapter);
        // Row taps are handled by the listener each row gets in the adapter.
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
    }

    final void setBackgroundCompat(TextView view, Drawable drawable) {
        // setBackground exists only from Jelly Bean onward; older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }


    @Override
    public void onLoadMore() {
        loadWorks();
    }

    private void loadWorks() {
        // With no more pages, it only shows a toast and ends the load-more spinner, without
        // sending a request.
        if (!hasMore) {
            showShortToast(R.string.addon_manager_fragment_text);
            listView.onLoadMoreComplete();
            return;
        }
        noNetworkView.setVisibility(View.GONE);
        // When offline, the list is emptied, the no-network view is shown and both spinners are
        // ended. pageIndex and hasMore are left unchanged.
        if (!NetToolUtil.hasNetwork(context)) {
            noNetworkView.setVisibility(View.VISIBLE);
            works.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.onRefreshComplete();
            listView.onLoadMoreComplete();
            showNoNetToast();
            return;
        }
        ApiClient.getWorkshopService().getWorkList(pageIndex, new WorkListCallback(this));
    }

    @Override
    public void onRefresh() {
        // Resetting before loadWorks makes the request ask for page 1. WorkListCallback then
        // clears the old list when it moves pageIndex to 2.
        pageIndex = 1;
        hasMore = true;
        loadWorks();
    }

}

/*
 * Lists the members of one work room in a load-more list, fetching 20 per page through the
 * workshop API and acting as its own result callback. MemberListAdapter reads the members list
 * directly. Page 1 replaces the list and later pages append to it. A page with items sets hasMore,
 * and load-more advances the page only while hasMore is set. On failure the page steps back so
 * that page can be requested again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室成员页面
 */
public class WorkRoomMemberFragment extends ContentFragment implements RetryCallback, ResultCallback {
    Activity activity;
    private long workshopId;
    private int page = 1;
    private LoadMoreListview listView;
    private MemberListAdapter adapter;
    /**
     * Shared with MemberListAdapter, which reads it directly. Any change must be followed by
     * notifyDataSetChanged.
     */
    List<WorkRoomMemebers> members = new ArrayList<WorkRoomMemebers>();
    /**
     * True after a page that returned items, which allows one more request. An empty page ends
     * paging.
     */
    private boolean hasMore;

    public WorkRoomMemberFragment(){
    }

    public WorkRoomMemberFragment(long workshopId){
        this.workshopId = workshopId;
    }

    final void loadMembers() {
        // Requests the current page with page size 20. The result arrives in this fragment's
        // onApiSuccess or onApiFailure.
        ApiClient.getWorkshopApi().getWorkRoomMembers(workshopId, page, 20, this);
    }

    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Example: page 1 returned items, so page becomes 2 here. If that request fails,
            // onApiFailure steps it back to 1.
            if (hasMore) {
                page++;
                loadMembers();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(activity.getApplicationContext(), "没有更多了");
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortRes(activity.getApplicationContext(), R.string.networkerror);
        }
    }

    public void handleMembersResult(WorkRoomMemebersResult result) {
        if (!isAdded()) {
            return;
        }
        // Clearing on page 1, even for an empty result, lets a refresh show an empty list.
        if (page == 1) {
            members.clear();
        }
        if (result != null && result.items != null && result.items.size() > 0) {
            members.addAll(result.items);
            hasMore = true;
        } else {
            hasMore = false;
        }
        listView.onLoadMoreComplete();
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    public void refresh() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            page = 1;
            loadMembers();
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is restored here because a recreated fragment comes through the no-argument
        // constructor.
        if(savedInstanceState != null){
            workshopId = savedInstanceState.getLong("workshopId");
        }
        activity  = getActivity();
        listView = (LoadMoreListview)getView().findViewById(R.id.common_list_view);
        listView.setOnLoadMoreListener(this);
        adapter = new MemberListAdapter(this);
        listView.setAdapter(adapter);
        // Colour 0 is fully transparent, so the host screen shows through both layouts.
        getView().findViewById(R.id.content_title_layout).setBackgroundColor(0);
        getView().findViewById(R.id.common_list_view_layout).setBackgroundColor(0);
        setRetryListener(new MemberRetryClickListener(this));

        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadMembers();
        } else {
            showDefaultMessage();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // Undoes the increment from invoke so the next load-more retries the failed page. Page 1
        // is never lowered.
        if (page > 1) {
            page--;
        }
        if (isAdded()) {
            hideLoading();
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleMembersResult((WorkRoomMemebersResult)data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_list_view,container,false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onActivityCreated can restore it after the fragment is recreated.
        outState.putLong("workshopId",workshopId);
    }
}

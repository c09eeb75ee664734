/*
 * Shows one paged list of works for a user or a workshop, filtered by one base type code.
 * onActivityCreated sets up the load-more list and loads page 1. Each answer reaches bindResult,
 * which appends the page's timestamp groups to items and refreshes the adapter. invoke raises page
 * and loads again while hasMore holds, and a failure steps page back. openWork logs a statistics
 * event and opens the detail screen; a successful return with request code 100 reloads from page
 * 1.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksGroup;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * 个人主页/工坊 作品列表
 */
public class WorksListFragment extends ContentFragment implements RetryCallback, ResultCallback {
    private LoadMoreListview listView;

    public WorksListFragment() {
    }

    public WorksListFragment(long workshopId, int baseTypeId) {
        this.workshopId = workshopId;
        this.baseTypeId = baseTypeId;
    }

    public WorksListFragment(boolean isEmbedded, long userId, int baseTypeId) {
        this.userId = userId;
        this.baseTypeId = baseTypeId;
        this.isEmbedded = isEmbedded;
    }

    Activity activity;
    /**
     * Flat adapter data: each group's timestamp string followed by that group's data items, page
     * after page.
     */
    ArrayList<Object> items = new ArrayList<Object>();
    private WorksAdapter adapter;
    /**
     * Set by bindResult: true whenever the last page added at least one item.
     */
    private boolean hasMore;
    /**
     * Starts at 1; page 1 clears items before adding.
     */
    private int page = 1;
    private long workshopId = -1;
    /**
     * Type filter sent with each request; the parent's 全部 tab passes 0.
     */
    private int baseTypeId;
    private long userId;
    private boolean isOwnProfile;
    boolean isEmbedded;

    final boolean isWorkshopMode() {
        return workshopId >= 0;
    }

    /**
     * Requests 20 items of the current page. Workshop mode is checked first, then an own profile
     * uses loadMyWorks, and other users use loadUserWorks.
     */
    final void loadPage() {
        if (isWorkshopMode()) {
            ApiHolder.getWorkshopApi().loadWorkshopWorks(workshopId, baseTypeId, page, 20, this);
        } else if (isOwnProfile) {
            ApiHolder.getPersonalWorksApi().loadMyWorks(baseTypeId, page, 20, this);
        } else {
            ApiHolder.getPersonalWorksApi().loadUserWorks(userId, baseTypeId, page, 20, this);
        }
    }

    @Override
    public void invoke() {
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.not_network_tip);
        } else {
            if (hasMore) {
                page++;
                loadPage();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(activity, "没有更多了");
            }
        }
    }

    /**
     * Logs an event named after the type and whether the list belongs to a workshop. Other type
     * codes log nothing but still open the detail screen.
     */
    void openWork(PersonalWorksSummary item) {
        if (item.baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            StatisticsUtil.onEvent(activity, isWorkshopMode() ? "workshop_res_detail_map" : "personal_map_detail", (String) null);
        } else if (item.baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            StatisticsUtil.onEvent(activity, isWorkshopMode() ? "workshop_res_detail_mod" : "personal_mod_detail", (String) null);
        } else if (item.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            StatisticsUtil.onEvent(activity, isWorkshopMode() ? "workshop_res_detail_texture" : "personal_texture_detail", (String) null);
        } else if (item.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            StatisticsUtil.onEvent(activity, isWorkshopMode() ? "workshop_res_detail_skin" : "personal_skin_detail", (String) null);
        }
        ResourceDetailActivity.startDetailForResult(this, item.baseTypeId, item.id, item.resourcesId);
    }

    /**
     * Skips groups with a blank timestamp or no data items. Example: a page with groups of 3 and 0
     * items adds one timestamp and 3 rows, giving count 3, so hasMore stays true. An empty next
     * page gives count 0, and invoke then reports no more. A page smaller than 20 still leaves
     * hasMore true.
     */
    public void bindResult(PersonalWorksListResult result) {
        if (isAdded()) {
            // A fresh first page replaces the list; later pages append.
            if (page == 1) {
                items.clear();
            }
            int count = 0;
            if (result != null && result.items != null && result.items.size() > 0) {
                for (PersonalWorksGroup group : result.items) {
                    if (!StringUtil.isBlank(group.timestamp) && group.dataItems != null && group.dataItems.size() > 0) {
                        items.add(group.timestamp);
                        items.addAll(group.dataItems);
                        count += group.dataItems.size();
                    }
                }
            }
            hasMore = count > 0;

            listView.onLoadMoreComplete();
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    /**
     * Null until onActivityCreated has found the list.
     */
    public ListView getListView() {
        return this.listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            workshopId = savedInstanceState.getLong("workshopId");
            userId = savedInstanceState.getLong("userId");
            baseTypeId = savedInstanceState.getInt("baseTypeId");
        }

        activity = getActivity();
        // Same own-profile test as the parent fragment's isOwnWorkshop.
        isOwnProfile = userId == ((MyApplication) activity.getApplication()).getUserId() && ((MyApplication) activity.getApplication()).isLoggedIn();


        listView = (LoadMoreListview) getView().findViewById(R.id.listView);
        // The list calls invoke when it wants more rows.
        listView.setOnLoadMoreListener(this);
        adapter = new WorksAdapter(this);
        listView.setAdapter(adapter);

        View contentPanel = getView().findViewById(R.id.contentPanel);
        contentPanel.setBackgroundColor(0);
        getView().findViewById(R.id.progressLayout).setBackgroundColor(0);
        setRetryListener(new WorksListRefreshClickListener(this));

        //没网络时自动显示无网络界面
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadPage();
        } else {
            showDefaultMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns RESULT_OK with request code 100, reloads from page 1 so
        // bindResult clears the old rows. Offline, nothing happens.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (NetToolUtil.isNetworkAvailable(activity)) {
                showLoading();
                page = 1;
                loadPage();
            }
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (isAdded()) {
            hideLoading();
            listView.onLoadMoreComplete();
            // Keeps the current rows; ends loading and the load-more state, and steps the page
            // number back so the failed page is requested again.
            if (page > 1) {
                page--;
            }
            ToastUtil.showShortDirect(activity, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        bindResult((PersonalWorksListResult) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_loadmore_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved ids and type code let a recreated fragment send the same requests.
        outState.putLong("workshopId", workshopId);
        outState.putLong("userId", userId);
        outState.putInt("baseTypeId", baseTypeId);
        super.onSaveInstanceState(outState);
    }
}

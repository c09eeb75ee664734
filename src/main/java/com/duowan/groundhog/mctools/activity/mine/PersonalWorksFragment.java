/*
 * Shows a tabbed pager of works for a user or a workshop, with one tab per resource base type
 * found. onActivityCreated builds the views and, when a network is available, calls loadWorks; the
 * answer reaches bindResult through onApiSuccess. bindResult rebuilds the tabs from the returned
 * type codes and tells the pager adapter, which makes one WorksListFragment per tab and records it
 * in fragmentList. It then sets the tab strip and empty view and hides loading. In embedded mode,
 * the host handler is told when nothing was found.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.workshop.WorkshopHomePageActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * 个人主页/工坊 作品列表
 */
public class PersonalWorksFragment extends ContentFragment implements ResultCallback {
    private View headerView;

    public PersonalWorksFragment() {
    }

    Activity activity;
    long userId;
    /**
     * -1 means user mode. Any value of 0 or above makes isWorkshopMode true and sends requests to
     * the workshop API.
     */
    long workshopId = -1;
    private View emptyView;
    ScrollTabpage tabPage;
    /**
     * Tabs in pager order. The adapter's page count is this list's size, and each page lists works
     * of its tab's code.
     */
    ArrayList<WorksTab> tabs = new ArrayList<WorksTab>();
    private WorksPagerAdapter pagerAdapter;
    /**
     * Child list fragments by pager position, written by WorksPagerAdapter.getItem and read by
     * getCurrentListView.
     */
    ArrayList<WorksListFragment> fragmentList = new ArrayList<WorksListFragment>();
    ViewPager viewPager;
    private Handler handler;
    /**
     * When set, this fragment uses the search bar layout and the child fragment manager, and
     * reports empty results to handler.
     */
    boolean isEmbedded;
    int tabHeight;
    /**
     * True when userId is the logged-in application user. loadWorks then calls loadMyWorks instead
     * of loadUserWorks, and the empty view offers the my-works button.
     */
    private boolean isOwnWorkshop;


    public PersonalWorksFragment(long userId) {
        this.userId = userId;
    }

    public PersonalWorksFragment(long userId, Handler handler, boolean isEmbedded) {
        this.userId = userId;
        this.handler = handler;
        this.isEmbedded = isEmbedded;
        // Kept in the arguments too, as a fragment the system makes again gets only those back.
        Bundle args = new Bundle();
        args.putBoolean("isEmbedded", isEmbedded);
        setArguments(args);
    }

    public PersonalWorksFragment(long workshopId, boolean isEmbedded) {
        this.workshopId = workshopId;
        this.isEmbedded = isEmbedded;
        Bundle args = new Bundle();
        args.putBoolean("isEmbedded", isEmbedded);
        setArguments(args);
    }

    final boolean isWorkshopMode() {
        return workshopId >= 0;
    }

    /**
     * Requests page 1 with one item and type code 0, the code the 全部 tab carries. bindResult uses
     * only the answer's base type list and whether its items are empty. Workshop mode is checked
     * before isOwnWorkshop.
     */
    final void loadWorks() {
        if (isWorkshopMode()) {
            ApiHolder.getWorkshopApi().loadWorkshopWorks(workshopId, 0, 1, 1, this);
        } else if (isOwnWorkshop) {
            ApiHolder.getPersonalWorksApi().loadMyWorks(0, 1, 1, this);
        } else {
            ApiHolder.getPersonalWorksApi().loadUserWorks(userId, 0, 1, 1, this);
        }
    }

    /**
     * Finds the empty layout on first use. Own or workshop works get the my-works text; the button
     * is hidden inside MyWorksActivity or WorkshopHomePageActivity and opens the my-works screen
     * anywhere else. Other users' works get a different text and no button.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = getView().findViewById(R.id.emptyLayout);
        }
        if (emptyView != null) {
            TextView emptyIcon = (TextView) emptyView.findViewById(R.id.emptyText);
            Button retryButton = (Button) emptyView.findViewById(R.id.retryButton);
            if (isWorkshopMode() || isOwnWorkshop) {
                emptyIcon.setText(R.string.empty_my_works);
                if ((activity instanceof MyWorksActivity) || (activity instanceof WorkshopHomePageActivity)) {
                    retryButton.setVisibility(View.GONE);
                } else {
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(new OpenMyWorksClickListener(this));
                }
            } else {
                retryButton.setVisibility(View.GONE);
                emptyIcon.setText(R.string.empty_others_works);
            }

            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the strip only for two or more tabs. bindResult prepends 全部 once there are two types,
     * so types [Map] give one tab and a hidden strip, while [Map, Skin] give three labels.
     */
    private void updateTabs() {
        if (tabs.size() > 1) {
            String[] labels = new String[tabs.size()];
            for (int i = 0; i < tabs.size(); i++) {
                labels[i] = tabs.get(i).name;
            }
            tabPage.addTabs(labels, 5);
            tabPage.setVisibility(View.VISIBLE);
        } else {
            tabPage.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads without showing the loading view, and does nothing offline.
     */
    public void reloadIfConnected() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            loadWorks();
        }
    }

    public void bindResult(PersonalWorksListResult result) {
        if (isAdded()) {
            // Tells the host, with message 0, that nothing was found; this happens before any tabs
            // are built.
            if (isEmbedded && handler != null && (result.items == null || result.items.size() < 1)) {
                handler.sendEmptyMessage(0);
            }
            if (result != null && result.baseTypeItems != null && result.baseTypeItems.size() > 0) {
                // Tabs are rebuilt only when the answer carries type codes; otherwise the earlier
                // tabs stay.
                tabs.clear();
                for (Integer code : result.baseTypeItems) {
                    if (code != null) {
                        // Codes other than these four are skipped, so a list of only unknown codes
                        // leaves tabs empty.
                        if (code == McResourceBaseTypeEnums.Map.getCode()) {
                            tabs.add(new WorksTab(this, McResourceBaseTypeEnums.Map));
                        } else if (code == McResourceBaseTypeEnums.Skin.getCode()) {
                            tabs.add(new WorksTab(this, McResourceBaseTypeEnums.Skin));
                        } else if (code == McResourceBaseTypeEnums.Texture.getCode()) {
                            tabs.add(new WorksTab(this, McResourceBaseTypeEnums.Texture));
                        } else if (code == McResourceBaseTypeEnums.Script.getCode()) {
                            tabs.add(new WorksTab(this, McResourceBaseTypeEnums.Script));
                        }
                    }
                }
                // The 全部 tab, with code 0, goes first, and only when two or more types exist.
                if (tabs.size() > 1) {
                    tabs.add(0, new WorksTab(this, "全部", 0));
                }
                // Lets the pager pick up the new tab count.
                pagerAdapter.notifyDataSetChanged();
            }
            updateTabs();
            if (tabs.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            //嵌入模式下没有作品时延迟200ms再隐藏loading
            if (isEmbedded && (result.items == null || result.items.size() < 1)) {
                new Handler().postDelayed(new DelayedLoadRunnable(this), 200);
            } else {
                hideLoading();
            }
        }
    }

    //按delta平移头部，范围为[-tabHeight, 0]，返回是否有变化
    public boolean offsetHeader(int delta) {
        if (headerView == null) {
            return false;
        }
        // Example with tabHeight 76: padding 0 and delta 30 give 30, which clamps to 0 and is
        // unchanged, so false returns. Padding -20 and delta -100 give -120, which clamps to -76
        // and is set, so true returns.
        int top = headerView.getPaddingTop();
        top += delta;
        if (top < -tabHeight) {
            top = -tabHeight;
        } else if (top > 0) {
            top = 0;
        }
        if (top != headerView.getPaddingTop()) {
            headerView.setPadding(0, top, 0, 0);
            return true;
        }
        return false;
    }

    /**
     * Page index and list index agree because the adapter stores each fragment at its position.
     * Returns null before any page exists or past the list's end.
     */
    public ListView getCurrentListView() {
        int index = viewPager.getCurrentItem();
        if (fragmentList.size() < 1 || index >= fragmentList.size()) {
            return null;
        }

        return fragmentList.get(index).getListView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("userId");
            // workshopId is always saved, so restoring it keeps user or workshop mode. isEmbedded
            // comes back through the arguments in onCreateView.
            workshopId = savedInstanceState.getLong("workshopId");
        }

        activity = getActivity();
        // The user page's handler, since a fragment the system makes again has lost the constructor's.
        if (activity instanceof UserHomePageActivity) {
            handler = ((UserHomePageActivity) activity).handler;
        }
        isOwnWorkshop = userId == ((MyApplication) activity.getApplication()).getUserId() && ((MyApplication) activity.getApplication()).isLoggedIn();

        tabPage = (ScrollTabpage) getView().findViewById(R.id.pn_tabs);
        // Hidden until bindResult calls updateTabs with at least two tabs.
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new WorksTabSelectListener(this));

        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // When embedded, the child pages belong to this fragment's child manager; otherwise they
        // belong to the manager this fragment is attached to.
        if (isEmbedded) {
            pagerAdapter = new WorksPagerAdapter(this, getChildFragmentManager());
        } else {
            pagerAdapter = new WorksPagerAdapter(this, getFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new WorksPageChangeListener(this));

        View contentPanel = getView().findViewById(R.id.contentPanel);
        contentPanel.setBackgroundColor(0);
        getView().findViewById(R.id.progressLayout).setBackgroundColor(0);
        getView().findViewById(R.id.emptyLayout).setBackgroundColor(0);
        setRetryListener(new WorksRefreshClickListener(this));

        //没网络时自动显示无网络界面
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadWorks();
        } else {
            showDefaultMessage();
        }

        headerView = getView().findViewById(R.id.header);
        // Header slide range for offsetHeader, the value dip2px gives for 38.
        tabHeight = DensityUtil.dip2px(activity, 38);
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (isAdded()) {
            // Sends the same message 0 as an empty result, but only while no tabs exist. Existing
            // tabs keep their content, and the error is both shown and toasted.
            if (isEmbedded && tabs.size() < 1 && handler != null) {
                handler.sendEmptyMessage(0);
            }
            hideLoading();
            showMessage(message);
            ToastUtil.showShortDirect(activity, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // The API result must be a PersonalWorksListResult; otherwise the cast throws.
        bindResult((PersonalWorksListResult) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Embedded mode uses the search bar layout. The choice happens before onActivityCreated,
        // so isEmbedded comes from the constructor or, once made again, from the arguments.
        if (getArguments() != null) {
            isEmbedded = getArguments().getBoolean("isEmbedded", isEmbedded);
        }
        int id = isEmbedded ? R.layout.pager_header_search_bar : R.layout.pager_header;
        return inflater.inflate(id, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("userId", userId);
        outState.putLong("workshopId", workshopId);
        super.onSaveInstanceState(outState);
    }
}

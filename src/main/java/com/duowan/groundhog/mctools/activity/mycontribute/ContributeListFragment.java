/*
 * Fragment with two tabs that lists contribution states and contribution themes, each in its own
 * LoadMoreListview with its own page number and has-more flag. The tab group picks which list is
 * visible. refreshCurrentTab resets the checked tab's page to 1 and requests it again. Scrolling
 * to the end of a list calls invoke here (states) or ThemeLoadMoreListener (themes), which ask for
 * the next page while the has-more flag is set. Both load paths first check the network and, when
 * it is missing, show the no-connection view or a toast instead.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.ContributeThemeDataItem;
import com.selbezo.model.entity.personalworkspace.ContributeStateDetailItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContributeListFragment extends LoadingFragment implements RetryCallback {
    MyContributeActivity activity;
    View emptyView;
    /**
     * Read by invoke before asking for another page of states. A false value stops further paging.
     */
    boolean hasMoreStates;
    /**
     * Theme-list counterpart of hasMoreStates, read by ThemeLoadMoreListener.
     */
    boolean hasMoreThemes;
    ContributeStateAdapter stateAdapter;
    LoadMoreListview stateListView;
    List<ContributeStateDetailItem> stateList = new ArrayList();
    /**
     * Page of states asked for next. It starts at 1 and refreshCurrentTab sets it back to 1.
     */
    int statePage = 1;
    RadioGroup tabGroup;
    ContributeThemeAdapter themeAdapter;
    LoadMoreListview themeListView;
    List<ContributeThemeDataItem> themeList = new ArrayList();
    int themePage = 1;

    /**
     * Gives the first view one color and the second the neutral color that the counter watchers
     * also use.
     */
    final void setTwoTabColors(TextView tv1, TextView tv2) {
        tv1.setTextColor(Color.parseColor("#80c269"));
        tv2.setTextColor(Color.parseColor("#ddc4a2"));
    }

    /**
     * Same as setTwoTabColors, but the first view is set apart from three others.
     */
    final void setFourTabColors(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        tv1.setTextColor(Color.parseColor("#80c269"));
        tv2.setTextColor(Color.parseColor("#ddc4a2"));
        tv3.setTextColor(Color.parseColor("#ddc4a2"));
        tv4.setTextColor(Color.parseColor("#ddc4a2"));
    }

    /**
     * Without a network it leaves the pages alone, shows the connet_view panel and a toast. With a
     * network it hides that panel and shows loading before reloading page 1 of whichever tab is
     * checked. Any checked id other than btn_contribute counts as the theme tab.
     */
    final void refreshCurrentTab() {
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            getView().findViewById(R.id.connet_view).setVisibility(View.GONE);
            showLoading();
            if (this.tabGroup.getCheckedRadioButtonId() == R.id.btn_contribute) {
                this.statePage = 1;
                loadStates();
                return;
            }
            this.themePage = 1;
            loadThemes();
            return;
        }
        showNoNetToast();
        getView().findViewById(R.id.connet_view).setVisibility(View.VISIBLE);
    }

    private void loadStates() {
        ApiClient.getContributeClient().loadContributeStates(this.statePage, new ContributeStateListCallback(this));
    }

    /**
     * Load-more callback for the state list, registered in onActivityCreated. When no more pages
     * are available, or the network is down, it calls onLoadMoreComplete itself and shows a toast.
     */
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            if (this.hasMoreStates) {
                loadStates();
            } else {
                this.stateListView.onLoadMoreComplete();
                ToastUtil.showShortDirect(this.activity, getResources().getString(R.string.contribute_list_fragment_text));
            }
        } else {
            this.stateListView.onLoadMoreComplete();
            ToastUtil.showShortDirect(this.activity, getResources().getString(R.string.retry_click_listener4_text));
        }
    }

    public void loadStateCount() {
        // Always asks for page 1 of themes, separate from themePage, and hands the result to
        // ContributeThemeStateCallback rather than the paging callback.
        ApiClient.getContributeClient().loadContributeThemes(1, new ContributeThemeStateCallback(this));
    }

    public void loadThemes() {
        ApiClient.getContributeClient().loadContributeThemes(this.themePage, new ContributeThemePageCallback(this));
    }

    /**
     * Views are looked up here, so tabGroup and both list views stay null until this runs.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (MyContributeActivity) getActivity();
        this.emptyView = getView().findViewById(R.id.no_record);
        this.stateListView = (LoadMoreListview) getView().findViewById(R.id.map_list);
        this.stateAdapter = new ContributeStateAdapter(this);
        this.stateListView.setAdapter(this.stateAdapter);
        this.stateListView.setOnLoadMoreListener(this);
        this.stateListView.setOnItemClickListener(new StateItemClickListener(this));
        this.themeListView = (LoadMoreListview) getView().findViewById(R.id.theme_list);
        this.themeAdapter = new ContributeThemeAdapter(this);
        this.themeListView.setAdapter(this.themeAdapter);
        this.themeListView.setOnLoadMoreListener(new ThemeLoadMoreListener(this));
        this.themeListView.setOnItemClickListener(new ThemeItemClickListener(this));
        this.tabGroup = (RadioGroup) getView().findViewById(R.id.tab_group);
        this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        getView().findViewById(R.id.reflash).setOnClickListener(new RefreshClickListener2(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contribute_list_fragment_item, null);
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads page 1 of the current tab.
        refreshCurrentTab();
        loadStateCount();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(this.activity, "contribute_state_enter", (String) null);
            // setUserVisibleHint can arrive before onActivityCreated has set tabGroup. The null
            // check skips the reload until the views exist.
            if (this.tabGroup != null) {
                refreshCurrentTab();
                loadStateCount();
            }
        }
    }
}

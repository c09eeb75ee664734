/*
 * Shows the user's reward earnings as an expandable list of periods, with a summary of balance and
 * tip totals. onActivityCreated wires the pull-to-refresh list and a retry button to refreshData,
 * which checks the network before calling loadPage. loadPage's callback replaces or appends to the
 * shared items list, hands it to the adapter and expands the first group. Tapping a period,
 * reported through the adapter's listener, collapses or expands it; when that period has no orders
 * yet, loadOrders fetches them and stores them on the item and in the adapter. Each callback
 * returns early once the fragment is no longer added, and isCanceled reports that same condition.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.model.entity.reward.RewardDetailMonthResult;
import com.selbezo.model.entity.reward.RewardDetailResult;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RewardDetailFragment extends BaseFragment implements RewardDetailAdapter.OnPeriodClickListener, PullToRefreshBase.RefreshListener, PullToRefreshBase.LoadMoreListener {
    private PullToRefreshExpandableListView refreshList;
    private PullToRefreshExpandableListView.MyExpandableListView expandableList;
    private LinearLayout connectLayout;
    private TextView connectDesc;
    private RewardDetailAdapter adapter;
    /**
     * Every loaded period, in display order. The adapter is given this same list, and loadOrders
     * and onPeriodClick index into it by group position, so positions here must match the
     * adapter's groups.
     */
    private List<RewardDetailResult.RewardDetailItem> items = new ArrayList<RewardDetailResult.RewardDetailItem>();
    /**
     * Page number sent to getRewardDetails. Only the value 1 is used in this class, so each
     * successful load clears items and refreshes the summary before adding the new periods.
     */
    private int page = 1;
    private View noDataView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reward_detail_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        refreshList = (PullToRefreshExpandableListView) getView().findViewById(R.id.item_list);
        adapter = new RewardDetailAdapter(getActivity(), this);
        noDataView = getView().findViewById(R.id.no_data);
        expandableList = refreshList.getrefreshableView();
        // Returning false leaves expand and collapse on a group tap to the ExpandableListView's
        // default handling.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        // Pull-to-refresh is registered on the wrapper, while load-more and the adapter go on the
        // inner list it wraps.
        refreshList.setOnRefreshListener(this);
        expandableList.setOnLoadMoreListener(this);
        expandableList.setAdapter(adapter);
        connectDesc = (TextView) getView().findViewById(R.id.connnet_desc);
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        // The loading indicator is hidden again by refreshData's offline branch or by either of
        // loadPage's callbacks.
        showLoading();
        refreshData();
    }

    /**
     * Checks the group count because expandGroup(0) needs at least one group; with no data this
     * does nothing.
     */
    public void expandFirstGroup() {
        if (adapter.getGroupCount() > 0) {
            expandableList.expandGroup(0);
        }
    }

    /**
     * Hides the retry panel first, so it shows again only when the network is still unavailable.
     * Offline, it stops the refresh spinner and the loading indicator and shows the retry panel
     * instead of sending a request.
     */
    private void refreshData() {
        connectLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(getActivity())) {
            refreshList.completeRefresh();
            hideLoading();
            connectLayout.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
    }

    private void loadPage() {
        // Requests 20 periods per page for the current user; the response arrives later through
        // the callback below.
        ApiClient.getInstance().getRewardDetails(MyApplication.getInstance().getCookieParams(), MyApplication.getInstance().getUserId(), page, 20, new ResponseCallback<ApiResponse<RewardDetailResult>>() {
            @Override
            public void onSuccess(ApiResponse<RewardDetailResult> result) {
                // The response can arrive after the fragment is detached, when getActivity() and
                // its views can no longer be used.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                refreshList.completeRefresh();
                // A null result, a null body or an empty item list shows the no-data view and
                // leaves the existing items untouched.
                if (result != null && result.getResult() != null && result.getResult().items != null && result.getResult().items.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    // The first page replaces the list instead of appending and is the only page
                    // that updates the summary.
                    if (page == 1) {
                        items.clear();
                        updateSummary(result.getResult());
                    }
                    items.addAll(result.getResult().items);
                    adapter.setDetailItems(items);
                    adapter.notifyDataSetChanged();
                    expandFirstGroup();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                refreshList.completeRefresh();
                ToastUtil.showMessage(getActivity(), message);
            }

            @Override
            public boolean isCanceled() {
                if (!isAdded()) {
                    return true;
                }
                return false;
            }
        });
        // These run as soon as the request is issued, before any response, so they redraw with
        // whatever items are already loaded.
        adapter.notifyDataSetChanged();
        expandFirstGroup();
    }

    /**
     * Finds the summary views from the root view, so they can sit anywhere in the window rather
     * than only inside this fragment's layout. The balance is divided by 100.0 and formatted with
     * two decimals: 1234 shows as 12.34 and 5 as 0.05. Nothing changes when tipInfo is missing.
     */
    private void updateSummary(RewardDetailResult result) {
        View view = getView().getRootView();
        TextView totalMoney = (TextView) view.findViewById(R.id.total_money);
        TextView totalReceive = (TextView) view.findViewById(R.id.total_recieve_money);
        TextView recentReceive = (TextView) view.findViewById(R.id.recent_recieve_money);
        if (result != null && result.tipInfo != null) {
            totalMoney.setText(new DecimalFormat("0.00").format(result.tipInfo.balance / 100.0));
            totalReceive.setText(result.tipInfo.totalTip);
            recentReceive.setText(result.tipInfo.yesterdayTip);
        }
    }

    /**
     * page and pageSize come from the adapter through onPeriodClick; groupPosition is final so the
     * callback can write the orders back to that period. On an empty result or an error nothing is
     * stored, so the next expand of that group requests again.
     */
    private void loadOrders(final int groupPosition, int page, int pageSize) {
        ApiClient.getInstance().getRewardDetailsByMonth(MyApplication.getInstance().getCookieParams(), MyApplication.getInstance().getUserId(), page, pageSize, new ResponseCallback<ApiResponse<RewardDetailMonthResult>>() {
            @Override
            public void onSuccess(ApiResponse<RewardDetailMonthResult> result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null && result.getResult() != null && result.getResult().items != null && result.getResult().items.size() > 0) {
                    // Storing the orders on the item is what lets onPeriodClick skip the request
                    // the next time this group expands.
                    items.get(groupPosition).orders = result.getResult().items;
                    adapter.setOrders(groupPosition, result.getResult().items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public boolean isCanceled() {
                if (!isAdded()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            refreshData();
        } else {
            refreshList.completeRefresh();
            ToastUtil.showToastRes(getActivity(), R.string.connect_net);
        }
    }

    @Override
    public void onLoadMore() {
        expandableList.completeLoadMore();
        ToastUtil.showToast(getActivity(), "没有更多");
    }

    @Override
    public void onPeriodClick(int groupPosition, int page, int pageSize) {
        if (expandableList.isGroupExpanded(groupPosition)) {
            expandableList.collapseGroup(groupPosition);
        } else {
            if (items == null || items.get(groupPosition).orders == null || items.get(groupPosition).orders.size() < 1) {
                loadOrders(groupPosition, page, pageSize);
            }
            expandableList.expandGroup(groupPosition);
        }
    }
}

/*
 * Shows a paged list of the resources one user has contributed, fetched from the contribute API
 * with the fragment itself as the result callback. onActivityCreated wires the views and adapter
 * and requests the first page, or shows a retry prompt when offline. Each reply appends to items,
 * advances page and updates hasMore, and onLoadMore asks for the next page only while hasMore
 * holds. The items list is shared with ContributeAdapter, and an empty list swaps the list for an
 * empty-state layout.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContributeFragment extends LoadingFragment implements LoadMoreCallback, ResultCallback
{

    /**
     * Read by ContributeAdapter for every row; cleared only when page 1 arrives.
     */
    List<ResourceDetailEntity> items = new ArrayList<ResourceDetailEntity>();

    Activity activity;

    private PullToRefreshListView listView;

    private PullToRefreshListView.MyListView innerListView;

    private LinearLayout emptyLayout;

    private TextView emptyText;

    private ContributeAdapter adapter;

    private boolean hasMore;

    /**
     * Next page to request, starting at 1 and raised after each reply with data; a failed reply
     * leaves it, so the same page is requested again.
     */
    private int page = 1;

    /**
     * Restored from the saved state, since a fragment recreated by the system goes through the
     * no-argument constructor and would otherwise hold 0 here.
     */
    private long userId;

    public ContributeFragment()
    {
    }

    public ContributeFragment(long userId)
    {
        this.userId = userId;
    }

    final void requestPage()
    {
        ApiClient.getContributeApi().getUserContributions(userId, page, this);
    }

    void openDetail(ResourceDetailEntity item)
    {
        ResourceDetailActivity.startDetail(activity, item.getBaseTypeId().intValue(), item.getId());
    }

    public void handleResult(UserContributeResult result)
    {
        // isAdded guards against replies that arrive after the fragment left its activity, when
        // getView and the cached views can no longer be used.
        if (isAdded())
        {
            innerListView.stopLoadMore();
            if (result != null && result.getDataItems() != null)
            {
                if (page == 1)
                {
                    items.clear();
                }
                // A page counts as full at 20 entries and a shorter page ends paging: 20 entries
                // on page 1 keep hasMore true and move to page 2, while 7 entries on page 2 set it
                // false, so the next onLoadMore only shows a toast.
                if (result.getDataItems().size() < 20)
                {
                    hasMore = false;
                }
                else
                {
                    hasMore = true;
                }
                items.addAll(result.getDataItems());
                page++;
            }

            if (items.size() == 0)//如果没有我的作品
            {
                getView().findViewById(R.id.retry_text).setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.contribute_empty_tip);
                listView.setVisibility(View.GONE);
            }
            else
            {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", userId);
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState)
    {
        super.onActivityCreated(saveInstanceState);
        if (saveInstanceState != null)
        {
            userId = saveInstanceState.getLong("userId", userId);
        }
        activity = getActivity();
        listView = (PullToRefreshListView) getView().findViewById(R.id.gridview);
        innerListView = listView.getrefreshableView();
        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
        adapter = new ContributeAdapter(this);
        innerListView.setAdapter(adapter);
        innerListView.setOnLoadMoreListener(this);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);

        // When no network info is cached yet, NetToolUtil.initNetInfo runs on a new thread and the
        // code below goes on without waiting for it.
        if (NetToolUtil.netInfo == null || NetToolUtil.netInfo.trim().length() == 0)
        {
            new Thread(new NetInitRunnable(this)).start();
        }

        getView().findViewById(R.id.retry_text).setOnClickListener(new RetryClickListener(this));

        // An offline start shows the empty layout with a retry link and the network error text
        // instead of making a request; retry asks for the page once online.
        if (!NetToolUtil.isNetworkAvailable(activity))
        {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry_text).setVisibility(View.VISIBLE);
            if (emptyText != null)
            {
                emptyText.setText(activity.getResources().getString(R.string.net_error_tip));
            }
        }
        else
        {
            requestPage();
        }

    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc)
    {
        if (isAdded())
        {
            innerListView.stopLoadMore();
            // A failure with nothing loaded shows the same empty tip as an empty reply; with data
            // already loaded the list stays visible.
            if (items.size() == 0)//如果没有我的作品
            {
                getView().findViewById(R.id.retry_text).setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.contribute_empty_tip);
                listView.setVisibility(View.GONE);
            }
            else
            {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleResult((UserContributeResult) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.fr_e_resources_grid, null);
    }

    @Override
    public void onLoadMore()
    {
        if (NetToolUtil.isNetworkAvailable(activity))
        {
            // hasMore starts false and turns true only after a full page, so a load-more before
            // any reply just shows the no-more toast.
            if (hasMore)
            {
                requestPage();
            }
            else
            {
                innerListView.stopLoadMore();
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.load_no_more);
            }
        }
        else
        {
            innerListView.stopLoadMore();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.no_network_tip);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

}

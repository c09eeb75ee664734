/*
 * Shows one user's favorited articles in a paged load-more list, fetched through the API client
 * and drawn by FavoriteArticalAdapter. onActivityCreated builds the views and starts the first
 * page when the network is up. onResponse then adds each page, using lastId as the paging cursor
 * and setting hasMore from the server's page flag. invoke asks for the next page when the list
 * scrolls to its end. The loading and viewCreated flags stop onResume from starting a second full
 * reload while the first load is still pending.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticalFragment extends LoadingFragment implements View.OnClickListener, RetryCallback, ResponseCallback<FavoriteArticalResult> {
    private LoadMoreListview listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    UserFavoriteActivity activity;
    FavoriteArticalAdapter adapter;
    /**
     * Paging cursor sent with each request; zero marks a first-page load, which makes onResponse
     * replace the list instead of appending to it.
     */
    private int lastId;
    private boolean hasMore;
    /**
     * Shared with the adapter and the delete callback, which read it and remove from it directly;
     * it starts empty, not null.
     */
    List<FavoriteArticalResult.StoreArtical> items = new ArrayList<FavoriteArticalResult.StoreArtical>();
    private Button manageButton;
    /**
     * The adapter reads this on every bind to show or hide the delete icons.
     */
    boolean editMode;
    private View loadingView;
    /**
     * Holds positions in items, not article ids; deleteSelected looks each one up by index and
     * then clears the list.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * True from a request until its response or failure.
     */
    private boolean loading;
    /**
     * True from view setup until the first reply, so the onResume that follows creation does not
     * reload.
     */
    private boolean viewCreated;
    private long userId;

    public FavoriteArticalFragment() {
    }

    /**
     * onActivityCreated takes userId from the host, so it is right with either constructor.
     */
    public FavoriteArticalFragment(long userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_favorite_artical_fragment, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserFavoriteActivity) getActivity();
        // The host's user, since a fragment the system makes again has lost the constructor's.
        userId = activity.userId;

        listView = (LoadMoreListview) getView().findViewById(R.id.listView);

        emptyLayout = (LinearLayout) getView().findViewById(R.id.emptyView);
        adapter = new FavoriteArticalAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);

        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        loadingView = getView().findViewById(R.id.loadingText);
        loadingView.setVisibility(View.GONE);

        // Network info is fetched on a background thread when none is cached yet; the load below
        // does not wait for it.
        if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
            new Thread(new FavoriteArticalInitRunnable(this)).start();
        }

        getView().findViewById(R.id.retry).setOnClickListener(new FavoriteArticalRetryListener(this));
        // When offline at start, the fragment shows the empty layout with a retry button and a
        // no-network message instead of loading.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadData();
        } else {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry).setVisibility(View.VISIBLE);
            if (emptyText != null)
                emptyText.setText(activity.getResources().getString(R.string.mo_no_network_connection));
        }
        viewCreated = true;

    }


    final void loadData() {
        // Asks for the page after lastId for this user, passing the article object type code; the
        // reply comes to onResponse or onApiFailure.
        ApiClient.getInstance().getFavoriteArticalList(String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()),
                lastId, "", userId, FavoriteArticalFragment.this);
        loading = true;
    }

    @Override
    public void onResponse(ApiResponse<FavoriteArticalResult> response) {
        // A reply that arrives after the fragment has left its activity is dropped, because the
        // views and string lookups below need an attached activity.
        if (!isAdded()) { // not attached to activity
            return;
        }

        loading = false;
        viewCreated = false;
        hideLoading();
        FavoriteArticalResult payload = response.getResult();
        listView.onLoadMoreComplete();
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A zero cursor means a first-page load, either at start or from onResume, so the old rows
        // are replaced. Example: a resume sets lastId to 0, a reply of 20 items replaces the list,
        // and lastId takes the reply's cursor.
        if (lastId == 0) {
            items.clear();
        }
        items.addAll(payload.getItems());
        adapter.notifyDataSetChanged();
        lastId = payload.getLastId();

        // hasMore is true only when the page flag is exactly 1; invoke checks it before asking for
        // more.
        if (payload.getHasPage() == 1) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!isAdded()) { // not attached to activity
            return;
        }
        loading = false;
        viewCreated = false;
        hideLoading();
        listView.onLoadMoreComplete();
        // On failure the rows already shown are kept. The empty layout with a no-content message
        // appears only when nothing was loaded, and in that case the retry button is hidden.
        if (items == null || items.size() <= 0) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry).setVisibility(View.GONE);
            emptyText.setText(String.format(getText(R.string.no_content_retry).toString(),
                    getText(R.string.artical).toString()));
        }
    }

    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                loadData();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.mo_no_more_data);
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_unavailable);
        }
    }

    @Override
    public void onClick(View v) {
        // After any branch the adapter is refreshed, so the rows pick up the new editMode.
        switch (v.getId()) {
            case R.id.edit:
                manageButton.setVisibility(View.GONE);
                editMode = true;
                break;
            case R.id.done:
                editMode = false;
                manageButton.setVisibility(View.VISIBLE);
                // Done leaves edit mode and sends delete requests for the selected rows; cancel
                // only drops the selection.
                deleteSelected();
                break;
            case R.id.cancel:
                editMode = false;
                selectedIds.clear();
                manageButton.setVisibility(View.VISIBLE);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        FavoriteArticalResult.StoreArtical item;
        // One cancel request is sent for each selected row whose article still exists. Each reply
        // goes to its own FavoriteArticalDeleteCallback, which removes the row by id, so the
        // removal does not depend on these indices staying valid.
        for (Integer index : selectedIds) {
            item = items.get(index);
            if (item.getArtical() != null) {
                MyApplication app = MyApplication.getInstance();
                ResultCallback callback = new FavoriteArticalDeleteCallback(this, item);
                ApiClient.getInstance().cancelFavorite(app.getCookieParams(), app.getToken(),
                        app.getUserId(), String.valueOf(item.getArtical().getId()),
                        String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()), callback);
            }

        }
        // The selection is cleared at once, before any reply comes back.
        selectedIds.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on each resume, unless the first load after creation is
        // pending or a request is in flight; a resume while offline keeps the current list.
        if (!viewCreated && !loading) {
            if (NetToolUtil.isNetworkAvailable(activity)) {
                lastId = 0;
                loadData();
            }
        }
    }
}

/*
 * Shows one user's favorited online resources in a paged load-more list, fetched through the API
 * client and drawn by a FavoriteAdapter built with this fragment. onActivityCreated builds the
 * views and starts the first page when the network is up. onResponse then adds each page, using
 * lastId as the paging cursor and setting hasMore from the server's page flag, and invoke asks for
 * more at the list's end. Each onResume may also reload from the first page. It then appends local
 * world names to a semicolon-separated string and rebuilds three id-to-title maps from the local
 * resource store, one each for base types 2, 4 and 6.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.content.Context;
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
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteResourceFragment extends LoadingFragment implements
        View.OnClickListener, RetryCallback,
        ResponseCallback<FavoriteResResult> {
    private LoadMoreListview listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    UserFavoriteActivity activity;
    FavoriteAdapter adapter;
    private boolean hasMore;
    /**
     * Paging cursor sent with each request; zero marks a first-page load, which makes onResponse
     * replace the list instead of appending to it.
     */
    private int lastId;
    /**
     * Shared with the adapter and the delete callback, which read it and remove from it directly;
     * it starts empty, not null.
     */
    List<FavoriteResResult.StoreResource> items = new ArrayList<FavoriteResResult.StoreResource>();
    private Button manageButton;
    private View loadingView;
    boolean editMode;
    /**
     * Holds positions in items, not resource ids; deleteSelected looks each one up by index and
     * then clears the list.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * True from a request until its response or failure.
     */
    private boolean loading = false;
    /**
     * True from view setup until the first reply, so the onResume that follows creation does not
     * reload.
     */
    private boolean viewCreated;
    /**
     * Created at the end of onActivityCreated; onResume reads from it, which relies on
     * onActivityCreated running first.
     */
    private McResourcesDao resourceDao;
    private long userId;
    /**
     * Starts as a lone separator, so each name added in onResume has a semicolon on both sides.
     */
    String worldNames = ";";
    /**
     * Local resource titles keyed by id for base type 2; rebuilt on every resume, like the type 4
     * and type 6 maps below.
     */
    Map<Long, String> titlesType2 = new HashMap<Long, String>();
    Map<Long, String> titlesType4 = new HashMap<Long, String>();
    Map<Long, String> titlesType6 = new HashMap<Long, String>();

    public FavoriteResourceFragment() {

    }

    /**
     * onActivityCreated takes userId from the host, so it is right with either constructor.
     */
    public FavoriteResourceFragment(long userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_favorite_fragment, null);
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
        adapter = new FavoriteAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        loadingView = getView().findViewById(R.id.loadingText);
        loadingView.setVisibility(View.GONE);

        // Network info is fetched on a background thread when none is cached yet; the load below
        // does not wait for it.
        if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
            new Thread(new FavoriteResourceInitRunnable(this)).start();
        }
        getView().findViewById(R.id.retry).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retry).setOnClickListener(
                new FavoriteResourceRetryListener(this));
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
                emptyText.setText(activity.getResources().getString(
                        R.string.mo_no_network_connection));
        }
        viewCreated = true;
        resourceDao = new McResourcesDao(activity);
    }

    final void loadData() {
        // Asks for the page after lastId for this user, passing the resource object type code and
        // two empty strings; the reply comes to onResponse or onApiFailure.
        ApiClient.getInstance().getFavoriteResourceList(
                String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()),
                lastId, "", "", userId, FavoriteResourceFragment.this);
        loading = true;
    }

    @Override
    public void onResponse(ApiResponse<FavoriteResResult> response) {
        // A reply that arrives after the fragment has left its activity is dropped, because the
        // views below need an attached activity.
        if (!isAdded()) { // not attached to activity
            return;
        }
        viewCreated = false;
        loading = false;
        hideLoading();
        FavoriteResResult payload = response.getResult();
        listView.onLoadMoreComplete();
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // A zero cursor means a first-page load, so the old rows are replaced; otherwise the new
        // page is appended and lastId moves to the reply's cursor.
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
        viewCreated = false;
        loading = false;
        hideLoading();
        listView.onLoadMoreComplete();
        // On failure the rows already shown are kept. The empty layout with a no-content message
        // appears only when nothing was loaded, and in that case the retry button is hidden.
        if (items == null || items.size() <= 0) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry).setVisibility(View.GONE);
            emptyText.setText(String.format(getText(R.string.no_content_retry)
                            .toString(),
                    getText(R.string.online_resource).toString()));
        }
    }

    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                loadData();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showResDirect(activity.getApplicationContext(),
                        R.string.mo_no_more_data);
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(),
                    R.string.network_unavailable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                manageButton.setVisibility(View.GONE);
                editMode = true;
                break;
            case R.id.done:
                editMode = false;
                manageButton.setVisibility(View.VISIBLE);
                // Done leaves edit mode and sends delete requests for the selected rows; cancel
                // only drops the selection. Both are followed by an adapter refresh.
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
        FavoriteResResult.StoreResource item;
        // One cancel request is sent for each selected row whose resource still exists. Each reply
        // goes to its own FavoriteResourceDeleteCallback, which removes the row by id, so the
        // removal does not depend on these indices staying valid.
        for (Integer index : selectedIds) {
            item = items.get(index);
            if (item.getResource() != null) {
                MyApplication app = MyApplication.getInstance();
                ResultCallback callback = new FavoriteResourceDeleteCallback(this, item);
                ApiClient.getInstance().cancelFavorite(app.getCookieParams(), app.getToken(),
                        app.getUserId(), String.valueOf(item.getResource().getId()),
                        String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()), callback);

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
        // Reloads from the first page unless the first load after creation is pending or a request
        // is in flight; a resume while offline keeps the current list.
        if (!viewCreated && !loading) {
            if (NetToolUtil.isNetworkAvailable(activity)) {
                lastId = 0;
                loadData();
            }
        }
        // World names are read from local storage, empty ones are skipped, and each kept name is
        // appended followed by a semicolon. Example: worlds named A and an empty name, added to
        // the initial semicolon, give ";A;".
        List<WorldItem> worldItems = WorldUtil.getWorldItems((Context) activity);
        for (WorldItem w : worldItems) {
            if (!w.getName().isEmpty()) {
                worldNames += w.getName() + ";";
            }
        }
        // Each map is cleared and refilled from the local store's rows of one base type. A null
        // list leaves the map empty, and a later row with the same id overwrites the earlier
        // title.
        List<McResources> allType2 = resourceDao.listByBaseType(2);
        titlesType2.clear();
        if (allType2 != null) {
            for (McResources res : allType2) {
                titlesType2.put(res.getId(), res.getTitle());
            }
        }
        List<McResources> allType4 = resourceDao.listByBaseType(4);
        titlesType4.clear();
        if (allType4 != null) {
            for (McResources res : allType4) {
                titlesType4.put(res.getId(), res.getTitle());
            }
        }
        List<McResources> allType6 = resourceDao.listByBaseType(6);
        titlesType6.clear();
        if (allType6 != null) {
            for (McResources res : allType6) {
                titlesType6.put(res.getId(), res.getTitle());
            }
        }
    }

}

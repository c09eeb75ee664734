/*
 * Shows one user's favorited resources of one base type as a paged load-more list fetched through
 * the resource API with FavoriteLoadCallback. For the user's own favorites, an edit mode deletes
 * selected entries with one request each, and DeleteResourceCallback removes each entry from
 * resources on success. On every resume the fragment also reads local data: the names of local
 * worlds and id-to-title maps of stored resources for four base types. baseTypeId, userId and isMe
 * are kept across re-creation in the saved state.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFavoriteFragment extends LoadingFragment implements
        OnClickListener, RetryCallback {
    /**
     * DeleteResourceCallback removes entries from this list directly.
     */
    List<FavoriteResResult.StoreResource> resources = new ArrayList<FavoriteResResult.StoreResource>();
    MyFavoriteActivity activity;
    FavoriteAdapter adapter;
    LoadMoreListview listView;
    boolean hasMore;
    /**
     * Page sent with the next request; unlike the post list, it starts at 0.
     */
    int page;

    private McResourcesDao mcResourcesDao;

    /**
     * Starts as a lone separator. onResume appends each non-empty world name with a trailing ';',
     * so worlds a and b give ';a;b;'.
     */
    String worldNames = ";";
    /**
     * Cover size in pixels for 65 by 110 dp, set once the activity is known.
     */
    int coverWidth;
    int coverHeight;

    /**
     * Maps resource id to title from the local store for base type 2; the next maps hold types 4,
     * 77 and 6, and all four are rebuilt on resume.
     */
    Map<Long, String> titles2 = new HashMap<>();
    Map<Long, String> titles4 = new HashMap<>();
    Map<Long, String> titles77 = new HashMap<>();
    Map<Long, String> titles6 = new HashMap<>();
    View bottomBar;

    /**
     * Positions into resources chosen in edit mode; cleared after delete, cancel and reload.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private Button editButton;
    private Button cancelButton;
    private Button deleteButton;
    boolean editMode;

    /**
     * Sent as a string filter with each favorites request.
     */
    private int baseTypeId;
    private long userId;
    boolean isMe;
    boolean loading;
    LinearLayout emptyLayout;
    TextView emptyText;

    public ResourceFavoriteFragment() {
    }

    public ResourceFavoriteFragment(int baseTypeId, long userId) {
        this.baseTypeId = baseTypeId;
        this.userId = userId;
        isMe = userId == MyApplication.getInstance().getUserId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
            userId = savedInstanceState.getLong("userId");
            isMe = savedInstanceState.getBoolean("me");
        }
        // Restarts at page 0 with an empty list each time the view is set up.
        page = 0;
        resources.clear();
        activity = (MyFavoriteActivity) getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.listview);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
        adapter = new FavoriteAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);

        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        bottomBar = getView().findViewById(R.id.bottom_bar);
        editButton = (Button) getView().findViewById(R.id.edit_btn);
        // Edit controls are made visible and wired only for the user's own favorites.
        if (isMe) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
            bottomBar.setVisibility(View.VISIBLE);
        }
        cancelButton = (Button) getView().findViewById(R.id.cancel_btn);
        deleteButton = (Button) getView().findViewById(R.id.delete_btn);

        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // fill in the network info in the background if it is not known yet
        if (NetToolUtil.netInfo == null || NetToolUtil.netInfo.trim().length() == 0) {
            // Setup goes on without waiting for this thread to finish.
            new Thread(new NetInitRunnable(this)).start();
        }
        getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retry_btn).setOnClickListener(
                new ResourceRetryClickListener(this));

        // Without a network, the list and edit bar give way to the empty layout with a failure
        // hint.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadResources();
        } else {
            bottomBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(
                        R.string.empty_loading_fail_hint));
            }
        }
        // Set after the first request so the onResume that follows setup does not load a second
        // time.
        loading = true;

        // Created here because onResume, which runs after this method, reads from it on every
        // call.
        mcResourcesDao = new McResourcesDao(activity);
        coverWidth = DensityUtil.dip2px(activity, 65);
        coverHeight = DensityUtil.dip2px(activity, 110);
    }

    /**
     * Sends one removal per selected entry that has a resource, passing cookie params, token, user
     * id, resource id and object type code as strings. Entries leave the list only as replies
     * arrive, while the selection is cleared at once.
     */
    private void deleteSelected() {
        for (Integer position : selectedPositions) {
            FavoriteResResult.StoreResource resource = resources.get(position);
            if (resource.getResource() != null) {
                MyApplication application = MyApplication.getInstance();
                ApiHolder
                        .getResourceApi()
                        .removeFavorite(application.getCookieParams(),
                                application.getToken(),
                                userId,
                                String.valueOf(resource.getResource().getId()),
                                String.valueOf(McResourceBaseObjectTypeEnums.resource
                                        .getCode()),
                                new DeleteResourceCallback(this, resource));
            }
        }
        selectedPositions.clear();
    }

    /**
     * Requests the page held in page; without a network it ends the load-more spinner and shows a
     * toast instead.
     */
    final void loadResources() {
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, getResources()
                    .getString(R.string.msg_net_error));
            return;
        }
        ApiHolder
                .getResourceApi()
                .getFavorites(String.valueOf(McResourceBaseObjectTypeEnums.resource
                        .getCode()), page, "", String.valueOf(baseTypeId),
                        userId, new FavoriteLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.edit_btn:
            editButton.setVisibility(View.GONE);
            editMode = true;
            break;
        case R.id.cancel_btn:
            editMode = false;
            selectedPositions.clear();
            editButton.setVisibility(View.VISIBLE);
            break;
        case R.id.delete_btn:
            editMode = false;
            editButton.setVisibility(View.VISIBLE);
            deleteSelected();
            break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite1, null);
        return v;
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
        // After the first load has finished, a resume reloads from page 0 with no selection.
        if (!loading && NetToolUtil.isNetworkAvailable(activity)) {
            page = 0;
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
            loadResources();
        }

        List<WorldItem> items = WorldUtil.getWorldItems(activity);
        for (WorldItem item : items) {
            if (!item.getName().isEmpty()) {
                worldNames += (item.getName() + ";");
            }
        }

        // Each map is cleared before it is refilled; if the store returns a null list, the map
        // stays empty.
        List<McResources> resources2 = mcResourcesDao.listByBaseType(2);
        titles2.clear();
        if (resources2 != null) {
            for (McResources res : resources2) {
                titles2.put(res.getId(), res.getTitle());
            }
        }
        List<McResources> resources4 = mcResourcesDao.listByBaseType(4);
        titles4.clear();
        if (resources4 != null) {
            for (McResources res : resources4) {
                titles4.put(res.getId(), res.getTitle());
            }
        }

        List<McResources> resources77 = mcResourcesDao.listByBaseType(77);
        titles77.clear();
        if (resources77 != null) {
            for (McResources res : resources77) {
                titles77.put(res.getId(), res.getTitle());
            }
        }

        List<McResources> resources6 = mcResourcesDao.listByBaseType(6);
        titles6.clear();
        if (resources6 != null) {
            for (McResources res : resources6) {
                titles6.put(res.getId(), res.getTitle());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt("baseTypeId", baseTypeId);
            outState.putLong("userId", userId);
            outState.putBoolean("me", isMe);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores only the ids; isMe comes back in onActivityCreated.
        if (savedInstanceState != null) {
            baseTypeId = savedInstanceState.getInt("baseTypeId");
            userId = savedInstanceState.getLong("userId");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void invoke() {
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, getResources()
                    .getString(R.string.msg_net_error));
            return;
        }
        if (hasMore) {
            loadResources();
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, getResources()
                    .getString(R.string.msg_cannot_get_more));
        }
    }
}

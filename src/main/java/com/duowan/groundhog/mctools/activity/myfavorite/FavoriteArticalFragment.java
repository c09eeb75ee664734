/*
 * Shows one user's favorited articles as a paged list, with an edit mode for removing them when
 * the list is the current user's. onActivityCreated wires the views and ArticalAdapter and
 * requests the first page through loadArticals. ArticalLoadCallback fills the shared articals list
 * and updates lastId, hasNextPage and loaded, and invoke asks for further pages while hasNextPage
 * holds. In edit mode, row check boxes add indices to and remove them from selectedPositions. The
 * delete button sends one unfavorite request per selected entry, and each request's callback
 * removes its entry by article id.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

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
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticalFragment extends LoadingFragment implements View.OnClickListener,RetryCallback{
    MyFavoriteActivity activity;
    LoadMoreListview listView;
    LinearLayout emptyLayout;
    TextView emptyText;
    private Button editButton, cancelButton, deleteButton;
    /**
     * Shared with the adapter and the callbacks; it is only cleared, refilled and trimmed, never
     * reassigned, so the adapter always reads the same list.
     */
    List<FavoriteArticalResult.StoreArtical> articals = new ArrayList<FavoriteArticalResult.StoreArtical>();
    ArticalAdapter adapter;
    /**
     * loaded is set true once onActivityCreated has run; the load callback clears it, which lets
     * onResume reload.
     */
    boolean hasNextPage, loaded;
    boolean editMode;
    View bottomBar;
    /**
     * Holds the list indices, not the article ids, of rows ticked in edit mode.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private long userId;
    /**
     * Paging cursor sent with each request; 0 means the first page.
     */
    int lastId;
    /**
     * True when userId is the logged-in user's id; only then are the edit button and bottom bar
     * shown.
     */
    boolean isSelf;

    public FavoriteArticalFragment() {}

    /**
     * Compares the given id with the logged-in user's id at construction time.
     */
    public FavoriteArticalFragment(long userId) {
        this.userId = userId;
        isSelf = (this.userId == MyApplication.getInstance().getUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_artical, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore the no-argument constructor has run, so userId and isSelf are taken from
        // the saved bundle instead.
        if(savedInstanceState!=null){
            userId = savedInstanceState.getLong("userId");
            isSelf = savedInstanceState.getBoolean("me");
        }
        // Each view setup starts from the first page with an empty list.
        lastId = 0;
        articals.clear();
        activity = (MyFavoriteActivity) getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
        adapter = new ArticalAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        bottomBar = getView().findViewById(R.id.bottom_bar);
        editButton = (Button) getView().findViewById(R.id.edit_button);
        // Editing controls are shown only on the user's own list.
        if(isSelf){
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
            bottomBar.setVisibility(View.VISIBLE);
        }
        cancelButton = (Button) getView().findViewById(R.id.cancel_button);
        deleteButton = (Button) getView().findViewById(R.id.delete_button);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Resolve the host in the background when it is not known yet
        if (NetToolUtil.hostAddress==null||NetToolUtil.hostAddress.trim().length()==0) {
            Thread thread = new Thread(new FavoriteNetInitRunnable(this));
            thread.start();
        }
        getView().findViewById(R.id.retry_button).setOnClickListener(new FavoriteRetryClickListener(this));
        // Without a network, the retry screen is shown instead of sending a request; its button is
        // wired to FavoriteRetryClickListener above.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            bottomBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
            if (emptyText != null) emptyText.setText(activity.getResources().getString(R.string.net_error_message));
        } else {
            showLoading();
            loadArticals();
        }
        loaded = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page only when a response has arrived since the last setup, no
        // loaders are running and the network is up; the selection is dropped because its indices
        // refer to the old list.
        if (!loaded && !getLoaderManager().hasRunningLoaders() && NetToolUtil.isNetworkAvailable(activity)) {
            lastId = 0;
            selectedPositions.clear();
            adapter.notifyDataSetChanged();
            loadArticals();
        }
    }

    final void loadArticals() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Requests article favorites for userId from the lastId cursor, and the result goes to
            // ArticalLoadCallback.
            ApiHolder.getApi().fetchFavoriteArticals(String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()), lastId, "", userId,new ArticalLoadCallback(this));
        } else {
            // Without a network, the load-more footer is closed so the list does not stay in its
            // loading state.
            listView.onLoadComplete();
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.toast_no_net));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_button:
                editButton.setVisibility(View.GONE);
                editMode = true;
                break;
            case R.id.cancel_button:
                editMode = false;
                selectedPositions.clear();
                editButton.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_button:
                editMode = false;
                editButton.setVisibility(View.VISIBLE);
                // editMode is cleared before deleteSelected runs; deleteSelected reads
                // selectedPositions and then clears it.
                deleteSelected();
                break;
        }
        // One redraw after any button, so rows pick up the new check box visibility and selection
        // images.
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        for (Integer positon : selectedPositions) {
            // Each index reads the list as it is now; entries are removed only later, in the
            // callbacks.
            FavoriteArticalResult.StoreArtical storeArtical = articals.get(positon);
            // Entries whose article is null are skipped, since there is no id to send.
            if (storeArtical.getArtical() != null) {
                MyApplication myAPP = MyApplication.getInstance();
                ApiHolder.getApi().unfavorite(myAPP.getCookieParams(),myAPP.getToken(),userId,String.valueOf(storeArtical.getArtical().getId()),
                        String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()),new ArticalUnfavoriteCallback(this,storeArtical));
            }
        }
        // The selection is cleared at once, while the list entries are removed asynchronously as
        // each request succeeds.
        selectedPositions.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that the restore branch in onActivityCreated can rebuild userId and isSelf.
        if(outState!=null) {
            outState.putLong("userId", userId);
            outState.putBoolean("me", isSelf);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasNextPage) {
                loadArticals();
            } else {
                listView.onLoadComplete();
                ToastUtil.showShortDirect(activity, getResources().getString(R.string.toast_no_more_data));
            }

        } else {
            listView.onLoadComplete();
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.toast_no_net));
        }
    }
}

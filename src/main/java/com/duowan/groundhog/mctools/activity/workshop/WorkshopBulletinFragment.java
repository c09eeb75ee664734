/*
 * Shows one workshop's bulletins as a paged list loaded 20 at a time, and acts both as the list's
 * load-more callback and as the API result callback. pageNo, hasMore and bulletins hold the paging
 * state: refreshBulletins goes back to page 1, invoke moves to the next page, onBulletinsLoaded
 * clears on page 1 and appends otherwise, and onApiFailure rolls back a failed page. The adapter
 * and listeners in this package read bulletins, canDelete and activity directly, and call back
 * through confirmDelete and openBulletinDialog.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopBulletin;
import com.selbezo.model.entity.workshop.WorkshopBulletinResult;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作坊公告 Fragment
 */
public class WorkshopBulletinFragment extends ContentFragment implements RetryCallback, ResultCallback {

    private LoadMoreListview listView;
    BulletinAdapter adapter;

    /**
     * Kept in saved state, because the no-argument constructor leaves it at 0 when the system
     * recreates the fragment.
     */
    long workshopId;

    private boolean hasMore;
    /**
     * The 1-based page number of the latest request; it is raised before a request is sent, not
     * after the response.
     */
    private int pageNo = 1;
    List<WorkshopBulletin> bulletins = new ArrayList<WorkshopBulletin>();
    Activity activity;
    /**
     * Controls the delete icon on every row; change it through setCanDelete so the list is
     * redrawn.
     */
    boolean canDelete;

    public WorkshopBulletinFragment() {

    }

    public WorkshopBulletinFragment(long workshopId) {
        this.workshopId = workshopId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workshop_bulletin, container, false);
    }

    @Override
    public void onApiSuccess(Object result) {
        onBulletinsLoaded((WorkshopBulletinResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorInfo) {
        // invoke raised pageNo before sending the request, so a failure steps it back and the next
        // load-more retries the same page; page 1 is never lowered to 0.
        if (pageNo > 1) {
            pageNo--;
        }
        if (isAdded()) {
            listView.finishLoading();
            hideLoading();
            ToastUtil.showShortDirect(activity, errorInfo);
        }
    }


    public void onBulletinsLoaded(WorkshopBulletinResult bulletinResult) {
        if (isAdded()) {
            // Page 1 means a first load or a refresh, so the old rows are replaced rather than
            // added to.
            if (pageNo == 1) {
                bulletins.clear();
            }
            // Any non-empty page keeps paging on, even one shorter than the page size of 20; only
            // an empty or missing result ends it.
            if (bulletinResult != null && bulletinResult.items != null && bulletinResult.items.size() > 0) {
                bulletins.addAll(bulletinResult.items);
                hasMore = true;
            } else {
                hasMore = false;
            }
            listView.finishLoading();
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    public void setCanDelete(boolean canDelete) {
        // Redraws only when the value changes; a changed value needs the adapter that
        // onActivityCreated creates to exist already.
        if (canDelete != this.canDelete) {
            this.canDelete = canDelete;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void invoke() {  // loads the next page
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Example: once page 1 has returned items, pageNo becomes 2 and page 2 is requested;
            // after an empty page, hasMore is false and only the toast appears.
            if (hasMore) {
                pageNo++;
                loadBulletins();
            } else {
                listView.finishLoading();
                ToastUtil.showShortDirect(activity, "没有更多了");
            }
        } else {
            listView.finishLoading();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.message_network_disabled);
        }
    }

    public void refreshBulletins() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // With no network nothing happens, and the current list stays as it is.
            pageNo = 1;
            loadBulletins();
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the values written by onSaveInstanceState, which the no-argument constructor
        // cannot supply.
        if (savedInstanceState != null) {
            workshopId = savedInstanceState.getLong("workshopId");
            canDelete = savedInstanceState.getBoolean("canDelete", false);
        }
        activity = getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.listView);
        // An empty header view is added before setAdapter, as older ListView versions require, so
        // the list has one header row above the bulletins.
        View emptyHeader = new View(activity);
        emptyHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(emptyHeader);
        listView.setOnLoadMoreListener(this);
        adapter = new BulletinAdapter(this);
        listView.setAdapter(adapter);
        getView().findViewById(R.id.content_layout).setBackgroundColor(0x0);
        getView().findViewById(R.id.default_layout).setBackgroundColor(0x0);
        // The retry view reloads through BulletinRetryClickListener, which keeps the current
        // pageNo.
        setRetryListener(new BulletinRetryClickListener(this));
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadBulletins();
        } else {
            showDefaultMessage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("workshopId", workshopId);
        outState.putBoolean("canDelete", canDelete);
    }

    final void loadBulletins() {
        // Fixed page size of 20; this fragment receives the result itself, through onApiSuccess or
        // onApiFailure.
        ApiHolder.getApiClient().getWorkshopBulletins(workshopId, pageNo, 20, this);
    }

    final void confirmDelete(WorkshopBulletin bulletin) {
        if (bulletin != null) {
            // A null bulletin shows no dialog; the delete request is sent only from
            // DeleteBulletinConfirmListener once the dialog reports back.
            DialogFactory.showTextDialog(activity, "删除本条公告?", new DeleteBulletinConfirmListener(this, bulletin));
        }
    }

    // lets the list's click listeners open the private detail dialog
    static void openBulletinDialog(WorkshopBulletinFragment fragment, WorkshopBulletin bulletin) {
        fragment.showBulletinDialog(bulletin);
    }

    private void showBulletinDialog(WorkshopBulletin bulletin) {
        if (bulletin != null) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.workshop_bulletin_dialog, null);
            final Dialog dialog = new Dialog(activity, R.style.bulletin_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Example: on a screen 1080 px wide the dialog is 918 px wide; the cast drops any
            // fraction.
            layoutParams.width = (int) (DensityUtil.getScreenWidth(activity) * 0.85f); // 宽度为屏幕的 85%
            dialog.setContentView(layout, layoutParams);
            TextView titleView = (TextView) layout.findViewById(R.id.title);
            TextView contentView = (TextView) layout.findViewById(R.id.content);
            titleView.setText(bulletin.title);
            contentView.setText(bulletin.content);
            layout.findViewById(R.id.positive_button).setOnClickListener(new BulletinDialogDismissListener(this, dialog));
        }
    }
}

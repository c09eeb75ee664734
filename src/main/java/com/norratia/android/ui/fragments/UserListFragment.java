/*
 * Shows a notification's list of users in a pull-to-refresh grid, starting from the users already
 * held in the NotificationDetailModel it was built with and fetching more through
 * FetchNotificationTask when that detail carries a next page. onCreateView runs loadUsers before
 * setupList. The fetch callbacks onSuccess and onFailure then either append users or swap the
 * loading footer for an error footer. The loading, allLoaded and nextPage fields carry paging
 * state between these calls, and a refresh clears the list and replays loadUsers from the stored
 * detail. Follow and unfollow results update the affected UserModel in place and re-bind only its
 * visible row.
 */
package com.norratia.android.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.norratia.android.NorratiaLog;
import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.ui.adapter.FollowListAdapter;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.task.FetchNotificationCallback;
import com.norratia.android.ui.task.FetchNotificationTask;
import com.norratia.android.ui.task.FollowAction;
import com.norratia.android.ui.task.FollowUnfollowListener;
import com.norratia.android.ui.task.FollowUnfollowTask;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.views.PullToRefreshGridView;
import com.norratia.android.ui.views.PullToRefreshGridView.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class UserListFragment extends android.support.v4.app.Fragment implements FetchNotificationCallback, FollowUnfollowListener, PullToRefreshGridView.PullToRefreshListener {
	private FollowListAdapter adapter;
	/**
	 * Backing list shared with FollowListAdapter, so additions show after notifyDataSetChanged; it
	 * is not cleared in onDestroyView, which lets loadUsers tell a recreated view from a first
	 * load.
	 */
	private List<UserModel> users = new ArrayList<UserModel>();
	private FetchNotificationTask followTask;
	/**
	 * True from the start of a page fetch until onSuccess; onCreateView uses it to keep
	 * pull-to-refresh off while that fetch runs.
	 */
	boolean loading = false;
	/**
	 * Set when no page remains or a fetch has failed; onRefresh clears it again.
	 */
	boolean allLoaded = false;
	String nextPage = null;
	private PullToRefreshGridView listView;
	private FrameLayout loadingFooter;
    private TextView errorFooter;
	NotificationDetailModel notificationDetail;

    public UserListFragment() {
        super();
    }

    /**
     * onCreateView reads notificationDetail without a null check, so the view can only be built
     * after this constructor has supplied one.
     */
    public UserListFragment(NotificationDetailModel detail) {
        notificationDetail = detail;
    }

	private void loadUsers() {
		// An empty list means a first load or a refresh: it is seeded from the detail's own users
		// before deciding whether to fetch more.
		if (users.size() == 0) {
			users.addAll(notificationDetail.user_list.user_list);
			if (notificationDetail.next_page != null) { //There are more follows to fetch
                loadingFooter = new FrameLayout(getActivity());
                loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaFollowListPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaFollowListPadding"));
                DialogUtils.applyStyle(loadingFooter);
                listView.addFooterView(loadingFooter);
                // Refresh stays off while the fetch runs; onSuccess or onFailure turns it back on.
                listView.setRefreshable(false);
				loading = true;
				// Cancelling any earlier task leaves at most one fetch delivering results into
				// users.
				if (followTask != null) {
					followTask.cancel(true);
				}
				nextPage = notificationDetail.next_page;
				followTask = new FetchNotificationTask(this, notificationDetail.id);
				followTask.execute();
			} else {
				allLoaded = true;
				listView.setRefreshable(true);
			}
		} else {
            // Users are already present, e.g. when the view is recreated, so only the loading
            // footer is rebuilt if a page is pending and the adapter redraws without a new fetch.
            if (nextPage != null) { //There are more follows to fetch
                loadingFooter = new FrameLayout(getActivity());
                loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaFollowListPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaFollowListPadding"));
                DialogUtils.applyStyle(loadingFooter);
                listView.addFooterView(loadingFooter);
            }
			listView.setRefreshable(true);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Installs a fresh adapter over users each time, so onRefresh gets a clean binding; refresh is
	 * switched off here and the caller decides when to turn it on.
	 */
	private void setupList() {
		adapter = new FollowListAdapter(getActivity(), users);
		adapter.setFollowUnfollowListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new FollowListScrollListener(this));
		listView.setPullToRefreshListener(this);
		listView.setRefreshable(false);
		listView.setMaxPullDistance(ResourceHelper.getDimensionPixelSize("norratiaRefreshMaxOverscroll"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_list"), container, false);
		DialogUtils.setupHeader(view, notificationDetail.header_text);
		listView = (PullToRefreshGridView) view.findViewById(ResourceHelper.getIdentifier("id", "list"));
		loadUsers();
		setupList();
		// setupList always disables refresh, so it is re-enabled here unless loadUsers started a
		// fetch.
		listView.setRefreshable(!loading);
		return view;
	}

	@Override
	public void onFailure(StatusModel status) {
		NorratiaLog.log("There was a problem loading the follow list page.");
		if (status != null) {
			NorratiaLog.log("  Status " + status.status_code + ": " + status.status_reason);
		}
		// A failure is treated like the end of the list: allLoaded is set and pull-to-refresh
		// becomes the way to retry.
		allLoaded = true;
		listView.removeFooterView(loadingFooter);
		// Removing any earlier error footer first keeps just one on the list when failures repeat.
		listView.removeFooterView(errorFooter);
		listView.setRefreshable(true);
		errorFooter = new TextView(getActivity());
		errorFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorFooter.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
		errorFooter.setGravity(Gravity.CENTER);
		errorFooter.setText(ResourceHelper.getString("norratiaErrorRetrievingUserList"));
		errorFooter.setTextColor(Color.BLACK);
		listView.addFooterView(errorFooter);
	}

	@Override
	public void onSuccess(FetchNotificationTask task, NotificationDetailModel details) {
		users.addAll(details.user_list.user_list);
		adapter.notifyDataSetChanged();
		loading = false;
		// A null next page ends paging and drops the loading footer; otherwise the footer stays as
		// the list's tail while nextPage keeps the key.
		if (details.next_page == null) {
			allLoaded = true;
			listView.removeFooterView(loadingFooter);
		}
		nextPage = details.next_page;
		listView.setRefreshable(true);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops an unfinished fetch, whose callbacks work on the list view and footers of this
		// view.
		if (followTask != null) {
			followTask.cancel(true);
		}
	}

	@Override
	public void onFollowUnfollowFailure(FollowUnfollowTask task, StatusModel status) {
		// The dialog title depends on which action failed; the message always points to the
		// network connection.
		String message = task.getAction() == FollowAction.FOLLOW ? ResourceHelper.getString("norratiaErrorFollow")
				: ResourceHelper.getString("norratiaErrorUnfollow");
        ErrorDialog ed = new ErrorDialog();
        ed.setTitle(message).setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                .show(getActivity().getSupportFragmentManager(), null);
	}

	/**
	 * Update the user's follower count and update the GUI
	 */
	@Override
	public void onFollowUnfollowSuccess(FollowUnfollowTask task) {
		UserModel u = task.getUser();
		if (u != null) {
			switch (task.getAction()) {
			case FOLLOW:
				// Counts change only when the flag actually flips, so a repeated success does not
				// double count: with 10 followers and not following, FOLLOW gives 11 and
				// following, and a second FOLLOW leaves 11.
				if (!u.is_user_following) {
					u.followers_count++;
					u.is_user_following = true;
				}
				break;
			case UNFOLLOW:
				if (u.is_user_following) {
					u.followers_count--;
					u.is_user_following = false;
				}
				break;
			}
			// Only visible rows are checked; a row holding this same UserModel object is re-bound
			// by calling getView with its existing child view, found at index i minus the first
			// visible position, so just that row is redrawn.
			int firstVisible = listView.getFirstVisiblePosition();
			int lastVisible = listView.getLastVisiblePosition();
			for (int i = firstVisible; i <= lastVisible; i++) {
				if (u == listView.getItemAtPosition(i)) {
					View view = listView.getChildAt(i - firstVisible);
					listView.getAdapter().getView(i, view, listView);
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshGridView view) {
		listView.setRefreshable(false);
		// Clearing users makes loadUsers take its first-load branch, so the list is rebuilt from
		// the stored notification detail and fetched again if that detail has a next page.
		users.clear();
		adapter.notifyDataSetChanged();
		allLoaded = false;
		// Both footers are dropped so loadUsers can add a fresh loading footer without stale ones
		// left behind.
		listView.removeFooterView(loadingFooter);
        listView.removeFooterView(errorFooter);
		setupList();
		loadUsers();
	}
}

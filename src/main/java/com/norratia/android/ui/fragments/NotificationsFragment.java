/*
 * Shows the account's notifications as a paged list in a pull-to-refresh grid and opens whatever a
 * tapped notification points to. onCreateView inflates the layout, then loadNotifications starts a
 * NotificationsTask over the shared notifications list, and setupListView binds an adapter to that
 * same list. Pages come back through onPageLoaded or onFailure. These update loading, endReached
 * and nextCursor, and swap the grid's footer between a spinner, an empty message and an error
 * message. A notification's detail comes back through onSuccess(FetchNotificationTask, ...), which
 * chooses a fragment or an intent by the action type. onRefresh clears the list and runs both
 * setup steps again.
 */
package com.norratia.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.google.gson.Gson;
import com.norratia.android.NorratiaLog;
import com.norratia.android.server.model.sdk.NotificationDetailModel;
import com.norratia.android.server.model.sdk.NotificationModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.ui.adapter.NotificationListAdapter;
import com.norratia.android.ui.task.FetchNotificationTask;
import com.norratia.android.ui.task.FetchNotificationCallback;
import com.norratia.android.ui.task.LogoutTask;
import com.norratia.android.ui.task.LogoutCallback;
import com.norratia.android.ui.task.NotificationReadTask;
import com.norratia.android.ui.task.NotificationReadListener;
import com.norratia.android.ui.task.NotificationsTask;
import com.norratia.android.ui.task.NotificationsListener;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.views.PullToRefreshGridView;
import com.norratia.android.ui.views.PullToRefreshGridView.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class NotificationsFragment extends android.support.v4.app.Fragment implements FetchNotificationCallback, NotificationReadListener, NotificationsListener, PullToRefreshListener, LogoutCallback {

	private PullToRefreshGridView gridView;
	private NotificationListAdapter adapter;
    /**
     * Only one page fetch is kept. A new fetch cancels the one stored here, and onDestroyView
     * cancels it too.
     */
    private NotificationsTask notificationTask;
	/**
	 * Holds the loading spinner footer. onPageLoaded, onFailure and onRefresh remove this view.
	 */
	private FrameLayout footerView;
	/**
	 * Holds either the "no notifications" text or the error text, and only one is attached at a
	 * time. Each path removes the old one before adding a new one.
	 */
	private TextView emptyView;

	/**
	 * One list instance is handed to both NotificationsTask and NotificationListAdapter. It is
	 * cleared in place and never replaced, so both keep seeing the same items.
	 */
	List<NotificationModel> notifications = new ArrayList<NotificationModel>();
	boolean loading = false;
	boolean endReached = false;
	/**
	 * Cursor for the next page. It is null before the first page and after the last one.
	 */
	String nextCursor = null;


    /**
     * In onCreateView this runs before setupListView. When the list already holds items, the
     * adapter notified in the else branch is the one kept from an earlier view of this fragment.
     */
    private void loadNotifications() {
        // A spinner footer is added whenever more pages may exist, even when nothing is fetched
        // below.
        if (!endReached) {
            footerView = new FrameLayout(getActivity());
            footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            footerView.setPadding(0, ResourceHelper.dpToPx(16, getActivity()), 0, ResourceHelper.dpToPx(16, getActivity()));
            DialogUtils.addLoadingSpinner(footerView);
            gridView.addFooterView(footerView);
        }

        // A fetch starts only from an empty list. A non-empty list is just redrawn, and refresh
        // stays available.
        if (notifications.size() == 0) {
            // Pull-to-refresh is disabled while the first page loads and enabled again by
            // onPageLoaded or onFailure.
            gridView.setRefreshable(false);

            loading = true;
            if (notificationTask != null) {
                notificationTask.cancel(true);
            }

            // Resetting the cursor makes the task ask for the first page.
            nextCursor = null;

            notificationTask = new NotificationsTask(notifications, this, nextCursor);
            notificationTask.execute();

            // Started together with every first-page load. Its only failure callback here,
            // onClearBadgesFailure, just logs.
            new LogoutTask(this).execute();
        }
        else {
            gridView.setRefreshable(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupListView() {
        adapter = new NotificationListAdapter(getActivity(), notifications);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new NotificationItemClickListener(this));
        gridView.setOnScrollListener(new NotificationScrollListener(this));
        gridView.setPullToRefreshListener(this);
        // The resource is read as a pixel size, so the pull distance is in pixels.
        gridView.setMaxPullDistance(ResourceHelper.getDimensionPixelSize("norratiaRefreshMaxOverscroll"));
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_list"), container, false);

		DialogUtils.setupTitleBar(view, ResourceHelper.getString("norratiaNotifications"));

		gridView = (PullToRefreshGridView) view.findViewById(ResourceHelper.getIdentifier("id", "list"));

		loadNotifications();
		setupListView();

		return view;
	}

	@Override
	public void onSuccess(FetchNotificationTask task, NotificationDetailModel payload) {
        // The spinner is hidden first, so it also goes away when no branch below matches.
        DialogUtils.hideLoading((ViewGroup) getView());

		android.support.v4.app.FragmentActivity activity = getActivity();

        NotificationModel notification = task.getNotification();
        // Notifications without an action or action type are ignored, so a tap then only closes
        // the spinner.
        if (notification != null && notification.action != null && notification.action.action_type != null) {
            if ((notification.action.action_type == NotificationModel.Action.Type.VIDEO) && (payload.video_list != null) && (payload.video_list.video_list != null)) {
                // Paging between videos is allowed only with two or more. For example, 3 videos
                // gives true and 1 gives false.
                boolean canNavigate = payload.video_list.video_list.size() > 1;
                DialogUtils.showFragment(activity, new VideoPlayerFragment(payload.video_list.video_list, canNavigate));
            }
            else if ((notification.action.action_type == NotificationModel.Action.Type.USER) && (payload.user_list != null) && (payload.user_list.user_list != null)) {
                // One user opens that profile directly, and several open a user list. An empty
                // list opens nothing.
                if (payload.user_list.user_list.size() == 1) {
                    DialogUtils.showFragment(activity, new ProfileVideosFragment(payload.user_list.user_list.get(0)));
                }
                else if (payload.user_list.user_list.size() > 1) {
                    DialogUtils.showFragment(activity, new UserListFragment(payload));
                }
            }
            else if (notification.action.action_type == NotificationModel.Action.Type.SDK_CREATE_PROFILE) {
                DialogUtils.showFragment(activity, new ProfileTypeSelectFragment());
            }
            else if (notification.action.action_type == NotificationModel.Action.Type.SDK_OPEN_BROWSER) {
                try {
                    // If no app can handle the URL, the failure is only logged, and the user sees
                    // nothing happen.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.action.url)));
                } catch (ActivityNotFoundException e) {
                    NorratiaLog.error("Unable to find an activity to view " + notification.action.url + "!");
                }
            }
            else if (notification.action.action_type == NotificationModel.Action.Type.SDK_OPEN_WEBVIEW) {
                android.support.v4.app.Fragment fragment = new WebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", notification.action.url);
                fragment.setArguments(bundle);

                DialogUtils.showFragment(activity, fragment);
            }
            else if (notification.action.action_type == NotificationModel.Action.Type.SDK_OPEN_PLAYSTORE) {
                // Here the action's url field is used as the store package id and appended to a
                // market URI.
                String uri = "market://details?id=" + notification.action.url;

                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (ActivityNotFoundException e) {
                    NorratiaLog.error("Unable to find an activity to view " + uri + "!");
                }
            }
        }
	}

	@Override
	public void onFetchNotificationFailure(StatusModel status) {
		NorratiaLog.log("Something went wrong when trying to fetch the notification detail.");
		if (status != null) {
			NorratiaLog.log("  code: " + status.status_code);
			NorratiaLog.log("  reason: " + status.status_reason);
		}

		DialogUtils.hideLoading((ViewGroup) getView());
	}


    @Override
    public void onSuccess(NotificationReadTask task) {
        // The model is flagged as well as the adapter, so the state survives a later rebind from
        // the list.
        task.getNotification().read = true;

        if (adapter != null) {
            adapter.markAsRead(task.getNotification().id);
            adapter.notifyDataSetChanged();
        }
    }

	@Override
    public void onMarkAsReadFailure(StatusModel status) {
        NorratiaLog.error("Error marking notification as read.");
		if (status != null) {
			NorratiaLog.error("  status: " + status.status_code + ", reason: " + status.status_reason);
		}
    }


	@Override
	public void onPageLoaded(String cursor) {
		// The task has already added the page's items to the shared list, so redrawing comes
		// first.
		adapter.notifyDataSetChanged();

		loading = false;

		// A null cursor marks the last page. After that, the spinner is dropped and no further
		// pages are expected.
		if (cursor == null) {
			endReached = true;
			gridView.removeFooterView(footerView);

            if (notifications.size() == 0) {
                // Removing the old empty view first keeps a repeated last page from stacking two
                // messages.
                gridView.removeFooterView(emptyView);
                emptyView = new TextView(getActivity());
                emptyView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                emptyView.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setText(ResourceHelper.getString("norratiaNoNotifications"));
                emptyView.setTextColor(Color.BLACK);
                gridView.addFooterView(emptyView);
            }
		}

		nextCursor = cursor;

        gridView.setRefreshable(true);
	}

	@Override
	public void onFailure(StatusModel status) {
		NorratiaLog.log("There was a problem loading the notification list page.");
		if (status != null) {
			NorratiaLog.log("  Status " + status.status_code + ": " + status.status_reason);
		}

		// The list is treated as finished, so no further pages are loaded until a refresh resets
		// this flag.
		endReached = true;

        gridView.removeFooterView(footerView);
        gridView.removeFooterView(emptyView);

        gridView.setRefreshable(true);

        emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(ResourceHelper.getString("norratiaErrorRetrievingNotificationList"));
        emptyView.setTextColor(Color.BLACK);
        gridView.addFooterView(emptyView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops a running page fetch when the view goes, since its callbacks touch gridView and
		// adapter.
		if (notificationTask != null) {
			notificationTask.cancel(true);
		}
	}

    @Override
    public void onClearBadgesFailure(StatusModel status) {
        // The status is logged as Gson JSON. A null status prints as "null".
        NorratiaLog.log("onClearBadgesFailure(" + (status != null ? new Gson().toJson(status) : status) + ")");
    }

	@Override
    public void onRefresh(PullToRefreshGridView arg0) {
		gridView.setRefreshable(false);

        // Clearing the shared list makes the following loadNotifications take its fetch branch and
        // request the first page.
        notifications.clear();
        adapter.notifyDataSetChanged();

        endReached = false;

        // Both footers are removed before reloading, so the spinner added by loadNotifications is
        // the only one.
        gridView.removeFooterView(footerView);
        gridView.removeFooterView(emptyView);

        // A fresh adapter and fresh listeners are bound before the load starts.
        setupListView();
        loadNotifications();
    }
}

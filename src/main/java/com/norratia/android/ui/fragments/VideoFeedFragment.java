/*
 * Shows a game video feed in a pull-to-refresh grid, and falls back to a one-column list of
 * recommended users to follow when the feed comes back empty. The mode field picks which list,
 * adapter, scroll listener and layout setupList installs, and loadContent either starts the
 * matching fetch task or redraws data already held. VideoFeedTask and FetchUserListTask fill the
 * shared videos and recommendedUsers lists. They report back through onSuccess, onPage or the
 * onFailure overloads, which update loading, allLoaded, nextPage and the loading or error footer.
 * Mode, the current list, paging state and feed info are kept across recreation as JSON in the
 * saved-state bundle.
 */
package com.norratia.android.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratia.android.util.ResourceHelper;
import com.google.gson.Gson;
import com.norratia.android.NorratiaLog;
import com.norratia.android.server.common.types.FeedKind;
import com.norratia.android.server.model.sdk.FeedInfoModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.adapter.FollowListAdapter;
import com.norratia.android.ui.adapter.QuickReturnListener;
import com.norratia.android.ui.adapter.VideoFeedAdapter;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.task.FeedListener;
import com.norratia.android.ui.task.FeedSource;
import com.norratia.android.ui.task.FetchUserListTask;
import com.norratia.android.ui.task.FollowAction;
import com.norratia.android.ui.task.FollowUnfollowListener;
import com.norratia.android.ui.task.FollowUnfollowTask;
import com.norratia.android.ui.task.UserListCallback;
import com.norratia.android.ui.task.UserListType;
import com.norratia.android.ui.task.VideoFeedTask;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.views.PullToRefreshGridView;
import com.norratia.android.ui.views.PullToRefreshGridView.PullToRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class VideoFeedFragment extends android.support.v4.app.Fragment implements UserListCallback,  FollowUnfollowListener, FeedListener, PullToRefreshGridView.PullToRefreshListener {
	/**
	 * Margins and spacing read from the inflated layout in onCreateView; setupList uses them to
	 * undo the fixed 8dp values that RECOMMENDED mode applies.
	 */
	private LayoutMargins layoutMargins;

	/**
	 * Zero means not set; setupList only passes positive values to the list.
	 */
	private int pullBarTopMargin = 0;

	VideoFeedAdapter videoAdapter;
	VideoFeedTask feedTask;
	/**
	 * Handed to VideoFeedTask; onSuccess adds nothing itself and judges the result by this list's
	 * size.
	 */
	List<VideoModel> videos = new ArrayList<VideoModel>();

	private FollowListAdapter recommendedAdapter;
	FetchUserListTask recommendedTask;
	/**
	 * Handed to FetchUserListTask the same way; onPage reads its size to decide whether paging is
	 * done.
	 */
	List<UserModel> recommendedUsers = new ArrayList<UserModel>();

	boolean loading = false;
	boolean allLoaded = false;
	String nextPage = null;
	PullToRefreshGridView listView;
	QuickReturnListener callback;
	private FrameLayout loadingFooter;
	private TextView errorFooter;
	private TextView headerView;
	/**
	 * Scroll position applied by loadContent's setSelection, kept across view recreation by
	 * onDestroyView and the saved state, and reset to 0 whenever a new fetch starts.
	 */
	private int firstVisiblePosition = 0;
	FeedKind feedKind = FeedKind.CUSTOM;
	FeedInfoModel feedInfo = null;

	private FeedMode mode = FeedMode.VIDEOS;

    public VideoFeedFragment() {
        super();
    }

    public VideoFeedFragment(FeedInfoModel _feedInfo) {
        feedInfo = _feedInfo;
    }

	private void loadContent() {
		listView.removeFooterView(loadingFooter); //Can only be a loading footer
		switch (mode) {
		case VIDEOS:
			// An empty list means nothing is held, so a first page is requested; nextPage is
			// cleared before being passed so the task starts at the beginning.
			if (videos.size() == 0) {
                loadingFooter = new FrameLayout(getActivity());
                loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                DialogUtils.applyStyle(loadingFooter);
                listView.addFooterView(loadingFooter);
				videos.clear();
				loading = true;
				// Only the newest task counts: onSuccess and onFailure ignore a task that is no
				// longer feedTask.
				if (feedTask != null) {
					feedTask.cancel(true);
				}
                nextPage = null;
                feedTask = new VideoFeedTask(videos, this, FeedSource.GAME, null, feedKind, feedInfo, nextPage);
				feedTask.execute();
				firstVisiblePosition = 0;
			} else {
				if (nextPage != null) {
                    loadingFooter = new FrameLayout(getActivity());
                    loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                    DialogUtils.applyStyle(loadingFooter);
                    listView.addFooterView(loadingFooter);
				}
				listView.setRefreshable(true);
				videoAdapter.notifyDataSetChanged();
			}
			break;
		case RECOMMENDED:
			// Same flow for recommended users, with FetchUserListTask reporting through onPage or
			// onFailure(StatusModel).
			if (recommendedUsers.size() == 0) {
                loadingFooter = new FrameLayout(getActivity());
                loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                DialogUtils.applyStyle(loadingFooter);
                listView.addFooterView(loadingFooter);
				recommendedUsers.clear();
				loading = true;
				if (recommendedTask != null) {
					recommendedTask.cancel(true);
				}
				nextPage = null;
				recommendedTask = new FetchUserListTask(recommendedUsers, this, UserListType.RECOMMENDED, nextPage);
				recommendedTask.execute(new String[0]);
				firstVisiblePosition = 0;
			} else {
				if (nextPage != null) {
                    loadingFooter = new FrameLayout(getActivity());
                    loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                    DialogUtils.applyStyle(loadingFooter);
                    listView.addFooterView(loadingFooter);
				}
				listView.setRefreshable(true);
				recommendedAdapter.notifyDataSetChanged();
			}
			break;
		}
		// Applied in both modes, so a recreated view returns to its old position and a fresh fetch
		// starts at the top.
		listView.setSelection(firstVisiblePosition);
	}

	/**
	 * Empties both lists so loadContent starts a fresh fetch for the current mode; onSuccess calls
	 * it after switching to RECOMMENDED, and onRefresh after switching back to VIDEOS.
	 */
	private void reset() {
		videos.clear();
		recommendedUsers.clear();
		videoAdapter.notifyDataSetChanged();
		allLoaded = false;
		// The header exists only in RECOMMENDED mode; removing it here keeps it off the video
		// grid.
		listView.removeHeaderView(headerView);
		listView.removeFooterView(loadingFooter);
		listView.removeFooterView(errorFooter);
		setupList();
		loadContent();
	}

	/**
	 * Change the layout based on the mode
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setupList() {
		switch (mode) {
		case VIDEOS:
			// layoutMargins is null only before onCreateView captures it; otherwise the layout's
			// own margins, spacing and column count are put back.
			if (layoutMargins != null) {
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) listView.getLayoutParams();
				layout.leftMargin = layoutMargins.leftMargin;
				layout.rightMargin = layoutMargins.rightMargin;
				listView.setLayoutParams(layout);
				listView.setNumColumns(ResourceHelper.getInteger("norratiaVideoFeedColumns"));
				listView.setVerticalSpacing(layoutMargins.verticalSpacing);
			}
			listView.setOnItemClickListener(new VideoItemClickListener(this));
			videoAdapter = new VideoFeedAdapter(getActivity(), videos, false, null, null);
			listView.setAdapter(videoAdapter);
			listView.setOnScrollListener(new FeedScrollListener(this));
			break;
		case RECOMMENDED:
			listView.setOnItemClickListener(null);
			// Recommended users get one column, with 8dp side margins and spacing converted to
			// pixels for this device.
			listView.setNumColumns(1);
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			layout.leftMargin = ResourceHelper.dpToPx(8, getActivity());
			layout.rightMargin = ResourceHelper.dpToPx(8, getActivity());
			listView.setLayoutParams(layout);
			listView.setVerticalSpacing(ResourceHelper.dpToPx(8, getActivity()));
			recommendedAdapter = new FollowListAdapter(getActivity(), recommendedUsers);
			listView.setAdapter(recommendedAdapter);
			listView.setOnScrollListener(new RecommendedScrollListener(this));
			//Add a header prompting the user to follow some players
			listView.removeHeaderView(headerView);
			headerView = new TextView(getActivity());
			headerView.setTextColor(Color.BLACK);
			headerView.setText(ResourceHelper.getString("norratiaFollowSomePlayers"));
			headerView.setGravity(Gravity.CENTER);
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			int padding = ResourceHelper.dpToPx(12, getActivity());
			headerView.setPadding(padding, padding, padding, 0);
			listView.addHeaderView(headerView);
			break;
		}
		listView.setPullToRefreshListener(this);
		// Refresh starts disabled in both modes; loadContent or the fetch callbacks turn it on.
		listView.setRefreshable(false);
		listView.setMaxPullDistance(ResourceHelper.getDimensionPixelSize("norratiaRefreshMaxOverscroll"));
		if (pullBarTopMargin > 0) {
			listView.setPullBarTopMargin(pullBarTopMargin);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_video_list"), container, false);
		DialogUtils.applyStyle(view);
		// A restored bundle carries only the list for the saved mode, so the other list stays
		// empty.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("mode")) {
				mode = FeedMode.valueOf(savedInstanceState.getString("mode"));
				switch (mode) {
				case VIDEOS:
					if (savedInstanceState.containsKey("videoList")) {
						Type listType = new VideoListTypeToken().getType();
						// Gson needs the generic list type from the type token to rebuild
						// VideoModel elements instead of untyped maps.
						videos = new Gson().fromJson(savedInstanceState.getString("videoList"), listType);
					}
					break;
				case RECOMMENDED:
					if (savedInstanceState.containsKey("recommendedList")) {
						Type listType = new UserListTypeToken().getType();
						recommendedUsers = new Gson().fromJson(savedInstanceState.getString("recommendedList"), listType);
					}
					break;
				}
			}
			if (savedInstanceState.containsKey("nextPage")) {
				nextPage = savedInstanceState.getString("nextPage");
			}
			if (savedInstanceState.containsKey("firstVisiblePosition")) {
				firstVisiblePosition = savedInstanceState.getInt("firstVisiblePosition");
			}
			if (savedInstanceState.containsKey("loadedAllVideos")) {
				allLoaded = savedInstanceState.getBoolean("loadedAllVideos");
			}
			if (savedInstanceState.containsKey("feedInfo")) {
				feedInfo = new Gson().fromJson(savedInstanceState.getString("feedInfo"), FeedInfoModel.class);
			}
		}
		listView = (PullToRefreshGridView) view.findViewById(ResourceHelper.getIdentifier("id", "list"));
		// Margins are captured before setupList runs, so they come from the layout file and not
		// from a mode's changes.
		layoutMargins = new LayoutMargins((byte) 0);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		layoutMargins.leftMargin = layout.leftMargin;
		layoutMargins.rightMargin = layout.rightMargin;
		layoutMargins.verticalSpacing = listView.getVerticalSpacing();

		setupList();
		// With a restored non-empty list, loadContent only redraws it; otherwise it starts the
		// first fetch.
		loadContent();
		return view;
	}

	@Override
	public void onFailure(StatusModel status) {
		NorratiaLog.log("There was a problem loading the follow list page.");
		if (status != null) {
			NorratiaLog.log("  Status " + status.status_code + ": " + status.status_reason);
		}
		allLoaded = true;
		listView.removeFooterView(loadingFooter);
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

	public final void setCallback(QuickReturnListener cb) {
		callback = cb;
	}

	@Override
	public void onFailure(VideoFeedTask task, StatusModel status) {
		NorratiaLog.log("Something went wrong when trying to fetch feed page.");
		if (status != null) {
			NorratiaLog.log("  code: " + status.status_code);
			NorratiaLog.log("  reason: " + status.status_reason);
		}
		// Results from a task that loadContent has since replaced are ignored.
		if (task == feedTask) {
			allLoaded = true;
			listView.removeFooterView(loadingFooter);
			listView.removeFooterView(errorFooter);
			listView.setRefreshable(true);
			errorFooter = new TextView(getActivity());
			errorFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			errorFooter.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
			errorFooter.setGravity(Gravity.CENTER);
			errorFooter.setText(ResourceHelper.getString("norratiaErrorRetrievingFeed"));
			errorFooter.setTextColor(Color.BLACK);
			listView.addFooterView(errorFooter);
		}
	}

	@Override
	public void onSuccess(VideoFeedTask task, String nextPageKey, int nextPageCount) {
		if (task == feedTask) {
			// An empty result switches to the recommended-users list; reset then clears both lists
			// and starts that fetch.
			if (videos.size() == 0) {
				mode = FeedMode.RECOMMENDED;
				reset();
			} else {
				videoAdapter.notifyDataSetChanged();
				listView.setRefreshable(true);
				loading = false;
				nextPage = nextPageKey;
				// The held count is compared with nextPageCount: with 40 videos held and a count
				// of 40 paging ends even if a key came back, while 20 held with a count of 50 and
				// key "k" keeps the footer and stores "k".
				if (videos.size() >= nextPageCount || nextPageKey == null) {
					allLoaded = true;
					listView.removeFooterView(loadingFooter);
					nextPage = null;
				}
			}
		}
	}

	@Override
	public void onPage(String nextPageKey, int nextPageCount) {
		recommendedAdapter.notifyDataSetChanged();
		loading = false;
		nextPage = nextPageKey;
		// Same end-of-paging test as onSuccess, measured against recommendedUsers.
		if (recommendedUsers.size() >= nextPageCount || nextPageKey == null) {
			allLoaded = true;
			listView.removeFooterView(loadingFooter);
			nextPage = null;
		}
		listView.setRefreshable(true);
	}
	
	public final void setPullBarTopMargin(int pullBarTopMargin) {
		this.pullBarTopMargin = pullBarTopMargin;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only the current mode's list is written, and the key loadedAllVideos holds allLoaded in
		// either mode.
		savedInstanceState.putString("mode", mode.name());
		switch (mode) {
		case VIDEOS:
			savedInstanceState.putString("videoList", new Gson().toJson(videos));
			break;
		case RECOMMENDED:
			savedInstanceState.putString("recommendedList", new Gson().toJson(recommendedUsers));
			break;
		}
		savedInstanceState.putBoolean("loadedAllVideos", allLoaded);
		savedInstanceState.putString("nextPage", nextPage);
		// feedInfo is stored as JSON so a fragment rebuilt through the no-argument constructor
		// gets it back in onCreateView.
		savedInstanceState.putString("feedInfo", new Gson().toJson(feedInfo));
		savedInstanceState.putInt("firstVisiblePosition", listView.getFirstVisiblePosition());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both tasks are cancelled because either may be running depending on mode, and their
		// callbacks touch views of this layout.
		if (feedTask != null) {
			feedTask.cancel(true);
		}
		if (recommendedTask != null) {
			recommendedTask.cancel(true);
		}
		// Remembers the scroll position so loadContent can restore it if the view is created
		// again.
		firstVisiblePosition = listView.getFirstVisiblePosition();
	}

	@Override
	public void onFollowUnfollowFailure(FollowUnfollowTask task, StatusModel status) {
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
		UserModel user = task.getUser();
		if (user != null) {
			switch (task.getAction()) {
			case FOLLOW:
				// Counts change only when the flag flips, so a repeated success leaves
				// followers_count as it is.
				if (!user.is_user_following) {
					user.followers_count++;
					user.is_user_following = true;
				}
				break;
			case UNFOLLOW:
				if (user.is_user_following) {
					user.followers_count--;
					user.is_user_following = false;
				}
				break;
			}
			// Each visible row whose item is this same UserModel object is re-bound in place by
			// passing its current child view to getView.
			int firstVisible = listView.getFirstVisiblePosition();
			int lastVisible = listView.getLastVisiblePosition();
			for (int i = firstVisible; i <= lastVisible; i++) {
				if (user == listView.getItemAtPosition(i)) {
					View view = listView.getChildAt(i - firstVisible);
					listView.getAdapter().getView(i, view, listView);
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshGridView view) {
		// Pulling to refresh always returns to the video feed, so a refresh from the recommended
		// list retries the feed first.
		mode = FeedMode.VIDEOS;
		listView.setRefreshable(false);
		reset();
	}
}

/*
 * Shows a feed of recent videos for either another user (passed to the constructor) or the own
 * account, in a pull-to-refresh grid topped by a header. When the own profile is viewed while
 * signed out, the header is a sign-in panel. Otherwise it is a profile-details header, and for the
 * signed-in own profile a FetchUserTask also refreshes the saved user. loadFeed adds the header,
 * starts a VideoFeedTask over the shared videos list and restores the scroll offset. The feed
 * callbacks then set the video count, nextCursor and the footers. Delete and visibility callbacks
 * edit the list or redraw single rows. onAuthChange clears the list, and reload removes every
 * extra header and footer and repeats the setup steps in the same order as onCreateView.
 */
package com.norratia.android.ui.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norratia.android.util.ResourceHelper;
import com.norratia.android.AuthListener;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaLog;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.share.NorratiaShare;
import com.norratia.android.share.ShareRegistry;
import com.norratia.android.ui.adapter.VideoFeedAdapter;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.task.FetchVideoCallback;
import com.norratia.android.ui.task.FetchUserTask;
import com.norratia.android.ui.task.FetchUserCallback;
import com.norratia.android.ui.task.VideoActionTask;
import com.norratia.android.ui.task.VideoListener;
import com.norratia.android.ui.task.VideoVisibility;
import com.norratia.android.ui.task.VideoFeedTask;
import com.norratia.android.ui.task.FeedListener;
import com.norratia.android.ui.task.FeedSource;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.util.TimeFormatter;
import com.norratia.android.ui.views.ProfileInfoHeader;
import com.norratia.android.ui.views.PullToRefreshGridView;
import com.norratia.android.ui.views.PullToRefreshGridView.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class ProfileVideosFragment extends android.support.v4.app.Fragment implements AuthListener,
                                                                              FetchUserCallback,
                                                                              FetchVideoCallback, FeedListener,
                                                                              VideoListener,
                                                                              PullToRefreshListener {

    /**
     * Used only for the own profile while signed out, where it shows the sign-in buttons and the
     * video count.
     */
    private View signInHeader;

    PullToRefreshGridView gridView;
    VideoFeedAdapter adapter;

    /**
     * Shared in place with VideoFeedTask and VideoFeedAdapter. It is cleared and edited, never
     * replaced.
     */
    List<VideoModel> videos = new ArrayList<VideoModel>();

    VideoFeedTask feedTask;
    private FetchUserTask userTask;

    boolean loading = false;
    boolean endReached = false;
    String nextCursor = null;

    /**
     * Null means the own account's profile. Otherwise it is the user whose videos are shown.
     */
    UserModel user = null;
    private ProfileInfoHeader profileHeader;
    private FrameLayout footerView;
    private TextView errorFooter;
    private TextView errorHeader;
    private TextView emptyFooter;
    /**
     * Total reported by the feed. Both headers display it, and it stays 0 until the first page
     * arrives.
     */
    private int videosCount = 0;

    /**
     * Saved in onDestroyView and applied by loadFeed. It is reset to 0 whenever a new first-page
     * fetch starts.
     */
    private int scrollOffset = 0;


    public ProfileVideosFragment() {
        super();
    }

    public ProfileVideosFragment(UserModel user) {
        super();
        this.user = user;
        // Kept in the arguments too, as a fragment the system makes again gets only those back.
        Bundle args = new Bundle();
        // Stored as Gson JSON under "user". onCreate reads it back with the same key.
        args.putString("user", new Gson().toJson(user));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_video_list"), container, false);

        // The title is the viewed user's name. The own profile gets the default title bar.
        if (user != null) {
            DialogUtils.setupTitleBar(view, user.username);
        }
        else {
            DialogUtils.setupTitleBar(view);
        }

        gridView = (PullToRefreshGridView) view.findViewById(ResourceHelper.getIdentifier("id", "list"));

        // Both headers are inflated up front because loadFeed adds one of them and setupButtons
        // and setupProfileHeader fill them in.
        signInHeader = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_header_signin"), null, false);

        profileHeader = (ProfileInfoHeader) inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_header_profile_details"), null, false);

        // loadFeed adds the header and footer views before setupListView sets the adapter.
        loadFeed();
        setupListView();
        setupButtons();
        setupProfileHeader();

        return view;
    }

    private void setupButtons() {
        Button createProfile = (Button) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "createProfile"));
        Button signIn = (Button) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "signIn"));
        Typeface regularFont = FontLoader.getTypeface(FontWeight.REGULAR);
        if (regularFont != null) {
            createProfile.setTypeface(regularFont);
            signIn.setTypeface(regularFont);
            ((TextView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "videosCount"))).setTypeface(regularFont);

        }
        ((TextView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "videosCount"))).setText(TimeFormatter.formatCount(videosCount));
        ((TextView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "videosText"))).setText(ResourceHelper.getQuantityString("norratiaVideosSansCount", videosCount, videosCount));

        // mutate() gives this button its own drawable state, so the tint does not reach other
        // views that share the same background drawable.
        createProfile.getBackground().mutate().setColorFilter(ResourceHelper.getColor("norratiaButtonActive"), PorterDuff.Mode.MULTIPLY);
        createProfile.setOnClickListener(new CreateProfileClickListener(this));

        signIn.getBackground().mutate().setColorFilter(ResourceHelper.getColor("norratiaButtonActive"), PorterDuff.Mode.MULTIPLY);
        signIn.setOnClickListener(new SignInClickListener(this));

        ((ImageView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "profileSettings"))).setOnClickListener(new ProfileSettingsClickListener(this));
    }

    private void setupProfileHeader() {
        profileHeader.initialize();

        // For the signed-out own profile no user is set. That header is not added to the grid in
        // this case anyway.
        if (user == null) {
            if (ShareRegistry.getNorratiaTarget().isLoggedIn()) {
                ShareRegistry.getNorratiaTarget();
                profileHeader.setUser(NorratiaShare.getSavedUser());
            }
        } else {
            profileHeader.setUser(user);
        }

        profileHeader.setVideosCount(videosCount);
    }



    @Override
    public void onSuccess(UserModel user) {
        // A fetched user is saved only for the own profile while logged in. The parameter shadows
        // the field, which is why this.user is checked.
        if (this.user == null && ShareRegistry.getNorratiaTarget().isLoggedIn()) {
            ShareRegistry.getNorratiaTarget();
            NorratiaShare.saveUser(user);
        }
    }

    @Override
    public void onFailure(StatusModel status) {
        // An invalid-token failure logs the account out before the error is shown.
        if (StatusModel.ERROR_INVALID_USER_TOKEN.equals(status)) {
            ShareRegistry.getNorratiaTarget().logout();
        }

        // All three possible headers are removed so that only the error header remains.
        gridView.removeHeaderView(signInHeader);
        gridView.removeHeaderView(profileHeader);
        gridView.removeHeaderView(errorHeader);

        gridView.setRefreshable(true);

        errorHeader = new TextView(getActivity());
        errorHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorHeader.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
        errorHeader.setGravity(Gravity.CENTER);
        errorHeader.setText(ResourceHelper.getString("norratiaErrorRetrievingUserInfo"));
        errorHeader.setTextColor(Color.BLACK);
        gridView.addHeaderView(errorHeader);
    }

    /**
     * Picks the feed by who is viewed. The signed-out own profile uses ACCOUNT with no user id.
     * The signed-in own profile uses ACCOUNT with the saved user's id and also refreshes that
     * user. Another user uses USER with that user's id.
     */
    private void loadFeed() {
        FeedSource feedSource;
        String userId = null;

        // Exactly one of the two headers is added here, and reload removes both before calling
        // this again.
        if (isSignedOutOwnProfile()) {
            // we're looking at our own feed while signed out
            feedSource = FeedSource.ACCOUNT;
            gridView.addHeaderView(signInHeader);
        } else {
            gridView.addHeaderView(profileHeader);

            // If no user is saved, userId stays null and no user fetch starts.
            if (user == null) {
                // we're looking at our own feed while signed in
                feedSource = FeedSource.ACCOUNT;

                ShareRegistry.getNorratiaTarget();
                UserModel savedUser = NorratiaShare.getSavedUser();
                if (savedUser != null) {
                    userId = savedUser.id;

                    if (userTask != null) {
                        userTask.cancel(true);
                    }

                    userTask = new FetchUserTask(this, userId);
                    userTask.execute();
                }
            } else {
                userId = user.id;
                feedSource = FeedSource.USER;
            }
        }

        // As in the notification list, a fetch starts only from an empty list. Otherwise the items
        // already loaded are redrawn.
        if (videos.size() == 0) {
            footerView = new FrameLayout(getActivity());
            footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            footerView.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0,
                    ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
            DialogUtils.addLoadingSpinner(footerView);
            gridView.addFooterView(footerView);

            loading = true;
            // Only one feed fetch is kept, and a previous one is cancelled before a new one
            // starts.
            if (feedTask != null) {
                feedTask.cancel(true);
            }

            // A null cursor asks the task for the first page.
            nextCursor = null;

            feedTask = new VideoFeedTask(videos, this, feedSource, userId, com.norratia.android.server.common.types.FeedKind.RECENT, null,
                    nextCursor);
            feedTask.execute();

            // A fresh first page starts at the top, so a stored offset is discarded.
            scrollOffset = 0;
        } else {
            // A spinner footer comes back only if more pages remain.
            if (nextCursor != null) {
                footerView = new FrameLayout(getActivity());
                footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                footerView.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0,
                        ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                DialogUtils.addLoadingSpinner(footerView);
                gridView.addFooterView(footerView);
            }

            gridView.setRefreshable(true);
            adapter.notifyDataSetChanged();
        }

        // Applies either the offset saved by onDestroyView or 0 after a fresh fetch.
        gridView.setScrollY(scrollOffset);
    }

    private boolean isSignedOutOwnProfile() {
        return user == null && !ShareRegistry.getNorratiaTarget().isLoggedIn();
    }

    private void setupListView() {
        // Only the signed-in own profile may change video visibility.
        boolean changeVisibilityEnabled = (user == null && ShareRegistry.getNorratiaTarget().isLoggedIn());
        adapter = new VideoFeedAdapter(getActivity(), videos, changeVisibilityEnabled, this, this);
        gridView.setAdapter(adapter);

        gridView.setPullToRefreshListener(this);
        gridView.setMaxPullDistance(ResourceHelper.getDimensionPixelSize("norratiaRefreshMaxOverscroll"));

        gridView.setOnScrollListener(new ProfileScrollListener(this));

        gridView.setOnItemClickListener(new ProfileItemClickListener(this));
    }

    @Override
    public void onRefresh(PullToRefreshGridView refreshView) {

        gridView.setRefreshable(false);
        reload();
    }

    @Override
    public void onSuccess(VideoFeedTask task, final String cursor, final int total) {
        // Only RECENT results are handled, and every other sort is ignored.
        switch (task.sort) {

        case RECENT:
            adapter.notifyDataSetChanged();
            gridView.setRefreshable(true);

            loading = false;

            // Paging ends when the list holds the reported total or no cursor comes back. For
            // example, with total 25, after 20 items and a cursor the next cursor is stored; after
            // 25 items paging ends.
            if (videos.size() >= total || cursor == null) {
                endReached = true;
                gridView.removeFooterView(footerView);
                nextCursor = null;
            }
            else {
                nextCursor = cursor;
            }

            // The count shown in the headers is the server total, not the number loaded so far.
            videosCount = total;

            // The count goes to whichever header loadFeed added.
            if (isSignedOutOwnProfile()) {
                ((TextView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "videosCount"))).setText(TimeFormatter.formatCount(videosCount));
                ((TextView) signInHeader.findViewById(ResourceHelper.getIdentifier("id", "videosText"))).setText(ResourceHelper.getQuantityString("norratiaVideosSansCount", videosCount, videosCount));
            }
            else {
                profileHeader.setVideosCount(videosCount);
            }

            // With no videos at all, an empty footer is added, and its wording depends on whether
            // the profile is one's own.
            if (total == 0) {
                emptyFooter = new TextView(getActivity());
                emptyFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                emptyFooter.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                emptyFooter.setGravity(Gravity.CENTER);
                if (user == null) {
                    emptyFooter.setText(ResourceHelper.getString("norratiaYouHaveNotUploadedVideos"));
                }
                else {
                    emptyFooter.setText(ResourceHelper.getString("norratiaUserNotUploadedVideos"));
                }
                emptyFooter.setTextColor(Color.BLACK);
                gridView.addFooterView(emptyFooter);
            }
            break;

        default:
            break;

        }
    }

    @Override
    public void onFailure(VideoFeedTask task, StatusModel status) {
        NorratiaLog.log("Something when wrong when fetching profile video feed.");
        if (status != null) {
            NorratiaLog.log("  code: " + status.status_code);
            NorratiaLog.log("  reason: " + status.status_reason);
        }

        // Paging stops after a failure until reload resets this flag.
        endReached = true;

        // All three footers are removed so that only the error footer remains.
        gridView.removeFooterView(footerView);
        gridView.removeFooterView(errorFooter);
        gridView.removeFooterView(emptyFooter);

        gridView.setRefreshable(true);

        errorFooter = new TextView(getActivity());
        errorFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorFooter.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
        errorFooter.setGravity(Gravity.CENTER);
        errorFooter.setText(ResourceHelper.getString("norratiaErrorRetrievingFeed"));
        errorFooter.setTextColor(Color.BLACK);
        gridView.addFooterView(errorFooter);
    }

    @Override
    public void onAuthChange(String who, boolean isLoggedIn) {
        // Only changes of the Norratia login on the own profile matter. Clearing the list makes the
        // next loadFeed fetch the new account's feed.
        if (user == null && who.equals(ShareRegistry.getNorratiaTarget().getName())) {
            videos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets the list and the paging flag, then rebuilds in the same order as onCreateView.
     */
    public void reload() {
        videos.clear();
        adapter.notifyDataSetChanged();

        endReached = false;

        // Every view that may have been added is removed, since the setup steps below add them
        // again.
        gridView.removeHeaderView(signInHeader);
        gridView.removeHeaderView(profileHeader);
        gridView.removeHeaderView(errorHeader);
        gridView.removeFooterView(footerView);
        gridView.removeFooterView(errorFooter);
        gridView.removeFooterView(emptyFooter);

        // The list is empty at this point, so loadFeed starts a new first-page fetch.
        loadFeed();
        setupListView();
        setupButtons();
        setupProfileHeader();
    }

    @Override
    public void onUsernameUpdate(String who) {
        //not interested
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a fragment made again has lost the user; one made here keeps the caller's object.
        if (user == null && getArguments() != null) {
            user = new Gson().fromJson(getArguments().getString("user"), UserModel.class);
        }

        // Registered here and removed in onDestroy, so auth changes reach the fragment for its
        // whole lifetime, even while it has no view.
        Norratia.getAuthCenter().addAuthListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Norratia.getAuthCenter().removeAuthListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (userTask != null) {
            userTask.cancel(true);
        }
        if (feedTask != null) {
            feedTask.cancel(true);
        }

        // Remembered so that loadFeed can put the grid back at the same offset when the view is
        // made again.
        scrollOffset = gridView.getScrollY();
    }

    @Override
    public void onFailure(VideoModel v, StatusModel status) {
        android.support.v4.app.FragmentActivity activity = getActivity();

        // The activity can be null when the fragment is detached, and in that case no dialog is
        // shown.
        if (activity != null) {
            new ErrorDialog()
                    .setTitle(ResourceHelper.getString("norratiaCouldntDeleteVideo"))
                    .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection")).show(activity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onSuccess(VideoModel v) {
        // Removal uses the list's equality check, and the grid is redrawn only if an item was
        // actually removed.
        if (videos.remove(v)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(VideoActionTask videoAction) {
        android.support.v4.app.FragmentActivity activity = getActivity();

        if (activity != null) {

            // The message follows the visibility that was requested: PRIVATE gives the "make
            // private" error, and anything else gives the "make public" error.
            String errMsg = (videoAction.visibility == VideoVisibility.PRIVATE) ?
                ResourceHelper.getString("norratiaMakeVideoPrivateError") : ResourceHelper.getString("norratiaMakeVideoPublicError");

            new ErrorDialog().setTitle(errMsg).setMessage(ResourceHelper.getString("norratiaCheckInternetConnection")).show(activity.getSupportFragmentManager(), "");
        }

    }

    @Override
    public void onSuccess(VideoActionTask videoAction, VideoModel v) {
        // The old flag is kept so that the rows are redrawn only when visibility really changed.
        boolean wasPrivate = v.user_private;
        if (videoAction.visibility == VideoVisibility.PRIVATE) {
            v.user_private = true;
        }
        else {
            v.user_private = false;
        }

        if (wasPrivate != v.user_private) {
            int firstVisiblePosition = gridView.getFirstVisiblePosition();
            int lastVisiblePosition = gridView.getLastVisiblePosition();
            // Only the rows on screen are checked, since rows scrolled off pick up the flag when
            // they are next bound.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; ++i) {
                Object vi = gridView.getItemAtPosition(i);
                // Rows are matched by object identity, not equality.
                if (v == vi) {
                    // Child views are indexed from the first visible position. For example, with
                    // first visible 10 and a match at 12, this takes child 2.
                    View view = gridView.getChildAt(i - firstVisiblePosition);
                    // Passing the existing child as the view to reuse rebinds that row in place
                    // without notifying the whole adapter.
                    gridView.getAdapter().getView(i, view, gridView);
                }
            }
        }
    }
}

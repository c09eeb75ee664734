package com.norratia.android.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norratia.android.SdkConfig;
import com.norratia.android.NorratiaLog;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.fonts.FontLoader.FontWeight;
import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.server.model.sdk.metadata.MetadataFilter;
import com.norratia.android.server.model.sdk.metadata.MetadataType;
import com.norratia.android.ui.NorratiaActivity;
import com.norratia.android.ui.adapter.CommentListAdapter;
import com.norratia.android.ui.adapter.HighlightTouchListener;
import com.norratia.android.ui.adapter.StreamingPlayerControl;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.dialogs.SignInPromptDialog;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.util.TimeFormatter;
import com.norratia.android.ui.task.AddCommentCallback;
import com.norratia.android.ui.task.ActionCallback;
import com.norratia.android.ui.task.AddCommentTask;
import com.norratia.android.ui.task.CommentPageCallback;
import com.norratia.android.ui.task.FetchCommentCallback;
import com.norratia.android.ui.task.FetchCommentPageTask;
import com.norratia.android.ui.task.FetchMetadataFiltersTask;
import com.norratia.android.ui.task.FollowAction;
import com.norratia.android.ui.task.FollowUnfollowListener;
import com.norratia.android.ui.task.FollowUnfollowTask;
import com.norratia.android.ui.task.LikeAction;
import com.norratia.android.ui.task.LikeListener;
import com.norratia.android.ui.task.LikeTask;
import com.norratia.android.ui.task.MetadataFiltersCallback;
import com.norratia.android.ui.views.AspectRatioSurfaceView;
import com.norratia.android.ui.views.FlowLayout;
import com.norratia.android.ui.views.FollowUnfollowButton;
import com.norratia.android.ui.views.LikeUnlikeButton;
import com.norratia.android.ui.views.PullToRefreshGridView;

import android.support.v4.app.FragmentActivity;
import com.norratia.android.util.ResourceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A fragment that plays a video and shows its metadata and comments below the player. The caller may pass
 * a list of videos; in playlist mode the user can switch between them and playback continues with the next one.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class VideoPlayerFragment extends BaseVideoFragment implements MediaPlayer.OnBufferingUpdateListener,
                                                               MediaPlayer.OnCompletionListener,
                                                               MediaPlayer.OnErrorListener,
                                                               MediaPlayer.OnInfoListener,
                                                               MediaPlayer.OnPreparedListener,
                                                               MediaPlayer.OnSeekCompleteListener,
                                                               MediaPlayer.OnVideoSizeChangedListener,
                                                               SurfaceHolder.Callback,
                                                               AddCommentCallback,
                                                               ActionCallback,
                                                               CommentPageCallback,
                                                               FetchCommentCallback,
                                                               MetadataFiltersCallback,
                                                               FollowUnfollowListener,
                                                               LikeListener,
                                                               PullToRefreshGridView.PullToRefreshListener {

	// Created anew each time q runs, and set to null by r.
	MediaPlayer mediaPlayer;

    AspectRatioSurfaceView surfaceView;
    // Null after r until q runs again.
    public StreamingPlayerControl playerController;

	private LinearLayout headerView;
	private FrameLayout loadingFooter;
	private TextView errorFooter;


	/**
	 * Should the playlist controls be displayed?
	 */
	private boolean playlistMode = false;

	/**
	 * The list of videos to be played in a row.
	 */
    List<VideoModel> videos;

	/**
	 * The index of the currently playing video.
	 */
	protected int currentIndex = 0;

	/**
	 * An ordered list of the comments to be displayed for the currently playing video.
	 */
	List<CommentModel> comments = new ArrayList<CommentModel>();

	/**
	 * True iff the client is currently loading the next page of comments.
	 */
	boolean loadingComments = false;

	/**
	 * True iff we are at the very end of the comment list. That is, when the client asks for the next page of comments,
	 * the server returns no additional comments.
	 */
	boolean allCommentsLoaded = false;

	/**
	 * The cursor that tells the server where to start loading more comments. When set to {@code null}, this
	 * indicates we are either at the very first page of a video's comments, or we are at the very end, depending
	 * on the value of allCommentsLoaded.
	 */
	String commentsCursor = null;

	/**
	 * The list of items that are being displayed in the comment list.
	 */
	CommentListAdapter commentAdapter;

	/**
	 * The task responsible for performing the asynchronous fetch of the comments. Stored so that it may be canceled
	 * if necessary.
	 */
	FetchCommentPageTask commentsTask;

	/**
	 * A pending add comment task.
	 */
	AddCommentTask pendingTask;

	/**
	 * In the case where the user starts entering a comment but then navigates away before posting it, we need to
	 * save that comment so that it can be populated the next time the user views this video. This field stores the
	 * draft comment prior to placing it into the edit text field.
	 */
	private String draftComment = null;

	/**
	 * Handles player and surface events.
	 */
	private Handler handler = new PlayerHandler(this);

	/**
	 * Fetches metadata, in particular tag data, for the videos.
	 */
	private FetchMetadataFiltersTask tagsTask;

	// String values of the tag metadata. Empty means none have been loaded.
	private List<String> tags = new ArrayList<String>();

	/**
	 * Set to {@code true} when the fragment is stopped; the playback position is then kept in savedPosition.
	 */
	boolean stopped = false;

	// The main container's size, saved on entering fullscreen. 0 means nothing is saved.
	private int savedWidth = 0;
	private int savedHeight = 0;

	// The description's layout values from before hideDescription zeroed them. 0 height means nothing is saved.
	private int descriptionHeight = 0;
	private int descriptionTopMargin = 0;
	private int descriptionBottomMargin = 0;

	/**
	 * Whether the user has requested that this fragment be removed from the backstack.
	 */
	private boolean exitRequested = false;

	/**
	 * @param videoList the collection of videos to play
	 * @param isPlaylist whether the user should be able to switch videos
	 *                   and playback should continue with the next video
	 */
	public VideoPlayerFragment(final List<VideoModel> videoList, final boolean isPlaylist) {
		super();
		// The list is kept as given, not copied. View, comment and follower counts are changed on
		// these same VideoModel objects.
		videos = videoList;
		playlistMode = isPlaylist;
		currentIndex = 0;
	}

	public VideoPlayerFragment() {
		super();
		videos = new ArrayList<VideoModel>();
		playlistMode = false;
		currentIndex = 0;
	}

	/**
	 * Does nothing.
	 */
	public void reload() {
	}

	/** Marks a comment page as on its way, so scrolling does not ask for it twice. */
	void startLoadingComments() {
		loadingComments = true;
	}

    @Override
	public void onSeekComplete(MediaPlayer mp) {
		playerController.warmUp();
        this.mediaController.setProgress();
	}

	/**
	 * MediaPlayer listener - runs when media player has played the entire video.
	 */
    @Override
	public void onCompletion(MediaPlayer mp) {
		playerController.onCompletion();
		// In playlist mode, completion moves to the next video, or leaves after the last one.
		if(playlistMode) {
			nextVideo();
		} else {
            this.mediaController.updatePausePlay();
            this.mediaController.show();
			// A finished single video leaves fullscreen. Both the controller toggle and
			// onFullscreenChanged are needed, since onFullscreenChanged only changes layouts.
			if(this.mediaController.isFullscreen()) {
                this.mediaController.doToggleFullscreen();
				onFullscreenChanged(false);
			}
		}
	}

	/**
	 * MediaPlayer listener - shows the loading spinner while the video is buffering.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch(what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				DialogUtils.showSpinner(overlayView);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				DialogUtils.hideSpinner(overlayView);
				break;
			default:
				break;
		}
		// Returning false reports the event as not handled.
		return false;
	}

	/**
	 * MediaPlayer listener - runs each time the buffering progress changes.
	 */
    @Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		playerController.setBufferPercentage(percent);
		this.mediaController.setProgress();
		// While paused and not fully buffered, the controls are kept on screen.
		if(!playerController.isPlaying() && percent < 100) {
			this.mediaController.show();
		}
	}

	/**
	 * Loads the next video in the current playlist.
	 */
	public synchronized void nextVideo() {
		// Keeps the index within 0..size-1. At the last video the fragment is left instead, and
		// exitRequested makes sure leaving is requested only once, even if this runs again.
		if(currentIndex < (videos.size() - 1)) {
			currentIndex += 1;
			playCurrentVideo();
		} else if(!exitRequested) {
			// At the end of the playlist, so leave this fragment.
			exitRequested = true;
			getActivity().onBackPressed();
		}
	}

	/**
	 * Loads the previous video in the current playlist.
	 */
	public synchronized void previousVideo() {
		// Nothing happens at the first video. The index never goes below 0.
		if(currentIndex > 0) {
			currentIndex -= 1;
			playCurrentVideo();
		}
	}

    /** Shows the surface and sets it as the sink for the video portion of the playback.
     * Errors from the media player are ignored. */
    public void attachSurface() {
        surfaceView.show();
        try {
            // Any failure here is swallowed, including the player being null after it was
            // released. The surface then stays shown without video.
            mediaPlayer.setSurface(surfaceView.getHolder().getSurface());
        } catch (Throwable exp3) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        surfaceView = new AspectRatioSurfaceView(getActivity());
        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     Gravity.CENTER);
        surfaceView.setLayoutParams(layout);
        overlayView.addView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        // The surface stays hidden until attachSurface shows it.
        surfaceView.hide();

        // With no videos, only an error dialog is shown. The header, comment grid and comments are
        // never set up.
        if (videos.size() == 0) {
            new ErrorDialog().setTitle(ResourceHelper.getString("norratiaNoVideoAvailable"))
                             .show(getActivity().getSupportFragmentManager(), "");
            return view;
        }

        // Create and populate the header view.
        headerView = (LinearLayout)inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_header_intermediate"), null, false);

        if (this.playlistMode) {
            this.mediaController.setListeners(new PreviousVideoListener(this),
                                              new NextVideoListener(this),
                                              new FullscreenToggleListener(this));
        } else {
            // Single-video mode always shows the first entry, whatever index was set.
            this.currentIndex = 0;
            // Only the last listener is set -- the other ones stay null
            this.mediaController.setListeners(null, null, new SingleVideoFullscreenListener(this));
        }

        // For example, the second of five videos with the title "Clip" gives "Clip - 2/5".
        final String controllerTitle = playlistMode
                ? (videos.get(currentIndex).title + " - " + (currentIndex+1) + "/" + videos.size())
                : (videos.get(0).title);
        this.mediaController.setVideoTitle(controllerTitle);
        // The title is only shown in fullscreen. onFullscreenChanged switches it on and off.
        this.mediaController.setIncludeTitle(false);

        populateHeader();

        loadComments();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set up the MediaPlayer to support buffering video data.
        this.mediaPlayer = new MediaPlayer();
        // Listeners are registered before prepare is called below, so onPrepared and early errors
        // reach this fragment.
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnInfoListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);

        // Set up the streaming player controller to control the playback of audio/video.
        this.playerController = new StreamingPlayerControl(this.mediaPlayer);

        // Tell the media controller to perform playback actions by communicating with the media player.
        this.mediaController.setMediaPlayer(this.playerController);
        this.mediaController.setEnabled(true);

        // With no videos, onCreateView has already shown the error dialog.
        if (videos.size() == 0) {
            return;
        }

        final String url;
        try {
        	// The spinner is hidden again in onPrepared.
        	DialogUtils.showSpinner(overlayView);
            url = videos.get(currentIndex).mp4_video_url;
            // A missing URL goes down the IOException path, so it gets the same error dialog as
            // unreadable data.
            if (url == null) {
                throw new IOException();
            }
            this.playerController.setDataSource(url);
            this.playerController.prepare();
        } catch (IllegalStateException e) {
            // An illegal player state is only logged. No dialog is shown for it.
            NorratiaLog.error("Media player source could not be set.");
            e.printStackTrace();
        } catch (IOException e) {
            NorratiaLog.error("Video data could not be read.");
            e.printStackTrace();
            new ErrorDialog().setTitle(ResourceHelper.getString("norratiaNoVideoAvailable"))
                             .show(getActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onDestroyView() {
         super.onDestroyView();

        // Leaving while fullscreen restores the normal layout first.
        if(this.mediaController.isFullscreen()) {
            onFullscreenChanged(false);
        }

        // Cancel the comment, post and tag tasks that are still running.
        if(this.commentsTask != null) {
            this.commentsTask.cancel(true);
        }
        if(this.pendingTask != null) {
            this.pendingTask.cancel(true);
        }
        if(tagsTask != null) {
            tagsTask.cancel(true);
        }

        if(this.surfaceView != null && this.surfaceView.getHolder() != null) {
            this.surfaceView.getHolder().removeCallback(this);
        }

        if (this.headerView != null) {
            final EditText commentText =
                    (EditText)this.headerView.findViewById(ResourceHelper.getIdentifier("id", "addComment"));
            // The unposted text is kept in draftComment. populateHeader puts it back into the field
            // and shows the post button.
            draftComment = commentText.getEditableText().toString();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.mediaController != null) {
            this.mediaController.removeHandlerMessages();
        }
        // Release the player while the fragment is stopped
        if (this.playerController != null) {
            // store the video position to be recovered
            savedPosition = this.playerController.getCurrentPosition();

            // The position was saved into savedPosition just above, while the player still held it.
            // Reset and release discard it.
            this.playerController.reset();
            this.playerController.release();
            this.playerController = null;

            // Listeners are cleared so the released player no longer calls back into this
            // fragment.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setOnBufferingUpdateListener(null);
                this.mediaPlayer.setOnCompletionListener(null);
                this.mediaPlayer.setOnErrorListener(null);
                this.mediaPlayer.setOnInfoListener(null);
                this.mediaPlayer.setOnPreparedListener(null);
                this.mediaPlayer.setOnSeekCompleteListener(null);
                this.mediaPlayer.setOnVideoSizeChangedListener(null);
            }
            this.mediaPlayer = null;

            // Posted only when a player was actually released here.
            handler.sendEmptyMessage(4);
        }

        this.surfaceView.hide();
        // Marks that savedPosition now holds the position saved above.
        this.stopped = true;
    }

    // ############# surface view
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        // This method seems empty, but it is part of the interface for which we're implementing.
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
    	handler.sendEmptyMessage(2);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    	handler.sendEmptyMessage(3);
    }

    /**
     * MediaPlayer listener - runs when the video player preparation is complete.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
    	DialogUtils.hideSpinner(overlayView);
        this.playerController.onPrepared();
        handler.sendEmptyMessage(1);
    }

    /**
     * MediaPlayer listener - runs when the media player has encountered an error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	// The result of checkStatus decides whether the error counts as handled. When MediaPlayer
    	// gets false it also calls onCompletion, which in playlist mode moves on to the next
    	// video.
    	return this.playerController.checkStatus(what);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The surface follows the video's aspect ratio.
        this.surfaceView.setAspectRatio(width, height);
    }

    /**
     * Update the UI based on the value of fullscreen.
     * @param fullscreen new fullscreen boolean value
     */
    @Override
    protected void onFullscreenChanged(boolean fullscreen) {
        final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        final NorratiaActivity activity = ((NorratiaActivity)getActivity());
        final View mainContainer = activity.findViewById(ResourceHelper.getIdentifier("id", "norratia_main"));
        final ViewGroup.LayoutParams mainLayout = mainContainer.getLayoutParams();

        // In fullscreen, the comment grid is hidden and the controller shows the title.
        if(fullscreen) {
            // Hide the comment list in fullscreen
            commentGrid.setVisibility(View.GONE);
            this.mediaController.setIncludeTitle(true);

            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Save the main container's size before forcing it to fill the screen. Leaving
            // fullscreen restores it.
            savedWidth = mainLayout.width;
            savedHeight = mainLayout.height;

            mainLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else {
            commentGrid.setVisibility(View.VISIBLE);
            this.mediaController.setIncludeTitle(false);

            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height 0 with weight 3 gives the player a weighted share of the parent LinearLayout.
            // For example, with sibling weights adding up to 1, it takes three quarters of the
            // height.
            layout.height = 0;
            layout.weight = 3;

            // Zero means nothing was saved, so the size is left as is. The saved values are
            // cleared after use, so a second exit does not apply them again.
            if (savedWidth != 0 && savedHeight != 0) {
                mainLayout.width = savedWidth;
                mainLayout.height = savedHeight;
                savedWidth = 0;
                savedHeight = 0;
            }
        }
        mainContainer.setLayoutParams(mainLayout);
        overlayView.setLayoutParams(layout);
    }

    private void populateHeader() {
        commentGrid = (PullToRefreshGridView) panelView.findViewById(ResourceHelper.getIdentifier("id", "intermediateBottom"));
        commentGrid.setVisibility(View.VISIBLE);
        commentGrid.setPullToRefreshListener(this);
        commentGrid.initKeyboardTranslator();

        // The pull distance is half the norratiaRefreshMaxOverscroll dimension. For example, 80 px
        // gives 40 px.
        commentGrid.setMaxPullDistance(ResourceHelper.getDimensionPixelSize("norratiaRefreshMaxOverscroll") / 2);

        // Update the view, comment and follower counts
        updateCounts();

        // Update fonts
        final Typeface bodyTypeface = FontLoader.getTypeface(FontWeight.REGULAR);
        if(bodyTypeface != null) {
            ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "title"))).setTypeface(bodyTypeface);
            ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "author"))).setTypeface(bodyTypeface);
            ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "comments"))).setTypeface(bodyTypeface);
        }

        // Populate the rest of the header with data about the video
        final VideoModel video = videos.get(currentIndex);

        // Put the title into the header.
        ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "title")))
                .setText(video.title.replace('\n', ' '));

        // Put the date and time into the header.
        ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "uploaded")))
                .setText(TimeFormatter.formatUploadTime(video.upload_time));

        // Description and tags appear only for the one app id checked below. Otherwise both are
        // collapsed.
        final TextView descriptionView = (TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "description"));
        // Description and tags are only shown for this one app id
        if (SdkConfig.getAppId() == 382815495L) {
            boolean noDescription = false;
            // A null or empty description collapses the description view.
            if (video.description == null || video.description.isEmpty()) {
                noDescription = true;
            } else {
                descriptionView.setText(video.description);
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setOnClickListener(new DescriptionClickListener());
                showDescription(descriptionView);
            }
            if (noDescription) {
                hideDescription();
            }
            // Tags may already be held from an earlier load. Otherwise they appear when onSuccess
            // receives them.
            if (tags.size() > 0) {
                populateTags();
                showTagCloud();
            } else {
                hideTagCloud();
            }
        } else {
            hideDescription();
            hideTagCloud();
        }

        final LikeUnlikeButton likeUnlike = (LikeUnlikeButton)headerView.findViewById(ResourceHelper.getIdentifier("id", "likeUnlike"));
        likeUnlike.setVideo(video);
        likeUnlike.setLikeUnlikeTaskListener(this);

        // Put the uploader's name into the header.
        final TextView authorName = (TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "author"));

        final FollowUnfollowButton followUnfollow = (FollowUnfollowButton)headerView.findViewById(ResourceHelper.getIdentifier("id", "followUnfollow"));
        followUnfollow.setFollowUnfollowTaskListener(this);

        // The profile letter, author link and follow button need a non-empty username. Without
        // one, the author block and its divider are hidden.
        if ((video.user != null) && (video.user.username != null) && !video.user.username.isEmpty()) {
            authorName.setText(video.user.username);
            
            final TextView profileLetter = (TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "profileLetter"));
            // Locale.ENGLISH keeps the capital letter the same whatever the device locale. For
            // example, "i" becomes "I", not the Turkish dotted capital.
            profileLetter.setText(video.user.username.substring(0, 1).toUpperCase(Locale.ENGLISH));
            // 1) Profile color
            int color = Color.parseColor("#bbbbbb"); // default color
            // A missing or unparseable profile_color keeps the grey default.
            if (video.user.profile_color != null) {
                try {
                    color = Color.parseColor(video.user.profile_color);
                } catch (Exception e) {
                    // no big deal, stick with default color
                }
            }
            // mutate() gives this view its own drawable state, so the colour filter does not tint
            // other views sharing the same background.
            profileLetter.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            final Typeface semiboldTypeface = FontLoader.getTypeface(FontWeight.SEMIBOLD);
            profileLetter.setTypeface(semiboldTypeface);

            // 2) Linkify
            final View authorContainer = headerView.findViewById(ResourceHelper.getIdentifier("id", "author_info_container"));
            authorContainer.setOnClickListener(new ProfileClickListener(this, video));
            authorContainer.setOnTouchListener(new HighlightTouchListener(Color.parseColor("#ffffff"), Color.parseColor("#eeeeee")));

            followUnfollow.setUser(video.user);
        } else { // video.user is empty
            headerView.findViewById(ResourceHelper.getIdentifier("id", "divider1")).setVisibility(View.GONE);
            headerView.findViewById(ResourceHelper.getIdentifier("id", "author_info_container")).setVisibility(View.GONE);
        }

        // Comments
        final EditText commentText = (EditText)headerView.findViewById(ResourceHelper.getIdentifier("id", "addComment"));
        final Button commentButton = (Button)headerView.findViewById(ResourceHelper.getIdentifier("id", "postComment"));

        commentText.addTextChangedListener(new CommentTextWatcher(commentText, commentButton));

        // A saved draft is put back into the field, with the post button shown for it.
        if(draftComment != null && !draftComment.isEmpty()) {
            commentText.setText(draftComment);
            commentButton.setVisibility(View.VISIBLE);
        }

        commentButton.setOnClickListener(new CommentSubmitClickListener(this, commentText,
                commentButton));

        // Update the comments view
        commentGrid.addHeaderView(headerView);

        // The adapter gets the comments list object itself, so changes to that list show after
        // notifyDataSetChanged.
        commentAdapter = new CommentListAdapter(this.getActivity(), comments, this);
        commentGrid.setAdapter(commentAdapter);

        commentGrid.setOnItemClickListener(new CommentItemClickListener(this));

        commentGrid.setOnItemLongClickListener(new CommentLongClickListener(this));

        commentGrid.setOnScrollListener(new VideoScrollListener(this));
    }

    private void hideDescription() {
        TextView descriptionView = (TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "description"));
        // Collapsed by zeroing height and margins rather than by visibility.
        descriptionView.setText(null);
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams)descriptionView.getLayoutParams();
        if (descParams.height != 0) {
            descriptionHeight = descParams.height;
            descriptionTopMargin = descParams.topMargin;
            descriptionBottomMargin = descParams.bottomMargin;
        }
        descParams.height = 0;
        descParams.topMargin = 0;
        descParams.bottomMargin = 0;
        descriptionView.setLayoutParams(descParams);
    }

    private void showDescription(TextView descriptionView) {
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams)descriptionView.getLayoutParams();
        if (descParams.height == 0 && descriptionHeight != 0) {
            descParams.height = descriptionHeight;
            descParams.topMargin = descriptionTopMargin;
            descParams.bottomMargin = descriptionBottomMargin;
            descriptionView.setLayoutParams(descParams);
        }
    }

    private void hideTagCloud() {
        // Hide the tag cloud by setting its height to 0.
        final FlowLayout cloud = (FlowLayout)headerView.findViewById(ResourceHelper.getIdentifier("id", "tagCloud"));
        cloud.removeAllViews();
        RelativeLayout.LayoutParams cloudParams = (RelativeLayout.LayoutParams)cloud.getLayoutParams();
        // Collapsed by zeroing height and margins. showTagCloud reverses this with WRAP_CONTENT
        // and 6 dp margins.
        cloudParams.height = 0;
        cloudParams.topMargin = 0;
        cloudParams.bottomMargin = 0;
        cloud.setLayoutParams(cloudParams);
    }

    private void showTagCloud() {
        // Show the tag cloud
        final FlowLayout cloud = (FlowLayout)headerView.findViewById(ResourceHelper.getIdentifier("id", "tagCloud"));
        RelativeLayout.LayoutParams cloudParams = (RelativeLayout.LayoutParams)cloud.getLayoutParams();
        cloudParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // 6 dp top and bottom, converted to pixels for the current screen density.
        cloudParams.topMargin = ResourceHelper.dpToPx(6, getActivity());
        cloudParams.bottomMargin = ResourceHelper.dpToPx(6, getActivity());
        cloud.setLayoutParams(cloudParams);
    }

    private void populateTags() {
        // Populate the tag cloud with a button per tag.
        final FlowLayout cloud = (FlowLayout)headerView.findViewById(ResourceHelper.getIdentifier("id", "tagCloud"));
        cloud.removeAllViews();
        // One ToggleButton per tag, with the same text in both states.
        for (String tagText : tags) {
            ToggleButton tag = (ToggleButton)((LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceHelper.getIdentifier("layout", "z_norratia_view_tag"), cloud, false);
            tag.setLayoutParams(cloud.generateDefaultLayoutParams());
            tag.setText(tagText);
            tag.setTextOn(tagText);
            tag.setTextOff(tagText);
            final View.OnClickListener tagListener = new TagClickListener(this);
            tag.setOnClickListener(tagListener);
            cloud.addView(tag);
        }
    }

    private void updateCounts() {
        final VideoModel video = videos.get(currentIndex);

        // Put the view count into the header.
        final TextView viewCount = ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "views")));
        viewCount.setText("  " + TimeFormatter.formatCount(video.view_count));

        // The same formatted count goes to the list label, after a middle dot, and to the header.
        final String commentCountText = TimeFormatter.formatCount(video.comment_count);

        // Put the number of comments next to the list, if it's there.
        ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "commentsCount"))).setText(" \u00b7 " + commentCountText);

        // Put the number of comments into the header.
        ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "comments"))).setText("  " + commentCountText);

        final TextView followerCount = ((TextView)headerView.findViewById(ResourceHelper.getIdentifier("id", "followersCount")));
        // The follower count is left untouched when the video has no user. The count both picks
        // the plural form and fills the placeholder.
        if (video.user != null) {
            followerCount.setText(
                    ResourceHelper.getQuantityString(
                            "norratiaFollowers",
                            video.user.followers_count,
                            video.user.followers_count));
        }
    }

    private void loadComments() {
        // Each call builds a new loading footer, so the previous one is removed first. Otherwise
        // two spinners could stack at the end of the list.
        commentGrid.removeFooterView(loadingFooter);

        // Load the user comments
        final VideoModel video = videos.get(currentIndex);

        // An empty list means a first load for this video. A non-empty one means comments are
        // already held, and they are reused instead of fetched again.
        if(comments.size() == 0) {
            loadingFooter = new FrameLayout(getActivity());
            loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
            DialogUtils.showSpinner(loadingFooter);
            commentGrid.addFooterView(loadingFooter);

            comments.clear();

            // Perform the initial comment load asynchronously and manage the comments task object
            loadingComments = true;
            // Cancel any earlier fetch first, since every fetch is handed this same comments list.
            if(commentsTask != null) {
                commentsTask.cancel(true);
            }
            commentsCursor = null;
            commentsTask = new FetchCommentPageTask(this.comments,
                                                         this,
                                                         video.video_id,
                                                         commentsCursor);
            commentsTask.execute();
        } else { // comments should still be populated, so use them
            // A non-null cursor means more pages remain, so the loading footer is shown again.
            if(commentsCursor != null) {
                // A cursor is present, so we must not be on the last page
                loadingFooter = new FrameLayout(getActivity());
                loadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingFooter.setPadding(0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), 0, ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
                DialogUtils.showSpinner(loadingFooter);
                commentGrid.addFooterView(loadingFooter);
            }

            commentGrid.setRefreshable(true);

            // Refresh the list with the comments already loaded
            commentAdapter.notifyDataSetChanged();
        }


        // Attempt to load custom video metadata/tags.
        if(SdkConfig.getAppId() == 382815495L) {
            // Tags are fetched only while none are held. Once loaded, they are kept across calls.
            if(tags.size() == 0) {
                if (tagsTask != null) {
                    tagsTask.cancel(true);
                }
                tagsTask = new FetchMetadataFiltersTask(this, video.video_id, "tags");
                tagsTask.execute();
            }
        }
    }

    private void reloadComments() {
        // Emptying the list makes loadComments take its first-page path.
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        allCommentsLoaded = false;
        // populateHeader adds headerView to the grid again, so it is removed here first to avoid a
        // second copy.
        commentGrid.removeHeaderView(headerView);
        commentGrid.removeFooterView(loadingFooter);
        commentGrid.removeFooterView(errorFooter);
        populateHeader();
        loadComments();
    }

    // Starts playback of the video at currentIndex, then reloads the header and comments for it.
    private void playCurrentVideo() {
        try {
            this.mediaController.removeHandlerMessages();
            // The player is reset before a new data source is set on it, and any pending
            // controller messages are dropped first.
            this.playerController.reset();

            DialogUtils.showSpinner(overlayView);

            if(videos.get(currentIndex).mp4_video_url == null) {
                throw new IOException();
            }
            this.playerController.setDataSource(videos.get(currentIndex).mp4_video_url);
            this.playerController.prepare();
            this.mediaController.setVideoTitle(videos.get(currentIndex).title + " - " + (currentIndex+1) + "/" + videos.size());
        } catch (IOException e) {
            e.printStackTrace();
            new ErrorDialog().setTitle(ResourceHelper.getString("norratiaNoVideoAvailable"))
                             .show(getActivity().getSupportFragmentManager(), null);
        } catch (IllegalStateException e) {
            // the video is no longer shown
            getActivity().onBackPressed();
        }

        // Runs even when starting playback failed, so the header and comments always follow
        // currentIndex. The tags belong to the previous video, so they are fetched again.
        tags.clear();
        reloadComments();
    }

    // -------------------- Task listener methods -------------------- //

    @Override
    public final void onFailure(StatusModel status) {
        NorratiaLog.info("Something went wrong when trying to fetch the video tags.");
        if (status != null) {
            NorratiaLog.info("  code: " + status.status_code);
            NorratiaLog.info("  reason: " + status.status_reason);
        }
        // On failure, the tags are dropped and the cloud collapsed.
        tags.clear();
        hideTagCloud();
    }

    @Override
    public final void onSuccess(final List<MetadataFilter> result) {
        // Tags are replaced, not merged.
        tags.clear();
        if ((result != null) && (result.size() > 0)) {
            // Remove any existing tags from the tag cloud.
            final FlowLayout cloud = (FlowLayout)headerView.findViewById(ResourceHelper.getIdentifier("id", "tagCloud"));
            cloud.removeAllViews();

            for (final MetadataFilter metadataFilter : result) {
                // Only STRING filters become tags. Other types are skipped.
                if (metadataFilter.type == MetadataType.STRING) {
                    tags.add((String)metadataFilter.value);
                }
            }
            showTagCloud();
            populateTags();
        } else {
            // No tags, make sure tag cloud is hidden
            hideTagCloud();
        }
    }

    /**
     * Method called when an AddCommentTask completes successfully.
     * Inserts the new comment at the top of the list.
     * @param commentModel CommentModel object containing information about the new comment
     * @see AddCommentTask
     */
    @Override
    public final void onCommentPosted(final CommentModel commentModel) {
        // A new comment goes to the top. Its id is marked deletable so it can be removed from this
        // list.
        comments.add(0, commentModel);
        commentAdapter.deletableCommentIds.add(commentModel.id);
        commentAdapter.notifyDataSetChanged();
        // The local count is changed to match, without fetching the video again.
        videos.get(currentIndex).comment_count++;
        updateCounts();
        final EditText commentText = (EditText)headerView.findViewById(ResourceHelper.getIdentifier("id", "addComment"));
        commentText.clearFocus();
        commentText.setText(null);

        // hide virtual keyboard after comment is posted
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hide the keyboard once the comment is posted.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // Re-enable the post button for the next comment.
        headerView.findViewById(ResourceHelper.getIdentifier("id", "postComment")).setEnabled(true);
    }

    /**
     * Method called when an AddCommentTask completes unsuccessfully.
     * @param statusModel a StatusModel object containing additional information about the failure
     * @see AddCommentTask
     */
    @Override
    public final void onCommentFailed(final StatusModel statusModel) {
        final FragmentActivity hostActivity = getActivity();
        // Without a host, no dialog is shown and the post button is left as it is.
        if(hostActivity != null) {
            if(statusModel != null && StatusModel.ERROR_CODE_USER_NOT_AUTHORIZED.equals(statusModel)) {
                new SignInPromptDialog((NorratiaActivity)hostActivity, ResourceHelper.getString("norratiaMustSignInToComment"))
                                 .show(hostActivity.getSupportFragmentManager(), null);
            } else {
                new ErrorDialog().setTitle(ResourceHelper.getString("norratiaErrorComment"))
                                 .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                                 .show(hostActivity.getSupportFragmentManager(), null);
            }
            // Re-enable the comment button
            headerView.findViewById(ResourceHelper.getIdentifier("id", "postComment")).setEnabled(true);
        }
    }

    /**
     * Method called when a comment has been deleted successfully.
     * @param commentModel CommentModel object specifying which comment was deleted
     */
    @Override
    public final void onSuccess(final CommentModel commentModel) {
        // The comment is removed by equality, and the count is lowered to match.
        comments.remove(commentModel);
        commentAdapter.deletableCommentIds.remove(commentModel.id);
        commentAdapter.notifyDataSetChanged();
        videos.get(currentIndex).comment_count--;
        updateCounts();
    }

    @Override
    public final void onFailure() {
        final FragmentActivity hostActivity = getActivity();
        if(hostActivity != null) {
            new ErrorDialog().setTitle(ResourceHelper.getString("norratiaCouldntDeleteComment"))
                             .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                             .show(hostActivity.getSupportFragmentManager(), "");
        }
    }

    @Override
	public final void onPage(final String nextToken, final int numComments) {
            // The fetch task was given the same list object the adapter displays, so the adapter
            // is refreshed rather than replaced.
            commentAdapter.notifyDataSetChanged();
            // We have reached the bottom, so allow user to refresh again
            commentGrid.setRefreshable(true);
            loadingComments = false;
            // Keep the token so the next page can start from it. It is cleared just below when the
            // list is complete.
            commentsCursor = nextToken;
            // The page is final when the loaded count reaches the reported total or no next token
            // comes back. For example, with numComments 25 and 25 comments in the list, the
            // loading footer is removed and the cursor dropped even if a token was returned. So a
            // null cursor with allCommentsLoaded true means the end.
            if(comments.size() >= numComments || nextToken == null) {
                allCommentsLoaded = true;
                commentGrid.removeFooterView(loadingFooter);
                commentsCursor = null;
            }
            commentGrid.removeFooterView(errorFooter);
    }

    @Override
    public final void onFailure3() {
        // Refresh is allowed again. Any old error footer is swapped for a new one, so at most one
        // is shown.
        commentGrid.setRefreshable(true);
        loadingComments = false;
        commentGrid.removeFooterView(loadingFooter);
        commentGrid.removeFooterView(errorFooter);
        errorFooter = new TextView(getActivity());
        errorFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorFooter.setPadding(ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"), ResourceHelper.getDimensionPixelSize("norratiaWatchPadding"));
        errorFooter.setGravity(Gravity.CENTER);
        errorFooter.setText(ResourceHelper.getString("norratiaErrorRetrievingComments"));
        errorFooter.setTextColor(Color.BLACK);
        commentGrid.addFooterView(errorFooter);
    }

    @Override
    public final void onLikeSuccess() {
        updateCounts();
    }

    @Override
    public final void onViewCounted() {
        videos.get(currentIndex).view_count++;
        updateCounts();
    }

    @Override
    public final void onLikeFailure(final LikeTask likeTask) {
        final FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        final String errorMsg = (LikeAction.LIKE == likeTask.getAction()) ?
                ResourceHelper.getString("norratiaErrorLike") :
                ResourceHelper.getString("norratiaErrorUnlike");
        new ErrorDialog().setTitle(errorMsg)
                         .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                         .show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public final void onFollowUnfollowFailure(final FollowUnfollowTask followUnfollowTask,
                                              final StatusModel norratiaError) {
        final FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        final String errorMsg = (FollowAction.FOLLOW == followUnfollowTask.getAction()) ?
                ResourceHelper.getString("norratiaErrorFollow") :
                ResourceHelper.getString("norratiaErrorUnfollow");
        new ErrorDialog().setTitle(errorMsg)
                         .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                         .show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Factor in the effects of this follow/unfollow action, and refresh the counts.
     */
    @Override
    public final void onFollowUnfollowSuccess(final FollowUnfollowTask followUnfollowTask) {
        final UserModel followedUnfollowedUser = followUnfollowTask.getUser();
        if (null != followedUnfollowedUser) {
            switch (followUnfollowTask.getAction()) {
                case FOLLOW:
                    // The is_user_following check makes a repeated result harmless. For example,
                    // 10 followers become 11 once, however many FOLLOW successes arrive.
                    if (!followedUnfollowedUser.is_user_following) {
                        followedUnfollowedUser.followers_count++;
                        followedUnfollowedUser.is_user_following = true;
                    }
                    break;
                case UNFOLLOW:
                    if (followedUnfollowedUser.is_user_following) {
                        followedUnfollowedUser.followers_count--;
                        followedUnfollowedUser.is_user_following = false;
                    }
                    break;
                default:
                    break;
            }
            updateCounts();
        }
    }

    /**
     * Pull-to-refresh listener - reloads the header and the comments.
     */
    @Override
    public void onRefresh(PullToRefreshGridView view) {
        // Refresh stays off until onPage or onFailure3 turns it back on.
        commentGrid.setRefreshable(false);
        reloadComments();
    }
}

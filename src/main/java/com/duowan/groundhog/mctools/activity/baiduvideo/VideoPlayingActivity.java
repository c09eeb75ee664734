/*
 * An Android activity that plays a video stream in a player view, with touch gestures for volume,
 * brightness and seeking, an auto-hiding top and bottom control bar, and a switch between
 * definition levels. The static start2 checks that the player's native libraries are installed; if
 * so it launches the activity with the video id, url, title, definition type and definition items
 * as intent extras, otherwise it shows a confirm dialog. onCreate reads those extras, builds a map
 * from definition key to one chosen url, wires the views, and starts a background handler thread
 * that receives play requests, while uiHandler receives the progress, loading, control and error
 * codes. Player callbacks set playerStatus and post codes to both handlers; onResume posts a play
 * request and onPause saves the position and stops playback when prepared.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.AnimationHandler;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.VideoDefinitionPrefs;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayingActivity extends Activity implements OnClickListener,
		OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPlayingBufferCacheListener, OnPreparedListener {
	/**
	 * message codes for the UI and event handlers
	 */
	private final int msgPlay = 0;
	private final int msgReserved = 1;
	private final int msgUpdateProgress = 2;
	private final int msgPlayStopped = 3;
	private final int msgShowControls = 4;
	private final int msgHideControls = 5;
	private final int msgShowLoading = 6;
	private final int msgHideLoading = 7;
	private final int msgHideOverlay = 8;
	private final int msgError = 9;
	/**
	 * Sent one second after a natural completion, and only when no replay is pending.
	 */
	private final int msgCompleted = 100;
	/**
	 * Starts true and is flipped only by setFullscreen, which the fullscreen button triggers.
	 */
	private boolean isFullscreen = true;

	/**
	 * delta is a fraction of the full volume range, added to the volume captured when the gesture
	 * began. startVolume of -1 means no gesture is in progress, and onTouchEvent resets it on
	 * ACTION_UP. Example: maxVolume 15, startVolume 6, delta 0.3 gives 6 + 4 = 10, because the
	 * cast truncates 4.5.
	 */
	void adjustVolume(float delta) {
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;
			overlayIcon.setImageResource(R.drawable.big_volume);
			overlayView.setVisibility(View.VISIBLE);
		}

		int nextVolume = startVolume + (int) (maxVolume * delta);
		if (nextVolume > maxVolume)
			nextVolume = maxVolume;
		else if (nextVolume < 0)
			nextVolume = 0;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nextVolume, 0);

		// The bar width is the background width scaled by nextVolume/maxVolume, multiplied before
		// dividing so integer division keeps precision: width 200 at volume 10 of 15 gives 133.
		LayoutParams params = overlayProgress.getLayoutParams();
		params.width = nextVolume * findViewById(R.id.overlay_progress_bg).getLayoutParams().width
				/ maxVolume;
		overlayProgress.setLayoutParams(params);
	}
	/**
	 * Builds a ready handler for this request and keeps it in the static field, replacing any
	 * earlier one. It launches the activity only when the libraries are present, and otherwise
	 * asks the user through the confirm dialog.
	 */
	public static void start2(Context context, String videoId, String url,
			String title, int type, List<JsToJavaResponse.ClearItem> clearItems) {
		readyHandler = new VideoReadyHandler(context, new PlayResultHandler(
				context, videoId, url, title, type, clearItems));
		if (readyHandler.areLibsInstalled()) {
			// The static flag makes the native library directory get set only once per process,
			// however many videos are started.
			if (!VideoReadyHandler.libsLoaded) {
				VideoReadyHandler.libsLoaded = true;
				BVideoView.setNativeLibsDirectory(VideoReadyHandler.libDir);
			}
			Intent intent = new Intent(context, VideoPlayingActivity.class);
			intent.putExtra("vid", videoId);
			intent.putExtra("uri", url);
			intent.putExtra("title", title);
			intent.putExtra("definition", type);
			// The list travels as a Serializable extra and onCreate reads it back with
			// getSerializableExtra, so its runtime class must implement Serializable or this cast
			// throws.
			intent.putExtra("items", (Serializable) clearItems);
			context.startActivity(intent);
		} else
			readyHandler.showConfirmDialog(context, -1);
	}
	/**
	 * Static, so it is shared by every instance and overwritten on each start2 call.
	 */
	static VideoReadyHandler readyHandler;
	Context context;
	Dialog dialog;
	private HandlerThread eventThread;
	/**
	 * onCompletion and onError set the status to idle and notify this monitor inside a
	 * synchronized block, so a thread waiting on it can proceed once the player is idle.
	 */
	final Object playerLock = new Object();

	enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	}

	BVideoView videoView;
	TextView definitionText;

	PlayerHandler eventHandler;
	/**
	 * Receives the UI codes that the player callbacks, seeking and touch handling post.
	 */
	Handler uiHandler = new PlaybackStateHandler(this);
	PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;
	/**
	 * When set, onCompletion posts a fresh play request instead of the stopped and completed
	 * codes, and clears the flag.
	 */
	boolean replayPending;
	private int definitionType;
	String definitionName;
	/**
	 * Keyed by one of four fixed definition keys. parseDefinitions fills it, and initViews shows a
	 * radio button only when its key is present.
	 */
	Map<String, String> definitionUrls = new HashMap<String, String>();

	LinearLayout controlsLayout;
	private LinearLayout topBar;
	private LinearLayout bottomBar;
	TextView currentTimeText;
	TextView totalTimeText;
	SeekBar seekBar;
	private int seekPosition;
	ImageView playPauseButton;
	private RadioButton originalRadio;
	private RadioButton highDefRadio;
	private RadioButton standardRadio;
	RadioButton smoothRadio;
	RadioGroup definitionGroup;

	private GestureDetector gestureDetector;
	private AudioManager audioManager;
	private int maxVolume;
	View overlayView;
	private ImageView overlayIcon;
	private ImageView overlayProgress;
	/**
	 * -1 and -1.0f mark "no gesture in progress"; the adjust methods capture the current value
	 * only while the field holds that mark.
	 */
	private int startVolume = -1;
	private float startBrightness = -1.0f;
	/**
	 * Acquired in onResume only when present and not already held.
	 */
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Makes the non-forced startLoading report run at most once.
	 */
	boolean loadStarted;
	/**
	 * Holds the playback position saved in onPause.
	 */
	int lastPosition = 0;
	String videoId;
	private String videoTitle;
	String userId;
	/**
	 * commit writes synchronously, so the id is stored before onCreate goes on.
	 */
	private void saveUserId() {
		SharedPreferences preference = context.getSharedPreferences(
				"com_duowan_melvator_playvideo_hiido_ui", Context.MODE_APPEND);

		Editor editor = preference.edit();
		editor.putString("userid", userId);
		editor.commit();
	}

	private String loadUserId() {
		SharedPreferences preference = context.getSharedPreferences(
				"com_duowan_melvator_playvideo_hiido_ui", Context.MODE_APPEND);
		// The empty default is what onCreate treats as "no id stored yet".
		return preference.getString("userid", "");
	}

	String videoUrl;

	String shareUrl;
	private List<JsToJavaResponse.ClearItem> clearItems;

	String playUrl;
	String coverUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_view);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		context = this;
		// A random number becomes the user id on first run and is persisted, so later launches
		// reuse it.
		String tmpUserId = loadUserId();
		if (tmpUserId.equals(""))
		{
			this.userId = Double.toString(Math.random());
			saveUserId();
		}
		else
			this.userId = tmpUserId;
		Intent intent = getIntent();
		videoId = intent.getStringExtra("vid");
		videoTitle = intent.getStringExtra("title");
		videoUrl = intent.getStringExtra("uri");
		definitionType = intent.getIntExtra("definition", 0);
		// Unchecked cast; the value is null when the extra is absent, and parseDefinitions handles
		// that case.
		clearItems = (List<JsToJavaResponse.ClearItem>) intent
				.getSerializableExtra("items");
		// Must run before initViews, which reads both definitionUrls and the definitionType this
		// call may change.
		parseDefinitions();
		initViews();

		// Runs at background priority; onDestroy quits it.
		eventThread = new HandlerThread("video player event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		eventThread.start();
		eventHandler = new PlayerHandler(this, eventThread.getLooper());
		// Info is fetched only when a non-blank video id was passed.
		if (!StringUtil.isBlank(videoId))
			fetchVideoInfo();
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * The windowed size uses the video's own dimensions when they are known and fit the screen,
	 * and half the screen otherwise. On a 1920x1080 display a 1280x720 video stays 1280x720, while
	 * a video whose size is still 0x0 gets 960x540.
	 */
	private void setFullscreen(boolean isFullscreen) {
		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		if (isFullscreen) {
			this.isFullscreen = true;
			params.width = ViewGroup.LayoutParams.FILL_PARENT;
			params.height = ViewGroup.LayoutParams.FILL_PARENT;
			fullscreenButton.setImageResource(R.drawable.collapse);
		} else {
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			if (videoWidth > 0 && videoWidth <= dm.widthPixels
					&& videoHeight > 0 && videoHeight <= dm.heightPixels) {
				params.width = videoWidth;
				params.height = videoHeight;
			} else {
				params.width = dm.widthPixels / 2;
				params.height = dm.heightPixels / 2;
			}
			this.isFullscreen = false;
			fullscreenButton.setImageResource(R.drawable.expand);
		}
		videoView.setLayoutParams(params);
	}

	/**
	 * Looks up and wires every view, then sets the definition selector's visibility and checked
	 * state from definitionUrls and definitionType.
	 */
	private void initViews() {
		overlayView = findViewById(R.id.overlay_frame);
		overlayIcon = (ImageView) findViewById(R.id.overlay_icon);
		overlayProgress = (ImageView) findViewById(R.id.overlay_progress_bar);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		gestureDetector = new GestureDetector(this, new GestureListener(this));

		topBar = (LinearLayout) findViewById(R.id.ll_vidoe_top_bar);
		bottomBar = (LinearLayout) findViewById(R.id.rl_average);

		controlsLayout = (LinearLayout) findViewById(R.id.rl_video_controls);
		currentTimeText = (TextView) findViewById(R.id.cur_time);
		totalTimeText = (TextView) findViewById(R.id.tot_time);
		TextView text = (TextView) findViewById(R.id.ad_webtitlebar);
		if (this.videoTitle!=null)text.setText(this.videoTitle);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
		playPauseButton = (ImageView) findViewById(R.id.play_pause);
		backButton = (ImageView)findViewById(R.id.sub_webtitlebar);
		fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
		fullscreenButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		definitionText = (TextView) findViewById(R.id.definition_text);
		definitionName = Utils.geDefinitionName(definitionType);
		definitionText.setText(definitionName);
		definitionText.setOnClickListener(this);
		definitionGroup = (RadioGroup) findViewById(R.id.definition_button_group);
		originalRadio = (RadioButton) findViewById(R.id.original_definition);
		highDefRadio = (RadioButton) findViewById(R.id.high_definition);
		standardRadio = (RadioButton) findViewById(R.id.standard_definition);
		smoothRadio = (RadioButton) findViewById(R.id.smooth_definition);

		// With an empty map the definition label and every radio are hidden, so no switch is
		// offered.
		if (definitionUrls.size() > 0) {
			definitionText.setVisibility(View.VISIBLE);
			smoothRadio
					.setVisibility(definitionUrls
							.containsKey("\u6d41\u7545") ? View.VISIBLE
							: View.GONE);
			standardRadio
					.setVisibility(definitionUrls
							.containsKey("\u6807\u6e05") ? View.VISIBLE
							: View.GONE);
			highDefRadio
					.setVisibility(definitionUrls
							.containsKey("\u9ad8\u6e05") ? View.VISIBLE
							: View.GONE);
			originalRadio
					.setVisibility(definitionUrls
							.containsKey("\u539f\u753b") ? View.VISIBLE
							: View.GONE);
		} else {
			definitionText.setVisibility(View.GONE);
			smoothRadio.setVisibility(View.GONE);
			standardRadio.setVisibility(View.GONE);
			highDefRadio.setVisibility(View.GONE);
			originalRadio.setVisibility(View.GONE);
		}

		// Types 0 to 3 check the four radios in order; any other value leaves none checked.
		switch (definitionType) {
		case 0:
			smoothRadio.setChecked(true);
			break;
		case 1:
			standardRadio.setChecked(true);
			break;
		case 2:
			highDefRadio.setChecked(true);
			break;
		case 3:
			originalRadio.setChecked(true);
			break;
		default:
			break;
		}
		// Attached after the initial setChecked above, so the startup selection does not fire the
		// listener.
		definitionGroup
				.setOnCheckedChangeListener(new ResolutionCheckedListener(this));
		// The player keys are set before the player view is looked up and given its listeners.
		BVideoView.setAKSK(VideoReadyHandler.apiKey, VideoReadyHandler.secretKey);
		videoView = (BVideoView) findViewById(R.id.video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
	}

	/**
	 * delta is added to the brightness captured at the start of the gesture. The window reports a
	 * negative value when it follows the system setting, so that case and zero start from 0.5.
	 * Example: start 0.5, delta 0.7 gives 1.2, clamped to 1.0; the floor of 0.01 keeps the window
	 * from going fully dark.
	 */
	void adjustBrightness(float delta) {
		if (startBrightness < 0) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.0f)
				startBrightness = 0.5f;
			if (startBrightness < 0.01f)
				startBrightness = 0.01f;
			overlayIcon.setImageResource(R.drawable.big_bright);
			overlayView.setVisibility(View.VISIBLE);
		}

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = startBrightness + delta;
		if (params.screenBrightness > 1.0f)
			params.screenBrightness = 1.0f;
		else if (params.screenBrightness < 0.01f)
			params.screenBrightness = 0.01f;

		getWindow().setAttributes(params);

		LayoutParams lParams = overlayProgress.getLayoutParams();
		// The overlay bar width is proportional to the new brightness: a background of 200 at 0.5
		// gives 100.
		lParams.width = (int) (findViewById(R.id.overlay_progress_bg)
				.getLayoutParams().width * params.screenBrightness);
		overlayProgress.setLayoutParams(lParams);
	}

	/**
	 * Synchronized, and it needs playUrl. A non-forced call runs only once the player is prepared
	 * and no load has started, and it sets loadStarted. A forced call runs regardless of both and
	 * leaves loadStarted alone. Each run starts two threads that report the category and notice
	 * chosen below.
	 */
	synchronized void startLoading(boolean force) {

		if (playUrl != null
				&& ((force || playerStatus == PLAYER_STATUS.PLAYER_PREPARED) && (force || !loadStarted))) {
			if (!force)
				loadStarted = true;
			String playCat;
			String playNotice;
			if (force) {
				playCat = "webduowanvideoload";
				playNotice = "play/load";
			} else {
				playCat = "webduowanvideo";
				playNotice = "play/do";
			}

			(new Thread(new StatReporter2(this, playCat))).start();
			(new Thread(new PlayStatsReporter(this, playNotice)))
					.start();
		}
	}

	/**
	 * For each item with urls it keeps one randomly chosen url under the key for its definition
	 * code. Unknown codes are skipped, and a later item with the same code overwrites an earlier
	 * one.
	 */
	private void parseDefinitions() {
		definitionUrls.clear();
		if (clearItems == null || clearItems.size() <= 0)
			return;

		for (JsToJavaResponse.ClearItem item : clearItems) {
			if (item == null || item.getUrls() == null || item.getUrls().size() <= 0)
				continue;

			// pick one of the mirror urls at random
			int size = item.getUrls().size();
			// Math.random is in [0, 1), so the index falls in [0, size-1]: size 3 and 0.7 give 2.
			// The clamp below only guards the upper edge.
			int index = (int) (Math.random() * size);
			if (index >= size)
				index = size - 1;

			String url = item.getUrls().get(index);
			if ("350".equals(item.getDefinition()))
				definitionUrls.put("\u6d41\u7545",
						url);
			else if ("1000".equals(item.getDefinition()))
				definitionUrls.put("\u6807\u6e05",
						url);
			else if ("1300".equals(item.getDefinition()))
				definitionUrls.put("\u9ad8\u6e05", url);
			else if ("yuanhua".equals(item.getDefinition()))
				definitionUrls.put("\u539f\u753b",
						url);
		}

		// videoUrl must be non-null here, so the uri extra is required whenever items are present.
		// For http urls a stored preferred definition, defaulting to the first key, replaces both
		// the url and definitionType, but only when the map has that key.
		if (videoUrl.contains("http")) {
			String customDef = VideoDefinitionPrefs.getPlayDefinition(context, "\u6d41\u7545");
			if (definitionUrls.containsKey(customDef)) {
				definitionType = Utils.getDefinitionType(customDef);
				videoUrl = definitionUrls.get(customDef);
			}
		}
	}

	/**
	 * movement is a fraction of the whole bar, added to the current progress and clamped to [0,
	 * max]. Example: max 600, progress 100, movement 0.1 gives 160. The result goes straight to
	 * seekTo, so the bar's units are the player's position units. The controls are shown and their
	 * five-second hide timer restarts.
	 */
	final void seekByFraction(float movement) {

		uiHandler.sendEmptyMessage(msgShowControls);
		uiHandler.removeMessages(msgHideControls);
		uiHandler.sendEmptyMessageDelayed(msgHideControls, 5000);

		seekPosition = (int) (seekBar.getMax() * movement)
				+ seekBar.getProgress();
		if (seekPosition < 0)
			seekPosition = 0;
		else if (seekPosition > seekBar.getMax())
			seekPosition = seekBar.getMax();

		videoView.seekTo(seekPosition);
	}

	/**
	 * The bottom bar alone decides whether the controls count as visible.
	 */
	final boolean isControlsVisible() {
		return bottomBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * Animates only when visibility actually changes, so repeated calls do not replay it.
	 */
	final void showControls() {
		if (!isControlsVisible()) {
			AnimationHandler.display(bottomBar, 3);
			AnimationHandler.display(topBar, 0);
		}
	}

	final void hideControls() {
		if (isControlsVisible()) {
			AnimationHandler.disappear(bottomBar, 0);
			AnimationHandler.disappear(topBar, 3);
		}
	}

	/**
	 * time is in seconds, and hours appear only when non-zero: 3725 shows 01:02:05 and 125 shows
	 * 02:05.
	 */
	final void setTimeText(TextView textView, int time) {
		int hours = time / 3600;
		int minutes = time % 3600 / 60;
		int seconds = time % 60;
		String timeText = (hours != 0) ? String.format("%02d:%02d:%02d", hours,
				minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
		textView.setText(timeText);
	}

	private void fetchVideoInfo() {
		(new Thread(new BaseInfoFetcher(this))).start();
	}

	/**
	 * The dialog object is reused, but its content is inflated again on each call. Its width is a
	 * third of the display width, it cannot be dismissed by touching outside, and its close button
	 * gets a DismissAndFinishListener.
	 */
	final void showDefinitionDialog() {
			if (dialog == null)
				dialog = new Dialog(context,
						R.style.dialog_vipsend_customprogress);
			LayoutInflater inflater = LayoutInflater.from(context);
			View viewDialog = inflater.inflate(R.layout.video_net_notice, null);
			Button button = (Button) viewDialog
					.findViewById(R.id.close_res_dialog);
			button.setOnClickListener(new DismissAndFinishListener(this));
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = (int) (d.getWidth() * 0.33);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(viewDialog, layoutParams);
			dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only while controlsLayout is hidden, except the back button, which
		// works at all times.
		if (controlsLayout.getVisibility() != View.VISIBLE
				|| v.getId() == R.id.sub_webtitlebar) {
			switch (v.getId()) {
			case R.id.play_pause:
				if (videoView.isPlaying()) {
					playPauseButton.setImageResource(R.drawable.play);
					videoView.pause();
				} else {
					// With the player idle, a play request goes to the background handler; a
					// player that is already prepared just resumes.
					if (playerStatus == PLAYER_STATUS.PLAYER_IDLE) {
						playPauseButton.setImageResource(R.drawable.pause);
						eventHandler.sendEmptyMessage(msgPlay);
					} else {
						playPauseButton.setImageResource(R.drawable.pause);
						videoView.resume();
					}
				}

				break;
			case R.id.fullscreen:
				setFullscreen(!isFullscreen);
				break;
			case R.id.sub_webtitlebar:
				finish();
				break;
			// Opening the selector cancels the pending hide so the bars stay up while a choice is
			// made, and closing it restarts the five-second timer.
			case R.id.definition_text:
				if (definitionGroup.getVisibility() == View.GONE) {
					uiHandler.removeMessages(msgHideControls);
					definitionGroup.setVisibility(View.VISIBLE);
					definitionText
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.right, 0);
				} else {
					definitionGroup.setVisibility(View.GONE);
					definitionText
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.left, 0);
					uiHandler.sendEmptyMessageDelayed(msgHideControls, 5000);
				}

				break;
			}
		}
	}
	@Override
	public void onCompletion() {
		// The status change and notify share playerLock so a waiting thread sees the idle state
		// when it wakes.
		synchronized (playerLock) {
			playerStatus = PLAYER_STATUS.PLAYER_IDLE;
			playerLock.notify();
		}
		// Progress updates stop because nothing is playing.
		uiHandler.removeMessages(msgUpdateProgress);
		if (replayPending) {
			replayPending = false;
			eventHandler.sendEmptyMessage(msgPlay);
		} else {
			uiHandler.sendEmptyMessage(msgPlayStopped);
			uiHandler.sendEmptyMessageDelayed(msgCompleted, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away, and the event thread's looper is
		// stopped.
		if (dialog != null)
			dialog.dismiss();
		eventThread.quit();
		super.onDestroy();

	}

	@Override
	public boolean onError(int category, int errorCode) {
		// Like onCompletion, it marks the player idle under the lock, then posts hide-loading,
		// stopped and an error code carrying category in arg1 and errorCode in arg2. Returning
		// true reports the error as handled.
		synchronized (playerLock) {
			playerStatus = PLAYER_STATUS.PLAYER_IDLE;
			playerLock.notify();
		}
		uiHandler.removeMessages(msgUpdateProgress);
		uiHandler.sendEmptyMessage(msgHideLoading);
		uiHandler.sendEmptyMessage(msgPlayStopped);
		Message msg = new Message();
		msg.what = msgError;
		msg.arg1 = category;
		msg.arg2 = errorCode;
		uiHandler.sendMessage(msg);
		return true;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {

		case 701: // buffering started
			// The loading indicator appears only after a one-second delay, so short stalls that
			// end in time do not flash it; 702 cancels that pending show.
			uiHandler.removeMessages(msgHideLoading);
			uiHandler.sendEmptyMessageDelayed(msgShowLoading, 1000);
			break;
		case 702: // buffering finished
			uiHandler.removeMessages(msgShowLoading);
			uiHandler.sendEmptyMessage(msgHideLoading);
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a prepared player has a position worth saving and a playback to stop; onResume
		// posts a new play request.
		if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
			lastPosition = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}

	}

	@Override
	public void onPlayingBufferCache(int percent) {

	}

	@Override
	public void onPrepared() {
		// Set without playerLock, unlike the idle transitions.
		playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		uiHandler.sendEmptyMessage(msgHideLoading);
		uiHandler.sendEmptyMessage(msgUpdateProgress);
		uiHandler.removeMessages(msgHideControls);
		// The bars hide half a second after playback becomes ready.
		uiHandler.sendEmptyMessageDelayed(msgHideControls, 500);
		// Triggers the one-time non-forced report.
		if (!loadStarted)
			startLoading(false);
	}



	@Override
	protected void onResume() {
		super.onResume();
		if (wakeLock != null && !wakeLock.isHeld())
			wakeLock.acquire();
		// A play request is posted on every resume, pairing with the stop in onPause.
		eventHandler.sendEmptyMessage(msgPlay);
		playPauseButton.setImageResource(R.drawable.pause);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touches are swallowed while this layout is shown
		if (controlsLayout.getVisibility() == View.VISIBLE)
			return true;
		// Any touch collapses an open definition selector and turns its arrow back.
		if (definitionGroup.getVisibility() == View.VISIBLE) {
			definitionGroup.setVisibility(View.GONE);
			definitionText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.left, 0);
		}
		// When the gesture detector does not consume the event, an ACTION_UP resets both start
		// markers, so the next gesture captures fresh starting values, and hides the overlay after
		// half a second.
		if (!gestureDetector.onTouchEvent(event)) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_UP) {
				startVolume = -1;
				startBrightness = -1.0f;
				uiHandler.removeMessages(msgHideOverlay);
				uiHandler.sendEmptyMessageDelayed(msgHideOverlay, 500);
			}
			return super.onTouchEvent(event);
		}
		return true;

	}

	/**
	 * Assigned in initViews; setFullscreen swaps its icon between collapse and expand.
	 */
	private ImageView fullscreenButton;

	/**
	 * Assigned in initViews; a click on it finishes the activity.
	 */
	private ImageView backButton;
}

/*
 * Runs a video player screen around BVideoView, wiring its callbacks, touch gestures and control
 * buttons, and choosing a stream URL for each quality label. Player work goes as messages to
 * eventHandler, which runs on a background HandlerThread started in onCreate; timed UI messages go
 * to handler. onCreate must run before onCreateView and setVideo, because both of those rely on
 * eventHandler and the views. setVideo resets the per-video flags, builds the quality list from
 * the source and a finished download, then sends MESSAGE_SEEK to the background side. playerStatus
 * becomes prepared in onPrepared and returns to idle on completion or error, under lock with a
 * notify.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler;
import com.duowan.groundhog.mctools.activity.web.AnimationHandler;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoSourceInfo;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for clicks, touches and every BVideoView callback, so all player events
 * arrive through the methods below.
 */
public class CyberPlayerFragment extends VideoPlayerBaseFragment implements View.OnClickListener, View.OnTouchListener,
        BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
        BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

    /**
     * Only PLAYER_IDLE and PLAYER_PREPARED are assigned in this class; PLAYER_IDLE sends a play
     * click to a fresh start instead of resume.
     */
    enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * Static, so each onCreateView replaces the instance shared by all fragments of this class.
     */
    private static VideoReadyHandler videoReadyHandler;

    private HandlerThread handlerThread;

    /**
     * Handler bound to handlerThread's looper; MESSAGE_START and MESSAGE_SEEK are sent here so
     * player work runs off the calling thread.
     */
    PlayerMessageHandler eventHandler;

    private View rootView;

    View overlayView;

    BVideoView player;

    LinearLayout loadingPanel;

    private LinearLayout controlsPanel;

    private View headerView;

    private LinearLayout toolbarPanel;

    private ImageView lockButton;

    private ImageView screenButton;

    private ImageView overlayIcon;

    private ImageView overlayBar;

    private View lockView;

    SeekBar seekBar;

    private ImageView backButton;

    private TextView titleBar;

    TextView definitionToggle;

    RadioGroup definitionGroup;

    RadioButton fluentButton;

    private RadioButton standardButton;

    private RadioButton highButton;

    private RadioButton originalButton;

    TextView currentTimeText;

    TextView totalTimeText;

    ImageView playPauseButton;

    Dialog qualityDialog;

    /**
     * What-codes used on both handler and eventHandler; the same number can reach either one, so
     * the receiving handler decides its meaning.
     */
    private final int MESSAGE_START = 0;

    private final int MESSAGE_PAUSE = 1;

    private final int MESSAGE_SEEK = 2;

    private final int MESSAGE_RESUME = 2;

    private final int MESSAGE_UPDATE = 3;

    private final int MESSAGE_PROGRESS = 4;

    private final int MESSAGE_HIDE = 5;

    private final int MESSAGE_DISPLAY = 6;

    private final int MESSAGE_RETRY = 7;

    private final int MESSAGE_BUFFER = 8;

    private final int MESSAGE_ERROR = 9;

    private final int MESSAGE_COMPLETE = 10;

    private final int MESSAGE_DONE = 100;

    private AudioManager audioManager;

    private int maxVolume;

    /**
     * -1 means no volume gesture is in progress; the first adjustVolume call reads the baseline
     * and onTouch resets it on ACTION_UP.
     */
    private int startVolume = -1;

    /**
     * Negative means no brightness gesture is in progress, working the same way as startVolume.
     */
    private float startBrightness = -1;

    private int seekTarget;

    /**
     * Maps a quality label (流畅, 标清, 高清, 原画) to the URL chosen for it; rebuilt by each
     * updateDefinitions call.
     */
    final Map<String, String> qualityUrls = new HashMap<String, String>();

    /**
     * Index 0 to 3 that updateDefinitions uses to check the radio button for 流畅, 标清, 高清 or 原画.
     */
    private int definitionType;

    private ArrayList<VideoSourceInfo.DefinitionInfo> definitions;

    /**
     * Cleared by hideControls and set by showControls; onClick ignores every click while it is
     * false.
     */
    private boolean controlsVisible = true;

    String definitionName;

    private GestureDetector gestureDetector;

    int queuedIndex = -1;

    String playToken;

    String loadToken;

    /**
     * When true, onCompletion starts playback again through MESSAGE_START instead of finishing.
     */
    boolean pendingPlay;

    String videoId;

    String userId;

    String playId;

    String originalUrl;

    /**
     * Position saved by savePositionAndStop when the fragment pauses, and reset to 0 for each new
     * video.
     */
    int seekPosition = 0;

    int duration = -1;

    PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;

    /**
     * Monitor that guards playerStatus changes in onError and onCompletion; notify wakes one
     * thread waiting on it.
     */
    final Object lock = new Object();

    private PowerManager.WakeLock wakeLock = null;

    /**
     * These three once-per-video flags are cleared in setVideo so each new video reports its play
     * start, load and play stats again.
     */
    private boolean reported = false;

    private boolean loadRequested = false;

    private boolean playRequested = false;

    /**
     * Captured in onPause so onResume restarts playback only if the video was playing when the
     * fragment was left.
     */
    private boolean wasPlaying = false;

    Handler handler = new CyberPlayerHandler(this);

    /**
     * Seeks by a fraction of the seek bar's full length, starting from its current progress.
     * Example: max 600, progress 120, value 0.1 gives 60 + 120 = 180; value -0.5 gives -300 + 120
     * = -180, clamped to 0.
     */
    final void seekByFraction(float value) {
        handler.sendEmptyMessage(MESSAGE_PROGRESS);
        // Removing the pending MESSAGE_HIDE before re-sending means only the latest interaction
        // sets the 8-second delay.
        handler.removeMessages(MESSAGE_HIDE);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE, 8000);
        seekTarget = (int) (seekBar.getMax() * value) + seekBar.getProgress();
        if (seekTarget < 0) {
            seekTarget = 0;
        } else if (seekTarget > seekBar.getMax()) {
            seekTarget = seekBar.getMax();
        }
        player.seekTo(seekTarget);
    }

    /**
     * Sets the music stream volume from the level at gesture start plus a fraction of the maximum.
     * Example: max 15, start 5, value 0.2 gives 5 + 3 = 8, and the bar becomes 8/15 of the full
     * track width, 160 px of a 300 px track.
     */
    void adjustVolume(float value) {
        // Only the first call of a gesture reads the baseline and shows the overlay; later calls
        // offset from that same baseline, so value is the gesture's total offset rather than a
        // step.
        if (-1 == startVolume) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (startVolume < 0) {
                startVolume = 0;
            }
            overlayIcon.setImageResource(R.drawable.volume_icon);
            overlayView.setVisibility(View.VISIBLE);
        }
        int expected = startVolume + (int) (maxVolume * value);
        if (expected > maxVolume) {
            expected = maxVolume;
        }
        if (expected < 0) {
            expected = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, expected, 0);
        ViewGroup.LayoutParams layout = overlayBar.getLayoutParams();
        int totalWidth = findView(R.id.player_overlay_length).getLayoutParams().width;
        // Multiplies before dividing so integer division does not round the ratio down to 0 for
        // every volume below the maximum.
        layout.width = totalWidth * expected / maxVolume;
        overlayBar.setLayoutParams(layout);
    }

    /** Shows a duration in seconds as mm:ss, or hh:mm:ss when it lasts an hour or more. */
    void updateTimeText(TextView view, int seconds) {
        // Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds, shown as 01:02:05; 125 seconds
        // has zero hours and is shown as 02:05.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        view.setText(hours != 0
                ? String.format("%02d:%02d:%02d", hours, minutes, secs)
                : String.format("%02d:%02d", minutes, secs));
    }

    /**
     * Sets window brightness to the gesture's start level plus value, clamped to 0.01 to 1.0.
     * Example: start 0.5, value 0.3 gives 0.8, and the bar becomes 0.8 of a 300 px track, 240 px.
     */
    void adjustBrightness(float value) {
        if (startBrightness < 0) {
            startBrightness = getActivity().getWindow().getAttributes().screenBrightness;
            // A window that does not override brightness reports a negative value, so the gesture
            // starts from 0.5 instead.
            if (startBrightness <= 0) {
                startBrightness = 0.5f;
            }
            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
            overlayIcon.setImageResource(R.drawable.light_icon);
            overlayView.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.screenBrightness = startBrightness + value;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            // The lower bound of 0.01 stops the gesture from setting brightness to 0, so the
            // window never goes fully dark.
            attributes.screenBrightness = 0.01f;
        }
        getActivity().getWindow().setAttributes(attributes);
        ViewGroup.LayoutParams layout = overlayBar.getLayoutParams();
        float totalWidth = findView(R.id.player_overlay_length).getLayoutParams().width;
        layout.width = (int) (attributes.screenBrightness * totalWidth);
        overlayBar.setLayoutParams(layout);
    }

    @Override
    public void setVideo(VideoSourceInfo info, VideoSimpleInfo listItem) {
        // With no source or list item there is nothing to play, so the host activity is closed
        // after a toast; the fragment must be added, because getActivity is needed for both steps.
        if (null == info || null == listItem) {
            if (isAdded()) {
                ToastUtil.showShort(getActivity().getApplicationContext(), "获取视频播放信息出错");
                getActivity().finish();
            }
            return;
        }

        super.setVideo(info, listItem);

        // Per-video state is reset before anything reads it, so stats and the play-start report
        // fire again for this video.
        seekPosition = 0;
        loadRequested = false;
        playRequested = false;
        reported = false;
        // Reads the inherited source field after the base call, so this must stay below
        // super.setVideo.
        videoId = source.vid;
        originalUrl = source.src;
        // Extra video details are fetched on a separate thread, and only when a vid is present.
        if (!StringUtil.isBlank(videoId)) {
            fetchVideoInfo();
        }

        definitions = source.items;
        if (!TextUtils.isEmpty(listItem.title)) {
            titleBar.setText(listItem.title);
        }
        // Quality URLs must be built before the play button is enabled and MESSAGE_SEEK is sent,
        // because updateDefinitions may replace originalUrl with the chosen quality's URL.
        updateDefinitions();
        playPauseButton.setEnabled(true);
        eventHandler.sendEmptyMessage(MESSAGE_SEEK);
    }

    /**
     * Builds qualityUrls from the source's definition entries, and prefers a fully downloaded
     * local file for the quality it was saved in. Then, for a remote originalUrl, it switches to
     * the saved or preferred quality if that quality exists, and syncs the toggle text, button
     * visibility and checked radio.
     */
    private void updateDefinitions() {
        String seekUrl = "";
        String definition = "";
        String selectedName = "";
        boolean isExist = false;
        VideoDownLoadItem downLoadItem = new DownloadItemStore(getActivity()).findByVid(videoId);
        // A download counts only when its progress is 100 and the file is still on disk; otherwise
        // every quality streams from the network.
        if (null != downLoadItem && 100 == downLoadItem.getProgress() && new File(downLoadItem.getAddress()).exists()) {
            isExist = true;
            seekUrl = downLoadItem.getAddress();
            definition = Utils.getCurrentDefinition(downLoadItem.definitionType);
            selectedName = Utils.geDefinitionName(downLoadItem.definitionType);
        }
        qualityUrls.clear();
        if (null != definitions && definitions.size() > 0) {
            String url = null;
            for (VideoSourceInfo.DefinitionInfo info : definitions) {
                if (null == info || null == info.urls || info.urls.size() <= 0) {
                    continue;
                }
                int number = info.urls.size();
                // Picks one of the entry's mirror URLs at random. Math.random is below 1, so the
                // index is already below number and the clamp is only a guard; with 3 URLs, 0.7
                // gives index 2.
                int random = (int) (Math.random() * number);
                if (random >= number) {
                    random = number - 1;
                }
                url = info.urls.get(random);
                // The local file replaces the random URL only for the definition it was downloaded
                // in.
                if (isExist && info.definition.equals(definition)) {
                    url = seekUrl;
                }
                // Each definition code maps to one Chinese label; entries with any other code are
                // left out of the map.
                if ("350".equals(info.definition)) {
                    qualityUrls.put("流畅", url);
                } else if ("1000".equals(info.definition)) {
                    qualityUrls.put("标清", url);
                } else if ("1300".equals(info.definition)) {
                    qualityUrls.put("高清", url);
                } else if ("yuanhua".equals(info.definition)) {
                    qualityUrls.put("原画", url);
                }
            }
            // Quality switching applies only to a remote URL. Without a finished download, the
            // preferred label comes from saved prefs and defaults to 流畅; with one, the download's
            // own label is used.
            if (this.originalUrl.contains("http")) {
                if (!isExist) {
                    selectedName = VideoDefinitionPrefs.getPlayDefinition(getActivity(), "流畅");
                }
                // If the wanted label has no URL, originalUrl and definitionType stay as they
                // were.
                if (qualityUrls.containsKey(selectedName)) {
                    definitionType = Utils.getDefinitionType(selectedName);
                    this.originalUrl = qualityUrls.get(selectedName);
                }
            }
        }
        // The quality toggle is shown only when at least one quality is known, and each radio
        // button only when its label is in the map.
        if (qualityUrls.size() > 0) {
            definitionToggle.setVisibility(View.VISIBLE);
            fluentButton.setVisibility(qualityUrls.containsKey("流畅") ? View.VISIBLE : View.GONE);
            standardButton.setVisibility(qualityUrls.containsKey("标清") ? View.VISIBLE : View.GONE);
            highButton.setVisibility(qualityUrls.containsKey("高清") ? View.VISIBLE : View.GONE);
            originalButton.setVisibility(qualityUrls.containsKey("原画") ? View.VISIBLE : View.GONE);
        } else {
            definitionToggle.setVisibility(View.GONE);
            fluentButton.setVisibility(View.GONE);
            standardButton.setVisibility(View.GONE);
            highButton.setVisibility(View.GONE);
            originalButton.setVisibility(View.GONE);
        }
        definitionName = Utils.geDefinitionName(definitionType);
        definitionToggle.setText(definitionName);
        switch (definitionType) {
        case 0:
            fluentButton.setChecked(true);
            break;
        case 1:
            standardButton.setChecked(true);
            break;
        case 2:
            highButton.setChecked(true);
            break;
        case 3:
            originalButton.setChecked(true);
            break;
        default:
            break;
        }
        // The listener is attached after setChecked, so the new listener does not receive this
        // programmatic check.
        definitionGroup.setOnCheckedChangeListener(new ResolutionCheckListener(this));
    }

    /**
     * Looks up every view from rootView, so it must run after inflation in onCreateView;
     * definitionType must already be set for the toggle text.
     */
    private void initViews() {
        overlayView = findView(R.id.operation_volume_brightness);
        overlayIcon = (ImageView) findView(R.id.operation_bg);// 音量图标
        overlayBar = (ImageView) findView(R.id.operation_percent);// 音量的线

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(getActivity(), new PlayerGestureListener(this));
        headerView = findView(R.id.player_header);// 标题
        toolbarPanel = (LinearLayout) findView(R.id.control_bar);
        controlsPanel = (LinearLayout) findView(R.id.player_controller_bar);
        loadingPanel = (LinearLayout) findView(R.id.progressBar_layout);
        currentTimeText = (TextView) findView(R.id.view_duration_time);
        totalTimeText = (TextView) findView(R.id.total_duration_time);
        titleBar = (TextView) findView(R.id.title);// 标题
        seekBar = (SeekBar) findView(R.id.view_duration_slider);
        lockButton = (ImageView) findView(R.id.live_bar_control_lock_btn);
        lockButton.setOnClickListener(this);
        lockView = findView(R.id.locker);
        PlayerSeekBarListener seekListener = new PlayerSeekBarListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playPauseButton = (ImageView) findView(R.id.bdplayer_play_button);
        playPauseButton.setImageResource(R.drawable.btn_bdplayer_pause_selector);// 暂停按钮
        backButton = (ImageView) findView(R.id.player_back_button);
        screenButton = (ImageView) findView(R.id.live_bar_control_screen_btn);
        screenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        findView(R.id.cache_view).setOnClickListener(this);
        findView(R.id.offline_button).setOnClickListener(this);
        definitionToggle = (TextView) findView(R.id.btn_resolution);
        definitionName = Utils.geDefinitionName(definitionType);
        definitionToggle.setText(definitionName);
        definitionToggle.setOnClickListener(this);
        definitionGroup = (RadioGroup) findView(R.id.definition_group);
        originalButton = (RadioButton) findView(R.id.radio_original);
        highButton = (RadioButton) findView(R.id.radio_high);
        standardButton = (RadioButton) findView(R.id.radio_standard);
        fluentButton = (RadioButton) findView(R.id.radio_fluency);

        // The player's static key pair is set before the BVideoView is found and given listeners.
        BVideoView.setAKSK(VideoReadyHandler.apiKey, VideoReadyHandler.secretKey);
        player = (BVideoView) findView(R.id.player);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        // Starts disabled with the stop image; setVideo enables it once a video has been given.
        playPauseButton.setEnabled(false);// 加载后可点击
        playPauseButton.setImageResource(R.drawable.btn_bdplayer_stop_selector);
    }

    final boolean isControlsShown() {
        return controlsPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when the bar is already visible, so repeated calls do not restart the
     * animations.
     */
    final void showControls() {
        if (!isControlsShown()) {
            controlsVisible = true;
            AnimationHandler.display(controlsPanel, MESSAGE_UPDATE);
            AnimationHandler.display(toolbarPanel, 0);
            AnimationHandler.display(headerView, MESSAGE_DISPLAY);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides animating the bars out, it closes the quality list, resets its arrow and hides the
     * lock view, so no menu stays open over the hidden bars.
     */
    final void hideControls() {
        if (isControlsShown()) {
            controlsVisible = false;
            AnimationHandler.disappear(controlsPanel, 0);
            AnimationHandler.disappear(toolbarPanel, MESSAGE_UPDATE);
            AnimationHandler.disappear(headerView, MESSAGE_RETRY);
            definitionGroup.setVisibility(View.GONE);
            definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bdplayer_arrow_up, 0);
            lockView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setControlsVisible(boolean b) {
        // Only swaps the screen button's icon between the enlarge and shrink images.
        screenButton.setImageResource(b ? R.drawable.largen_screen_selector : R.drawable.smallen_screen_selector);
    }

    /**
     * Picks notifyHostStart or notifyHostStop according to isHostReady.
     */
    private void toggleFullScreen() {
        if (!isHostReady()) {
            notifyHostStart();
        } else {
            notifyHostStop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While loading is shown, only the back button responds.
        if (loadingPanel.getVisibility() == View.VISIBLE && id != R.id.player_back_button) {
            return;
        }
        if (!controlsVisible) {
            return;
        }
        switch (id) {
        case R.id.player_back_button:
            // When isHostReady is true, back goes through toggleFullScreen instead of finishing
            // the activity.
            if (isHostReady()) {
                toggleFullScreen();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
            break;
        case R.id.bdplayer_play_button:// 暂停或播放
            // Playing pauses and cancels the pending hide and progress messages, so the controls
            // stay up while paused.
            if (player.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.btn_bdplayer_stop_selector);
                player.pause();
                handler.removeMessages(MESSAGE_HIDE);
                handler.removeMessages(MESSAGE_PROGRESS);
            } else {
                // An idle player has no prepared stream to resume, so playback is started from
                // scratch on the event thread with MESSAGE_START; otherwise it resumes and the
                // hide timer restarts.
                if (playerStatus == PLAYER_STATUS.PLAYER_IDLE) {
                    playPauseButton.setImageResource(R.drawable.btn_bdplayer_pause_selector);
                    eventHandler.sendEmptyMessage(MESSAGE_START);
                    handler.removeMessages(MESSAGE_HIDE);
                    handler.removeMessages(MESSAGE_PROGRESS);
                } else {
                    playPauseButton.setImageResource(R.drawable.btn_bdplayer_pause_selector);
                    player.resume();
                    handler.removeMessages(MESSAGE_HIDE);
                    handler.removeMessages(MESSAGE_PROGRESS);
                    handler.sendEmptyMessageDelayed(MESSAGE_HIDE, 8000);
                }
            }
            break;
        // Closes the quality list, then flips the lock view between visible and invisible.
        case R.id.live_bar_control_lock_btn:// 锁
            definitionGroup.setVisibility(View.GONE);
            definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bdplayer_arrow_up, 0);
            if (lockView.getVisibility() == View.VISIBLE) {
                lockView.setVisibility(View.INVISIBLE);
            } else {
                lockView.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.live_bar_control_screen_btn:// 大小屏幕
            toggleFullScreen();
            break;
        case R.id.cache_view:// 播放记录
            startActivity(new Intent(getActivity(), VideoPlayRecordsActivity.class));
            break;
        case R.id.offline_button:// 离线缓存
            startActivity(new Intent(getActivity(), VideoManagerActivity.class));
            break;
        // Flips the quality list open or closed, with a matching arrow icon, and restarts the
        // 8-second hide timer.
        case R.id.btn_resolution:// 清晰度
            if (definitionGroup.getVisibility() == View.GONE) {
                definitionGroup.setVisibility(View.VISIBLE);
                definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bdplayer_arrow_down, 0);
            } else {
                definitionGroup.setVisibility(View.GONE);
                definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bdplayer_arrow_up, 0);
            }
            handler.removeMessages(MESSAGE_HIDE);
            handler.sendEmptyMessageDelayed(MESSAGE_HIDE, 8000);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        synchronized (lock) {
            playerStatus = PLAYER_STATUS.PLAYER_IDLE;
            lock.notify();
        }
        // A queued MESSAGE_SEEK is dropped because there is no prepared stream left for it to act
        // on.
        handler.removeMessages(MESSAGE_SEEK);
        handler.sendEmptyMessage(MESSAGE_RETRY);
        handler.sendEmptyMessage(MESSAGE_UPDATE);
        Message message = new Message();
        message.what = MESSAGE_ERROR;
        message.arg1 = what;
        message.arg2 = extra;
        handler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onInfo(int info, int extra) {
        // Only buffering start (701) and end (702) are logged; the method returns true for every
        // code.
        switch (info) {
        case 701:
            Log.i("CyberPlayerFragment", "onInfo: MEDIA_INFO_BUFFERING_START");
            break;
        case 702:
            Log.i("CyberPlayerFragment", "onInfo: MEDIA_INFO_BUFFERING_END");
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
    }

    @Override
    public void onPrepared() {
        playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        handler.sendEmptyMessage(MESSAGE_RETRY);
        handler.sendEmptyMessage(MESSAGE_SEEK);
        handler.removeMessages(MESSAGE_HIDE);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE, 8000);
        handler.post(new PlayerImageResetTask(this));
        requestPlayData(false);
        reportPlayStart();
    }

    /**
     * Starts the stats threads at most once per video for each kind. A load report needs a
     * non-idle player, a play report needs a prepared one, and both need a playId. Synchronized so
     * two callers cannot both pass the flag check.
     */
    synchronized void requestPlayData(boolean load) {
        if (playId == null) {
            return;
        }
        if ((load && playerStatus == PLAYER_STATUS.PLAYER_IDLE)) {
            return;
        }
        if (!load && playerStatus != PLAYER_STATUS.PLAYER_PREPARED) {
            return;
        }
        if (load) {
            if (loadRequested) {
                return;
            }
        } else {
            if (playRequested) {
                return;
            }
        }
        // The flag is set before the threads start, so a second call returns early even while the
        // first report is still running.
        if (load) {
            loadRequested = true;
        } else {
            playRequested = true;
        }

        String task = load ? "play/load" : "play/do";
        String reportTask = load ? "webduowanvideoload" : "webduowanvideo";
        
        Thread reportThread = new Thread(new VideoStatReportTask(this, reportTask));
        reportThread.start();
        Thread playThread = new Thread(new PlayStatsReportTask(this, task));
        playThread.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int keyCode = event.getAction() & MotionEvent.ACTION_MASK;

        if (loadingPanel.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (definitionGroup.getVisibility() == View.VISIBLE) {
            definitionGroup.setVisibility(View.GONE);
            definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bdplayer_arrow_up, 0);
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else if (keyCode == MotionEvent.ACTION_UP) {
            startVolume = -1;
            startBrightness = -1;

            handler.removeMessages(MESSAGE_BUFFER);
            handler.sendEmptyMessageDelayed(MESSAGE_BUFFER, 500);
            return true;
        }
        return true;
    }

    @Override
    public void onCompletion() {
        synchronized (lock) {
            playerStatus = PLAYER_STATUS.PLAYER_IDLE;
            lock.notify();
        }
        handler.removeMessages(MESSAGE_SEEK);
        if (!pendingPlay) {
            handler.sendEmptyMessage(MESSAGE_UPDATE);
            handler.sendEmptyMessageDelayed(MESSAGE_DONE, 1000);
        } else {
            pendingPlay = false;
            eventHandler.sendEmptyMessage(MESSAGE_START);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (!TextUtils.isEmpty(originalUrl) && wasPlaying) {
            eventHandler.sendEmptyMessage(MESSAGE_START);
            playPauseButton.setImageResource(R.drawable.btn_bdplayer_pause_selector);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPlaying = player.isPlaying();
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
            savePositionAndStop();
        }
        handler.removeMessages(MESSAGE_SEEK);
    }

    /**
     * The position must be read before stopPlayback, because after the stop there is no current
     * position to read.
     */
    final void savePositionAndStop() {
        seekPosition = player.getCurrentPosition();
        player.stopPlayback();
    }

    @Override
    public void onDestroy() {
        if (qualityDialog != null) {
            qualityDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handlerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        handlerThread = new HandlerThread("video player event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        eventHandler = new PlayerMessageHandler(this, handlerThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = inflater.inflate(R.layout.activity_play_video, container, false);
        rootView.setOnTouchListener(this);
        String saved = loadUserId();
        // An empty string is the default from loadUserId, meaning no id has been saved yet.
        if (saved.equals("")) {
            userId = Double.toString(Math.random());
            saveUserId();
        } else {
            userId = saved;
        }
        videoReadyHandler = new VideoReadyHandler(getActivity(), null);
        // Native libraries are pointed to only when installed, and VideoReadyHandler.libsLoaded
        // limits it to once.
        if (videoReadyHandler.areLibsInstalled()) {
            if (!VideoReadyHandler.libsLoaded) {
                VideoReadyHandler.libsLoaded = true;
                BVideoView.setNativeLibsDirectory(VideoReadyHandler.libDir);
            }
        }
        String definition = VideoDefinitionPrefs.getPlayDefinition(getActivity(), "流畅");
        definitionType = Utils.getDefinitionType(definition);
        initViews();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return rootView;
    }

    /**
     * Returns null before onCreateView has inflated rootView, so callers must not run before then.
     */
    View findView(int identifier) {
        return rootView == null ? null : rootView.findViewById(identifier);
    }

    private void fetchVideoInfo() {
        Thread thread = new Thread(new VideoInfoFetchTask(this));
        thread.start();
    }

    /**
     * Synchronized with the reported flag, so a video is reported at most once even if onPrepared
     * fires again.
     */
    private synchronized void reportPlayStart() {
        if (!reported) {
            reported = true;
            ApiClient.getInstance().reportPlay(getVideoId());
        }
    }

    private void saveUserId() {
        // Saved with commit, which writes before returning, under the same file and key that
        // loadUserId reads.
        SharedPreferences preferences = getActivity().getSharedPreferences("com_duowan_melvator_playvideo_hiido_ui",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.commit();
    }

    private String loadUserId() {
        SharedPreferences prefs = getActivity().getSharedPreferences("com_duowan_melvator_playvideo_hiido_ui",
                Context.MODE_APPEND);
        return prefs.getString("userid", "");
    }

    /**
     * Reuses one dialog across calls but inflates new content each time. The width is set to a
     * third of the screen width, e.g. 1080 px gives 356 px, and outside touches do not close it.
     */
    final void showQualityPanel() {
        if (qualityDialog == null) {
            qualityDialog = new Dialog(getActivity(), R.style.LowerThemeDialog);
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quality_layout, null);
        Button cancel = (Button) inflate.findViewById(R.id.dialog_cancel_button);
        cancel.setOnClickListener(new DismissDialogClickListener(this));
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams attributes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        attributes.width = (int) (display.getWidth() * 0.33);
        qualityDialog.setCanceledOnTouchOutside(false);
        qualityDialog.setContentView(inflate, attributes);
        qualityDialog.show();
    }
}

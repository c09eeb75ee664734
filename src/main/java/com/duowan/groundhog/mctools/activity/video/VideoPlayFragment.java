/*
 * Drives a single video screen. setVideo receives the source info, rebuilds the definition buttons
 * from it and picks the stream URL, with a finished download taking priority for its own
 * definition. It then starts the player, auto-playing for local files, or on Wi-Fi when auto-play
 * is on. adjustVolume, adjustBrightness and seekByFraction apply a signed fraction to values
 * captured at the start of a gesture; onTouchReleased resets those values and commits a pending
 * seek. setVideo resets the statistics flags, so each report goes out once per video.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.AnimationHandler;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.app.ApiHolder;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoSourceInfo;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Player screen that owns the VideoPlayer, the control overlay and the definition
 * picker, and turns swipes into volume, brightness and seek changes. The listener classes in this
 * package read and write its package-private fields directly.
 */
public class VideoPlayFragment extends VideoPlayerBaseFragment implements View.OnTouchListener {
    Context context;

    private ImageView backButton;
    TextView currentTimeText;
    private TextView titleText;
    TextView totalTimeText;
    ImageView playPauseButton;
    private ImageView screenButton;
    SeekBar seekBar;
    ImageView definitionArrow;
    LinearLayout controlsPanel;
    private LinearLayout toolbarPanel;
    View titleBar;
    private ImageView moreButton;
    LinearLayout loadingPanel;
    /**
     * PlayerClickListener ignores every click while this is false.
     */
    boolean controlsVisible = true;
    /**
     * -1 means no volume gesture is in progress; adjustVolume captures the stream volume on its
     * first call and onTouchReleased sets -1 again.
     */
    private int startVolume = -1;
    /**
     * The same sentinel scheme for brightness: below zero until adjustBrightness reads the
     * window's level.
     */
    private float startBrightness = -1;
    private GestureDetector gestureDetector;
    TextView definitionText;
    RadioGroup definitionGroup;

    private SurfaceView surfaceView;

    /**
     * Defaults, replaced when PlayerStateListener receives onVideoSizeChanged.
     */
    int videoWidth = 560;
    int videoHeight = 350;

    VideoPlayer player;
    /**
     * Replaced by the source's src in setVideo and then by a quality URL. A value containing
     * "http" is played as a stream, anything else as a local path.
     */
    String videoPath = "";
    /**
     * Video id from the source, used to look up a finished download.
     */
    String videoId2;
    /**
     * True only for a touch that began while the player was in state 3 or 4; seekByFraction does
     * nothing otherwise.
     */
    private boolean touching = false;
    /**
     * Quality labels in the order the source lists its definitions; qualityUrls maps each label to
     * the URL chosen for it.
     */
    ArrayList<String> qualityNames = new ArrayList<String>();
    private HashMap<String, String> qualityUrls = new HashMap<String, String>();
    String originalUrl, standardUrl, fluentUrl, highUrl;
    /**
     * Saved preferred definition, read in onCreateView; PlayerStateListener puts it in the
     * local-file error message.
     */
    String defaultQuality;
    /**
     * Label of the button last checked, set by DefinitionCheckListener.
     */
    String currentQuality;

    private ArrayList<VideoSourceInfo.DefinitionInfo> definitions;
    String playId;
    String playToken;
    String loadToken;
    String userId;
    /**
     * reported, loadRequested and playRequested make the play record and the two statistics
     * requests one-shot; setVideo clears all three.
     */
    private boolean reported = false;
    private boolean loadRequested = false;
    private boolean playRequested = false;
    Dialog qualityDialog;

    View overlayView;
    private ImageView overlayIcon;
    private ImageView overlayBar;

    private AudioManager audioManager;
    private int maxVolume;

    private View rootView;
    private View hintView;
    private View definitionToggle;
    /**
     * initializing is true only while setVideo rebuilds the buttons, so DefinitionCheckListener
     * does not start playback. suppressToast makes the next check skip saving the preference.
     */
    boolean initializing = false;
    boolean suppressToast = false;
    /**
     * Set by updateQualityButtons when a finished download file exists; setVideo then plays it at
     * once regardless of network.
     */
    private boolean hasLocalFile = false;

    RadioGroup.OnCheckedChangeListener checkedListener = new DefinitionCheckListener(this);

    VideoPlayerListener playerCallback = new PlayerStateListener(this);

    /**
     * Auto-hide task for the controls. Every post and removal in this document uses controlsPanel,
     * so cancelling it must go through that view.
     */
    Runnable hideTask = new HideControlsTask(this);

    void adjustVolume(float percent) {
        // The first call of a gesture captures the current music volume as the base and shows the
        // overlay with the volume icon; later calls add to that base, not to the last value set.
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
            overlayIcon.setImageResource(R.drawable.video_volume_icon);
            overlayView.setVisibility(View.VISIBLE);
        }

        // percent is a fraction of the full range. With maxVolume 15, a base of 5 and percent 0.2,
        // (int)3.0 + 5 gives 8; percent -0.5 gives -7 + 5 = -2, clamped to 0.
        int newVolume = (int) ((float) maxVolume * percent) + startVolume;
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }
        int index = newVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                index, 0);

        ViewGroup.LayoutParams lp = overlayBar.getLayoutParams();
        // Width is the background's width scaled by newVolume / maxVolume, multiplying first so
        // integer division keeps precision: 8 * 300 / 15 = 160.
        lp.width = newVolume * findView(R.id.overlay_bar_bg).getLayoutParams().width / maxVolume;
        overlayBar.setLayoutParams(lp);
    }

    void adjustBrightness(float percent) {
        Window window = getActivity().getWindow();
        // Read once per gesture. A window brightness of zero or less, which includes the -1
        // meaning no override, is replaced by 0.5, and small positive values are raised to 0.01.
        if (startBrightness < 0) {
            startBrightness = window.getAttributes().screenBrightness;
            if (startBrightness <= 0f) {
                startBrightness = 0.50f;
            }
            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
            overlayIcon.setImageResource(R.drawable.video_light_icon);
            overlayView.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // percent adds directly to the base: 0.5 + 0.3 gives 0.8. The result is kept within 0.01
        // to 1.0, so the screen never goes fully dark.
        lp.screenBrightness = startBrightness + percent;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        window.setAttributes(lp);

        ViewGroup.LayoutParams vlp = overlayBar.getLayoutParams();
        float viewWidth = findView(R.id.overlay_bar_bg).getLayoutParams().width;
        // Bar width is the brightness times the background width, e.g. 0.8 * 300 = 240.
        vlp.width = (int) (lp.screenBrightness * viewWidth);
        overlayBar.setLayoutParams(vlp);
    }

    // Sends the load or play statistics once per video.
    synchronized void requestPlayData(boolean loading) {
        // Nothing is sent without a playId. In load mode the request is skipped in state 0 or once
        // it was sent; in play mode it goes out only in state 3, once. The flag is set before the
        // threads start, and the method is synchronized, so two callers cannot both pass the
        // check.
        if (playId == null) {
            return;
        }

        if (loading) {
            if (player != null && player.getState() == 0) {
                return;
            }

            if (loadRequested) {
                return;
            }
        } else {
            if (player != null && player.getState() != 3) {
                return;
            }

            if (playRequested) {
                return;
            }
        }

        if (!loading) {
            playRequested = true;
        } else {
            loadRequested = true;
        }
        // Each mode uses its own pair of action strings for the two reporters, which run on new
        // threads.
        String statAction = loading ? "webduowanvideoload":"webduowanvideo";
        String hidoAction = loading ? "play/load":"play/do";
        new Thread(new VideoStatReporter(this,statAction)).start();
        new Thread(new VideoPlayStatsReporter(this,hidoAction)).start();

    }

    final void seekByFraction(float distance) {
        // Acts only during a touch that began in state 3 or 4; see onTouch.
        if (!touching) {
            return;
        }

        // Cancels the auto-hide and shows the controls so the moving bar is visible during the
        // swipe.
        controlsPanel.removeCallbacks(hideTask);
        showControls();

        player.setSeeking(true);
        seekMoved = true;
        // The target is the current position plus a share of the bar's length: with max 200000,
        // distance 0.1 and position 30000 it is 50000. Playing is paused here in state 3, and
        // onTouchReleased performs the seek itself.
        seekPosition = (int) (seekBar.getMax() * distance) + player.getPlayer().getCurrentPosition();
        seekBar.setProgress(seekPosition);
        if (player.getState() == 3) {
            player.pause();
        }
    }

    private void updateQualityButtons() {
        RadioButton radioOriginal = (RadioButton) findView(R.id.rbOriginal);
        RadioButton radioHigh = (RadioButton) findView(R.id.rbHigh);
        RadioButton radioStandard = (RadioButton) findView(R.id.rbStandard);
        RadioButton radioFluent = (RadioButton) findView(R.id.rbFluent);
        // Both collections are rebuilt from scratch for each video.
        qualityNames.clear();
        qualityUrls.clear();

        DownloadItemStore store = new DownloadItemStore(getActivity());
        VideoDownLoadItem downloadInfo = store.findByVid(videoId2);
        String targetUrl = "";
        String targetQuality = "";
        String targetDefinition = "";
        boolean localAvailable = false;
        // A download counts only when it has reached 100 and its file still exists. Its address
        // then replaces the stream URL for its own definition, and its quality becomes the one to
        // select.
        if (downloadInfo != null && downloadInfo.getProgress() == 100 && new File(downloadInfo.getAddress()).exists()) {
            targetUrl = downloadInfo.getAddress();
            targetDefinition = Utils.getCurrentDefinition(downloadInfo.definitionType);
            targetQuality = Utils.geDefinitionName(downloadInfo.definitionType);
            localAvailable = true;
        }

        // retryQuality is the quality to select: the download's if there is one, else the saved
        // preference, which defaults to fluent.
        String globalQuality = VideoDefinitionPrefs.getPlayDefinition(this.context, "流畅");
        String retryQuality = "";
        if (localAvailable) {
            hasLocalFile = true;
            retryQuality = targetQuality;
        } else {
            hasLocalFile = false;
            retryQuality = globalQuality;
        }
        Iterator<VideoSourceInfo.DefinitionInfo> defIter = definitions.iterator();
        while (defIter.hasNext()) {
            VideoSourceInfo.DefinitionInfo def = defIter.next();
            // pick one of the mirror urls of this definition at random
            int randomIdx = (int) (Math.random() * (double) def.urls.size());
            String url = def.urls.get(randomIdx);
            if (localAvailable && targetDefinition.equals(def.definition)) {
                url = targetUrl;
            }
            // Definition codes map to buttons and labels: 350 fluent, 1000 standard, 1300 high and
            // yuanhua original; any other code is skipped. A repeated code adds its label again,
            // and its last URL wins in the map.
            if ("350".equals(def.definition)) {
                radioFluent.setVisibility(View.VISIBLE);
                fluentUrl = url;
                this.qualityNames.add("流畅");
                this.qualityUrls.put("流畅", fluentUrl);
            } else if ("1000".equals(def.definition)) {
                radioStandard.setVisibility(View.VISIBLE);
                standardUrl = url;
                this.qualityNames.add("标清");
                this.qualityUrls.put("标清", standardUrl);
            } else if ("1300".equals(def.definition)) {
                radioHigh.setVisibility(View.VISIBLE);
                highUrl = url;
                this.qualityNames.add("高清");
                this.qualityUrls.put("高清", highUrl);
            } else if ("yuanhua".equals(def.definition)) {
                radioOriginal.setVisibility(View.VISIBLE);
                originalUrl = url;
                this.qualityNames.add("原画");
                this.qualityUrls.put("原画", originalUrl);
            }
        }
        // Only a stream path is swapped, and a local videoPath stays. Since setVideo first sets
        // videoPath to the source's src, this picks the preferred quality's URL when the source
        // offers it.
        if (this.videoPath.contains("http") && this.qualityUrls.containsKey(retryQuality)) {
            this.videoPath = qualityUrls.get(retryQuality);
        }

        if (!this.qualityNames.isEmpty()) {
            // If the preferred quality is not offered, the first listed one is used. For example,
            // a preference for high with only standard and fluent listed, in that order, checks
            // standard.
            if (!this.qualityNames.contains(retryQuality)) {
                retryQuality = this.qualityNames.get(0);
            }
            // Consumed by DefinitionCheckListener on the check below.
            suppressToast = true;
            if ("原画".equals(retryQuality)) {
                ((RadioButton)definitionGroup.findViewById(R.id.rbOriginal)).setChecked(true);
            } else if ("标清".equals(retryQuality)) {
                ((RadioButton)definitionGroup.findViewById(R.id.rbStandard)).setChecked(true);
            } else if ("高清".equals(retryQuality)) {
                ((RadioButton)definitionGroup.findViewById(R.id.rbHigh)).setChecked(true);
            } else if ("流畅".equals(retryQuality)) {
                ((RadioButton)definitionGroup.findViewById(R.id.rbFluent)).setChecked(true);
            }
        }
    }
    final void hideQualityPanel() {
        // Also hides the title bar, so closing the definition list closes the more menu as well.
        this.titleBar.setVisibility(View.INVISIBLE);
        this.definitionGroup.setVisibility(View.GONE);
        this.definitionArrow.setImageResource(R.drawable.video_definition_arrow);
    }

    private void initPlayer() {
        // The same "http" test as elsewhere chooses a URI for streams or a plain path string for
        // local files. The player needs surfaceView and seekBar, so onCreateView calls this last.
        if (this.videoPath.contains("http")) {
            this.player = new VideoPlayer(this.context, this.surfaceView, this.seekBar, Uri.parse(this.videoPath));
        } else {
            this.player = new VideoPlayer(this.context, this.surfaceView, this.seekBar, this.videoPath);
        }
        this.player.setListener(this.playerCallback);
    }

    final void showControlsDelayed() {
        // Unlike showControls, this shows the panels without animation and leaves hintView alone,
        // then restarts the 8-second auto-hide. Removing first keeps a single pending hide.
        if (!this.controlsVisible) {
            this.controlsPanel.setVisibility(View.VISIBLE);
            this.toolbarPanel.setVisibility(View.VISIBLE);
            this.controlsVisible = true;
        }

        this.controlsPanel.removeCallbacks(this.hideTask);
        this.controlsPanel.postDelayed(this.hideTask, 8000);
    }

    final void toggleFullScreen() {
        // The direction depends only on isHostReady(): false enters through notifyHostStart, true
        // leaves through notifyHostStop.
        if (!isHostReady()) {
            notifyHostStart();
        } else {
            notifyHostStop();
        }
    }

    /**
     * Target of a gesture seek, and whether a gesture seek has happened since the last touch down.
     */
    private int seekPosition = 0;
    private boolean seekMoved = false;

    private void onTouchReleased() {
        // Resets the gesture bases so the next swipe re-reads volume and brightness, and replaces
        // any pending overlay hide with one 500 ms from now.
        startVolume = -1;
        startBrightness = -1;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        player.setSeeking(false);
        // A gesture seek is committed only when the player is in state 4, which seekByFraction
        // brings about by pausing from state 3, and the touch began in state 3 or 4; playback then
        // resumes.
        if (this.player.getState() == 4 && this.touching && seekMoved) {
            this.player.getPlayer().seekTo(seekPosition);
            this.player.start();
        }
        seekMoved = false;
    }

    final void showControls() {
        // Animated counterpart of showControlsDelayed with no auto-hide timer; does nothing when
        // the controls are already visible.
        if (!controlsVisible) {
            AnimationHandler.display(controlsPanel, 3);
            AnimationHandler.display(toolbarPanel, 0);
            controlsVisible = true;
            hintView.setVisibility(View.VISIBLE);
        }
    }

    final void hideControls() {
        // Also folds the definition list and title bar and hides hintView.
        if (controlsVisible) {
            AnimationHandler.disappear(controlsPanel, 0);
            AnimationHandler.disappear(toolbarPanel, 3);
            hideQualityPanel();
            controlsVisible = false;
            hintView.setVisibility(View.INVISIBLE);
        }
    }

    private void reportPlayStart() {
        // Runs VideoInfoLoader on a new thread; setVideo calls this for every video.
        new Thread(new VideoInfoLoader(this)).start();
    }

    final synchronized void reportPlayed() {
        // Sends the play record at most once per video; setVideo clears the flag.
        if (!reported) {
            reported = true;
            ApiHolder.ApiClient.getInstance().recordVideoPlay(getVideoId());
        }
    }

    private void saveUserId() {
        // Stores the generated user id; onCreateView creates one only when none is stored.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("com_duowan_melvator_playvideo_hiido_ui", Context.MODE_APPEND).edit();
        editor.putString("userid", this.userId);
        editor.commit();
    }

    private String loadUserId() {
        return this.context.getSharedPreferences("com_duowan_melvator_playvideo_hiido_ui", Context.MODE_APPEND).getString("userid", "");
    }

    final void showErrorDialog() {
        // The Dialog is reused, but each call inflates a fresh content view with its own OK
        // listener. Its width is a third of the display, e.g. 1080 * 0.33 = 356 pixels, and
        // touches outside do not dismiss it.
        if (this.qualityDialog == null) {
            this.qualityDialog = new Dialog(this.context, R.style.VideoQualityDialog);
        }
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.video_quality_dialog, null);
        ((Button)dialogView.findViewById(R.id.btnOk)).setOnClickListener(new DialogDismissListener(this));
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int)(display.getWidth() * 0.33);
        this.qualityDialog.setCanceledOnTouchOutside(false);
        this.qualityDialog.setContentView(dialogView, layoutParams);
        this.qualityDialog.show();
    }

    View findView(int viewId) {
        // Returns null until onCreateView has inflated rootView.
        return rootView == null ? null : rootView.findViewById(viewId);
    }
    @Override
    public void setVideo(VideoSourceInfo videoSourceInfo, VideoSimpleInfo videoSimpleInfo) {
        // Missing info shows an error toast and closes the activity when the fragment is attached;
        // when detached it just returns.
        if (videoSourceInfo == null || videoSimpleInfo == null) {
            if (isAdded()) {
                ToastUtil.showShort(getActivity().getApplicationContext(), "获取视频播放信息出错");
                getActivity().finish();
                return;
            }
            return;
        }

        super.setVideo(videoSourceInfo, videoSimpleInfo);
        loadingPanel.setVisibility(View.GONE);
        // Clearing these lets requestPlayData and reportPlayed fire again for the new video.
        reported = false;
        loadRequested = false;
        playRequested = false;
        videoPath = source.src;
        videoId2 = source.vid;
        reportPlayStart();

        definitions = source.items;
        if (!TextUtils.isEmpty(videoSimpleInfo.title)) {
            titleText.setText(videoSimpleInfo.title);
        }
        // initializing stops DefinitionCheckListener from starting playback while buttons are
        // checked; the single playUri below starts the chosen URL instead.
        initializing = true;
        updateQualityButtons();
        initializing = false;
        player.reset();
        // Plays at once for a finished download, otherwise only when auto-play is on (default
        // true) and the device is on Wi-Fi. Unlike the listener's call, the third playUri argument
        // here is true.
        boolean playWhenReady = hasLocalFile || (VideoDefinitionPrefs.isAutoPlay(getActivity(), true) && NetToolUtil.isWifi(getActivity()));
        player.playUri(Uri.parse(videoPath), playWhenReady, true);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // Only swaps the screen switch icon: shrink when true, enlarge when false.
        screenButton.setImageResource(visible ? R.drawable.video_shrink : R.drawable.video_enlarge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_detail_play_fragment, container, false);
        // Every touch on the root view reaches this fragment's onTouch.
        rootView.setOnTouchListener(this);
        this.context = getActivity();
        // An empty stored id means none exists yet, so a random number string becomes the id and
        // is saved.
        String uid = loadUserId();
        if (uid.equals("")) {
            this.userId = Double.toString(Math.random());
            saveUserId();
        } else {
            this.userId = uid;
        }

        titleBar = findView(R.id.title_bar);
        overlayView = findView(R.id.video_overlay_container);
        overlayIcon = (ImageView)findView(R.id.overlay_icon);
        overlayBar = (ImageView)findView(R.id.overlay_bar);

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // onTouch passes each event to this detector, which reports to VideoGestureListener.
        gestureDetector = new GestureDetector(getActivity(), new VideoGestureListener(this));

        hintView = findView(R.id.iv_support);
        toolbarPanel = (LinearLayout) findView(R.id.video_top_option);
        controlsPanel = (LinearLayout) findView(R.id.video_control_panel);
        loadingPanel = (LinearLayout) findView(R.id.video_loading_panel);
        currentTimeText = (TextView) findView(R.id.current_time);
        totalTimeText = (TextView) findView(R.id.total_time);
        titleText = (TextView) findView(R.id.title);
        seekBar = (SeekBar) findView(R.id.play_seek);
        playPauseButton = (ImageView) findView(R.id.play_pause);
        backButton = (ImageView) findView(R.id.back_button);
        moreButton = (ImageView) findView(R.id.iv_more);
        screenButton = (ImageView) findView(R.id.screen_switch);

        // All buttons share one PlayerClickListener, which switches on the view id.
        screenButton.setOnClickListener(clickListener);
        this.backButton.setOnClickListener(clickListener);

        this.playPauseButton.setOnClickListener(clickListener);
        this.moreButton.setOnClickListener(clickListener);
        findView(R.id.play_history_btn).setOnClickListener(clickListener);
        findView(R.id.my_cache_btn).setOnClickListener(clickListener);

        this.surfaceView = (SurfaceView) findView(R.id.video_player);

        definitionToggle = findView(R.id.ll_definition);
        definitionToggle.setOnClickListener(clickListener);
        definitionText = (TextView) findView(R.id.definition_text);
        definitionArrow = (ImageView) findView(R.id.definition_arrow);
        definitionGroup = (RadioGroup) findView(R.id.definitionGroup);
        // The saved definition, defaulting to fluent, labels the picker until setVideo checks a
        // button.
        defaultQuality = VideoDefinitionPrefs.getPlayDefinition(getActivity(), "流畅");
        definitionText.setText(defaultQuality);
        definitionGroup.setOnCheckedChangeListener(checkedListener);

        // Runs last because the player takes the surfaceView and seekBar found above.
        initPlayer();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the player and closes any open quality dialog before the fragment is destroyed.
        if (this.player != null) {
            this.player.release();
        }
        if (this.qualityDialog != null) {
            this.qualityDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controls are shown on every resume.
        showControls();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While loading, every touch is consumed without being processed.
        if (this.loadingPanel.getVisibility() == View.VISIBLE) {
            return true;
        }

        // Any touch first folds an open definition list.
        if (this.definitionGroup.getVisibility() == View.VISIBLE) {
            hideQualityPanel();
        }

        // Events the detector consumes skip the press and release handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // onTouchReleased reads touching, so it runs before the flag is cleared.
                onTouchReleased();
                this.touching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // A new press clears any earlier gesture seek; swiping can seek only when the
                // press lands in state 3 or 4.
                this.seekMoved = false;
                if (this.player.getState() == 3 || this.player.getState() == 4) {
                    this.touching = true;
                } else {
                    this.touching = false;
                }
                break;
        }

        // Returning true keeps the root view receiving the rest of the gesture.
        return true;
    }

    /**
     * ControlsHandler hides the overlay; onTouchReleased sends its delayed message here.
     */
    private Handler handler = new ControlsHandler(this);

    View.OnClickListener clickListener = new PlayerClickListener(this);

    SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);
}

/*
 * Plays one video full screen from a local path or a network URL passed in the launching Intent,
 * with a chooser for quality levels built from the Intent's ClearItem list. A Player draws into
 * the SurfaceView and reports back through player_l, which hides the loading overlay, applies
 * pending seeks, updates the play button and, on error, either falls back to the 流畅 level or
 * closes the screen. Touches go through a GestureDetector: vertical swipes at the screen edges
 * change volume and brightness, horizontal swipes elsewhere seek, and taps and buttons show or
 * hide the title and control bars, which hide themselves after 5 seconds. A background thread
 * fetches the video's title and channel, then sends load and play hits to two statistics URLs,
 * with mHasReport limiting repeated play hits.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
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

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.model.entity.JsToJavaResponse.ClearItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;
import com.selbezo.util.network.HttpUtils;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class VideoPlayerActivity extends Activity {

    /**
     * Tracks whether the title and control bars are shown; display and disappear check it so a bar
     * already in the target state is not animated again.
     */
    boolean mVisibleControl = false;

    SurfaceView mVideoSv;
    Player mPlayer;
    SeekBar mSeekBar;
    ImageView mPlayBt;
    private ImageView mCloseBt;
    private ImageView mFullScreenBt;
    TextView mCurrentTimeTv;
    TextView mTotalTimeTv;
    TextView mClearTv;
    ImageView mClearFlagIv;
    RadioGroup mRadioGroupClear;
    private View mChooseClearView;
    String mUri;
    String mClear;

    private LinearLayout mTitleLayout;
    LinearLayout mControlLayout;
    LinearLayout mLoadingLayout;

    /**
     * Holds the id stored under KEY_UID, which is read back and reused on every later launch.
     */
    private static final String PREFERENCES_NAME = "com_duowan_melvator_playvideo_hiido_ui";
    private static final String KEY_UID = "userid";
    /**
     * Sent as the ui parameter of the client statistics hit; comes from preferences or is
     * generated once in onCreate.
     */
    String mHiidoUi;
    private List<ClearItem> mItems;
    /**
     * Filled by initClearLayout, one URL per quality level, each picked at random from that
     * level's list; a level that is absent stays null, and listener_clear then keeps the current
     * mUri.
     */
    String mFluentUrl;
    String mStandardUrl;
    String mHighUrl;
    String mOldUrl;

    private AudioManager mAudioManager;
    private int mMaxVolume;
    /**
     * -1 means no volume gesture is running; the first onVolumeSlide of a gesture stores the
     * starting volume here and endGesture resets it.
     */
    private int mVolume = -1;
    /**
     * Same -1 sentinel as mVolume, but for the window brightness used as the base of a brightness
     * swipe.
     */
    private float mBrightness = -1;
    private GestureDetector mGestureDetector;
    View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;

    /**
     * Read by the full-screen button to toggle; setSurfaceViewSize updates it along with the
     * button icon.
     */
    boolean mFullScreen = true;

    /**
     * Labels of the available levels in the order the items arrived; onCreate uses its first entry
     * when the saved level is missing, and the error handler looks for 流畅 here.
     */
    ArrayList<String> mKeyClear = new ArrayList<String>();

    /**
     * Set on touch-down to whether the player was in any state other than 1; when true, seek
     * swipes are ignored and endGesture does not resume playback.
     */
    private boolean mOldStatePause = false;

    String mVideoTitle, mVid, mSourceName, mChannelId;
    /**
     * Limits the play hit: it is set once play is reported, and getVideoBaseInfo clears it before
     * reporting again.
     */
    boolean mHasReport;

    /**
     * Size used for the windowed layout until sizeChange reports the real video size.
     */
    int mVideoWidth = 560;
    int mVideoHeight = 350;

    Context mContext;

    Dialog mDialog;

    /**
     * Seek target in ms computed by a seek swipe; it is applied by endGesture, and a nonzero value
     * is also applied once in state 1 and then cleared.
     */
    int mSeekValue;

    /**
     * Label of the level checked last; the error handler compares it with 流畅 to decide whether a
     * fallback is possible.
     */
    String mCurrentClear;

    /**
     * Set by onCreate just before it checks a button, so that programmatic check is not saved as
     * the user's preferred level.
     */
    boolean mUserChecked = false;

    // 切换清晰度的时候调用
    RadioGroup.OnCheckedChangeListener listener_clear = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to its label and URL; an id outside these four keeps the 流畅
            // label and leaves mUri unchanged.
            String name = "流畅";
            switch (checkedId) {
                case R.id.rb_defnition_yuanhua:
                    name = mContext.getResources().getString(R.string.clear_yuanhua);
                    if (mOldUrl != null) {
                        mUri = mOldUrl;
                    }
                    break;
                case R.id.rb_defnition_biaoqing:
                    name = mContext.getResources().getString(R.string.clear_standard);
                    if (mStandardUrl != null) {
                        mUri = mStandardUrl;
                    }
                    break;
                case R.id.rb_defnition_gaoqing:
                    name = mContext.getResources().getString(R.string.clear_high);
                    if (mHighUrl != null) {
                        mUri = mHighUrl;
                    }
                    break;
                case R.id.rb_defnition_liuchang:
                    name = mContext.getResources().getString(R.string.clear_liuchang);
                    if (mFluentUrl != null) {
                        mUri = mFluentUrl;
                    }
                    break;

            }
            mClearTv.setText(name);

            mCurrentClear = name;
            // name一定是上面这四种值之一, 所以保存过, 切换过来的时候播放应该是不需要判断有没有 的
            if (mUserChecked) {
                // The programmatic check from onCreate only clears the flag here, so only later
                // checks write the level to VideoDefinitionPrefs.
                mUserChecked =false;
            } else {
            VideoDefinitionPrefs.setPlayDefinition(mContext, name);
            }
            hideChooseLayout();
            mLoadingLayout.setVisibility(View.VISIBLE);
            // The seek listener stays detached while the new source loads; stateChange case 1
            // reattaches seekbar_l when it hides the loading overlay.
            mSeekBar.setOnSeekBarChangeListener(null);
            // When onCreate checks a button, mPlayer is still null, so only mUri changes here and
            // the Player built right after opens that URL.
            if (mPlayer != null && mUri != null) {
                mPlayer.changeResource(Uri.parse(mUri));
            }
        }
    };

    // Player State
    Player.PlayerState player_l = new Player.PlayerState() {

        @Override
        public void stateChange(int state, int what, int extra) {
            // Cases 1 and 2 return early, so the play icon set after the switch only applies to
            // state 4 and to any state not handled here.
            switch (state) {
                case 1:
                    mPlayBt.setImageResource(R.drawable.bn_pause_style);


                    // A seek swipe may leave a target behind; it is applied once and cleared, so
                    // zero means nothing is pending.
                    if (mSeekValue != 0) {
                        mPlayer.getMediaPlayer().seekTo(mSeekValue);
                        mSeekValue = 0;
                    }
                    // The loading overlay is only visible at start or after a quality change, so
                    // this branch reattaches the seek listener once per load.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mSeekBar.setOnSeekBarChangeListener(seekbar_l);
                    }
                    delayInvisible();
                    // If the title fetch has not finished, the report returns early;
                    // getVideoBaseInfo clears mHasReport and reports again when it arrives.
                    if (!mHasReport) {
                        reportLoadHiddoAndPlatform(false);
                    }
                    mHasReport = true;
                    return;
                case 2:
                    mPlayBt.setImageResource(R.drawable.bn_play_style);

                    mControlLayout.removeCallbacks(invisible_run);
                    return;
                case 4:
                    // error
                    mPlayer.release();
                    // A local file has no other level to try: the saved level is reset to 流畅 so
                    // the next network video starts there, and the screen closes.
                    if (!mUri.contains("http")) {
                        if ("流畅".equals(mClear)) {
                            ToastUtil.showShortDirect(mContext, String.format("视频播放错误: (%d, %d)", what, extra));
                        } else {
                            ToastUtil.showShortDirect(mContext, String.format("视频播放错误: (%d, %d),当前手机无法播放%s视频，请下载流畅版本", what,
                                    extra, mClear));
                        }
                        VideoDefinitionPrefs.setPlayDefinition(mContext, "流畅");
                        VideoPlayerActivity.this.finish();
                        break;
                    }
                    // 在检查一下有无网络

                    if (!NetToolUtil.isNetworkAvailable(mContext)) {
                        // The dialog's only button closes the screen, so playback is not retried.
                        showDialog();
                        break;
                    }

                    // Falls back only when the 流畅 level exists and is not already the one that
                    // failed; otherwise the error code is shown and the screen closes.
                    if (mKeyClear!=null&&mKeyClear.contains("流畅")) {
                        if (!mCurrentClear.equals("流畅")) {
                            ToastUtil.showShortDirect(mContext, "当前手机不支持" + mCurrentClear + "播放，已为您切换到流畅模式。");
                            mUri = mFluentUrl == null ? mUri : mFluentUrl;
                            // Replaces the released player; checking the 流畅 button then runs
                            // listener_clear with mUserChecked false, which saves 流畅 as the
                            // preference, shows the loading overlay and calls changeResource on
                            // this new Player.
                            mPlayer = new Player(mContext, mVideoSv, mSeekBar, Uri.parse(mUri));
                            mPlayer.setStateChangeListener(player_l);
                            RadioButton rb = (RadioButton) mRadioGroupClear.findViewById(R.id.rb_defnition_liuchang);
                            rb.setChecked(true);
                        } else {
                            ToastUtil.showShortDirect(mContext, String.format("视频播放错误: (%d, %d)", what, extra));
                            VideoPlayerActivity.this.finish();
                        }
                    } else {
                        ToastUtil.showShortDirect(mContext, String.format("视频播放错误: (%d, %d)", what, extra));
                        VideoPlayerActivity.this.finish();
                    }
                    break;
            }
            mPlayBt.setImageResource(R.drawable.bn_play_style);

        }

        @Override
        public void sizeChange(int width, int height) {
            // Only stored; the surface is resized to these values the next time
            // setSurfaceViewSize(false) runs.
            mVideoWidth = width;
            mVideoHeight = height;
        }

    };

    // 5秒后不可见
    Runnable invisible_run = new Runnable() {

        @Override
        public void run() {
            // Posted 5000 ms ahead by delayInvisible and by onStopTrackingTouch, and removed
            // wherever the bars must stay visible.
            disappearTitleControlBar();
        }
    };

    SeekBar.OnSeekBarChangeListener seekbar_l = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress and max are treated as milliseconds: DateFormat.format on a Number formats
            // that many ms after the epoch, so with UTC a progress of 83000 shows 01:23.
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            // 进度是时长, 不受本地时区影响
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = formatter.format(progress);
            String totalTime = formatter.format(seekBar.getMax());
            mCurrentTimeTv.setText(currentTime);
            mTotalTimeTv.setText(totalTime);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback pauses while the thumb is dragged and the bars are kept visible until the
            // drag ends.
            mPlayer.setChange(true);
            mPlayer.pause();
            mControlLayout.removeCallbacks(invisible_run);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to where the thumb was dropped, resumes and restarts the 5 s hide timer; if
            // any part is missing, the player stays paused.
            if (seekBar != null && mPlayer != null && mControlLayout != null && mPlayer.getMediaPlayer() != null) {
                mPlayer.getMediaPlayer().seekTo(seekBar.getProgress());
                mPlayer.setChange(false);
                mPlayer.play();
                mControlLayout.postDelayed(invisible_run, 5000);
            }
        }

    };

    // 设置大小
    final void setSurfaceViewSize(boolean fullscreen) {
        ViewGroup.LayoutParams params = mVideoSv.getLayoutParams();
        if (fullscreen) {
            mFullScreen = true;
            DisplayMetrics metrics = new DisplayMetrics();
            metrics = getResources().getDisplayMetrics();
            // Full screen takes the display's pixel size, for example 1920x1080; windowed mode
            // uses mVideoWidth and mVideoHeight, 560x350 until sizeChange runs.
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;
            mFullScreenBt.setImageResource(R.drawable.bn_vedio_fullscreen_style);
        } else {
            mFullScreen = false;
            params.width = mVideoWidth;
            params.height = mVideoHeight;
            mFullScreenBt.setImageResource(R.drawable.bn_vedio_smallscreen_style);
        }
        mVideoSv.setLayoutParams(params);
    }

    View.OnClickListener bt_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // While loading, every button except close is ignored.
            if (mLoadingLayout.getVisibility() == View.VISIBLE && id != R.id.bn_close) {
                return;
            }
            switch (id) {
                case R.id.bn_close:
                    finish();
                    break;
                case R.id.bn_play:
                    // State 1 pauses; any other state, including 2, calls play.
                    switch (mPlayer.getState()) {
                        case 1:
                            mPlayer.pause();
                            break;
                        case 2:
                            mPlayer.play();
                            break;
                        default:
                            mPlayer.play();
                            break;
                    }
                    break;
                case R.id.bn_fullscreen:
                    setSurfaceViewSize(!mFullScreen);
                    break;
                case R.id.iv_vedio_choose_clear:
                    // Opening the level list cancels the pending hide so the bars stay up while
                    // choosing; closing it restarts the 5 s countdown.
                    if (mRadioGroupClear.getVisibility() == View.GONE) {
                        mControlLayout.removeCallbacks(invisible_run);
                        mRadioGroupClear.setVisibility(View.VISIBLE);
                        mClearFlagIv.setImageResource(R.drawable.vedio_choose_clear_flag_on);
                    } else {
                        hideChooseLayout();
                        delayInvisible();
                    }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        // An empty value means no id was saved yet; a string from Math.random such as "0.7341..."
        // is generated and saved for later launches.
        String userid = readHiidoUi();
        if (userid.equals(""))
        {
            mHiidoUi = Double.toString(Math.random());
            writeHiidoUi();
        }
        else
        {
            mHiidoUi = userid;
        }

        Intent intent = this.getIntent();
        mVid = intent.getStringExtra("vid");
        String title = intent.getStringExtra("title");
        // Unchecked cast of the serialized extra; null when the Intent carries no items.
        mItems = (List<ClearItem>) intent.getSerializableExtra("items");

        // 手势
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (ImageView) findViewById(R.id.operation_percent);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The detector's listener turns scrolls and taps into volume, brightness, seek and bar
        // toggling.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mControlLayout = (LinearLayout) findViewById(R.id.control_layout);
        mLoadingLayout = (LinearLayout) findViewById(R.id.vedio_loading_layout);
        mCurrentTimeTv = (TextView) findViewById(R.id.tv_currenttime);
        mTotalTimeTv = (TextView) findViewById(R.id.tv_totaltime);
        TextView videoTitleTv = (TextView) findViewById(R.id.tv_videotitle);
        if (title != null) {
            videoTitleTv.setText(title);
        }

        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mPlayBt = (ImageView) findViewById(R.id.bn_play);
        mCloseBt = (ImageView) findViewById(R.id.bn_close);
        mFullScreenBt = (ImageView) findViewById(R.id.bn_fullscreen);
        // 全屏，关闭屏幕的
        mFullScreenBt.setOnClickListener(bt_click);
        mCloseBt.setOnClickListener(bt_click);
        mPlayBt.setOnClickListener(bt_click);

        mVideoSv = (SurfaceView) findViewById(R.id.videoview);
        // 切换清晰度时候播
        mChooseClearView = findViewById(R.id.iv_vedio_choose_clear);
        mChooseClearView.setOnClickListener(bt_click);
        // 切换清晰度
        mClearTv = (TextView) findViewById(R.id.tv_choose_clear);
        mClearFlagIv = (ImageView) findViewById(R.id.iv_vedio_choose_clear_flag);
        mRadioGroupClear = (RadioGroup) findViewById(R.id.rg_vedio_choose_clear);
        mRadioGroupClear.setOnCheckedChangeListener(listener_clear);

        mUri = intent.getStringExtra("uri");
        int definiton = intent.getIntExtra("definition", 0);

        // The integer extra defaults to 0 and only sets the label shown before any level is
        // checked.
        mClear = Utils.geDefinitionName(definiton);
        mClearTv.setText(mClear);
        // Without items, mKeyClear stays empty and no level URL is set, so the level chooser has
        // nothing to switch to.
        if (mItems != null) {
            initClearLayout();
        }

        // Starts the background title fetch whether or not a URI was passed.
        getVideoBaseInfo();

        if (mUri != null) {

            // A path without "http" is played as-is through the String constructor, with no level
            // selection.
            if (!mUri.contains("http")) {
                // 如果路径不是网络路径
                mPlayer = new Player(mContext, mVideoSv, mSeekBar, mUri);
                mPlayer.setStateChangeListener(player_l);
            } else {
                // Example: the saved level is 高清 but the items give only 流畅 and 标清, so mKeyClear
                // is [流畅, 标清] and 流畅 is used.
                String clearName = VideoDefinitionPrefs.getPlayDefinition(mContext, "流畅");
                if (!mKeyClear.isEmpty() && !mKeyClear.contains(clearName)) {
                    clearName = mKeyClear.get(0);
                }

                // 播放一个视频只能调用一次，在checkChange中会默认播放流畅的
                mUserChecked = true;
                // 去查找本地的配置信息
                if ("原画".equals(clearName))
                {
                    RadioButton rb = (RadioButton) mRadioGroupClear.findViewById(R.id.rb_defnition_yuanhua);
                    rb.setChecked(true);
                } else if ("标清".equals(clearName))
                {
                    RadioButton rb = (RadioButton) mRadioGroupClear.findViewById(R.id.rb_defnition_biaoqing);
                    rb.setChecked(true);
                } else if ("高清".equals(clearName))
                {
                    RadioButton rb = (RadioButton) mRadioGroupClear.findViewById(R.id.rb_defnition_gaoqing);
                    rb.setChecked(true);
                } else if ("流畅".equals(clearName))
                {
                    RadioButton rb = (RadioButton) mRadioGroupClear.findViewById(R.id.rb_defnition_liuchang);
                    rb.setChecked(true);
                }

                // Opens mUri as updated by listener_clear for the checked level, or the Intent URI
                // when that level had no URL.
                mPlayer = new Player(mContext, mVideoSv, mSeekBar, Uri.parse(mUri));
                mPlayer.setStateChangeListener(player_l);
            }
            // Only runs when a URI was passed.
            PushAgent.getInstance(this).onAppStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player with the activity; the dialog is dismissed too so it does not
        // outlive its window.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Only pauses in state 1; other states are left as they are.
        if (mPlayer != null && mPlayer.getState() == 1) {
            mPlayer.pause();

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the bars without scheduling the 5 s hide; the first tap or state 1 starts it.
        displayTitleControlBar();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches are swallowed while the loading overlay is up.
        if (mLoadingLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        // A touch anywhere closes an open level list and is still handled as a gesture.
        if (mRadioGroupClear.getVisibility() == View.VISIBLE) {
            hideChooseLayout();
        }
        // Events the detector consumes return here; down and up events it does not consume fall
        // through to the switch.
        if (mGestureDetector.onTouchEvent(event))
            return true;

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                mOldStatePause = false;
                break;

            case MotionEvent.ACTION_DOWN:
                // Records the state at touch-down so a swipe on a stopped player neither seeks nor
                // starts playback.
                if (mPlayer.getState() == 1) {
                    mOldStatePause = false;
                } else {
                    mOldStatePause = true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        // Resetting the sentinels makes the next gesture read the current volume and brightness
        // again.
        mVolume = -1;
        mBrightness = -1;
        // 隐藏
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
        mPlayer.setChange(false);
        // After a seek swipe on a playing video, which left it in state 2, the stored target is
        // applied and playback resumes.
        if (mPlayer.getState() == 2 && !mOldStatePause) {
            mPlayer.getMediaPlayer().seekTo(mSeekValue);
            mPlayer.play();
        }
    }

    final void displayTitleControlBar() {
        if (!mVisibleControl) {
            AnimationHandler.display(mControlLayout, 3);
            AnimationHandler.display(mTitleLayout, 0);
            mVisibleControl = true;
        }
    }

    final void disappearTitleControlBar() {
        if (mVisibleControl) {
            AnimationHandler.disappear(mControlLayout, 0);
            AnimationHandler.disappear(mTitleLayout, 3);
            mVisibleControl = false;
        }
    }

    final void delayInvisible() {
        // Shows the bars at once without animation, then keeps exactly one pending hide by
        // removing any earlier one before posting.
        if (!mVisibleControl) {
            mControlLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mVisibleControl = true;
        }
        mControlLayout.removeCallbacks(invisible_run);
        mControlLayout.postDelayed(invisible_run, 5000);
    }

    /**
     * 滑动改变播放进度
     */
    final void onSeekToSlide(float percent) {
        // Only runs when the player was in state 1 at touch-down.
        if (!mOldStatePause) {
            // 手势前状态为播放状态
            mControlLayout.removeCallbacks(invisible_run);
            displayTitleControlBar();
            mPlayer.setChange(true);
            // Example: max 600000 ms, a swipe of 0.1 of the width and position 30000 give 60000 +
            // 30000 = 90000 ms.
            mSeekValue = (int) (mSeekBar.getMax() * percent) + mPlayer.getMediaPlayer().getCurrentPosition();
            mSeekBar.setProgress(mSeekValue);
            if (mPlayer.getState() == 1) {
                mPlayer.pause();
            }
        }
    }

    /**
     * 滑动改变亮度
     */
    final void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            // A negative or zero window brightness falls back to 0.5 as the swipe base.
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }

            // 显示
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Example: base 0.5 and a swipe up of 0.1 of the height give 0.6; the result is kept
        // within 0.01 to 1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The percent bar's width is the full bar's width scaled by the new brightness, so 0.6 of
        // a 200 px bar is 120 px.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 滑动改变声音大小
     */
    final void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            // Read once per gesture so each later call adds the swipe percent to the same starting
            // volume.
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }

            // 显示
            mOperationBg.setImageResource(R.drawable.video_volume_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // Example: max 15, start 7, percent 0.1 gives (int) 1.5 = 1, so 8; the result is kept
        // between 0 and max.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The bar width is the full width scaled by index over max, for example 200 * 8 / 15 = 106
        // px.
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message hides the overlay; endGesture sends message 0.
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap toggles the bars; showing them also starts the 5 s hide.
            if (mVisibleControl) {
                disappearTitleControlBar();
            } else {
                displayTitleControlBar();
                delayInvisible();
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 can be null for a scroll whose down event was not seen, so nothing is adjusted
            // then.
            if (e1 != null && e2 != null) {
                float rawX1 = e1.getX();
                float rawY1 = e1.getY();

                int rawY2 = (int) e2.getRawY();
                int rawX2 = (int) e2.getRawX();
                Display disp = getWindowManager().getDefaultDisplay();
                // Example: on a 1080 px wide screen, swipes starting right of 864 px change
                // volume, left of 216 px change brightness, and the middle seeks.
                int windowWidth = disp.getWidth();
                int windowHeight = disp.getHeight();
                // 右侧边屏幕，改变音量
                if (rawX1 > windowWidth * 4.0 / 5) {

                    // Positive when the finger moves up, so swiping up 192 px on a 1920 px high
                    // screen gives 0.1.
                    float percent = (rawY1 - rawY2) / windowHeight;
                    onVolumeSlide(percent);
                    // 左侧边屏幕，改变亮度
                } else if (rawX1 < windowWidth / 5.0) {
                    float percent = (rawY1 - rawY2) / windowHeight;
                    onBrightnessSlide(percent);
                } else {
                    // Positive when the finger moves right, so 108 px on a 1080 px wide screen
                    // gives 0.1 of the duration.
                    float percent = (rawX2 - rawX1) / windowWidth;
                    onSeekToSlide(percent);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    final void hideChooseLayout() {
        mRadioGroupClear.setVisibility(View.GONE);
        // Resets the arrow icon so it matches the closed list.
        mClearFlagIv.setImageResource(R.drawable.vedio_choose_clear_flag_off);
    }

    /**
     * 显示弹出框
     */
    final void showDialog() {
        // The dialog is created once, but each call inflates a new content view and wires its
        // confirm button again.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialog_no_title);
        }
        View mView;

        mView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);

        Button mConfirm = (Button) mView.findViewById(R.id.btn_confirm);

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                VideoPlayerActivity.this.finish();
            }
        });
        Display disp = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dialog takes a third of the display width, for example 356 px on a 1080 px wide
        // screen.
        lp.width = (int) (disp.getWidth() * 0.33);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(mView, lp);
        mDialog.show();
    }

    // 初始化清晰度layout的显示
    private void initClearLayout() {
        RadioButton rbYH = (RadioButton) findViewById(R.id.rb_defnition_yuanhua);
        RadioButton rbBQ = (RadioButton) findViewById(R.id.rb_defnition_biaoqing);
        RadioButton rbGQ = (RadioButton) findViewById(R.id.rb_defnition_gaoqing);
        RadioButton rbLC = (RadioButton) findViewById(R.id.rb_defnition_liuchang);
        // Cleared so each call rebuilds the available levels from mItems.
        mKeyClear.clear();

        for (ClearItem item : mItems) {
            // Definition codes map to buttons: "350" to 流畅, "1000" to 标清, "1300" to 高清 and
            // "yuanhua" to 原画; other codes are ignored, and a repeated code overwrites its URL and
            // adds its label again.
            if ("350".equals(item.getDefinition())) {
                rbLC.setVisibility(View.VISIBLE);
                // (int) (random * size) gives an index from 0 to size - 1, so the item's URL list
                // must not be empty.
                mFluentUrl = item.getUrls().get((int) (Math.random() * item.getUrls().size()));
                mKeyClear.add("流畅");
            } else if ("1000".equals(item.getDefinition())) {
                rbBQ.setVisibility(View.VISIBLE);
                mStandardUrl = item.getUrls().get((int) (Math.random() * item.getUrls().size()));
                mKeyClear.add("标清");
            } else if ("1300".equals(item.getDefinition())) {
                rbGQ.setVisibility(View.VISIBLE);
                mHighUrl = item.getUrls().get((int) (Math.random() * item.getUrls().size()));
                mKeyClear.add("高清");
            } else if ("yuanhua".equals(item.getDefinition())) {
                rbYH.setVisibility(View.VISIBLE);
                mOldUrl = item.getUrls().get((int) (Math.random() * item.getUrls().size()));
                mKeyClear.add("原画");
            }
        }
    }

    private void initPlayer() {
        getVideoBaseInfo();

        if (mUri != null) {
            if (mUri.contains("http")) {
                mPlayer = new Player(mContext, mVideoSv, mSeekBar, Uri.parse(mUri));
            } else {
                // 如果路径不是网络路径
                mPlayer = new Player(mContext, mVideoSv, mSeekBar, mUri);
            }
            mPlayer.setStateChangeListener(player_l);
        }
    }

    // 读取客户端UI信息
    private String readHiidoUi() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCES_NAME, MODE_APPEND);
        // Returns the empty string when no id is stored yet, which onCreate treats as first
        // launch.
        return sp.getString(KEY_UID, "");
    }

    // 保存客户端UI信息
    private void writeHiidoUi() {
        SharedPreferences.Editor eidt = mContext.getSharedPreferences(PREFERENCES_NAME, MODE_APPEND).edit();
        eidt.putString(KEY_UID, mHiidoUi);
        // commit writes synchronously, on the UI thread here.
        eidt.commit();
    }

    // 获取单个视频的具体信息
    private void getVideoBaseInfo() {
        // The request runs off the UI thread; the parsed fields are written from this thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = "http://playapi.video.example/index.php?r=play/baseinfo" + "&vid=" + mVid;
                String tResult = HttpUtils.requestString(mContext, url);

                // A null response or a missing key leaves mVideoTitle null, so no report is sent.
                if (tResult != null) {
                    try {
                        JSONObject jObj = new JSONObject(tResult);
                        mVideoTitle = jObj.getString("title");
                        mChannelId = jObj.getString("channel_id");
                        mSourceName = jObj.getString("source_name");
                        // Clearing the flag lets the play hit go out now, even if state 1 already
                        // came before the title was known.
                        mHasReport = false;
                        reportLoadHiddoAndPlatform(true);
                        reportLoadHiddoAndPlatform(false);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }

        }).start();

    }

    /** 通知cleint和播放量,isLoad true表示加载,反之表示播放 */
    synchronized final void reportLoadHiddoAndPlatform(final boolean isLoad) {
        final String act, route;
        // Nothing is sent until getVideoBaseInfo has set the title.
        if (mVideoTitle == null) {
            return;
        }
        // A play hit needs the player in state 1; with no player yet the check is skipped.
        if (!isLoad && mPlayer != null && !(mPlayer.getState() == 1)) {
            return;
        }
        // Load hits are always sent; a play hit is sent only while mHasReport is false and then
        // sets it.
        if (isLoad || !mHasReport) {
            if (!isLoad) {
                mHasReport = true;
            }

            // 客户端统计

            if (isLoad) {
                act = "webduowanvideoload";
                route = "play/load";
            } else {
                act = "webduowanvideo";
                route = "play/do";
            }

            // Both hits run on their own threads and ignore the response.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String url = "http://stat2.stats.example/c.gif?act=" + act + "&vid=" + mVid + "&vname=" + mVideoTitle
                            + "&time=" + System.currentTimeMillis() + "&ui=" + mHiidoUi + "&channel=" + mChannelId
                            + "&lp=&laiyuanv3=mcandroid&prevurl=";
                    HttpUtils.requestString(mContext, url);
                }
            }).start();

            // 播放量统计
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String url = "http://playstats.video.example/index.php?r=" + route + "&vid=" + mVid
                            + "&type=web&laiyuanv3=vhuyamcandroid&channelId=" + mChannelId
                            + "&source_url=";
                    HttpUtils.requestString(mContext, url);
                }
            }).start();
        }
    }
}

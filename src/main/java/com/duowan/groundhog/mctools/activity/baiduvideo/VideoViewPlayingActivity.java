package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.R;

/**
 * Plays the stream given as the intent's data, a live one when "isZhiBo" or "isHuYa" is set (then
 * there is no progress to show). Start requests run on playerHandler's thread; the close button
 * ends with RESULT_OK.
 */
public class VideoViewPlayingActivity extends Activity implements BVideoView.OnPreparedListener,
		BVideoView.OnCompletionListener, BVideoView.OnErrorListener {

	enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	}

	final Object playerLock = new Object();
	PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;
	BVideoView videoView;
	String videoUrl;
	int lastPosition = 0;
	boolean isLive;
	ImageView playPauseButton;
	TextView currentTimeText;
	TextView totalTimeText;
	SeekBar seekBar;
	Handler uiHandler = new ProgressHandler(this);
	VideoViewPlayerHandler playerHandler;
	private HandlerThread eventThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view_playing);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Uri uri = getIntent().getData();
		videoUrl = uri == null ? null : uri.toString();
		isLive = getIntent().getBooleanExtra("isZhiBo", false) || getIntent().getBooleanExtra("isHuYa", false);

		currentTimeText = (TextView) findViewById(R.id.cur_time);
		totalTimeText = (TextView) findViewById(R.id.tot_time);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(new ViewSeekBarListener(this));
		if (isLive) {
			seekBar.setVisibility(View.GONE);
			currentTimeText.setVisibility(View.GONE);
			totalTimeText.setVisibility(View.GONE);
		}
		playPauseButton = (ImageView) findViewById(R.id.play_pause);
		playPauseButton.setOnClickListener(new PlayPauseListener(this));
		findViewById(R.id.bn_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.reload).setOnClickListener(new ReplayClickListener(this));
		findViewById(R.id.controlbar).setOnClickListener(new EmptyClickListener(this));

		BVideoView.setAKSK(VideoReadyHandler.apiKey, VideoReadyHandler.secretKey);
		videoView = (BVideoView) findViewById(R.id.video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		eventThread = new HandlerThread("video player event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		eventThread.start();
		playerHandler = new VideoViewPlayerHandler(this, eventThread.getLooper());
	}

	/**
	 * time is in seconds, hours shown only when non-zero: 3725 gives "01:02:05", 125 gives "02:05".
	 */
	final void setTimeText(TextView textView, int time) {
		int hours = time / 3600;
		int minutes = time % 3600 / 60;
		int seconds = time % 60;
		textView.setText(hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
				: String.format("%02d:%02d", minutes, seconds));
	}

	@Override
	public void onPrepared() {
		playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		if (!isLive) {
			uiHandler.sendEmptyMessage(1);
		}
	}

	/** Ending or failing releases a start request waiting on playerLock. */
	@Override
	public void onCompletion() {
		synchronized (playerLock) {
			playerStatus = PLAYER_STATUS.PLAYER_IDLE;
			playerLock.notify();
		}
		uiHandler.removeMessages(1);
	}

	@Override
	public boolean onError(int what, int extra) {
		onCompletion();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerHandler.sendEmptyMessage(0);
	}

	/** A prepared player keeps its position for the next start and is stopped. */
	@Override
	protected void onPause() {
		super.onPause();
		if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
			lastPosition = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onDestroy() {
		uiHandler.removeCallbacksAndMessages(null);
		eventThread.quit();
		super.onDestroy();
	}
}

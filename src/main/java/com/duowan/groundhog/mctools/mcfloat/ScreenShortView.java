/*
 * Runs the floating panel's screenshot and screen-recording controls over the game activity.
 * initViews wires the panel widgets; the option toggles then show either a floating screenshot
 * icon or a draggable record button, and taps on that button move the shared static recordState
 * through 0 (idle), 1 (waiting to start), 2 (recording) and 3 (saving). A start goes through
 * beginRecording and, for recorders that need the system capture permission, startRecording.
 * Either path ends in a delayed start with a 3-2-1 countdown. A one-second timer then updates the
 * elapsed time until finishRecording saves on a background thread. Worker threads report back
 * through uiHandler message codes, and the constructor must be followed by initViews before any
 * toggle is used.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.widget.LoadingDialog;
import com.selbezo.base.AppExecutors;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Analytics;
import com.selbezo.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the checked-change listener for the four option toggles; the click, touch and slider
 * listeners are kept in fields.
 */
public class ScreenShortView implements CompoundButton.OnCheckedChangeListener
{
	private Context context;
	private PopupWindow screenshotPopup;
	private PopupWindow recordPopup;
	/**
	 * Checked and set by the screenshot click listener; while it is true, further screenshot taps
	 * do nothing.
	 */
	public static boolean screenshotInProgress = false;
	public static boolean hideSelbezoIcon = false;
	/**
	 * Mirrors the hide-GUI toggle; when true, a screenshot first hides the game GUI if it is
	 * showing.
	 */
	private boolean hideGuiEnabled;
	/**
	 * Raw screen position of the last press on the record button, used both for drag deltas and to
	 * tell a tap from a drag.
	 */
	private int touchDownRawX;
	private int touchDownRawY;
	private PopupWindow countdownPopup;
	private TextView countdownText;
	/**
	 * 40 dp in pixels, set when the record popup is first built; the countdown popup sizes itself
	 * from it.
	 */
	private int popupSize;
	private PopupWindow recordFramePopup;
	private ImageView recordFrameImage;
	private Animation frameFadeOutAnimation;
	private final String hideGuiKey = "hide_gui";
	private final String fastScreenshotKey = "fast_screenshort";
	private final String fastRecordKey = "fast_screenrecord";
	/**
	 * Drag offsets as of the last release, so the next drag continues from where the previous one
	 * ended.
	 */
	private int popupStartX;
	private int popupStartY;
	private boolean saveAfterStop = false;
	/**
	 * Current drag offsets of the record popup, kept with the sign opposite to the position given
	 * to the window, which negates them again.
	 */
	private int popupOffsetX = 0;
	private int popupOffsetY = 0;
	/**
	 * Shared by all instances: 0 idle, 1 waiting for the delayed start, 2 recording, 3 stopping
	 * and saving in the background.
	 */
	public static int recordState = 0;
	/**
	 * Stamped by stopRecording; a delayed start that runs within 3500 ms of it is dropped.
	 */
	private long lastStopTime = 0;
	/**
	 * Stamped on each release on the record button or tap on the frame; the per-second tick swaps
	 * in the frame once more than 3 s have passed.
	 */
	private long lastTouchTime = 0;
	/**
	 * Daemon timer made on the first successful start and then reused; its task runs every second
	 * but acts only while recording is true.
	 */
	private Timer recordTimer;
	private long recordStartTime = SystemClock.uptimeMillis();
	private FloatViewContext panelState;
	private TextView recordTimeText;
	private ToggleButton hideBoxToggle;
	private ToggleButton hideGuiToggle;
	private ToggleButton fastScreenshotToggle;
	private ToggleButton fastRecordToggle;
	private Button screenshotButton;
	private TextView clarityValueText;
	private ImageView screenshotIcon;
	private ImageView recordIcon;
	private Button recordTabButton;
	private Button photoTabButton;
	private TextView recordTabLine;
	private TextView photoTabLine;
	private LinearLayout recordLayout;
	private View rootView;
	private RelativeLayout photoLayout;
	/**
	 * Quality handed to the recorder on each begin: 2 for the low half of the slider, 0 for the
	 * high half.
	 */
	private int clarityMode = 2;
	/**
	 * Static count of starts that need no permission result; the first waits 6000 ms, later ones
	 * 3500 ms.
	 */
	private static int recordStartCount = 0;
	private SeekBar claritySeekBar;
	private LoadingDialog loadingDialog;
	/**
	 * Only stores references; below Lollipop the tab row is hidden, matching the fast-record
	 * toggle, which refuses to turn on there.
	 */
	public ScreenShortView(Context context,View rootView,FloatViewContext panelState)
	{
		this.context = context;
		this.rootView = rootView;
		this.panelState = panelState;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			rootView.findViewById(R.id.ly_tab).setVisibility(View.GONE);
		}
	}

	public void initViews()
	{
		recordTabButton = (Button) rootView.findViewById(R.id.record_btn);
		photoTabButton = (Button) rootView.findViewById(R.id.photo_btn);
		recordTabLine = (TextView) rootView.findViewById(R.id.record_line);
		photoTabLine = (TextView) rootView.findViewById(R.id.photo_line);
		clarityValueText = (TextView) rootView.findViewById(R.id.tv_choice_value);
		recordLayout = (LinearLayout) rootView.findViewById(R.id.ly_record);
		photoLayout = (RelativeLayout) rootView.findViewById(R.id.ly_photo);
		hideBoxToggle = (ToggleButton) rootView.findViewById(R.id.hide_box_tb);
		hideGuiToggle = (ToggleButton) rootView.findViewById(R.id.hide_gui_tb);
		fastScreenshotToggle = (ToggleButton) rootView.findViewById(R.id.fast_screenshort_tb);
		fastRecordToggle = (ToggleButton) rootView.findViewById(R.id.fast_screenrecord_tb);
		screenshotButton= (Button) rootView.findViewById(R.id.screenshot);
		claritySeekBar = (SeekBar) rootView.findViewById(R.id.seekBar_clarity);
		claritySeekBar.setOnSeekBarChangeListener(clarityChangeListener);
		
		screenshotButton.setOnClickListener(screenshotClickListener);
		fastScreenshotToggle.setOnCheckedChangeListener(this);
		fastRecordToggle.setOnCheckedChangeListener(this);
		hideBoxToggle.setOnCheckedChangeListener(this);
		hideGuiToggle.setOnCheckedChangeListener(this);
		recordTabButton.setOnClickListener(tabClickListener);
		photoTabButton.setOnClickListener(tabClickListener);
		clarityValueText.setText(String.format(context.getResources().getString(R.string.mcfloat_clarity_choice), "高清"));
		// The install-version checks decide the GUI-hiding row; when neither matches, its
		// visibility from the layout stays as it is.
		if(McInstallInfoUtil.isV3() || McInstallInfoUtil.isV4()){
			rootView.findViewById(R.id.gui_ly).setVisibility(View.VISIBLE);
		}else if(McInstallInfoUtil.isNewerThan16()){
			rootView.findViewById(R.id.gui_ly).setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by the panel button and the floating icon; the view id tells the two apart only for
	 * the logged event.
	 */
	private View.OnClickListener screenshotClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				if (!screenshotInProgress)
				{
					screenshotInProgress = true;
					if (v.getId() == R.id.screenshot)
					{
						Analytics.logEvent(context, "mcfloat_screenshort", (String) null);
					}
					else
					{
						Analytics.logEvent(context, "mcfloat_screenshort_quickly", (String) null);
					}
					final LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
					// The game GUI is hidden first only when the option is on and the GUI is not
					// already hidden.
					if (hideGuiEnabled && !launcherRuntime.isHideGameGui()) {
						launcherRuntime.changeGameGuiStatus();
					}
					// Blocks the calling thread for 200 ms before the capture dialog opens; an
					// interrupt skips the dialog but leaves the in-progress flag set.
					Thread.sleep(200);
					DialogFactory.showScreenShotDialog((Activity) context, null,"duowan_mctools");
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	};

	private boolean recording = false;

	/**
	 * Each tab shows its own underline and layout and hides the other tab's.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.equals(recordTabButton)) {
				recordTabLine.setVisibility(View.VISIBLE);
				photoTabLine.setVisibility(View.INVISIBLE);
				recordLayout.setVisibility(View.VISIBLE);
				photoLayout.setVisibility(View.GONE);
			} else if (view.equals(photoTabButton)) {
				recordTabLine.setVisibility(View.INVISIBLE);
				photoTabLine.setVisibility(View.VISIBLE);
				recordLayout.setVisibility(View.GONE);
				photoLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener clarityChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (seekBar.getId() == R.id.seekBar_clarity) {
				int progress = seekBar.getProgress();
				// While recording, the drag is discarded: the progress is forced to a value that
				// maps back to the current mode, so quality cannot change mid-recording.
				if (recordState == 2) {
					if (clarityMode == 2)
						progress = 20;
					else
						progress = 40;
				}
				// Snaps to one of two stops: 0 to 20 gives mode 2 and moves the thumb to 0,
				// anything higher gives mode 0 and moves it to 40; a release at 35 selects mode 0
				// and jumps to 40.
				if(progress<=20) {
					clarityMode = 2;
					clarityValueText.setText(String.format(context.getResources().getString(R.string.mcfloat_clarity_choice), "高清"));
					seekBar.setProgress(0);
				}
				else {
					clarityMode = 0;
					clarityValueText.setText(String.format(context.getResources().getString(R.string.mcfloat_clarity_choice), "标清"));
					seekBar.setProgress(40);
				}
			}
		}
	};
	public void showScreenshot(Bitmap bitmap)
	{
		DialogFactory.showScreenShotDialog((Activity) context, bitmap,null);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    	String settingKey=null;
    	if(hideGuiToggle!=null&&buttonView==hideGuiToggle){
    		settingKey=hideGuiKey;

    	}else if(buttonView==hideBoxToggle){
    		settingKey="hide_selbezo_icon";
    		ScreenShortView.hideSelbezoIcon = isChecked;
    	}else if(buttonView==fastScreenshotToggle){
    		settingKey=fastScreenshotKey;
    		if(isChecked){
				// If fast record was on, this re-entry runs its off branch, ending any recording;
				// the showRecordButton(false) after it also covers the case where it was already
				// off and no callback fires.
				fastRecordToggle.setChecked(false);
				showRecordButton(false);
        		panelState.hideFloatView();
        	}
			showScreenshotButton(isChecked);
    	}else if(buttonView==fastRecordToggle){
			// Recording needs Lollipop, so the toggle is turned back off with a message and
			// nothing else changes.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				fastRecordToggle.setChecked(false);
				Toast.makeText(context, R.string.game_screenrecord_now_support, Toast.LENGTH_LONG).show();
				return;
			}
			settingKey=fastRecordKey;
    		if(isChecked){
            	panelState.hideFloatView();
				fastScreenshotToggle.setChecked(false);
				showScreenshotButton(false);
				Analytics.logEvent(context, "mcfloat_record_open", (String) null);
        	} else {
				// Turning fast record off abandons any recording or pending start without saving;
				// hiding the frame re-shows the button, which the call below then hides.
				stopRecording();
				showRecordFrame(false,false);
			}
    		showRecordButton(isChecked);
    	}
    	if(hideGuiKey.equals(settingKey)){
    		hideGuiEnabled = isChecked;
    	}
	}
	/**
	 * Passes emergency true so hiding the frame does not bring the record button back; unchecking
	 * the toggles then runs their off branches. Any exception is only printed.
	 */
	public void resetToggles(){
		try{
			showRecordFrame(false,true);
			showScreenshotButton(false);
			fastRecordToggle.setChecked(false);
			fastScreenshotToggle.setChecked(false);
		}catch(Exception ef){
			ef.printStackTrace();
		}
	}
	
	/**
	 * Builds the 40 dp icon popup once and reuses it; showing and dismissing run on the UI thread.
	 */
	public void showScreenshotButton(final boolean show)
	{
		final int size = (int) (40 * FloatContext.getDensity());
		if (screenshotPopup == null)
		{
			screenshotIcon = new ImageView(context);
			screenshotIcon.setBackgroundResource(R.drawable.mcfloat_screenshort_icon);
			screenshotIcon.setOnClickListener(screenshotClickListener);
			screenshotPopup = new PopupWindow(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(screenshotIcon);
			layout.setBackgroundColor(Color.TRANSPARENT);
			screenshotPopup.setContentView(layout);
			screenshotPopup.setHeight(size);
			screenshotPopup.setWidth(size);
			screenshotPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		if (screenshotPopup != null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (show)
					{
						// Anchored to the top-right corner, inset by its own size on both axes.
						screenshotPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP|Gravity.RIGHT, size,size);
						
					}
					else
					{
						screenshotPopup.dismiss();
					}
				}
			});
		}
	}

	private View.OnTouchListener recordTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					touchDownRawX = (int)event.getRawX();
					touchDownRawY = (int)event.getRawY();

					break;

				case MotionEvent.ACTION_UP: {
					lastTouchTime = SystemClock.uptimeMillis();
					popupStartX = popupOffsetX;
					popupStartY = popupOffsetY;
					int ux = (int) event.getRawX();
					int uy = (int) event.getRawY();
					// Straight-line distance in pixels between press and release; under 15 counts
					// as a tap. For example 9 px across and 12 px down gives 15, which counts as a
					// drag and changes nothing.
					int moveDis = (int) Math.sqrt(Math.abs(ux - touchDownRawX) * Math.abs(ux - touchDownRawX) + Math.abs(uy - touchDownRawY) * Math.abs(uy - touchDownRawY));
					if (moveDis < 15) {
						// A tap while recording asks to finish and save, a tap while idle begins,
						// and taps in states 1 and 3 are ignored. The times stamped here feed the
						// 5 s guard in beginRecording and the 10 s guard in finishRecording.
						if (recordState == 2) {
							lastStopCompleteTime = SystemClock.uptimeMillis();
							finishRecording();
						} else if (recordState == 0) {
							stopRequestTime = SystemClock.uptimeMillis();
							beginRecording();
						}
					}
					break;
				}
				case MotionEvent.ACTION_MOVE:
					// Y is press minus current, the reverse of X; both offsets are negated when
					// passed to the window.
					popupOffsetX = (int)event.getRawX()-touchDownRawX+popupStartX;
					popupOffsetY = touchDownRawY-(int)event.getRawY()+popupStartY;

					recordPopup.update(-popupOffsetX,-popupOffsetY,-1,-1);

					break;
			}
			// Always consumes the event, so the popup receives the whole gesture.
			return true;
		}
	};
	/**
	 * Builds once a popup 40 dp wide and 80 dp tall holding the record icon and elapsed-time text;
	 * later calls reuse it and reopen it at the last dragged offset.
	 */
	public void showRecordButton(final boolean show)
	{
		if (recordPopup == null)
		{
			popupSize = (int) (40 * FloatContext.getDensity());
			View view = LayoutInflater.from(context).inflate(R.layout.mcfloat_record_popu_layout, null);
			recordIcon = (ImageView)view.findViewById(R.id.iv_record);
			recordTimeText = (TextView)view.findViewById(R.id.tv_time);
			view.setOnTouchListener(recordTouchListener);
			recordPopup = new PopupWindow(view);
			recordPopup.setHeight(popupSize*2);
			recordPopup.setWidth(popupSize);
			recordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			recordPopup.setAnimationStyle(R.style.popupWindow_animation);
		}
		if (recordPopup != null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (show)
					{
						recordPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, -popupOffsetX,-popupOffsetY);
					}
					else
					{
						recordPopup.dismiss();
					}
				}
			});
		}
	}
	/**
	 * Takes the result code and data of a screen-capture permission request. A cancel or missing
	 * data returns to idle with a message; otherwise the real start is posted 3500 ms ahead, the
	 * back key is sent and the countdown begins.
	 */
	public synchronized void startRecording(final int resultCode, final Intent data)
	{
		Log.d(ScreenShortView.class.getSimpleName(),"startRecording, resultCode:"+resultCode+", Intent:"+data);
		if (resultCode == Activity.RESULT_CANCELED || (data==null)) {
			Log.e(ScreenShortView.class.getSimpleName(), "No permission to capture the screen");
			Analytics.logEvent(context, "mcfloat_record_no_permisson_5.0", (String) null);
			recordState = 0;
			Toast.makeText(context, R.string.mcfloat_no_screenrecord_permission, Toast.LENGTH_LONG).show();
			return;
		}
		//若3.5s内无下次FINISH，则可准备开始录制
		uiHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				try {
					// Goes ahead only if stopRecording has not run in the last 3500 ms, that is
					// since this was posted; otherwise it returns to idle.
					if (SystemClock.uptimeMillis()-lastStopTime>3500) {
						recordState = 2;
						if (recordIcon != null) {
							recordIcon.setImageResource(R.drawable.mcfloat_time_pause);
							recordIcon.invalidate();
						}
						Analytics.logEvent(context, "mcfloat_record_start_action_5", (String) null);
						recorder.startRecording(resultCode,data);
						Analytics.logEvent(context, "mcfloat_record_start_success_5", (String) null);
						recording = true;
						recordStartTime = SystemClock.uptimeMillis();
						// Only the first start creates the timer; later starts reuse the running
						// task, which resumes once recording is true again.
						if (recordTimer==null) {
							recordTimer = new Timer(true);
							recordTimer.scheduleAtFixedRate(timerTask, 0, 1000);
						}		
					} else {
						recordState = 0;
					}
				}catch (Exception e){
					e.printStackTrace();
					recordState = 0;
					uiHandler.sendEmptyMessage(0);
				}
			}
		}, 3500);
		sendBackKey();
		postStartRecording();
	}
	
	/**
	 * Abandons rather than saves: lastStopTime is stamped first so any pending delayed start gives
	 * up. When recording, the recorder is stopped without stopAndSave and the button is reset,
	 * while a pending start in state 1 just drops to idle, which also ends the countdown on its
	 * next step. Errors are only printed.
	 */
	public synchronized void stopRecording()
	{
		try{
		lastStopTime = SystemClock.uptimeMillis();
		if (recordState==2) {
			// Hiding the frame also brings the record button back.
			showRecordFrame(false,false);
			if (recorder!=null && recorder instanceof com.duowan.screenrecorder.MediaCodecScreenRecorder){
				ToastUtil.showToastLong(context.getApplicationContext(), R.string.game_scrrenrecord_abort_saved);
			} else {
				ToastUtil.showToastLong(context.getApplicationContext(), R.string.mcfloat_stop_screenrecord);
			}
			recordState=0;
			recording = false;
			lastStopCompleteTime = SystemClock.uptimeMillis();
			if (recorder!=null) {
				recorder.stopRecording();
				recorder.cleanupOldFiles();
			}
			uiHandler.sendEmptyMessage(0);
			Analytics.logEvent(context, "mcfloat_record_stop_sudden", (String) null);
			
		} else if (recordState==1) {
			recordState=0;
			Analytics.logEvent(context, "mcfloat_record_stop_sudden", (String) null);
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private long lastStopCompleteTime = 0;

	/**
	 * Ignored within 5 s of the last stop, counted in whole seconds: (now - last)/1000 < 5 still
	 * holds at 4999 ms and fails at 5000 ms.
	 */
	public synchronized void beginRecording()
	{
		if ((SystemClock.uptimeMillis()-lastStopCompleteTime)/1000<5) {
			return;
		}
		
		Analytics.logEvent(context, "mcfloat_record_start", (String) null);
		// The recorder is static and made on first use; a null result ends the call idle with a
		// message.
		if (recorder==null) {

			recorder = com.duowan.screenrecorder.ScreenRecorderFactory.createScreenRecorder((Activity) context);
			if (recorder==null) {
				recordState = 0;
				String txt = context.getString(R.string.game_screenrecord_sorry);
				Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
	
				Analytics.logEvent(context, "mcfloat_record_not_support", (String) null);
	
				return;
			}
		}
		
		// Below 300 MB a warning is shown but the start continues; the timer later finishes a
		// recording that drops below 200 MB.
		long availSpace = availableSpaceMb();
		if (availSpace < 300) {
			String txt = String.format(context.getString(R.string.game_screenrecord_no_enough_space), availSpace);
			Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
		}
		recordState = 1	;
		recorder.setQuality(clarityMode);
		Log.d(ScreenShortView.class.getSimpleName(),"Build.VERSION.SDK_INT:"+Build.VERSION.SDK_INT);
		// These two recorder types need the system capture permission: the request is made here
		// and the start continues in startRecording. The state stays 1 unless the recorder returns
		// a reason it cannot run.
		if (recorder instanceof com.duowan.screenrecorder.MediaCodecScreenRecorder||recorder instanceof com.duowan.screenrecorder.MediaRecorderScreenRecorder) {
			String unsupportedReason = recorder.requestCapturePermission();
			if (unsupportedReason!=null) { //Definitely not supported. abort.
				recordState = 0;
				Analytics.logEvent(context, "mcfloat_record_not_support/"+unsupportedReason, (String) null);
				
				String txt = context.getString(R.string.game_screenrecord_sorry);
				Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
			}
			return;
		}
		int delay = 6000;
		if (recordStartCount++>0) {
			delay = 3500;
		}
		Log.d(ScreenShortView.class.getSimpleName(),"delay "+delay+" ms to startRecording");
		uiHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				try {
					// A stop during the wait leaves the state at 0, which drops this pending
					// start. As in startRecording, a stop within the last 3.5 s also wins over
					// it. The delay is 6000 ms the first time and 3500 ms after that.
					if (recordState != 1) {
						return;
					}
					if (SystemClock.uptimeMillis()-lastStopTime>3500) {
						recordState = 2;
						if (recordIcon != null) {
							recordIcon.setImageResource(R.drawable.mcfloat_time_pause);
							recordIcon.invalidate();
						}
						Analytics.logEvent(context, "mcfloat_record_start_action", (String) null);
						// No permission result is needed for these recorders, so 0 and null are
						// passed.
						recorder.startRecording(0,null);
						Analytics.logEvent(context, "mcfloat_record_start_success", (String) null);
						recording = true;
						recordStartTime = SystemClock.uptimeMillis();
						if (recordTimer==null) {
							recordTimer = new Timer(true);
							recordTimer.scheduleAtFixedRate(timerTask, 0, 1000);
						}		
					} else {
						recordState = 0;
					}
				}catch (Exception e){
					e.printStackTrace();
					recordState = 0;
					uiHandler.sendEmptyMessage(0);
				}
			}
		}, delay);
		// The countdown starts at once and runs during the delay: 3, 2, 1 a second apart, gone
		// after 3 s, half a second before a 3500 ms start.
		postStartRecording();
	}
	/**
	 * Injects a back key press on a background thread, because the synchronous injection waits for
	 * the event and does not run on the UI thread.
	 */
	public void sendBackKey() {
		AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try{
					new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				}catch (Exception ef){
					ef.printStackTrace();
				}
			}
		});
	}
	private long stopRequestTime = 0;
	/**
	 * Shared across instances and reused between recordings once created.
	 */
	public static com.duowan.screenrecorder.ScreenRecorder recorder;
	
	/**
	 * Called on a tap while recording and from the timer thread. It saves only when at least 10 s
	 * have passed since the begin tap (else nothing happens) and at least 10 s of actual recording
	 * (else a too-short message). For example: begin at 0 s, recording from 6 s, tap at 12 s
	 * passes the first check but fails the second; a tap at 17 s saves.
	 */
	private synchronized void finishRecording() {
		if (recorder==null) return;	
		if ((SystemClock.uptimeMillis()-stopRequestTime)/1000>=10) {
			if ((SystemClock.uptimeMillis()-recordStartTime)/1000<10) {
				if(context!=null){
					((Activity)context).runOnUiThread(new Runnable(){
						@Override
						public void run() {
							Toast.makeText(context, context.getResources().getString(R.string.game_screenrecord_too_short), Toast.LENGTH_SHORT).show();
							
						}
					});
				}
				
				return;
			}
			// State 3 makes taps on the button do nothing until the save ends and the state
			// returns to 0.
			recordState = 3;
			// Saving runs on the background executor; UI work goes back through uiHandler messages
			// or runOnUiThread.
			AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
				@Override
				public void run() {
					recording = false;
					uiHandler.sendEmptyMessage(0);
					if (recorder instanceof com.duowan.screenrecorder.NorratiaScreenRecorder||recorder instanceof com.duowan.screenrecorder.MediaRecorderScreenRecorder) { 
						// These two recorder types report progress, so a dialog opens at 5% and
						// each callback updates it through message 2.
						showProgressDialog(5, context.getResources().getString(R.string.game_screenrecord_process), context);

					}
					Analytics.logEvent(context, "mcfloat_record_stop", (String) null);
					// Waits for the save to end; a negative result is an error code that message 4
					// turns into a message, with -2 and -3 getting their own texts.
					int r = recorder.stopAndSave(new com.duowan.screenrecorder.ProgressListener2() {
						@Override
						public void onProgress(int percentage) {
							Log.d(ScreenShortView.class.getSimpleName(),"onProgress:"+percentage);
							if (recorder instanceof com.duowan.screenrecorder.NorratiaScreenRecorder||recorder instanceof com.duowan.screenrecorder.MediaRecorderScreenRecorder){ 
								Message message = uiHandler.obtainMessage();
								message.what=2;
								message.arg1=percentage;
								uiHandler.sendMessage(message);
							}
						}
					});
					Analytics.logEvent(context, "mcfloat_record_stop_success", (String) null);
					recorder.cleanupOldFiles();
					if (saveAfterStop) {
						try{
							Thread.sleep(3000);

						}catch (Exception e){}
						prepareSave();
						finishSave();
						cleanupSave();
					}
					if (recorder instanceof com.duowan.screenrecorder.NorratiaScreenRecorder||recorder instanceof com.duowan.screenrecorder.MediaRecorderScreenRecorder){ //need to cleanup the "progressing" AlertDlg
						dismissProgressDialog(context);
					}
					if (r>=0) {
						uiHandler.sendEmptyMessage(3);						
					} else {
						Message msg = new Message();
						msg.what = 4;
						msg.arg1 = r;
						uiHandler.sendMessage(msg);
					}
					
                    // Only here does the state return to idle, so a begin tap is accepted again,
                    // still subject to the 5 s guard.
                    recordState=0;
				}
            });
		}
	}
	private int prepareSave() {
		return 0;
	}
	private int finishSave() {
		return 0;
	}
	private int cleanupSave() {
		return 0;
	}
	
	/**
	 * Free space on external storage in whole megabytes, e.g. 76800 free blocks of 4096 bytes
	 * gives 300.
	 */
	private long availableSpaceMb(){
    	StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks*blockSize/1024/1024;
	}
	/**
	 * Runs on the looper of the thread that creates this object; the timer, the executor and
	 * posted starts all report here by code. Codes: 0 reset icon and time, 1 per-second tick, 2
	 * save progress, 3 saved, 4 failed with the code in arg1, 5 countdown step.
	 */
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				if (recordIcon != null)
				{
					recordIcon.setImageResource(R.drawable.mcfloat_video);
					recordIcon.invalidate();
				}
				recordTimeText.setText("");
				recordTimeText.invalidate();
				recordTimeText.setVisibility(View.GONE);
				break;
			case 1:
				// Elapsed time as mm:ss; 125 s gives 02:05.
				long elapseSeconds = (SystemClock.uptimeMillis()-recordStartTime)/1000;
				String txt = String.format("%02d:%02d", elapseSeconds/60,elapseSeconds%60);
				recordTimeText.setText(txt);
				recordTimeText.invalidate();
				recordTimeText.setVisibility(View.VISIBLE);
				// After more than 3 s without touching the button, the button gives way to the
				// blinking frame.
				long durSinceLastTouch = (SystemClock.uptimeMillis()-lastTouchTime)/1000;
				if (durSinceLastTouch>3) {
					showRecordFrame(true,false);
				}
				break;
			case 2:
				int p = msg.arg1;
				showProgressDialog(p,context.getResources().getString(R.string.game_screenrecord_process),context);
				break;
			case 3:
				Analytics.logEvent(context, "mcfloat_record_success", (String) null);
				DialogFactory.showRecordingDialog((Activity)context,recorder);
				break;
			case 4:
				Analytics.logEvent(context, "mcfloat_record_fail", (String) null);
				if (msg.arg1 == -2) {
					Toast.makeText(context, R.string.game_screenrecord_fail_no_video, Toast.LENGTH_LONG).show();
				} else if (msg.arg1 == -3) {
					Toast.makeText(context, R.string.game_screenrecord_fail_no_audio, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, R.string.game_screenrecord_fail, Toast.LENGTH_LONG).show();
				}
				break;
			case 5:
				int n = msg.arg1;
				// Steps down from arg1 once a second and hides the popup at 0 or as soon as the
				// state leaves 1, for example after a stop.
				if (n<1||recordState!=1) {
					showCountdown(0, false);
					break;
				}
				showCountdown(msg.arg1, true);
				Message m = uiHandler.obtainMessage();
				m.what=5;
				m.arg1=n-1;
				uiHandler.sendMessageDelayed(m, 1000);
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Called from the saving thread, so the dialog is created on first use and updated on the UI
	 * thread.
	 */
	private void showProgressDialog(final int progress, final String string,final Context ctxt) {
		try{
			((Activity)ctxt).runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog((Activity)ctxt);
					}
					loadingDialog.setProgress(progress, string);
				}
			});	
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the field makes the next save build a fresh dialog.
	 */
	private void dismissProgressDialog(final Context ctxt){
		try{
			((Activity)ctxt).runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if (loadingDialog!=null) {
						loadingDialog.dismiss();
						loadingDialog=null;
					}			
				}
			});	
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private TimerTask timerTask = new TimerTask(){
		@Override
		public void run() {
			if (recording) {
				long elapseSeconds = (SystemClock.uptimeMillis()-recordStartTime)/1000;
				// Caps a recording at 1800 s, i.e. 30 minutes, by asking finishRecording to save.
				if (elapseSeconds>1800) { //max recording length;
					finishRecording();
				}
				// Free space is checked only on ticks whose elapsed seconds are a multiple of 30,
				// including 0.
				if (elapseSeconds%30==0) {
					if (availableSpaceMb()<200) { //低于200MB则停止录制

						finishRecording();
					}
				}		
				// Every tick while recording refreshes the time display through message 1.
				Message msg = new Message();
				msg.what=1;
				uiHandler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Builds a centred red counter popup on demand; hiding it discards the popup, so each
	 * countdown builds a new one sized from popupSize.
	 */
	public void showCountdown(final int n,final boolean flag) {
		if (countdownPopup==null) {
			countdownText = new TextView(context);
			countdownText.setTextColor(Color.RED);
			countdownText.setTextSize(60);
			countdownText.setGravity(Gravity.CENTER);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.addView(countdownText);
			layout.setBackgroundColor(Color.TRANSPARENT);
			countdownPopup = new PopupWindow(layout);
			countdownPopup.setHeight(popupSize*2);
			countdownPopup.setWidth(popupSize*2);
			countdownPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
		}
		if (flag) {
			countdownText.setText(String.valueOf(n));
			countdownPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			
		} else {
			countdownPopup.dismiss();
			countdownPopup = null;
		}
	}
	/**
	 * Swaps the record button for a small blinking frame at the right edge and back; emergency
	 * true hides the frame without re-showing the button.
	 */
	public void showRecordFrame(final boolean flag,final boolean emergency) {
		if (recordFramePopup==null) {
			int markSize = (int) (25 * FloatContext.getDensity());
			recordFrameImage = new ImageView(context);
			recordFrameImage.setImageResource(R.drawable.square_red);
			final Animation anim = AnimationUtils.loadAnimation(context, R.anim.bg_alpha_long);
			frameFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.bg_alpha_out_long);
			LinearLayout.LayoutParams markLp = new LinearLayout.LayoutParams(markSize/4, markSize/4);
			recordFrameImage.setLayoutParams(markLp);

			// The two animations start each other when they end, so the dot keeps blinking while
			// the frame is shown.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					recordFrameImage.startAnimation(frameFadeOutAnimation);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			frameFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					recordFrameImage.startAnimation(anim);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.addView(recordFrameImage);
			layout.setBackgroundResource(R.drawable.record_frame);

			recordFramePopup = new PopupWindow(layout);
			recordFramePopup.setHeight(markSize);
			recordFramePopup.setWidth(markSize);
			recordFramePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			recordFramePopup.setAnimationStyle(R.style.popupWindow_animation);

			// Tapping the frame counts as a touch and toggles it; hiding it brings the button
			// back, and the next tick waits over 3 s before showing the frame again.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					lastTouchTime = SystemClock.uptimeMillis();
					if (recordFramePopup.isShowing())
						showRecordFrame(false, false);
					else
					  	showRecordFrame(true, false);
				}
			});
		}
		if (recordFramePopup != null)
		{
			((Activity) context).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (flag)
					{
						showRecordButton(false);
						recordFrameImage.startAnimation(frameFadeOutAnimation);
						recordFramePopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
					}
					else
					{
						recordFramePopup.dismiss();
						if (!emergency)
							showRecordButton(true);
					}
				}
			});
		}

	}
	/**
	 * Queues the first countdown step at 3 through message 5.
	 */
	public void postStartRecording() {
		Message m = uiHandler.obtainMessage();
		m.what=5;
		m.arg1=3;
		uiHandler.sendMessage(m);
		
	}
}

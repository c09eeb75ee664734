/*
 * Drives the player-options panel of a floating in-game menu: it looks up toggle buttons and seek
 * bars in a layout it is given, and forwards their changes to the shared LauncherRuntime as game
 * settings such as field of view, sprint mode, fly, noclip, invincibility, no-drop on death and
 * player level. initNormalLayout must run before reset, changeGameMode, reflashNoclip or freeMap,
 * since those read the widget fields it fills. All toggles share one checked-change listener and
 * all bars share one seek-bar listener, each dispatching on view id. A location toggle shows a
 * popup over the game activity whose text a Timer refreshes on the UI thread. The death position
 * saved in the world's local store is compared to notice a death and switch noclip off.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerNomalView {
	Context mContext;
	ToggleButton tBtn_noclip;
	ToggleButton tBtn_invinciable;
	LauncherRuntime launcherRuntime;
	View mNormalLayout;
	FloatRightButton mRightButton;

	private ToggleButton tBtnLocation;
	private ToggleButton tBtnBox;

	/**
	 * Period in milliseconds of the location refresh timer, used both as the first delay and as
	 * the repeat interval.
	 */
	long reflashLocationTime = 500;
	/**
	 * Non-null only while the location popup is shown; created on show, and cancelled and cleared
	 * on hide.
	 */
	Timer locationTimer;
	/**
	 * Built on the first showLocationView call that finds a running game activity, and reused
	 * afterwards.
	 */
	PopupWindow locationWindow;
	private TextView locationTxt;

	private ToggleButton tBtn_nodrop;
	private ToggleButton tBtn_run_internal;
	private SeekBar sb_run;
	private SeekBar sb_sight;
	private SeekBar sb_playerLevel;
	private TextView tv_playerLevel;
	/**
	 * Upper clamp applied in reset to the level read from the runtime before it is put on the
	 * level seek bar.
	 */
	private static final int PLAYER_LEVEL_MAX = 6000;

	/**
	 * Death position last read from the world's local store under the DIE_POSITION key;
	 * reflashNoclip compares against it to notice a new death.
	 */
	private String deathPosition;
    /**
     * Time in ms of the last accepted noclip change; turning noclip on is refused within 3000 ms
     * of it.
     */
    long lastCheckNoclipTime = 0;


	/**
	 * Only stores the layout and right-side button and takes the runtime from the LauncherManager
	 * singleton; no widget is looked up until initNormalLayout.
	 */
	public PlayerNomalView(Context mContext,View mNormalLayout,FloatRightButton mRightButton){
		this.mContext=mContext;
		this.mNormalLayout=mNormalLayout;
		this.mRightButton=mRightButton;
		launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
	}

	/**
	 * The scope and sprint bars act only when the touch is released, snapping to one of three
	 * stops, while the player-level bar acts on every progress change.
	 */
	private SeekBar.OnSeekBarChangeListener seek_listener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (seekBar.getId() == R.id.seekbar_scope) {
				int progress = seekBar.getProgress();
				// Progress falls into three bands: 0-30 snaps to 0, 31-70 to 50, above 70 to 100.
				// For example, a release at 64 snaps to 50 and sets field of view 90 with the
				// second argument true.
				if (progress <= 30) {
					seekBar.setProgress(0);
					launcherRuntime.setFov(70, false);
				} else if (progress > 30 && progress <= 70) {
					seekBar.setProgress(50);
					launcherRuntime.setFov(90, true);
				} else if (progress > 70) {
					seekBar.setProgress(100);
					launcherRuntime.setFov(120, true);
				}
			} else if (seekBar.getId() == R.id.sb_sprintrun_set) {
				int progress = seekBar.getProgress();
				TextView label = (TextView) mNormalLayout.findViewById(R.id.sb_sprintrun_label);
				// Same three bands as the scope bar; the two sprint modes are set as a pair, so at
				// most one is on and stop 0 turns both off.
				if (progress <= 30) {
					seekBar.setProgress(0);
					label.setText(mContext.getResources().getString(R.string.m_sprint_denial));
					launcherRuntime.enableSprintRunInternal(false);
					launcherRuntime.enableSprintRunDoubleClick(false);
				} else if (progress > 30 && progress <= 70) {
					seekBar.setProgress(50);
					label.setText(mContext.getResources().getString(R.string.m_sprint_double_click));
					launcherRuntime.enableSprintRunInternal(false);
					launcherRuntime.enableSprintRunDoubleClick(true);
				} else if (progress > 70) {
					seekBar.setProgress(100);
					label.setText(mContext.getResources().getString(R.string.m_sprint_internal));
					launcherRuntime.enableSprintRunInternal(true);
					launcherRuntime.enableSprintRunDoubleClick(false);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Fires on every change, including setProgress calls from reset, so the runtime level
			// and its label follow the bar at once.
			switch (seekBar.getId()) {
			case R.id.sb_player_level:
				launcherRuntime.setPlayerLevel(progress);
				TextView label = (TextView) mNormalLayout.findViewById(R.id.tv_player_level);
				label.setText("等级" + progress);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Binds every widget and attaches the shared listeners.
	 */
	public void initNormalLayout() {
		sb_sight = (SeekBar) mNormalLayout.findViewById(R.id.seekbar_scope);
		sb_sight.setOnSeekBarChangeListener(seek_listener);
		sb_run = (SeekBar) mNormalLayout.findViewById(R.id.sb_sprintrun_set);
		tBtn_fly = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_fly);

		ToggleButton world_perspective = (ToggleButton) mNormalLayout.findViewById(R.id.world_perspective);
		world_perspective.setOnCheckedChangeListener(normal_tbtn_listener);
		// If the button was checked, this fires the listener, which hides the right button.
		world_perspective.setChecked(false);

		tBtn_invinciable = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_invinciable);
		tBtn_nodrop = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_nodrop);

		// These widgets are bound only on newer installs; otherwise the fields stay null, which is
		// why attaching the listener below is guarded.
		if(McInstallInfoUtil.isNewerThan12()){
			tBtn_run_internal = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_sprintrun_internal);
			sb_playerLevel=(SeekBar) mNormalLayout.findViewById(R.id.sb_player_level);
			tv_playerLevel=(TextView) mNormalLayout.findViewById(R.id.tv_player_level);
		}
		tBtn_noclip = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_noclip);
		tBtn_noclip.setOnCheckedChangeListener(normal_tbtn_listener);
		tBtnLocation = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_location);
		tBtnLocation.setOnCheckedChangeListener(normal_tbtn_listener);
		tBtnBox = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_box);
		tBtnBox.setOnCheckedChangeListener(normal_tbtn_listener);
		tBtnBox.setChecked(false);

		tBtn_nodrop.setOnCheckedChangeListener(normal_tbtn_listener);
		tBtn_invinciable.setOnCheckedChangeListener(normal_tbtn_listener);
		tBtn_fly.setOnCheckedChangeListener(normal_tbtn_listener);
		if (tBtn_run_internal != null) {
			tBtn_run_internal.setOnCheckedChangeListener(normal_tbtn_listener);
		}
		sb_run.setOnSeekBarChangeListener(seek_listener);
		// Runs after binding so the version-specific changes act on widgets that are already set
		// up.
		postInitNormalLayout();
	}

	/**
	 * Shows or hides rows by installed version. The branches are tested in order and only the
	 * first match applies, so isV3 takes precedence over isNewerThan15 when both hold. Each branch
	 * also attaches the seek listener to the level bar.
	 */
	private void postInitNormalLayout() {
		if (McInstallInfoUtil.isV3()) {
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night_roof)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.ll_r_s)).setVisibility(View.VISIBLE);
			((SeekBar) mNormalLayout.findViewById(R.id.sb_player_level)).setOnSeekBarChangeListener(seek_listener);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_run_in)).setVisibility(View.GONE);
			((TextView) mNormalLayout.findViewById(R.id.tv_sprint_run_danmu_info)).setText("无敌");
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_noclip)).setVisibility(View.VISIBLE);
			((TextView) mNormalLayout.findViewById(R.id.world_perspective_label)).setText(mContext.getResources()
					.getString(R.string.players_world_open_box_label));
			mNormalLayout.findViewById(R.id.r_face).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_layer_boss).setVisibility(View.VISIBLE);
		} else if (McInstallInfoUtil.isV4()) {
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night_roof)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.ll_r_s)).setVisibility(View.VISIBLE);
			((SeekBar) mNormalLayout.findViewById(R.id.sb_player_level)).setOnSeekBarChangeListener(seek_listener);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_run_in)).setVisibility(View.GONE);
			((TextView) mNormalLayout.findViewById(R.id.tv_sprint_run_danmu_info)).setText("无敌");
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_noclip)).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_face).setVisibility(View.VISIBLE);
			((TextView) mNormalLayout.findViewById(R.id.world_perspective_label)).setText(mContext.getResources()
					.getString(R.string.players_world_open_box_label));
			mNormalLayout.findViewById(R.id.r_layer_boss).setVisibility(View.VISIBLE);
		} else if (McInstallInfoUtil.isV5()) {
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night_roof)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.ll_r_s)).setVisibility(View.VISIBLE);
			((SeekBar) mNormalLayout.findViewById(R.id.sb_player_level)).setOnSeekBarChangeListener(seek_listener);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_run_in)).setVisibility(View.GONE);
			((TextView) mNormalLayout.findViewById(R.id.tv_sprint_run_danmu_info)).setText("无敌");
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_noclip)).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_face).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_layer_boss).setVisibility(View.VISIBLE);
			// The extra row appears only when version info is present and its patch is below 2:
			// patch 1 shows it, patch 2 does not.
			if(McInstallInfoUtil.mcv!=null&&McInstallInfoUtil.mcv.getPatch()<2){
				mNormalLayout.findViewById(R.id.ll_r_s_emi).setVisibility(View.VISIBLE);
			}
		} else if (McInstallInfoUtil.isNewerThan15()) {
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_day_night_roof)).setVisibility(View.GONE);
			((RelativeLayout) mNormalLayout.findViewById(R.id.ll_r_s)).setVisibility(View.VISIBLE);
			((SeekBar) mNormalLayout.findViewById(R.id.sb_player_level)).setOnSeekBarChangeListener(seek_listener);
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_run_in)).setVisibility(View.GONE);
			((TextView) mNormalLayout.findViewById(R.id.tv_sprint_run_danmu_info)).setText("无敌");
			((RelativeLayout) mNormalLayout.findViewById(R.id.rl_noclip)).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_face).setVisibility(View.VISIBLE);
			mNormalLayout.findViewById(R.id.r_layer_boss).setVisibility(View.VISIBLE);
			// Unlike the isV5 branch, this one shows the extra row without a patch check.
			mNormalLayout.findViewById(R.id.ll_r_s_emi).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Mode 0 unchecks fly and any other mode checks it; invincibility is unchecked in both. These
	 * setChecked calls pass through the listener and so update the runtime as well.
	 */
	public void changeGameMode(){
		if(launcherRuntime.getGameMode()==0){
			tBtn_fly.setChecked(false);
			tBtn_invinciable.setChecked(false);
		}else{
			tBtn_fly.setChecked(true);
			tBtn_invinciable.setChecked(false);
		}
	}

	/**
	 * One listener for all toggles, dispatching on button id; setChecked calls made by other
	 * methods arrive here too.
	 */
	CompoundButton.OnCheckedChangeListener normal_tbtn_listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.tBtn_noclip:
                long currTime = System.currentTimeMillis();
                // Turning noclip off is always accepted; turning it on needs 3000 ms since the
                // last accepted change. For example, off at t=10000 then on at t=11500 gives 1500,
                // so the toast shows and the button is unchecked. That uncheck re-enters this case
                // with isChecked false, is accepted and restarts the window.
                if(!isChecked||currTime-lastCheckNoclipTime>=3000) {
                    launcherRuntime.setNoclip(isChecked);
                    LauncherMcVersion mcv = McInstallInfoUtil.mcv;
                    // For major 0 and minor up to 12, noclip forces fly on and disables the fly
                    // button while it is active.
                    if (mcv.getMajor() == 0 && mcv.getMinor() <= 12) {
                        if (isChecked) {
                            tBtn_fly.setChecked(true);
                            launcherRuntime.enableFlyButton(false);
                        } else {
                            launcherRuntime.enableFlyButton(true);
                        }
                    } else {
                        // On later versions, game mode 0 makes fly follow noclip; other modes keep
                        // fly checked.
                        if (launcherRuntime.getGameMode() == 0) {
                            tBtn_fly.setChecked(isChecked);
                        } else {
                            tBtn_fly.setChecked(true);
                            if (McInstallInfoUtil.isOlderThan16() || (McInstallInfoUtil.isNewerThan16() && !isChecked)) {
                                launcherRuntime.enableCanFly(true);//低于1.6直接执行，高于1.6仅在关闭漫游时重新允许飞行
                            }
                        }
                    }
                    // Invincibility follows noclip in every accepted branch.
                    tBtn_invinciable.setChecked(isChecked);
                    lastCheckNoclipTime = currTime;
                }else{
                    ToastUtil.showResDirect(mContext.getApplicationContext(),R.string.forbid_close_noclip);
                    buttonView.setChecked(false);
                }
				break;
			case R.id.tBtn_fly:
				// Stops the setChecked(true) calls made from the noclip case from re-enabling
				// flight on versions newer than 1.6.
				if((isChecked&&McInstallInfoUtil.isNewerThan16()&&tBtn_noclip.isChecked())){
					//不执行启用飞行
				}else{
					launcherRuntime.enableCanFly(isChecked);
					if(!isChecked&&tBtn_noclip.isChecked()){//同时关闭鬼魅模式
						// This re-enters the noclip case with isChecked false, which is always
						// accepted.
						tBtn_noclip.setChecked(false);
					}
				}
				break;
			case R.id.tBtn_invinciable:
				launcherRuntime.enablePlayerInvincible(isChecked);
				break;
			case R.id.tBtn_nodrop:
				launcherRuntime.enableDeathNoDrop(isChecked);
				break;
			case R.id.tBtn_sprintrun_internal:
				launcherRuntime.enableSprintRunInternal(isChecked);
				break;
				
			case R.id.tBtn_location:
				showLocationView(isChecked);
				break;
			case R.id.tBtn_box:
				// ifFristOpenBox starts false, so the tip appears only on the first check for this
				// instance.
				if(isChecked&&!ifFristOpenBox){
					ifFristOpenBox=true;
					ToastUtil.showShortRes(mContext.getApplicationContext(),R.string.open_box_tips);
				}
				launcherRuntime.setFastAddItem(isChecked);
				break;
			case R.id.world_perspective:
				if (isChecked) {
					mRightButton.show();
				} else {
					mRightButton.hide();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Assigned in initNormalLayout and read by changeGameMode, reset and the noclip case.
	 */
	ToggleButton tBtn_fly;

	/**
	 * Hides the location popup and stops its refresh timer.
	 */
	public void freeMap() {
		showLocationView(false);
	}

	/**
	 * Re-syncs the widgets with runtime state; because most updates go through setChecked, the
	 * listener also pushes them back to the runtime.
	 */
	public void reset() {
		if(McInstallInfoUtil.isNewerThan12()){
			int playerLevel=launcherRuntime.getPlayerLevel();
			// Clamps the level to 0..6000, so -5 becomes 0 and 7200 becomes 6000.
			playerLevel=Math.max(0, playerLevel);
			playerLevel=Math.min(PLAYER_LEVEL_MAX, playerLevel);
			sb_playerLevel.setProgress(playerLevel);
			tv_playerLevel.setText("等级"+playerLevel);
			if(launcherRuntime.isSpringRunInternalEnabled()){
				tBtn_run_internal.setChecked(true);
			}else{
				tBtn_run_internal.setChecked(false);
			}
		}
		// Unchecking goes through the listener, which switches noclip off in the runtime.
		if (tBtn_noclip != null && tBtn_noclip.isChecked()) {
			tBtn_noclip.setChecked(false);
		}
		tBtn_nodrop.setChecked(launcherRuntime.isDeathNoDropEnabled());
		tBtn_invinciable.setChecked(false);

		boolean flyable = launcherRuntime.isPlayerCanFly();
		tBtn_fly.setChecked(flyable);
		// Fall damage is turned off exactly when the player can fly.
		launcherRuntime.setFallWithNoDamage(flyable);

		// Detaching keeps the listener out of this programmatic reset to stop 0.
		sb_run.setOnSeekBarChangeListener(null);
		sb_run.setProgress(0);
		sb_run.setOnSeekBarChangeListener(seek_listener);
		tBtnLocation.setChecked(false);
		// Records the current death position as the baseline, so reflashNoclip reacts only to a
		// later death.
		deathPosition=DtLocalStore.getKeyVar(DtContextHelper.getGameWorldDir(),"DIE_POSITION");
		hideMenuByRemote();//远程时隐藏个别功能
	}

	//远程时隐藏个别功能
	public void hideMenuByRemote(){
		// In remote or LAN worlds these rows are hidden; this method never makes them visible
		// again.
		if(launcherRuntime.isRemoteWorld()||launcherRuntime.isLanWorld()){
			mNormalLayout.findViewById(R.id.rl_day_night).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.rl_day_night_roof).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.rl_run_in).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.rl_player_level).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.rl_noclip).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.rl_nodrop).setVisibility(View.GONE);
			mNormalLayout.findViewById(R.id.r_face).setVisibility(View.GONE);
		}
	}

	/**
	 * Unchecks noclip when the stored death position has changed, with null on either side treated
	 * as empty so equals can run. The baseline advances only while the noclip row is visible, so a
	 * change seen while it is hidden is handled once the row shows again.
	 */
	public void reflashNoclip(){
		String currDeathPosition=DtLocalStore.getKeyVar(DtContextHelper.getGameWorldDir(),"DIE_POSITION");
		if(deathPosition==null){
			deathPosition="";
		}
		if(currDeathPosition==null){
			currDeathPosition="";
		}
		if(mNormalLayout.findViewById(R.id.rl_noclip).getVisibility()==View.VISIBLE&&!currDeathPosition.equals(deathPosition)){
			if(tBtn_noclip.isChecked()){
				tBtn_noclip.setChecked(false);
			}
			deathPosition=currDeathPosition;
		}
	}
	/**
	 * Does nothing without a running game activity. Showing and hiding run on the UI thread
	 * through mContext, which must be an Activity for the cast to hold.
	 */
	public void showLocationView(final boolean isShow){
		final Activity mcActivity = launcherRuntime.getMcActivity();
		if(mcActivity!=null){
			// Bottom offset of 70 density-independent pixels, e.g. 210 px at density 3.0.
			final int length = (int)(70* FloatContext.getDensity());
			if(locationWindow==null){
				locationWindow=new PopupWindow(mcActivity);
				locationTxt=new TextView(mcActivity);
				locationTxt.setTextColor(Color.WHITE);
				locationWindow.setContentView(locationTxt);
				locationWindow.setHeight(LayoutParams.WRAP_CONTENT);
				locationWindow.setWidth(LayoutParams.WRAP_CONTENT);
				// Transparent background, so only the white text is visible.
				locationWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			}
			if(locationWindow!=null){
				((Activity)mContext).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(isShow){
							setLocationTxt(mcActivity);
							locationWindow.showAtLocation(mcActivity.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, length);
							// Repeated shows reuse the existing timer instead of starting another.
							if(locationTimer==null){
								locationTimer=new Timer();
								locationTimer.schedule(new LocationTimeTask(), reflashLocationTime, reflashLocationTime);
							}
						}else{
							locationWindow.dismiss();
							if(locationTimer!=null){
								locationTimer.cancel();
								locationTimer=null;
							}
						}
					}
				});
			}
		}
		
	}
	
	/**
	 * Reads x, y and z through axis indices 0, 1 and 2, truncates them to int and fills the
	 * location format with y lowered by 2. For example, y 66.7 becomes 66 and is shown as 64.
	 */
	public void setLocationTxt(Activity mcActivity){
		int x = (int)launcherRuntime.getRemotePlayerLoc(DtContextHelper.levelContext.playerId,0);
		int y = (int)launcherRuntime.getRemotePlayerLoc(DtContextHelper.levelContext.playerId,1);
		int z = (int)launcherRuntime.getRemotePlayerLoc(DtContextHelper.levelContext.playerId,2);
		locationTxt.setText(String.format(mcActivity.getResources().getString(R.string.location_info), x,y-2,z));
	}
	
	/**
	 * Runs on the Timer's background thread, so it posts the text update to the game activity's UI
	 * thread; the update is skipped while the player id is 0.
	 */
	private class LocationTimeTask extends TimerTask{

		@Override
		public void run() {
			final Activity mcActivity = launcherRuntime.getMcActivity();
			if(mcActivity!=null){
				mcActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(DtContextHelper.levelContext.playerId!=0)
							setLocationTxt(mcActivity);
					}
				});
			}
		}
		
	}
	
	/**
	 * Set on the first check of the box toggle so its tip shows once; nothing in this class resets
	 * it.
	 */
	public boolean ifFristOpenBox;


}

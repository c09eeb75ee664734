/*
 * Turns taps, toggles and slider releases on the normal page of an in-game floating panel into
 * calls on a launcher runtime, and pushes runtime state back into those widgets. The owner must
 * construct it, then call initNormalLayout, which finds the common widgets in the supplied root
 * view and then runs postInitNormalLayout to show or wire the optional rows that the installed
 * game version checks allow. After that, resetNormalSettings, unLockTime and freeMap resync
 * widgets with stored state. Three shared listener objects serve many widgets by switching on view
 * id. They share the snapped time position, the static lock flag and two one-shot tip flags.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.ToastUtil;

/**
 * 游戏控制界面正常界面
 *
 */
public class GameNomalView {

    /**
     * Fetched once from the LauncherManager singleton in the constructor. Every listener and
     * resync method reads and writes game state through it, so all of them depend on it being
     * non-null.
     */
    private LauncherRuntime launcherRuntime;
    /**
     * 锁定时间
     */
    private final int             LOCK_TIME       = 1;
    /**
     * 取消时间锁定
     */
    private final int             UN_LOCK_TIME    = 0;
    /**
     * Used for toasts and string resources. The risk-mode tip toast uses its application context,
     * while the other toasts use it directly.
     */
    private Context               mContext;
    /**
     * Root of the normal page. Every widget is found inside it with findViewById, and some labels
     * are looked up again on each seek bar release instead of being cached.
     */
    private View                  mNormalLayout;
    /**
     * Game-mode group. It gets its listener only in resetNormalSettings, so mode taps reach the
     * runtime only after that method has run at least once.
     */
    private RadioGroup            rg_mode;
    /**
     * Row holding the time seek bar. It is hidden in favour of timeLy when postInitNormalLayout
     * reaches its innermost fallback branch.
     */
    private RelativeLayout        layoutTime;
    /**
     * Shown only when the enabled-scripts preference names the matching script. Otherwise it is
     * hidden, and it is left as it was when that preference is empty.
     */
    private RelativeLayout        layout_minimap;
    /**
     * Shown or hidden by resetNormalSettings under the same enabled-scripts rule as the minimap
     * row.
     */
    private RelativeLayout        layout_blood;
    /**
     * Made visible only in the postInitNormalLayout branches that also wire the block-update
     * toggle.
     */
    private RelativeLayout        layout_blockUpdate;
    /**
     * Made visible only in the branches that also assign tBtn_explode.
     */
    private RelativeLayout        layout_explode;
    /**
     * Gets the shared toggle listener only inside resetNormalSettings, and only when the minimap
     * script is enabled.
     */
    private ToggleButton          tBtn_minimap;
    /**
     * Gets the shared toggle listener under the same condition as the minimap toggle, for the
     * blood script.
     */
    private ToggleButton          tBtn_blood;
    /**
     * Both stay null unless a postInitNormalLayout branch assigns them, which is why freeMap
     * checks each for null.
     */
    private ToggleButton          tBtn_gui_scale,tBtn_explode;
    /**
     * Its listener mirrors the checked state into the static isLock and the runtime's time-stop
     * value. Tapping tvTime toggles it too.
     */
    private CheckBox              lockCb;
    /**
     * Shows the name of the time slot the time bar last snapped to. While the lock is on it keeps
     * its text.
     */
    private TextView              tvTime;
    /**
     * Released progress is snapped to one of four stops. The runtime is only told when the lock is
     * off.
     */
    private SeekBar               seekBarTime;
    /**
     * Last snapped stop of the time bar: 0, 30, 60 or 90, starting at 0. While isLock is true, a
     * drag is undone by restoring this value.
     */
    private int                   seekBarkTimeProgress;
    /**
     * Static, so every instance shares it. It is written only by the lock checkbox listener and
     * read only by the time bar's release handler.
     */
    public static boolean         isLock;
    /**
     * Receives onRefresh after every selection in the mode group. It is assumed non-null, since it
     * is called without a check.
     */
    private OnGameModeListner     reflashListner;
    /**
     * Alternate time row holding the day/night radio group. It is made visible only in the
     * innermost fallback branch of postInitNormalLayout.
     */
    private LinearLayout          timeLy;
    /**
     * Day/night group. It shares the radio listener with the mode group and is wired in
     * initNormalLayout.
     */
    private RadioGroup            rg_time;
    /**
     * One-shot flag. The rain tip toast appears on the first release into the weak or strong rain
     * stop and never again for this instance.
     */
    private boolean               hasShowWeatherTips = false;
    /**
     * 是否显示 冒险模式放置和破坏提示
     */
    private boolean               isShowRiskTips     = true;

    /**
     * Only stores its arguments and fetches the runtime. No widget lookup happens here, so every
     * view field stays null until initNormalLayout runs.
     */
    public GameNomalView(Context mContext, View mNormalLayout, OnGameModeListner listener) {
        super();
        this.mContext = mContext;
        this.mNormalLayout = mNormalLayout;
        this.reflashListner = listener;
        // The runtime is taken once. If the manager later swaps runtimes, this instance keeps
        // talking to the one captured here.
        launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
    }

    /**
     * One listener for both radio groups. It branches on the group's id first and then on the
     * checked button, so adding a group means adding a case here.
     */
    RadioGroup.OnCheckedChangeListener normal_rg_listener   = new RadioGroup.OnCheckedChangeListener() {

                                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                                    switch (group.getId()) {
                                                                    case R.id.radiogroup_mode:
                                                                        // Buttons map to modes 0, 1 and 2 in the order
                                                                        // survive, creative, risk. resetNormalSettings reads
                                                                        // these same numbers back to choose which button to
                                                                        // check.
                                                                        if (checkedId == R.id.rb_survive) {
                                                                            launcherRuntime.setGameMode(0);
                                                                        } else if (checkedId == R.id.rb_creative) {
                                                                            launcherRuntime.setGameMode(1);
                                                                        } else if (checkedId == R.id.rb_risk) {
                                                                            launcherRuntime.setGameMode(2);
                                                                            // Shown once per instance. The flag flips from true
                                                                            // to false on the first risk selection, so later
                                                                            // risk selections skip the toast.
                                                                            if (isShowRiskTips) {
                                                                                isShowRiskTips = isShowRiskTips ? false : true;
                                                                                ToastUtil.showText(mContext.getApplicationContext(), "冒险模式无法放置或破坏方块哦");
                                                                            }
                                                                        }
                                                                        // Fires after every mode selection, even for a
                                                                        // checked id that matches none of the three buttons.
                                                                        reflashListner.onRefresh();
                                                                        break;
                                                                    case R.id.radiogroup_time:
                                                                        // Day sends 0 and night sends 3, the same values the
                                                                        // time bar sends for its first and last stops. This
                                                                        // path does not move the time bar or change its
                                                                        // label.
                                                                        if (checkedId == R.id.rb_day) {
                                                                            launcherRuntime.setGameTime(0);
                                                                        } else if (checkedId == R.id.rb_night) {
                                                                            launcherRuntime.setGameTime(3);
                                                                        }
                                                                        break;
                                                                    default:
                                                                        break;
                                                                    }
                                                                }
                                                            };

    /**
     * Shared toggle listener keyed by button id. Each toggle forwards its checked state straight
     * to the matching runtime switch, except GUI scale, which becomes the integer 1 or 0.
     */
    CompoundButton.OnCheckedChangeListener normal_tbtn_listener = new CompoundButton.OnCheckedChangeListener() {
                                                                    @Override
                                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                        switch (buttonView.getId()) {
                                                                        case R.id.tBtn_minimap:
                                                                            launcherRuntime.enableMiniMap(isChecked);
                                                                            break;
                                                                        case R.id.tBtn_blood:
                                                                            launcherRuntime.enableShowBlood(isChecked);
                                                                            break;
                                                                        case R.id.tBtn_explode_forbidden:
                                                                            launcherRuntime.setExplodeForbidden(isChecked);
                                                                            break;
                                                                        case R.id.tBtn_block_update_forbidden:
                                                                            launcherRuntime.setBlockUpdateForbidden(isChecked);
                                                                            break;
                                                                        // Checked writes 1 and unchecked writes 0.
                                                                        // postInitNormalLayout reads getGuiScale back with
                                                                        // the same mapping and treats any nonzero value as
                                                                        // checked. The toast tells the user the change
                                                                        // applies after a game restart.
                                                                        case R.id.tBtn_gui_scale:
                                                                            if(isChecked){
                                                                                launcherRuntime.setGuiScale(1);
                                                                            }else{
                                                                                launcherRuntime.setGuiScale(0);
                                                                            }
                                                                            ToastUtil.showMessage(mContext, "设置成功，重启游戏生效");
                                                                        default:
                                                                            break;
                                                                        }
                                                                    }
                                                                };
    /**
     * Shared seek bar listener. Most bars act only when the finger lifts: the released progress is
     * snapped to a fixed stop, the label is updated, and the runtime is told. Only the
     * player-level bar acts live, in onProgressChanged.
     */
    private SeekBar.OnSeekBarChangeListener seek_listener       = new SeekBar.OnSeekBarChangeListener() {
                                                                    @Override
                                                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                                                        switch (seekBar.getId()) {
                                                                        case R.id.seekBar_sight:
                                                                            // Three bands. Progress 0 to 30 snaps to stop 0 and
                                                                            // sends 70 with false. Progress 31 to 70 snaps to 50
                                                                            // and sends 90 with true. Anything above 70 snaps to
                                                                            // 100 and sends 120 with true. For example, a
                                                                            // release at 64 snaps to 50 and sends 90.
                                                                            int progress = seekBar.getProgress();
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
                                                                            break;
                                                                        case R.id.seekBar_time:
                                                                            // While locked, the thumb jumps back to the last
                                                                            // snapped stop, and neither the runtime time nor the
                                                                            // label changes.
                                                                            if (isLock) {
                                                                                seekBar.setProgress(seekBarkTimeProgress);
                                                                            } else {
                                                                                // Four bands with exclusive upper bounds. Below 20
                                                                                // snaps to 0 with time 0, below 50 to 30 with time
                                                                                // 1, below 80 to 60 with time 2, and anything else
                                                                                // to 90 with time 3. A release at exactly 50 is not
                                                                                // below 50, so it lands on 60. Every band also
                                                                                // stores its stop, so a later lock restores it.
                                                                                int progressTime = seekBar.getProgress();
                                                                                if (progressTime < 20) {
                                                                                    seekBar.setProgress(0);
                                                                                    seekBarkTimeProgress = 0;
                                                                                    launcherRuntime.setGameTime(0);
                                                                                    tvTime.setText("清晨");
                                                                                } else if (progressTime < 50) {
                                                                                    seekBarkTimeProgress = 30;
                                                                                    seekBar.setProgress(30);
                                                                                    launcherRuntime.setGameTime(1);
                                                                                    tvTime.setText("中午");
                                                                                } else if (progressTime < 80) {
                                                                                    seekBarkTimeProgress = 60;
                                                                                    seekBar.setProgress(60);
                                                                                    launcherRuntime.setGameTime(2);
                                                                                    tvTime.setText("日落");
                                                                                } else {
                                                                                    seekBarkTimeProgress = 90;
                                                                                    seekBar.setProgress(90);
                                                                                    launcherRuntime.setGameTime(3);
                                                                                    tvTime.setText("午夜");
                                                                                }
                                                                            }
                                                                            break;
                                                                        case R.id.seekBar_run:
                                                                            // Same 30/70 bands as the sight bar. The two sprint
                                                                            // switches are kept exclusive: stop 0 turns both
                                                                            // off, stop 50 enables only the double-click one,
                                                                            // and stop 100 enables only the internal one. The
                                                                            // label view is looked up again on each release.
                                                                            int runProgress = seekBar.getProgress();
                                                                            TextView tv_run = (TextView) mNormalLayout.findViewById(R.id.tv_run);
                                                                            if (runProgress <= 30) {
                                                                                seekBar.setProgress(0);
                                                                                tv_run.setText(mContext.getResources().getString(R.string.close_run));
                                                                                launcherRuntime.enableSprintRunInternal(false);
                                                                                launcherRuntime.enableSprintRunDoubleClick(false);
                                                                            } else if (runProgress > 30 && runProgress <= 70) {
                                                                                seekBar.setProgress(50);
                                                                                tv_run.setText(mContext.getResources().getString(R.string.double_click_run));
                                                                                launcherRuntime.enableSprintRunInternal(false);
                                                                                launcherRuntime.enableSprintRunDoubleClick(true);
                                                                            } else if (runProgress > 70) {
                                                                                seekBar.setProgress(100);
                                                                                tv_run.setText(mContext.getResources().getString(R.string.keep_run));
                                                                                launcherRuntime.enableSprintRunInternal(true);
                                                                                launcherRuntime.enableSprintRunDoubleClick(false);
                                                                            }
                                                                            break;
                                                                        case R.id.seekBar_weather_rain:
                                                                            // Rain uses weather type 0 as the first argument.
                                                                            // Stops 0, 50 and 100 send intensities 0.0, 0.5 and
                                                                            // 1.0. A release at 31 already counts as weak. The
                                                                            // tip toast precedes the first nonzero rain setting
                                                                            // only.
                                                                            int progressRain = seekBar.getProgress();
                                                                            TextView tv_rain = (TextView) mNormalLayout.findViewById(R.id.tv_weather_rain);
                                                                            if (progressRain <= 30) {
                                                                                seekBar.setProgress(0);
                                                                                tv_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_close));
                                                                                launcherRuntime.setWeather(0, 0.0f);
                                                                            } else if (progressRain > 30 && progressRain <= 70) {
                                                                                if (!hasShowWeatherTips) {
                                                                                    Toast.makeText(mContext, R.string.mcfloat_weather_rain_tips, Toast.LENGTH_SHORT).show();
                                                                                    hasShowWeatherTips = true;
                                                                                }
                                                                                seekBar.setProgress(50);
                                                                                tv_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_weak));
                                                                                launcherRuntime.setWeather(0, 0.5f);
                                                                            } else if (progressRain > 70) {
                                                                                if (!hasShowWeatherTips) {
                                                                                    Toast.makeText(mContext, R.string.mcfloat_weather_rain_tips, Toast.LENGTH_SHORT).show();
                                                                                    hasShowWeatherTips = true;
                                                                                }
                                                                                seekBar.setProgress(100);
                                                                                tv_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_strong));
                                                                                launcherRuntime.setWeather(0, 1.0f);
                                                                            }
                                                                            break;
                                                                        case R.id.seekBar_weather_lightning:
                                                                            // Lightning uses weather type 1. It has the same
                                                                            // three stops, with intensities 0.0, 0.7 and 1.0,
                                                                            // and no tip toast.
                                                                            int progressLightning = seekBar.getProgress();
                                                                            TextView tv_lightning = (TextView) mNormalLayout.findViewById(R.id.tv_weather_lightning);
                                                                            if (progressLightning <= 30) {
                                                                                seekBar.setProgress(0);
                                                                                tv_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_close));
                                                                                launcherRuntime.setWeather(1, 0.0f);
                                                                            } else if (progressLightning > 30 && progressLightning <= 70) {
                                                                                seekBar.setProgress(50);
                                                                                tv_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_weak));
                                                                                launcherRuntime.setWeather(1, 0.7f);
                                                                            } else if (progressLightning > 70) {
                                                                                seekBar.setProgress(100);
                                                                                tv_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_strong));
                                                                                launcherRuntime.setWeather(1, 1.0f);
                                                                            }
                                                                            break;
                                                                        default:
                                                                            break;
                                                                        }
                                                                    }

                                                                    // Nothing happens when a drag starts. All snapping
                                                                    // and runtime updates wait for release.
                                                                    @Override
                                                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                                                    }

                                                                    @Override
                                                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                                        // Runs on every progress change, whether from touch
                                                                        // or from setProgress, because fromUser is ignored.
                                                                        // Each value goes to the runtime and the label as it
                                                                        // changes, so progress 12 sends level 12 and shows
                                                                        // the level text followed by 12. Snapping calls on
                                                                        // the other bars also arrive here but fall to
                                                                        // default, so they cause no recursion.
                                                                        switch (seekBar.getId()) {
                                                                        case R.id.seekBar_playerLevel:
                                                                            launcherRuntime.setPlayerLevel(progress);
                                                                            TextView tv_playerLevel = (TextView) mNormalLayout.findViewById(R.id.tv_playerLevel);
                                                                            tv_playerLevel.setText("等级" + progress);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                        }
                                                                    }
                                                                };

    /**
     * 放弃所有后修该设置界面值
     */
    public void resetNormalSettings() {
        // The listener is removed first, so checking a button from stored state does not write the
        // mode back, fire onRefresh or show the risk tip. It is reattached right after. This
        // method must run after initNormalLayout, or rg_mode is still null.
        rg_mode.setOnCheckedChangeListener(null);
        int gameMode = launcherRuntime.getGameMode();
        // A stored mode other than 0, 1 or 2 leaves the previous selection checked.
        if (gameMode == 0) {
            rg_mode.check(R.id.rb_survive);
        } else if (gameMode == 1) {
            rg_mode.check(R.id.rb_creative);
        } else if(gameMode == 2){
            rg_mode.check(R.id.rb_risk);
        }

        rg_mode.setOnCheckedChangeListener(normal_rg_listener);
        // Reads the enabled-scripts string from preference set 1, defaulting to empty. Each
        // optional row is shown only if the string contains the matching script file name. An
        // empty string skips both checks and leaves both rows as they were.
        String scriptStr = LauncherUtil.getPrefs(1).getString("enabledScripts", "");
        if (scriptStr != null && scriptStr.length() > 0) {
            if (scriptStr.contains("小地图_0.10.js")) {
                // The listener is attached before setChecked(false). If the toggle was checked,
                // the change fires and sends enableMiniMap(false) to the runtime. If it was
                // already unchecked, nothing is sent.
                tBtn_minimap.setOnCheckedChangeListener(normal_tbtn_listener);
                tBtn_minimap.setChecked(false);
                layout_minimap.setVisibility(View.VISIBLE);
            } else {
                layout_minimap.setVisibility(View.GONE);
            }
            if (scriptStr.contains("生物显血_0.10.js")) {
                // Same pattern with true. If the toggle was unchecked, enableShowBlood(true)
                // reaches the runtime through the listener. If it was already checked, nothing is
                // sent.
                tBtn_blood.setOnCheckedChangeListener(normal_tbtn_listener);
                tBtn_blood.setChecked(true);
                layout_blood.setVisibility(View.VISIBLE);
            } else {
                layout_blood.setVisibility(View.GONE);
            }
        }

        // When the version check passes, the time lock is released. If the box was checked, this
        // clears isLock and sends UN_LOCK_TIME through the checkbox listener.
        if (McInstallInfoUtil.isNewerThan12()) {
            unLockTime();
        }

    }
    
    /**
     * 取消时间锁定
     */
    public void unLockTime(){
        // Any exception thrown while unchecking, including from the lock listener that runs on a
        // state change, is caught and printed, so callers never see it.
        try {
            // lockCb is null until initNormalLayout has run, and then this call does nothing.
            // Unchecking an already unchecked box fires no listener.
            if(lockCb!=null)lockCb.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 重置界面缩放和禁止爆炸开关
     */

    public void freeMap() {
        // Each toggle is assigned only in some postInitNormalLayout branches. Unchecking one that
        // was checked runs the shared listener, which sends setGuiScale(0) and shows the restart
        // toast.
        if (tBtn_gui_scale != null ) {
            tBtn_gui_scale.setChecked(false);
        }
        // If the explode toggle was checked, unchecking it sends setExplodeForbidden(false)
        // through the shared listener. If it was already unchecked, nothing is sent.
        if(tBtn_explode != null){
            tBtn_explode.setChecked(false);
        }
    }

    /**
     * 初始化常规设置界面
     */
    public void initNormalLayout() {
        // Every lookup is cast without checks. The root view must contain all these ids with
        // matching widget types, or a cast fails here or a later call fails on null.
        layoutTime = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_time);
        timeLy = (LinearLayout) mNormalLayout.findViewById(R.id.time_ly);
        rg_time = (RadioGroup) mNormalLayout.findViewById(R.id.radiogroup_time);
        // Only the day/night group is wired here. The mode group is wired by resetNormalSettings.
        rg_time.setOnCheckedChangeListener(normal_rg_listener);
        rg_mode = (RadioGroup) mNormalLayout.findViewById(R.id.radiogroup_mode);
        layout_minimap = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_minimap);
        layout_blood = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_blood);
        layout_blockUpdate = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_block_update_forbidden);
        layout_explode = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_explode_forbidden);
        tBtn_minimap = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_minimap);
        tBtn_blood = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_blood);
        lockCb = (CheckBox) mNormalLayout.findViewById(R.id.lock_cb);
        tvTime = (TextView) mNormalLayout.findViewById(R.id.tv_time);
        seekBarTime = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_time);
        // The shared listener handles this bar on release. Its stops and the lock behaviour live
        // in onStopTrackingTouch.
        seekBarTime.setOnSeekBarChangeListener(seek_listener);

        // Tapping the time label acts like tapping the lock checkbox, so it toggles the lock
        // through the same listener and fires the same runtime call.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockCb.performClick();// 效果相当于决定了lock_cb选项
            }
        });
        // The parameter shadows the static field, so the class-qualified assignment is what the
        // time bar's release handler later reads. The runtime gets 1 when locked and 0 when
        // unlocked.
        lockCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isLock) {
                GameNomalView.isLock = isLock;
                if (isLock) {
                    launcherRuntime.setTimeStop(LOCK_TIME);
                } else {
                    launcherRuntime.setTimeStop(UN_LOCK_TIME);
                }
            }
        });

        // Runs last because its branches use timeLy, layoutTime, layout_blockUpdate and
        // layout_explode, which are assigned above.
        postInitNormalLayout();

    }

    /**
     * Implemented by the owner of this view. onRefresh is called after each game-mode selection,
     * so the owner can redraw anything that depends on the mode.
     */
    public interface OnGameModeListner {
        public void onRefresh();
    }

    /**
     * Branch choice depends only on McInstallInfoUtil checks. Versions that are neither V3 nor V4
     * try the 1104 check first and then the 14 check, so the first match wins, and the remaining
     * versions get the alternate time row. V3 and V4 always get weather, get GUI scale on betas 9
     * and 10, and get block-update and explode only on V4.
     */
    private void postInitNormalLayout() {
        if (!McInstallInfoUtil.isV3() && !McInstallInfoUtil.isV4()) {
            if (McInstallInfoUtil.isNewerThan1104()) {
                // The weather block is repeated in three branches. Each bar gets the shared
                // listener, starts at stop 0, and shows the off text. setProgress reaches only
                // onProgressChanged, not onStopTrackingTouch, so the runtime weather is not
                // changed here.
                RelativeLayout layout_weather_rain = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_rain);
                layout_weather_rain.setVisibility(View.VISIBLE);

                RelativeLayout layout_weather_lightning = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_lightning);
                layout_weather_lightning.setVisibility(View.VISIBLE);

                SeekBar sBar_weather_rain = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_rain);
                sBar_weather_rain.setOnSeekBarChangeListener(seek_listener);
                sBar_weather_rain.setProgress(0);
                TextView tv_weather_rain = (TextView) mNormalLayout.findViewById(R.id.tv_weather_rain);
                tv_weather_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_close));

                SeekBar sBar_weather_lightning = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_lightning);
                sBar_weather_lightning.setOnSeekBarChangeListener(seek_listener);
                sBar_weather_lightning.setProgress(0);
                TextView tv_weather_lightning = (TextView) mNormalLayout.findViewById(R.id.tv_weather_lightning);
                tv_weather_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_close));

                // Shown in every branch that sets up the weather bars.
                mNormalLayout.findViewById(R.id.type_ly).setVisibility(View.VISIBLE);
                layout_blockUpdate.setVisibility(View.VISIBLE);
                ToggleButton tBtn_block_update = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_block_update_forbidden);
                // A local variable, so freeMap cannot reset this toggle. Its state reaches the
                // runtime only through the listener.
                tBtn_block_update.setOnCheckedChangeListener(normal_tbtn_listener);

                layout_explode.setVisibility(View.VISIBLE);
                // Assigned only in the branches that show the explode row. In all other cases it
                // stays null, which freeMap guards against.
                tBtn_explode = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_explode_forbidden);
                tBtn_explode.setOnCheckedChangeListener(normal_tbtn_listener);
                // 冒险模式
                mNormalLayout.findViewById(R.id.rb_risk).setVisibility(View.VISIBLE);
                // Only this first branch shows the risk button and its divider. The risk path in
                // the radio listener is reachable only when this branch ran.
                mNormalLayout.findViewById(R.id.line_risk).setVisibility(View.VISIBLE);
            }else if(McInstallInfoUtil.isNewerThan14()){
                // Same weather, block-update and explode setup as the branch above, minus the
                // risk-mode button and divider.
                RelativeLayout layout_weather_rain = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_rain);
                layout_weather_rain.setVisibility(View.VISIBLE);

                RelativeLayout layout_weather_lightning = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_lightning);
                layout_weather_lightning.setVisibility(View.VISIBLE);

                SeekBar sBar_weather_rain = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_rain);
                sBar_weather_rain.setOnSeekBarChangeListener(seek_listener);
                sBar_weather_rain.setProgress(0);
                TextView tv_weather_rain = (TextView) mNormalLayout.findViewById(R.id.tv_weather_rain);
                tv_weather_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_close));

                SeekBar sBar_weather_lightning = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_lightning);
                sBar_weather_lightning.setOnSeekBarChangeListener(seek_listener);
                sBar_weather_lightning.setProgress(0);
                TextView tv_weather_lightning = (TextView) mNormalLayout.findViewById(R.id.tv_weather_lightning);
                tv_weather_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_close));

                mNormalLayout.findViewById(R.id.type_ly).setVisibility(View.VISIBLE);
                layout_blockUpdate.setVisibility(View.VISIBLE);
                ToggleButton tBtn_block_update = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_block_update_forbidden);
                tBtn_block_update.setOnCheckedChangeListener(normal_tbtn_listener);

                layout_explode.setVisibility(View.VISIBLE);
                tBtn_explode = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_explode_forbidden);
                tBtn_explode.setOnCheckedChangeListener(normal_tbtn_listener);
            } else{
                // The fallback swaps the seek-bar time row for the day/night radio row, so time
                // here is set only to 0 or 3.
                timeLy.setVisibility(View.VISIBLE);
                layoutTime.setVisibility(View.GONE);
            }
        } else {
            // V3 and V4 share this weather setup. The bars start at stop 0 without changing
            // runtime weather.
            RelativeLayout layout_weather_rain = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_rain);
            layout_weather_rain.setVisibility(View.VISIBLE);

            RelativeLayout layout_weather_lightning = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_weather_lightning);
            layout_weather_lightning.setVisibility(View.VISIBLE);

            SeekBar sBar_weather_rain = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_rain);
            sBar_weather_rain.setOnSeekBarChangeListener(seek_listener);
            sBar_weather_rain.setProgress(0);
            TextView tv_weather_rain = (TextView) mNormalLayout.findViewById(R.id.tv_weather_rain);
            tv_weather_rain.setText(mContext.getResources().getString(R.string.mcfloat_weather_rain_close));

            SeekBar sBar_weather_lightning = (SeekBar) mNormalLayout.findViewById(R.id.seekBar_weather_lightning);
            sBar_weather_lightning.setOnSeekBarChangeListener(seek_listener);
            sBar_weather_lightning.setProgress(0);
            TextView tv_weather_lightning = (TextView) mNormalLayout.findViewById(R.id.tv_weather_lightning);
            tv_weather_lightning.setText(mContext.getResources().getString(R.string.mcfloat_weather_lightning_close));

            mNormalLayout.findViewById(R.id.type_ly).setVisibility(View.VISIBLE);

            // A static version object that may be null. In that case the GUI-scale row stays
            // hidden and tBtn_gui_scale stays null.
            LauncherMcVersion mcv = McInstallInfoUtil.mcv;
            if(mcv!=null&&(mcv.getBeta()==9||mcv.getBeta()==10)){
                RelativeLayout layout_gui_scale = (RelativeLayout) mNormalLayout.findViewById(R.id.layout_gui_scale);
                layout_gui_scale.setVisibility(View.VISIBLE);
                tBtn_gui_scale = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_gui_scale);
                // The listener is detached while the toggle copies the stored scale, so the sync
                // does not write back to the runtime or show the restart toast. It is reattached
                // afterwards.
                tBtn_gui_scale.setOnCheckedChangeListener(null);
                if(launcherRuntime.getGuiScale() == 0){
                    tBtn_gui_scale.setChecked(false);
                }else{
                    tBtn_gui_scale.setChecked(true);
                }
                tBtn_gui_scale.setOnCheckedChangeListener(normal_tbtn_listener);
            }
            // Only V4 adds the block-update and explode rows in this branch. For V3, tBtn_explode
            // stays null.
            if (McInstallInfoUtil.isV4()) {
                layout_blockUpdate.setVisibility(View.VISIBLE);
                ToggleButton tBtn_block_update = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_block_update_forbidden);
                tBtn_block_update.setOnCheckedChangeListener(normal_tbtn_listener);

                layout_explode.setVisibility(View.VISIBLE);
                tBtn_explode = (ToggleButton) mNormalLayout.findViewById(R.id.tBtn_explode_forbidden);
                tBtn_explode.setOnCheckedChangeListener(normal_tbtn_listener);
            }
        }
    }
}

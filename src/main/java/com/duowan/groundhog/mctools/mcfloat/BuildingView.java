/*
 * Binds the widgets of a building panel to the static settings in DtBuilding, and drives two popup
 * windows over the game: a strip of music keys and a floating revoke icon. After construction,
 * initBuildingLayout has to run so that every widget field is found and given its listeners;
 * onFreeMap and the shared switch listener use those fields. The line, cuboid, ball and music
 * toggles share one listener that keeps at most one of them checked, resets DtBuilding's switches
 * and writes the chosen build type. Plus and minus buttons and text fields hold the shape sizes,
 * while snapping seek bars pick sub-types. Both popups are built on first use and shown or
 * dismissed through runOnUiThread, so the context must be an Activity.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every build setting it changes lives in static fields of DtBuilding, so two instances would
 * write the same values. Its own fields hold only widgets, popups, lookup maps and the one-time
 * tip flags.
 */
public class BuildingView {
    /**
     * Set once the music tip toast has been shown. The key click listener and the music box seek
     * bar both read and set it, so the tip appears at most once per instance, whichever of them
     * triggers it first.
     */
    boolean hasShowBuildingMusicTips = false;
    /**
     * Looked up once when the object is built and used by the key click listener. The revoke
     * listener looks the runtime up again instead and checks it for null.
     */
    LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
    /**
     * Shared by the line, cuboid, ball and music toggles. Checking one toggle unchecks the other
     * three. CompoundButton.setChecked only notifies on a real change, so each of those calls
     * re-enters this listener with isChecked false, and only for a toggle that was on. The nested
     * calls finish before the checked branch writes allowBuilding and buildType, so the newly
     * checked toggle's values are the ones left in DtBuilding.
     */
    private OnCheckedChangeListener switchListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Music box toggle: turning it on hides the float view and opens the key strip with
            // its extra keys visible; turning it off dismisses the strip.
            if (buttonView.equals(tBtnMusic)) {
                if (isChecked) {
                    mViewContext.hideFloatView();
                    showOrHideMusicView(true, true);
                    // Unchecking the shape toggles re-enters this listener for any that was on.
                    // That call resets DtBuilding's switches, hides the revoke icon and hides that
                    // toggle's panel.
                    tbCuboidSwitch.setChecked(false);
                    tbBallSwitch.setChecked(false);
                    tbLineSwitch.setChecked(false);
                } else {
                    showOrHideMusicView(false, false);
                }
            } else {
                // Every shape toggle change, on or off, first clears DtBuilding's switches and
                // hides the revoke icon. A branch that turns a shape on then sets them again and
                // shows the icon.
                DtBuilding.resetSwithes();
                showOrHideRevokeIcon(false);
                if (buttonView.equals(tbLineSwitch)) {
                    if (isChecked) {
                        lyLineView.setVisibility(LinearLayout.VISIBLE);
                        tBtnMusic.setChecked(false);
                        tbCuboidSwitch.setChecked(false);
                        tbBallSwitch.setChecked(false);

                        // The line tip is shown only on the first check during this object's life.
                        if (!hasShowBuildingLineTips) {
                            ToastUtil.showResWithDuration(mContext.getApplicationContext(), R.string.building_line_tips,
                                    Toast.LENGTH_LONG);
                            hasShowBuildingLineTips = true;
                        }

                        // Each time line mode starts, it goes back to the first vertical stop. The
                        // seek bar at 0, its label and lineVertical 0 are reset together so that
                        // they agree.
                        sbLineVertical.setProgress(0);
                        tv_building_vertical.setText(mContext.getResources().getString(R.string.building_type_line));
                        DtBuilding.allowBuilding = true;
                        // buildType 1 marks line mode; the cuboid branch uses 2 and the ball
                        // branch uses 3.
                        DtBuilding.buildType = 1;
                        DtBuilding.lineVertical = 0;
                        showOrHideRevokeIcon(true);
                    } else {
                        lyLineView.setVisibility(LinearLayout.GONE);
                    }

                } else if (buttonView.equals(tbCuboidSwitch)) {
                    if (isChecked) {
                        lyCuboidView.setVisibility(LinearLayout.VISIBLE);
                        tBtnMusic.setChecked(false);
                        tbLineSwitch.setChecked(false);
                        tbBallSwitch.setChecked(false);
                        // Cuboid mode restarts at its lowest stop: progress 0, the hollow label
                        // and cuboidType 1 match what the cuboid seek bar gives when released at
                        // or below 20.
                        sbCuboidSwitch.setProgress(0);
                        tv_building_cuboid_type.setText(mContext.getResources().getString(R.string.building_type_hollow));
                        DtBuilding.allowBuilding = true;
                        DtBuilding.cuboidType = 1;
                        DtBuilding.buildType = 2;
                        showOrHideRevokeIcon(true);
                    } else {
                        lyCuboidView.setVisibility(LinearLayout.GONE);
                    }

                } else if (buttonView.equals(tbBallSwitch)) {
                    if (isChecked) {
                        lyBallView.setVisibility(LinearLayout.VISIBLE);
                        tBtnMusic.setChecked(false);
                        tbLineSwitch.setChecked(false);
                        tbCuboidSwitch.setChecked(false);
                        // Ball mode restarts at its lowest stop: progress 0 matches ballType 1 and
                        // the hollow label, as the ball seek bar does for releases at or below 20.
                        sbBallSwitch.setProgress(0);
                        tv_building_ball_type.setText(mContext.getResources().getString(R.string.building_type_hollow));
                        DtBuilding.allowBuilding = true;
                        DtBuilding.ballType = 1;
                        DtBuilding.buildType = 3;
                        showOrHideRevokeIcon(true);
                    } else {
                        lyBallView.setVisibility(LinearLayout.GONE);
                    }
                }
            }
        }
    };

    /**
     * Options toggle that shows or hides the floating revoke icon. It is null until the options
     * page is wired, which is why onFreeMap checks it.
     */
    private ToggleButton tbRollback = null;
    /**
     * Three-stop seek bar on the options page that closes the music strip, opens it with the basic
     * keys, or opens it with all keys.
     */
    private SeekBar sbMusicBox = null;
    Context mContext;
    private View mBuildingLayout;
    FloatViewContext mViewContext;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Popup holding the revoke icon; created on the first showOrHideRevokeIcon call and reused
     * after that.
     */
    PopupWindow mButtonView = null;
    /**
     * Popup holding the music key strip; created on the first showOrHideMusicView call and reused
     * after that.
     */
    PopupWindow mMusicView = null;
    /**
     * Scrollable content of the music popup. Key views are found in it by id, and it is scrolled
     * when an edge key is clicked or the strip opens.
     */
    HorizontalScrollView mMusicBtnListView = null;
    /**
     * Bound to the looper of the thread that builds this object; used to delay the strip's scroll
     * after it opens.
     */
    Handler musicViewHandler = new Handler();
    /**
     * Handles both the rollback entry on the options page and the floating revoke icon. With an
     * empty history it only shows a tip. Otherwise it logs a statistics event and asks the runtime
     * to revoke. Any exception is printed and swallowed.
     */
    OnClickListener revokeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // A history size of 0 stops here with a tip, before any statistics event is
                // logged.
                if (DtBuilding.getHistorySize() == 0) {
                    ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.building_no_history_tip);
                    return;
                }

                // Only the options-page entry has this id. The floating icon is an ImageView
                // created without an id, so its clicks are counted as the quick event.
                if (v.getId() == R.id.ll_play_building_rollback) {
                    StatisticsUtil.onEvent(mContext, "mcfloat_building_revoke", null);
                } else {
                    StatisticsUtil.onEvent(mContext, "mcfloat_building_quickly", null);
                }

                // The runtime is looked up fresh here rather than taken from the field captured at
                // construction, and revoking is skipped when it is null.
                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                if (launcherRuntime != null) {
                    launcherRuntime.revokeBuilding();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Id of the key last shown as selected. 0 stands for no key selected yet; generated resource
     * ids are never 0.
     */
    private int lastMusicBtnId = 0;
    /**
     * Strip width used for edge scrolling: 280 times the factor from FloatContext.getDensity(),
     * e.g. 560 pixels at factor 2.
     */
    final int musicWindownLength = (int) (280 * FloatContext.getDensity());
    /**
     * Width of one key in the same units, 40 times the factor, e.g. 80 pixels at factor 2. Edge
     * scrolls move the strip by this amount.
     */
    final int musicBtnLength = (int) (40 * FloatContext.getDensity());
    /**
     * Handles clicks on any music key. The data value is stored in DtBuilding.musicData and played
     * through the runtime field. The key value's tens digit picks the instrument backgrounds, and
     * keys near an edge scroll the strip.
     */
    OnClickListener musicClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int musicBtnId = (Integer) v.getId();

            // Both maps are keyed by view id. If either one lacks the id, the click does nothing,
            // not even the tip.
            Integer musicKey = musicAllMap.get(musicBtnId);
            Integer musicData = musicAllDataMap.get(musicBtnId);
            if (musicKey != null && musicData != null) {

                if (!hasShowBuildingMusicTips) {
                    ToastUtil.showResWithDuration(mContext.getApplicationContext(), R.string.building_line_tips_2,
                            Toast.LENGTH_LONG);
                    hasShowBuildingMusicTips = true;
                }

                // Integer division keeps the tens digit: key 44 gives instrument 4, key 15 gives
                // 1. Across the six tables the results run from 1 to 6, which matches the keys of
                // both background tables.
                int musicInstrument = musicKey / 10;
                Log.d("Mc/Launcher", "[DtBuilding] musicKey=" + musicKey + ", musicData="
                        + musicData);
                DtBuilding.musicData = musicData;
                changeMusicBtnBg(v, musicInstrument);
                launcherRuntime.playMusicBoxSound(musicData);

                // 点击靠近窗口边缘的按键时，向该方向滚动一个按键的宽度
                int hScrollX = mMusicBtnListView.getScrollX();
                // At factor 2 (key 80, window 560) with scroll 0: a key at x 30 is below 0 + 40,
                // so the target becomes -80, which HorizontalScrollView clamps to 0. A key at x
                // 460 reaches 560 - 120 = 440, so the strip scrolls to 80.
                float btnX = v.getX();
                // The left threshold lies half a key inside the visible left edge.
                if (btnX < (hScrollX + (musicBtnLength / 2))) {
                    hScrollX = hScrollX - musicBtnLength;
                    mMusicBtnListView.smoothScrollTo(hScrollX, 0);
                } else if (btnX >= (hScrollX + musicWindownLength - ((musicBtnLength * 3) / 2))) {
                    hScrollX = hScrollX + musicBtnLength;
                    mMusicBtnListView.smoothScrollTo(hScrollX, 0);
                }

            }
        }
    };

    /**
     * Marks the clicked key with its instrument's selected background, falling back to
     * building_view_bg for an unknown instrument. It then gives the previously selected key its
     * instrument's normal background, with building_view_bg_2 as the fallback. On the first click,
     * or a repeat click on the same key, there is nothing to restore, so it only records the id.
     * Example: clicking the key with value 44 shows building_view_icon_8. Then clicking key 31
     * shows building_view_bg on it and returns the first key to building_view_icon_3.
     */
    final void changeMusicBtnBg(View v, int musicInstrument) {
        Integer musicResId = this.musicTypeResourceIdSelectedMap.get(musicInstrument);
        v.setBackgroundResource(musicResId == null ? R.drawable.building_view_bg : musicResId);

        if (lastMusicBtnId == 0 || lastMusicBtnId == v.getId()) {
            lastMusicBtnId = v.getId();
            return;
        }

        // The previous key is looked up in the strip. If it is not found or has no key value, its
        // background stays as it is, but the new id is still recorded below.
        final View vLastBtn = mMusicBtnListView.findViewById(lastMusicBtnId);

        if (vLastBtn != null) {
            Integer lastKey = musicAllMap.get(vLastBtn.getId());
            if (lastKey != null) {
                int lastMusicInstrument = lastKey / 10;
                musicResId = this.musicTypeResourceIdMap.get(lastMusicInstrument);
                vLastBtn.setBackgroundResource(musicResId == null ? R.drawable.building_view_bg_2 : musicResId);
            }
        }
        lastMusicBtnId = v.getId();
    }

    /**
     * Sub-panels that are visible only while their shape toggle is checked.
     */
    LinearLayout lyLineView;
    LinearLayout lyCuboidView;
    LinearLayout lyBallView;
    /**
     * Line seek bar; the line toggle resets it to 0 each time it is checked.
     */
    SeekBar sbLineVertical;
    ToggleButton tbLineSwitch;
    ToggleButton tbCuboidSwitch;
    ToggleButton tbBallSwitch;
    /**
     * Toggle that opens the music strip from the build page. It is also unchecked whenever a shape
     * toggle is checked.
     */
    ToggleButton tBtnMusic;
    /**
     * Cuboid and ball type seek bars; each one is reset to 0 when its toggle is checked.
     */
    SeekBar sbCuboidSwitch;
    SeekBar sbBallSwitch;
    TextView tv_building_ball_type;
    TextView tv_building_cuboid_type;
    TextView tv_building_vertical;

    // 中等音区
    private int[][] musicNormalList = {{R.id.music_c2, 31, 6}, {R.id.music_d2, 32, 8}, {R.id.music_e2, 33, 10}, {R.id.music_f2, 34, 11},
            {R.id.music_g2, 35, 13}, {R.id.music_a2, 36, 15}, {R.id.music_b2, 37, 17},};
    // 中等音区，同升同降
    private int[][] musicNormalHalfList = {{R.id.music_c2s, 41, 7}, {R.id.music_d2s, 42, 9}, {R.id.music_f2s, 44, 12},
            {R.id.music_g2s, 45, 14}, {R.id.music_a2s, 46, 16}};
    // 低音区
    private int[][] musicDownList = {{R.id.music_c1, 15, 1}, {R.id.music_d1, 16, 3}, {R.id.music_e1, 17, 5},};
    // 低音区，同升同降
    private int[][] musicDownHalfList = {{R.id.music_c1s, 24, 0}, {R.id.music_d1s, 25, 2}, {R.id.music_f1s, 26, 4},};
    // 高音区
    private int[][] musicUpList = {{R.id.music_c3, 51, 18}, {R.id.music_d3, 52, 20}, {R.id.music_e3, 53, 22}, {R.id.music_f3, 54, 23},};
    // 高音区，同升同降
    private int[][] musicUpHalfList = {{R.id.music_c3s, 61, 19}, {R.id.music_d3s, 62, 21}, {R.id.music_f3s, 64, 24},};

    // 乐器类型 -> 按键背景
    private int[][] musicTypeResourceIdList = {{1, R.drawable.building_view_icon}, {2, R.drawable.building_view_icon_2}, {3, R.drawable.building_view_bg_2},
            {4, R.drawable.building_view_icon_3}, {5, R.drawable.building_view_icon_4}, {6, R.drawable.building_view_icon_5}};
    // 乐器类型 -> 选中时的按键背景
    private int[][] musicTypeResourceIdSelectedList = {{1, R.drawable.building_view_icon_6}, {2, R.drawable.building_view_icon_7}, {3, R.drawable.building_view_bg},
            {4, R.drawable.building_view_icon_8}, {5, R.drawable.building_view_icon_9}, {6, R.drawable.building_view_icon_10},};
    /**
     * Per-register maps from key view id to key value, filled only by initAllMusicMaps and used
     * only to build musicAllMap. Each table row is {view id, key value, data value}. Across all
     * six tables the data values run from 0 to 24, each used once.
     */
    private Map<Integer, Integer> musicNormalMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicNormalHalfMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicDownMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicDownHalfMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicUpMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicUpHalfMap = new HashMap<Integer, Integer>();
    /**
     * Maps the view id to the key value for every key of the strip. It stays empty until the music
     * popup is first built, and that emptiness is what lets initAllMusicMaps run only once.
     */
    Map<Integer, Integer> musicAllMap = new HashMap<Integer, Integer>();
    /**
     * Maps the view id to the data value that is stored in DtBuilding.musicData and played when
     * the key is clicked.
     */
    Map<Integer, Integer> musicAllDataMap = new HashMap<Integer, Integer>();
    /**
     * Map instrument numbers 1 to 6 to the normal and selected key backgrounds, built from the two
     * resource tables.
     */
    private Map<Integer, Integer> musicTypeResourceIdMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> musicTypeResourceIdSelectedMap = new HashMap<Integer, Integer>();

    private RelativeLayout rlMusic;// 迷你音乐盒
    /**
     * Line tip flag, set the first time the line toggle is checked.
     */
    boolean hasShowBuildingLineTips = false;
    /**
     * Upper bound applied by every plus button; minus buttons stop at 0. Values typed into the
     * text fields are only kept non-negative, not capped.
     */
    private static final int MAX_VALUE = 999;

    /**
     * Stores the context, the inflated building layout and the float view context. No widget is
     * looked up yet, so initBuildingLayout has to follow. The context must be an Activity for the
     * popup methods, which cast it.
     */
    public BuildingView(Context context, View buildingLayout, FloatViewContext viewContext) {
        mContext = context;
        mBuildingLayout = buildingLayout;
        mViewContext = viewContext;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Fills the lookup maps from the tables; the size check makes later calls do nothing. Column 0
     * of each row is the view id, column 1 the key value and column 2 the data value. The register
     * maps are merged into musicAllMap in a fixed order, so a view id present in two tables would
     * keep the later table's key value.
     */
    private void initAllMusicMaps() {
        if (musicAllMap.size() <= 0) {
            for (int[] item : musicNormalList) {
                musicNormalMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            for (int[] item : this.musicNormalHalfList) {
                this.musicNormalHalfMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            for (int[] item : this.musicDownList) {
                this.musicDownMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            for (int[] item : this.musicDownHalfList) {
                this.musicDownHalfMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            for (int[] item : this.musicUpList) {
                this.musicUpMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            for (int[] item : this.musicUpHalfList) {
                this.musicUpHalfMap.put(item[0], item[1]);
                musicAllDataMap.put(item[0], item[2]);
            }

            this.musicAllMap.putAll(this.musicNormalMap);
            this.musicAllMap.putAll(this.musicNormalHalfMap);
            this.musicAllMap.putAll(this.musicDownMap);
            this.musicAllMap.putAll(this.musicDownHalfMap);
            this.musicAllMap.putAll(this.musicUpMap);
            this.musicAllMap.putAll(this.musicUpHalfMap);

            // Instrument-to-background lookups used by changeMusicBtnBg for the normal and
            // selected states.
            for (int[] item : this.musicTypeResourceIdList) {
                this.musicTypeResourceIdMap.put(item[0], item[1]);
            }

            for (int[] item : this.musicTypeResourceIdSelectedList) {
                this.musicTypeResourceIdSelectedMap.put(item[0], item[1]);
            }
        }
    }

    /**
     * Wires the ball sub-panel: a two-stop seek bar for the ball type, plus plus/minus buttons and
     * a text field for the radius. All of them write straight into DtBuilding.
     */
    private void initBuildingPagerViewBall(final View pagerView) {
        sbBallSwitch = (SeekBar) pagerView.findViewById(R.id.sb_ball_switch);
        // The listener is removed before the progress is reset to 0 and a new one is attached
        // afterwards, so the reset reaches no listener.
        sbBallSwitch.setOnSeekBarChangeListener(null);
        sbBallSwitch.setProgress(0);
        tv_building_ball_type = (TextView) pagerView.findViewById(R.id.tv_building_ball_type);
        sbBallSwitch.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps on release: progress up to 20 goes to 0 with ballType 1 and the hollow
                // label; anything higher goes to 40 with ballType 2. For example, releasing at 27
                // lands on 40, solid.
                int progress = seekBar.getProgress();
                if (progress <= 20) {
                    seekBar.setProgress(0);
                    DtBuilding.ballType = 1;
                    tv_building_ball_type.setText(mContext.getResources().getString(R.string.building_type_hollow));
                } else {
                    seekBar.setProgress(40);
                    DtBuilding.ballType = 2;
                    tv_building_ball_type.setText(mContext.getResources().getString(R.string.building_type_solid));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        Button ball_radius_plus = (Button) pagerView.findViewById(R.id.ball_radius_plus);
        Button ball_radius_minus = (Button) pagerView.findViewById(R.id.ball_radius_minus);
        final EditText et_ball_radius = (EditText) pagerView.findViewById(R.id.et_ball_radius);
        // Each press changes the radius by one, clamps it to 0..999 and writes it back to the
        // field. That setText fires the field's watcher, which parses the same number back.
        ball_radius_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.ballRadius++;
                DtBuilding.ballRadius = Math.min(MAX_VALUE, DtBuilding.ballRadius);
                et_ball_radius.setText(String.valueOf(DtBuilding.ballRadius));
            }
        });
        ball_radius_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.ballRadius--;
                DtBuilding.ballRadius = Math.max(0, DtBuilding.ballRadius);
                et_ball_radius.setText(String.valueOf(DtBuilding.ballRadius));
            }
        });
        // Typed text is the other way in. Empty text sets 0, and a number is stored raised to at
        // least 0. Text that does not parse, for instance beyond int range, throws and leaves the
        // radius unchanged. Typed values are not capped, so 5000 is kept until a plus press takes
        // it to 5001 and clamps it to 999.
        et_ball_radius.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.ballRadius = 0;
                    else
                        DtBuilding.ballRadius = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finds the four toggles, gives them the shared switchListener and collects their sub-panels
     * and the music box container. It then wires the ball, cuboid, line and options parts.
     * showMenueByVersion runs last because it needs rlMusic to be set.
     */
    private void initBuildingPagerViewBuild(final View buildView) {
        tbLineSwitch = (ToggleButton) buildView.findViewById(R.id.tb_build_line_switch);
        tbLineSwitch.setOnCheckedChangeListener(switchListener);
        tbCuboidSwitch = (ToggleButton) buildView.findViewById(R.id.tb_build_cuboid_switch);
        tbCuboidSwitch.setOnCheckedChangeListener(switchListener);
        tbBallSwitch = (ToggleButton) buildView.findViewById(R.id.tb_build_ball_switch);
        tbBallSwitch.setOnCheckedChangeListener(switchListener);
        lyLineView = (LinearLayout) buildView.findViewById(R.id.ly_line_view);
        lyCuboidView = (LinearLayout) buildView.findViewById(R.id.ly_cuboid_view);
        lyBallView = (LinearLayout) buildView.findViewById(R.id.ly_ball_view);
        rlMusic = (RelativeLayout) buildView.findViewById(R.id.rl_build_music_box);
        tBtnMusic = (ToggleButton) buildView.findViewById(R.id.tb_build_music_box);
        tBtnMusic.setOnCheckedChangeListener(switchListener);
        initBuildingPagerViewBall(buildView);
        initBuildingPagerViewCuboid(buildView);
        initBuildingPagerViewLine(buildView);
        initBuildingPagerViewOptions(buildView);
        showMenueByVersion();
    }

    /**
     * Wires the cuboid sub-panel: a three-stop type seek bar and three size fields for length,
     * width and height. Each field has plus/minus buttons clamped to 0..999 and a watcher that
     * stores typed values the same way as the ball radius.
     */
    private void initBuildingPagerViewCuboid(final View pagerView) {
        sbCuboidSwitch = (SeekBar) pagerView.findViewById(R.id.sb_cuboid_switch);
        sbCuboidSwitch.setOnSeekBarChangeListener(null);
        sbCuboidSwitch.setProgress(0);
        tv_building_cuboid_type = (TextView) pagerView.findViewById(R.id.tv_building_cuboid_type);
        sbCuboidSwitch.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps on release: 0 to 20 goes to 0, type 1, hollow; 21 to 60 goes to 40, type
                // 2, solid; above 60 goes to 80, type 3, frame. Releasing at 61 lands on 80.
                int progress = seekBar.getProgress();
                if (progress <= 20) {
                    seekBar.setProgress(0);
                    DtBuilding.cuboidType = 1;
                    tv_building_cuboid_type.setText(mContext.getResources().getString(R.string.building_type_hollow));
                } else if (progress <= 60) {
                    seekBar.setProgress(40);
                    DtBuilding.cuboidType = 2;
                    tv_building_cuboid_type.setText(mContext.getResources().getString(R.string.building_type_solid));
                } else {
                    seekBar.setProgress(80);
                    DtBuilding.cuboidType = 3;
                    tv_building_cuboid_type.setText(mContext.getResources().getString(R.string.building_type_frame));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // Length: plus and minus change cuboidLength by one within 0..999, and the field's watcher
        // keeps it in step with typed input.
        Button cuboid_length_plus = (Button) pagerView.findViewById(R.id.cuboid_length_plus);
        Button cuboid_lengtr_minus = (Button) pagerView.findViewById(R.id.cuboid_length_minus);
        final EditText et_cuboid_length = (EditText) pagerView.findViewById(R.id.et_cuboid_length);

        cuboid_length_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidLength++;
                DtBuilding.cuboidLength = Math.min(MAX_VALUE, DtBuilding.cuboidLength);
                et_cuboid_length.setText(String.valueOf(DtBuilding.cuboidLength));
            }
        });
        cuboid_lengtr_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidLength--;
                DtBuilding.cuboidLength = Math.max(0, DtBuilding.cuboidLength);
                et_cuboid_length.setText(String.valueOf(DtBuilding.cuboidLength));
            }
        });
        et_cuboid_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.cuboidLength = 0;
                    else
                        DtBuilding.cuboidLength = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Width follows the same pattern on cuboidWidth.
        Button cuboid_width_plus = (Button) pagerView.findViewById(R.id.cuboid_width_plus);
        Button cuboid_width_minus = (Button) pagerView.findViewById(R.id.cuboid_width_minus);
        final EditText et_cuboid_width = (EditText) pagerView.findViewById(R.id.et_cuboid_width);
        cuboid_width_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidWidth++;
                DtBuilding.cuboidWidth = Math.min(MAX_VALUE, DtBuilding.cuboidWidth);
                et_cuboid_width.setText(String.valueOf(DtBuilding.cuboidWidth));
            }
        });
        cuboid_width_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidWidth--;
                DtBuilding.cuboidWidth = Math.max(0, DtBuilding.cuboidWidth);
                et_cuboid_width.setText(String.valueOf(DtBuilding.cuboidWidth));
            }
        });
        et_cuboid_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.cuboidWidth = 0;
                    else
                        DtBuilding.cuboidWidth = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Height follows the same pattern on cuboidHeight.
        Button cuboid_height_plus = (Button) pagerView.findViewById(R.id.cuboid_height_plus);
        Button cuboid_height_minus = (Button) pagerView.findViewById(R.id.cuboid_height_minus);
        final EditText et_cuboid_height = (EditText) pagerView.findViewById(R.id.et_cuboid_height);
        cuboid_height_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidHeight++;
                DtBuilding.cuboidHeight = Math.min(MAX_VALUE, DtBuilding.cuboidHeight);
                et_cuboid_height.setText(String.valueOf(DtBuilding.cuboidHeight));
            }
        });
        cuboid_height_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.cuboidHeight--;
                DtBuilding.cuboidHeight = Math.max(0, DtBuilding.cuboidHeight);
                et_cuboid_height.setText(String.valueOf(DtBuilding.cuboidHeight));
            }
        });
        et_cuboid_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.cuboidHeight = 0;
                    else
                        DtBuilding.cuboidHeight = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Wires the line sub-panel: length and interval fields with plus/minus buttons, a three-stop
     * seek bar for lineVertical and a toggle for lineDestroy.
     */
    private void initBuildingPagerViewLine(final View pagerView) {
        Button line_length_plus = (Button) pagerView.findViewById(R.id.line_length_plus);
        Button line_length_minus = (Button) pagerView.findViewById(R.id.line_length_minus);
        final EditText et_line_length = (EditText) pagerView.findViewById(R.id.et_line_length);
        line_length_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.lineLength++;
                DtBuilding.lineLength = Math.min(MAX_VALUE, DtBuilding.lineLength);
                et_line_length.setText(String.valueOf(DtBuilding.lineLength));
            }
        });
        line_length_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.lineLength--;
                DtBuilding.lineLength = Math.max(0, DtBuilding.lineLength);
                et_line_length.setText(String.valueOf(DtBuilding.lineLength));
            }
        });
        // If the length text cannot be parsed, lineLength keeps its previous value while the field
        // keeps showing what was typed.
        et_line_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.lineLength = 0;
                    else
                        DtBuilding.lineLength = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button line_interval_plus = (Button) pagerView.findViewById(R.id.line_interval_plus);
        Button line_interval_minus = (Button) pagerView.findViewById(R.id.line_interval_minus);
        final EditText et_line_interval = (EditText) pagerView.findViewById(R.id.et_line_interval);
        line_interval_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.lineInterval++;
                DtBuilding.lineInterval = Math.min(MAX_VALUE, DtBuilding.lineInterval);
                et_line_interval.setText(String.valueOf(DtBuilding.lineInterval));
            }
        });
        line_interval_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBuilding.lineInterval--;
                DtBuilding.lineInterval = Math.max(0, DtBuilding.lineInterval);
                et_line_interval.setText(String.valueOf(DtBuilding.lineInterval));
            }
        });
        // Unlike the other fields, a parse failure here rewrites the field with the last accepted
        // interval.
        et_line_interval.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s == null || s.length() == 0)
                        DtBuilding.lineInterval = 0;
                    else
                        DtBuilding.lineInterval = Math.max(0, Integer.parseInt(s.toString()));
                } catch (Exception e) {
                    // This setText runs the watcher again with text produced from an int, which
                    // parses, so the rewrite happens only once.
                    et_line_interval.setText(String.valueOf(DtBuilding.lineInterval));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Reset to the first stop with no listener attached, which matches the state the line
        // toggle sets when it is checked.
        sbLineVertical = (SeekBar) pagerView.findViewById(R.id.sb_line_vertical);
        sbLineVertical.setOnSeekBarChangeListener(null);
        sbLineVertical.setProgress(0);
        tv_building_vertical = (TextView) pagerView.findViewById(R.id.tv_building_vertical);
        sbLineVertical.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps on release: up to 20 gives stop 0 and lineVertical 0; 21 to 60 gives 40
                // and 1; above 60 gives 80 and 2. The label follows the chosen stop.
                int progress = seekBar.getProgress();
                if (progress <= 20) {
                    seekBar.setProgress(0);
                    DtBuilding.lineVertical = 0;
                    tv_building_vertical.setText(mContext.getResources().getString(R.string.building_type_line));
                } else if (progress <= 60) {
                    seekBar.setProgress(40);
                    DtBuilding.lineVertical = 1;
                    tv_building_vertical.setText(mContext.getResources().getString(R.string.building_type_vertical_08));
                } else {
                    seekBar.setProgress(80);
                    DtBuilding.lineVertical = 2;
                    tv_building_vertical.setText(mContext.getResources().getString(R.string.building_type_vertical_06));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        ((ToggleButton) pagerView.findViewById(R.id.tb_build_line_del)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
            // Checking turns building on and sets lineDestroy to 1. Unchecking only clears
            // lineDestroy and leaves allowBuilding as it was.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DtBuilding.allowBuilding = true;
                    DtBuilding.lineDestroy = 1;
                } else {
                    DtBuilding.lineDestroy = 0;
                }
            }
        });
    }

    /**
     * Wires the options page. The rollback entry uses the shared revoke listener, tbRollback shows
     * or hides the floating revoke icon, and sbMusicBox picks one of three music strip states.
     */
    private void initBuildingPagerViewOptions(final View optionsView) {
        optionsView.findViewById(R.id.ll_play_building_rollback).setOnClickListener(revokeClickListener);
        tbRollback = (ToggleButton) optionsView.findViewById(R.id.tb_building_rollback);
        tbRollback.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 显示撤销图标
                    showOrHideRevokeIcon(true);
                } else {// 关闭撤销图标
                    showOrHideRevokeIcon(false);
                }
            }
        });
        sbMusicBox = (SeekBar) optionsView.findViewById(R.id.sb_music_box_switch);
        sbMusicBox.setOnSeekBarChangeListener(null);
        sbMusicBox.setProgress(0);
        sbMusicBox.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps on release: up to 20 closes the strip; 21 to 60 opens it with the extra
                // keys invisible; above 60 opens it with them visible. Progress 45 snaps to 40 and
                // shows only the basic keys.
                int progress = seekBar.getProgress();
                // The state label is looked up again on every release.
                TextView tv_music_box_sate = (TextView) optionsView.findViewById(R.id.tv_music_box_state);

                if (progress <= 20) {
                    seekBar.setProgress(0);
                    showOrHideMusicView(false, false);
                    tv_music_box_sate.setText(mContext.getResources().getString(R.string.music_box_off));
                } else if (progress > 20 && progress <= 60) {
                    seekBar.setProgress(40);
                    showOrHideMusicView(true, false);
                    tv_music_box_sate.setText(mContext.getResources().getString(R.string.music_box_op_only));
                } else if (progress > 60) {
                    seekBar.setProgress(80);
                    showOrHideMusicView(true, true);
                    tv_music_box_sate.setText(mContext.getResources().getString(R.string.music_box_mp_only));
                }

                // The check uses the raw progress from before snapping, so any release past 20
                // shows the tip once. Because the flag is shared with the key listener, a tip
                // already shown there is not repeated.
                if (progress > 20 && !hasShowBuildingMusicTips) {
                    ToastUtil.showResWithDuration(mContext.getApplicationContext(), R.string.building_line_tips_2,
                            Toast.LENGTH_LONG);
                    hasShowBuildingMusicTips = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Wires every page from the layout passed to the constructor; it must run before onFreeMap or
     * any toggle is used.
     */
    public void initBuildingLayout() {
        initBuildingPagerViewBuild(mBuildingLayout);
    }

    /**
     * 关闭所有建造开关和音乐盒，并清空撤销记录
     */
    public void onFreeMap() {
        // Unchecking each shape toggle that was on goes through switchListener, which hides its
        // panel. The explicit reset, history clear and icon hiding below then run whatever the
        // previous state was.
        tbCuboidSwitch.setChecked(false);
        tbBallSwitch.setChecked(false);
        tbLineSwitch.setChecked(false);
        showOrHideRevokeIcon(false);
        DtBuilding.resetSwithes();
        DtBuilding.clearHistory();

        // tbRollback stays null until the options page is wired, hence the check.
        if (tbRollback != null) {
            tbRollback.setChecked(false);
            showOrHideRevokeIcon(false);
        }

        // Done last; if the music toggle was on, its listener dismisses the key strip.
        tBtnMusic.setChecked(false);
    }

    /**
     * 根据不同的 游戏版本显示不同 建造 特性
     */
    public void showMenueByVersion() {
        // Shows the music box container when either version check holds. Otherwise its visibility
        // stays as the layout set it.
        if (McInstallInfoUtil.isV6()) {
            rlMusic.setVisibility(View.VISIBLE);
        } else {
            if (McInstallInfoUtil.isV16OlderV15907())
                rlMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call, builds the music popup. It fills the key maps, inflates the strip and
     * attaches musicClickListener to every key id found in it, skipping ids missing from the
     * layout. It then sets a height of 80 times the density factor, content width and a
     * transparent background. Building happens on the calling thread, while showing and hiding are
     * posted with runOnUiThread.
     */
    public void showOrHideMusicView(boolean isShow, boolean showAllMusicBtns) {

        if (this.mMusicView == null) {
            initAllMusicMaps();

            int windowWidth = (int) (280 * FloatContext.getDensity());
            int windowHeight = (int) (80 * FloatContext.getDensity());

            this.mMusicView = new PopupWindow(mContext);

            LayoutInflater inflator = LayoutInflater.from(mContext);
            this.mMusicBtnListView = (HorizontalScrollView) inflator.inflate(R.layout.floatview_music_view, null);

            Set<Integer> musicBtnIds = this.musicAllMap.keySet();

            for (int musicBtnId : musicBtnIds) {
                View view = this.mMusicBtnListView.findViewById(musicBtnId);
                if (view != null) {
                    view.setOnClickListener(this.musicClickListener);
                }
            }

            this.mMusicView.setContentView(this.mMusicBtnListView);
            this.mMusicView.setHeight(windowHeight);
            this.mMusicView.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMusicView.setBackgroundDrawable(new ColorDrawable(0));
        }

        if (mMusicView != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing turns allowMusic on, and hiding turns it off. Both paths clear
                    // DtBuilding's music box list, so the list starts empty each time the strip
                    // opens or closes.
                    if (isShow) {
                        DtBuilding.allowMusic = true;
                        DtBuilding.clearMusicBoxList();

                        // Anchored at the top right of the activity's decor view, 70 pixels down
                        // with no horizontal offset.
                        mMusicView.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                                Gravity.RIGHT | Gravity.TOP, 0, 70);
                        // The extra keys are made INVISIBLE rather than GONE, so they keep their
                        // space in the strip.
                        final View view = mMusicBtnListView.findViewById(R.id.layout_music_extra);
                        if (view != null) {
                            if (showAllMusicBtns) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Half a second after showing, the strip scrolls to 120 times the density
                        // factor, e.g. 240 pixels at factor 2, posted through musicViewHandler.
                        final int offset = (int) (120 * FloatContext.getDensity());
                        musicViewHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mMusicBtnListView.smoothScrollTo(offset, 0);
                            }
                        }, 500);
                    } else {
                        DtBuilding.allowMusic = false;
                        DtBuilding.clearMusicBoxList();
                        mMusicView.dismiss();
                    }
                }
            });
        }
    }

    /**
     * On first use, creates a square popup, 40 times the density factor on each side, holding one
     * revoke image that shares revokeClickListener. It then shows the popup or dismisses it. As
     * with the music popup, creation happens on the calling thread and show or dismiss is posted
     * through runOnUiThread.
     */
    public void showOrHideRevokeIcon(boolean isShow) {
        int buttonLength = (int) (40 * FloatContext.getDensity());
        if (mButtonView == null) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.revoke);
            imageView.setOnClickListener(revokeClickListener);
            mButtonView = new PopupWindow(mContext);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(imageView);
            layout.setBackgroundColor(0);
            mButtonView.setContentView(layout);
            mButtonView.setHeight(buttonLength);
            mButtonView.setWidth(buttonLength);
            mButtonView.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (mButtonView != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both offsets equal the button size, so at factor 2 the icon sits 80 pixels
                    // from the left and top edges of the decor view.
                    if (isShow) {
                        mButtonView.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.LEFT
                                | Gravity.TOP, buttonLength, buttonLength);
                    } else {
                        mButtonView.dismiss();
                    }
                }
            });
        }
    }
}

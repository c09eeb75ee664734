/*
 * Shows the game-tools screen: the chosen world with its mode, time and player abilities, plus
 * switches for launcher features such as memory cleaning, the floating window and safe mode. World
 * state is shared through the static AppUtil fields worldFolder and level, the static
 * currentWorld, and the world path saved in PrefsStore. A refresh runs loadWorlds, which picks a
 * world and calls showWorld to lay out the panels. When the game is installed, it then calls
 * selectWorld to load the level data, and LevelDataListener fills the controls through
 * refreshSettings. Refreshes come on resume, on becoming visible (200 ms later, guarded by
 * refreshPending) and from RefreshHandler messages.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.brocast.MapReflashBrocast;
import com.duowan.groundhog.mctools.activity.switchversion.GameVersionPanel;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.world.AppUtil;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.persistence.AddonItemDao;
import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.util.List;

public class GameToolsFragment extends LoadingFragment {

    private final String tag = "ResourceManagerFragment";

    protected MainActivity activity;
    /**
     * Set when a delayed refresh is queued; while it is true, scheduleRefresh posts nothing more.
     * Only resetRefreshPending clears it, not the refresh itself.
     */
    private boolean refreshPending = false;
    private View downloadView;
    private RelativeLayout progressLayout;

    WiperSwitch memCleanSwitch;
    WiperSwitch mcFloatSwitch;
    WiperSwitch win10UiSwitch;
    WiperSwitch skinTrySwitch;
    WiperSwitch safeModeSwitch;


    private TextView versionText;
    private RelativeLayout blackScreenRepairLayout;
    private RelativeLayout playerCountLayout;
    private RelativeLayout win10UiLayout;
    private RelativeLayout skinTryLayout;
    private LinearLayout rootLayout;
    TextView playerCountText;
    AddonItemDao persistenceHelper;
    private MapReflashBrocast mapReflashReceiver;
    private View installPromptView, mapChangeView,mapManagerView;
    private View worldInfoView;
    /**
     * Set by showWorld: true once the game is found installed, false when it is not. loadWorlds
     * and resetRefreshPending read it.
     */
    private boolean isSwitching;
    TextView worldNameText, gameModeText, timeText;
    private CheckBox creativeBox, nightBox, invulnerableBox, mayFlyBox;
    private GameVersionPanel versionSwitcher;
    private int taskId = 61;
    /**
     * Static, so the chosen world outlives this instance. onPause clears it so that the next
     * loadWorlds chooses a world again.
     */
    public static WorldItem currentWorld;
    /**
     * The world last passed to selectWorld; ActionClickListener sends it to FunctionalActivity.
     */
    WorldItem selectedWorld;
    /**
     * Listener objects are created once per fragment and shared by every view they are attached
     * to.
     */
    View.OnClickListener toolClickListener = new ActionClickListener(this);

    Handler refreshHandler = new RefreshHandler(this);
    View.OnClickListener viewClickListener = new ViewClickListener(this);
    LevelDataLoadListener levelDataListener = new LevelDataListener(this);
    WiperCheckedListener switchListener = new SwitchChangeListener(this);

    /**
     * Needs progressLayout to be looked up first, as onActivityCreated does just before calling
     * this.
     */
    private void startTask() {
        AdTaskLoader taskLoader = new AdTaskLoader();
        taskLoader.showBannerAd(this, activity, taskId,progressLayout, 67, 5, 10, 5, 10, 10f);
    }



    /**
     * Shows the rows that depend on the installed game version. Versions 0.11 and 0.12 get the
     * black-screen repair row. Versions above 0.14 get the player-count row and, depending on
     * flags, the UI-scale and skin rows, each with its switch loaded from PrefsStore. This method
     * only makes rows visible and never hides them, and it does nothing when the version string
     * does not parse into a McVersion.
     */
    private void refreshVersionUi() {
        String versionString = McInstallInfoUtil.init(activity);
        McVersion mcVersionModel = McVersion.fromVersionString(versionString);

        if (mcVersionModel != null) {
            if (mcVersionModel.getMajor() == 0 && (mcVersionModel.getMinor() == 11 || mcVersionModel.getMinor() == 12)) {
                blackScreenRepairLayout.setVisibility(View.VISIBLE);
            }
            // For example, 0.14 fails both tests, 0.15 passes the first and 1.2 passes the second.
            if ((mcVersionModel.getMajor() == 0 && mcVersionModel.getMinor() > 14) || mcVersionModel.getMajor() > 0) {
                if (McInstallInfoUtil.isV6() || McInstallInfoUtil.isV16()) {
                    win10UiLayout.setVisibility(View.VISIBLE);
                    boolean isOpen = PrefsStore.getBlankFlag(activity);
                    win10UiSwitch.setChecked(isOpen);

                }
                boolean supportDevHotSwitch=PrefsStore.isUnlockOfficalSkinEnable(activity);
                if(supportDevHotSwitch){
                    skinTryLayout.setVisibility(View.VISIBLE);
                    boolean isOpen = PrefsStore.isUnlockOfficalSkin(activity);
                    skinTrySwitch.setChecked(isOpen);
                } else{
                    // When the skin feature is unavailable, the stored choice is forced off as
                    // well, so a value saved earlier cannot stay on.
                    PrefsStore.setUnlockOfficalSkin(activity,false);
                    skinTrySwitch.setChecked(false);
                }

                playerCountLayout.setVisibility(View.VISIBLE);
                int playerCount = PrefsStore.getFloatMaxConnection(activity);
                // Appends the same suffix character that PlayerCountCallback uses.
                playerCountText.setText(playerCount + "人");
                boolean isOpen = PrefsStore.isFloatingWindowStatus(activity);
                mcFloatSwitch.setChecked(isOpen);
            }

        }
    }


    /**
     * Queues one loadWorlds call 200 ms later, through DelayedRefreshRunnable and then the UI
     * thread. The Handler binds to the calling thread, so the caller needs a Looper; onResume and
     * setUserVisibleHint run on the main thread.
     */
    private void scheduleRefresh() {
        if (!refreshPending) {
            refreshPending = true;
            Handler handler = new Handler();
            handler.postDelayed(new DelayedRefreshRunnable(this), 200L);
        }

    }


    /**
     * True only when AppUtil holds both a world folder and loaded level data.
     */
    private boolean hasLoadedWorld() {
        return AppUtil.worldFolder != null && AppUtil.level != null;
    }


    /**
     * Used when the safe-mode dialog is cancelled or backed out of, and when the fragment becomes
     * visible.
     */
    public void refreshSafeModeSwitch() {
        boolean open = PrefsStore.isSafeMode(activity);
        safeModeSwitch.setChecked(open);

    }


    /**
     * Chooses which panels are visible. Without the game installed, it shows the install prompt
     * and change-map entry when channel recommendation is on, or else only the map-manager entry;
     * it also creates the GameVersionPanel and leaves isSwitching false. With the game installed,
     * it shows the world info panel with the change-map entry when a world is given, or with the
     * map-manager entry when worldItem is null. An exception is printed and leaves the views as
     * far as they got.
     */
    public void showWorld(WorldItem worldItem) {
        try {
            rootLayout.setVisibility(View.GONE);
            isSwitching = true;
            if (!McInstallInfoUtil.isInstallMc(activity)) {
                activity.updateInstallButton(true);
                if(PrefsStore.isChannelRecommendEnabled(activity)){
                    mapManagerView.setVisibility(View.GONE);
                    mapChangeView.setVisibility(View.VISIBLE);
                    installPromptView.setVisibility(View.VISIBLE);
                    worldInfoView.setVisibility(View.GONE);
                }else{
                    installPromptView.setVisibility(View.GONE);
                    worldInfoView.setVisibility(View.GONE);
                    mapChangeView.setVisibility(View.GONE);
                    mapManagerView.setVisibility(View.VISIBLE);
                }
                isSwitching = false;
                // Created only once, so later calls reuse the same panel.
                if (versionSwitcher == null) {
                    versionSwitcher = new GameVersionPanel(activity, getView(), false);
                }
                return;
            }
            if (worldItem == null) {
                installPromptView.setVisibility(View.GONE);
                worldInfoView.setVisibility(View.VISIBLE);
                mapChangeView.setVisibility(View.GONE);
                mapManagerView.setVisibility(View.VISIBLE);
                versionText.setText(McInstallInfoUtil.getMCVersion(activity));
            } else {
                installPromptView.setVisibility(View.GONE);
                worldInfoView.setVisibility(View.VISIBLE);
                mapManagerView.setVisibility(View.GONE);
                mapChangeView.setVisibility(View.VISIBLE);
                versionText.setText(McInstallInfoUtil.getMCVersion(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Decides whether refreshPending may be cleared so that the next scheduleRefresh runs again.
     * It is cleared when the installed state no longer matches isSwitching, when no world location
     * is stored, or when the stored location no longer exists; otherwise the flag stays set and
     * refreshes are skipped. For example, if the game gets installed while isSwitching is false,
     * the first test clears the flag.
     */
    public void resetRefreshPending() {
        if (refreshPending) {
            if(McInstallInfoUtil.isInstallMc(activity) != isSwitching){
                refreshPending=false;
                return;
            }
            if (StringUtil.isBlank(PrefsStore.getWorldLocation(activity))) {
                refreshPending = false;
                return;
            }
            String loaction = PrefsStore.getWorldLocation(activity);
            File f = new File(loaction);
            if(!StringUtil.isBlank(loaction)){
                if(!f.exists())
                    refreshPending=false;
            }
        }
    }

    /**
     * Makes worldItem the current selection. It shows its display name, or its folder name when
     * the display name is blank, starts loading its level data with levelDataListener, stores its
     * path in PrefsStore and keeps it in selectedWorld. A null worldItem throws at getName and is
     * caught, leaving everything unchanged.
     */
    public void selectWorld(WorldItem worldItem) {
        try {

            String name = worldItem.getName();
            String shownName = worldItem.getShowName();
            if (shownName == null || shownName.trim().equals("")) {
                worldNameText.setText(String.format(getString(R.string.current_select_map), name));
            } else {
                worldNameText.setText(String.format(getString(R.string.current_select_map), shownName));
            }

            String path = worldItem.getFolder().getAbsolutePath();
            AppUtil.loadLevelData(activity,levelDataListener,path);
            PrefsStore.setWorldLocation(activity, path);
            selectedWorld = worldItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Chooses the world to show and refreshes the screen. A world already loaded in AppUtil and
     * present in the list is kept. Otherwise AppUtil is reset, the name is cleared, and the saved
     * location is used if its folder exists, else the first listed world. A null or empty list
     * sets currentWorld to null. Level data and version rows load only when showWorld found the
     * game installed.
     */
    public void loadWorlds() {
        try {
            List<WorldItem> worlds = WorldUtil.getWorldItemsOrdered(activity);
            if (worlds != null && worlds.size() > 0) {
                if (hasLoadedWorld() && worlds.contains(AppUtil.worldFolder)) {
                    // An existing currentWorld is kept; after onPause it is null and is rebuilt
                    // from the folder.
                    if (currentWorld == null)
                        currentWorld = new WorldItem(AppUtil.worldFolder);
                } else {
                    AppUtil.reset();
                    clearWorldName();
                    String worldPath = PrefsStore.getWorldLocation(activity);
                    if (!StringUtil.isBlank(worldPath)) {// 记住的位置
                        File foder = new File(worldPath);
                        if (foder.exists())
                            currentWorld = new WorldItem(foder);
                    }
                    if (currentWorld == null)
                        currentWorld = worlds.get(0);//没有选择默认显示第一个
                }
            } else {
                currentWorld = null;
            }

            showWorld(currentWorld);
            if (currentWorld != null && isSwitching) {
                selectWorld(currentWorld);
                refreshVersionUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearWorldName() {
        worldNameText.setText("");

    }


    /**
     * 安全模式的提示
     */
    public void showSafeModeDialog() {
        try {
            Dialog dialog = new Dialog(activity, R.style.dialog_download);
            // Outside taps cannot close the dialog and back is handled by DialogKeyListener, so
            // every way out either confirms through ClearDataClickListener or resets the switch.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogKeyListener(this, dialog));

            int screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            // Width is the screen width minus 40 pixels, so 1080 gives 1040; the height wraps the
            // content.
            dialog.getWindow().setLayout(screenWidth - 40, ViewGroup.LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(activity).inflate(R.layout.safe_shake_dialog, null);
            dialog.setContentView(view);
            Button clearBtn = (Button) view.findViewById(R.id.confirm_clear);
            Button cancel = (Button) view.findViewById(R.id.confirm_cancel);

            cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
            clearBtn.setOnClickListener(new ClearDataClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 开启安全模式，清除材质、脚本和附加包数据
     */
    public void clearGameData() {
        // The clear runs on a new thread so that file deletion stays off the UI thread;
        // ResetSafeModeTask posts its completion toast back to the UI thread.
        new Thread(new ResetSafeModeTask(this)).start();
    }

    /**
     * 设置开关的信息
     */
    public void refreshSettings() {
        try {
            // Memory cleaning counts as on when the launcher preference was never written.
            boolean isMemOpen = LauncherUtil.getPrefs(0).getBoolean("isEnableMemClean2", true);
            if (isMemOpen) {
                memCleanSwitch.setChecked(true);
            } else {
                memCleanSwitch.setChecked(false);
            }

            boolean isFloatOpen = PrefsStore.isFloatingWindowStatus(activity);
            mcFloatSwitch.setChecked(isFloatOpen);
            // Without loaded level data, the world controls and the safe-mode switch are left as
            // they were.
            if (AppUtil.level == null) {
                return;
            }
            Player player = AppUtil.level.getPlayer();

            if (player != null && player.getAbilities() != null) {
                boolean flyen = player.getAbilities().isMayFly();
                mayFlyBox.setChecked(flyen);
                boolean invulnerable = player.getAbilities().isInvulnerable();
                invulnerableBox.setChecked(invulnerable);
            }
            // Game type 0 counts as survival and any other value as creative.
            if (AppUtil.level.getGameType() == 0) {
                gameModeText.setText(getResources().getString(R.string.survival_mode));
                creativeBox.setChecked(false);
            } else {
                gameModeText.setText(getResources().getString(R.string.creative_mode));
                creativeBox.setChecked(true);
            }
            long tmpTime = AppUtil.level.getTime();
            // Older versions: the start of the 19200-tick cycle plus 9600. Time 25000 gives 28800,
            // so it is day; 30000 is not below 28800, so it is night.
            long actualTime = tmpTime / 19200 * 19200 + 9600;
            boolean isNight = false;
            if (McInstallInfoUtil.isNewerThan16()) {
                // Newer versions use the time within the 24000-tick day. From 12500 up to, not
                // including, 23000 counts as night, e.g. 5000 is day and 15000 is night.
                actualTime = tmpTime % 24000;
                if (actualTime >= 12500 && actualTime < 23000) {
                    isNight = true;
                }
            } else {
                if (tmpTime >= actualTime) {
                    isNight = true;
                }
            }
            nightBox.setChecked(isNight);
            timeText.setText(isNight ? getResources().getString(R.string.night) : getResources().getString(R.string.day));
            boolean open = PrefsStore.isSafeMode(activity);
            safeModeSwitch.setChecked(open);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        rootLayout = (LinearLayout) getView().findViewById(R.id.root_layout);
        mcFloatSwitch = (WiperSwitch) this.getView().findViewById(R.id.mc_float_switch);
        win10UiLayout = (RelativeLayout) this.getView().findViewById(R.id.window_10_ui);
        win10UiSwitch = (WiperSwitch) this.getView().findViewById(R.id.window_10_ui_switch);
        skinTryLayout = (RelativeLayout) this.getView().findViewById(R.id.skin_try_layout);
        skinTrySwitch = (WiperSwitch) this.getView().findViewById(R.id.skin_try_switch);
        this.versionText = (TextView) getView().findViewById(R.id.serverVersionText);
        blackScreenRepairLayout = (RelativeLayout) this.getView().findViewById(R.id.black_screen_repair_layout);
        memCleanSwitch = (WiperSwitch) this.getView().findViewById(R.id.memory_switch);
        safeModeSwitch = (WiperSwitch) this.getView().findViewById(R.id.safe_mode_switch);
        this.installPromptView = getView().findViewById(R.id.install_prompt_view);
        worldInfoView = this.getView().findViewById(R.id.world_info_view);
        playerCountLayout = (RelativeLayout) this.getView().findViewById(R.id.tools_player_count_layout);
        playerCountText = (TextView) this.getView().findViewById(R.id.player_count);
        worldNameText = (TextView) this.getView().findViewById(R.id.worldNameText);
        creativeBox = (CheckBox) getView().findViewById(R.id.creativeBox);
        nightBox = (CheckBox) getView().findViewById(R.id.nightBox);
        invulnerableBox = (CheckBox) getView().findViewById(R.id.invulnerableBox);
        mayFlyBox = (CheckBox) getView().findViewById(R.id.mayFlyBox);
        gameModeText = (TextView) getView().findViewById(R.id.playMode);
        timeText = (TextView) getView().findViewById(R.id.nightBoxText);

        persistenceHelper = new AddonItemDao(activity);

        memCleanSwitch.setOnChangedListener(switchListener);
        mcFloatSwitch.setOnChangedListener(switchListener);
        win10UiSwitch.setOnChangedListener(switchListener);
        skinTrySwitch.setOnChangedListener(switchListener);
        safeModeSwitch.setOnChangedListener(switchListener);
        blackScreenRepairLayout.setOnClickListener(viewClickListener);
        playerCountLayout.setOnClickListener(viewClickListener);
        // The receiver is given refreshHandler, so its messages reach loadWorlds; it is
        // unregistered in onDestroy.
        mapReflashReceiver = new MapReflashBrocast(refreshHandler);
        activity.registerReceiver(mapReflashReceiver, new IntentFilter(
                "com.duowan.relfashmap"));
        mapChangeView = getView().findViewById(R.id.game_tool_change_map);
        mapChangeView.setOnClickListener(toolClickListener);
        mapManagerView = getView().findViewById(R.id.game_tool_map_manager);
        mapManagerView.setOnClickListener(toolClickListener);
        this.downloadView = getView().findViewById(R.id.game_tool_download_version);
        downloadView.setOnClickListener(viewClickListener);
        // The download entry is hidden when channel recommendation is off.
        if(!PrefsStore.isChannelRecommendEnabled(activity)){
            downloadView.setVisibility(View.GONE);
        }
        progressLayout=(RelativeLayout)getView().findViewById(R.id.progressLayout);
        startTask();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // Request code 666 matches the one ActionClickListener uses for FunctionalActivity. A
        // missing intent or missing worldItem extra leaves the selection alone.
        if (reqCode == 666 && data != null) {
            WorldItem worldItem = (WorldItem) data.getSerializableExtra("worldItem");
            if (worldItem != null) {
                selectWorld(worldItem);
                // Refreshes the controls at once from whatever level data is already loaded;
                // LevelDataListener calls refreshSettings again when it is notified.
                refreshSettings();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle saveInstance) {
        // Inflated with a null parent, so no container supplies layout parameters for the root
        // element.
        return inflater.inflate(R.layout.tools_activity, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onActivityCreated.
        activity.unregisterReceiver(mapReflashReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the static selection makes the next loadWorlds pick a world again from AppUtil
        // or the saved path.
        currentWorld = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page refreshes here; a hidden page refreshes when
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            resetRefreshPending();
            scheduleRefresh();
            ToolUtils.recoverSavedMap(activity);
            versionText.setText(McInstallInfoUtil.getMCVersion(activity));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This call can arrive before onActivityCreated has found the views, and the null checks
        // skip it in that case.
        if (isVisibleToUser && safeModeSwitch != null && versionText != null) {
            refreshSafeModeSwitch();
            resetRefreshPending();
            scheduleRefresh();
            versionText.setText(McInstallInfoUtil.getMCVersion(activity));
        }
    }
}

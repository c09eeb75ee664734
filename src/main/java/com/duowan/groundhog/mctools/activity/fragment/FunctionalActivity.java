/*
 * Shows the state of one game world and lets the user pick another. The world arrives as the
 * "worldItem" intent extra. updateWorldInfo fills in its name, date and size, asks AppUtil to load
 * its level data and saves its path. refreshStatus then copies player abilities, game mode, day or
 * night and the third-person option into switches and tiles. Click, switch and load callbacks are
 * separate listener classes built with this activity. On back, the current worldItem is returned
 * as the activity result.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.WorldListAdapter;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.world.AppUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import java.util.List;

public class FunctionalActivity extends BaseActionBarActivity implements LevelDataLoadListener {
    /**
     * Set to this in onCreate and used as the Context for dialogs and AppUtil calls; it stays null
     * before onCreate.
     */
    protected FunctionalActivity activity;
    private final String tag = "FunctionalFragment";
    ImageView gameModeIcon;
    ImageView timeIcon;
    /**
     * Read from the level in refreshStatus; 0 is shown as survival and any other value as
     * creative.
     */
    int gameType;
    boolean isDay;
    RelativeLayout gameModeContainer;
    RelativeLayout timeContainer;
    TextView gameModeText;
    TextView timeSubText;
    TextView timeText;
    private TextView lastModifiedText;
    // 功能模块
    WiperSwitch flySwitch;
    WiperSwitch thirdPersonSwitch;
    WiperSwitch invulnerableSwitch;
    private TextView sizeText;
    TextView worldNameText;
    private LinearLayout nameLayout;
    private LinearLayout gameModeLayout;
    private LinearLayout flyLayout;
    private LinearLayout invulnerableLayout;
    private LinearLayout thirdPersonLayout;
    private LinearLayout cheatLayout;
    private LinearLayout optionLayout;
    private Button switchButton;
    private TextView extraText;

    /**
     * Built when the instance is constructed, before onCreate has looked up any views.
     */
    View.OnClickListener clickListener = new FunctionalClickListener(this);

    LevelDataLoadListener dataLoadListener = new LevelDataLoadListener2(this);

    WiperCheckedListener switchChangeListener = new FunctionalSwitchListener(this);

    private WorldItem worldItem;
    WorldListAdapter worldAdapter;
    Dialog worldDialog;
    Button confirmButton;
    Button hiddenButton;

    /**
     * Level data counts as loaded only when both static AppUtil fields are set.
     */
    final boolean isLevelLoaded() {
        return AppUtil.worldFolder != null && AppUtil.level != null;
    }

    /**
     * The first call builds and sizes the dialog, fills it with the ordered world list and wires
     * its listeners. Later calls reuse the dialog: they clear the selection, leave selection mode
     * and reload worlds with getWorldItems. Any exception is printed and swallowed.
     */
    public void showWorldDialog() {
        try {
            if (worldDialog == null) {

                worldDialog = new Dialog(activity, R.style.my_dialog);
                worldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                worldDialog.show();
                WindowManager diaWM = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                // Width is the screen width minus 40 px and height is 70% of the screen height; a
                // 1080x1920 display gives 1040 by 1344.
                int diaWidth = diaWM.getDefaultDisplay().getWidth() - 40;
                int diaHeight = (int) (diaWM.getDefaultDisplay().getHeight() * 0.7);

                worldDialog.getWindow().setLayout(diaWidth, diaHeight);

                LayoutInflater inflater = LayoutInflater.from(activity);

                View v = inflater.inflate(R.layout.world_listview, null);
                worldDialog.setContentView(v);

                // 读取列表
                ListView listView = (ListView) v.findViewById(R.id.world_listview);

                TextView title = (TextView) v.findViewById(R.id.dialog_title);
                title.setText(getResources().getString(R.string.dialog_title));
                confirmButton = (Button) v.findViewById(R.id.confirm_btn);
                hiddenButton = (Button) v.findViewById(R.id.cancel_btn);
                // The cancel button stays hidden on both paths, although it still carries the
                // refresh listener.
                hiddenButton.setVisibility(View.GONE);

                List<WorldItem> items = WorldUtil.getWorldItemsOrdered(activity);

                worldAdapter = new WorldListAdapter(activity, items);
                listView.setAdapter(worldAdapter);

                worldAdapter.loadCurrentFolder(activity);

                hiddenButton.setOnClickListener(new WorldListRefreshListener(this));
                confirmButton.setOnClickListener(new OpenMyResourceListener(this));

                listView.setOnItemClickListener(new FunctionalItemClickListener(this));
            }
            else {

                hiddenButton.setVisibility(View.GONE);
                worldAdapter.clearSelection();
                worldAdapter.setSelectionMode(false);
                worldAdapter.loadCurrentFolder(activity);
                worldDialog.show();
                List<WorldItem> items = WorldUtil.getWorldItems(activity);
                worldAdapter.setWorlds(items);
                // Called after setWorlds so the list redraws with the reloaded worlds.
                worldAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the display name, or the folder name when the display name is null or blank, plus the
     * last-modified date and size. It then loads the level from the folder's absolute path through
     * dataLoadListener, saves that path in preferences and keeps vo for the back result. An
     * exception stops the remaining steps, so worldItem can still hold the earlier world.
     */
    public void updateWorldInfo(WorldItem vo) {
        try {
            String name = vo.getName();
            String showName = vo.getShowName();

            if (showName == null || showName.trim().equals("")) {
                worldNameText.setText(name);
            }
            else {
                worldNameText.setText(showName);
            }

            lastModifiedText.setText(getResources().getString(R.string.world_last_modified)
                    + (WorldListAdapter.dateFormat.format(vo.folder.lastModified())));
            sizeText.setText(getResources().getString(R.string.world_size) + vo.getSize());

            String newRemotePath = vo.getFolder().getAbsolutePath();

            AppUtil.loadLevelData(activity, dataLoadListener, newRemotePath);
            PrefsStore.setWorldLocation(activity, newRemotePath);
            worldItem = vo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads AppUtil.level. When it is null, the first access throws and the catch leaves every
     * view as it was. The fly and invulnerable switches change only when the player and its
     * abilities exist.
     */
    public void refreshStatus() {
        try {
            Player player = AppUtil.level.getPlayer();
            if (player != null && player.getAbilities() != null) {
                boolean mayFly = player.getAbilities().isMayFly();
                flySwitch.setChecked(mayFly);
                boolean invulnerable = player.getAbilities().isInvulnerable();
                invulnerableSwitch.setChecked(invulnerable);

            }
            gameType = AppUtil.level.getGameType();

            if (gameType == 0) {
                gameModeText.setText(getResources().getString(R.string.game_mode_survival));
                gameModeIcon.setBackgroundResource(R.drawable.creative);
                gameModeContainer.setBackgroundResource(R.drawable.survival_mode_block);

            }
            else {
                gameModeText.setText(getResources().getString(R.string.game_mode_creative));
                gameModeIcon.setBackgroundResource(R.drawable.survival);
                gameModeContainer.setBackgroundResource(R.drawable.creative_mode_block);

            }
            long time = AppUtil.level.getTime();

            isDay = true;

            // Newer versions treat 12500 up to, not including, 23000 as night, compared on the time
            // within the 24000-tick day.
            if (McInstallInfoUtil.isNewerThan16()) {

                // Example: a time of 37000 gives 13000 within the day, so night; 47500 gives
                // 23500, so day again.
                long dayTime = time % 24000;
                if (dayTime >= 12500 && dayTime < 23000)
                    isDay = false;

            }
            else {

                // older versions use a 19200-tick day, night being its second half
                long restTime = time % 19200;

                // Example: 28800 % 19200 = 9600, so night; 20000 % 19200 = 800, so day.
                if (restTime >= 9600) {

                    isDay = false;
                }

            }

            // Both branches set the text, icon, both text colors and the tile background, so
            // moving between worlds never mixes day and night looks.
            if (!isDay) {
                timeText.setText(getResources().getString(R.string.game_mode_night));
                timeIcon.setBackgroundResource(R.drawable.zhou_white);
                timeText.setTextColor(getResources().getColor(R.color.color_gray_2));
                timeSubText.setTextColor(getResources().getColor(R.color.color_gray_2));
                timeContainer.setBackgroundResource(R.drawable.night_mode_block);
                isDay = false;
            }
            else {

                timeText.setText(getResources().getString(R.string.game_mode_day));
                timeIcon.setBackgroundResource(R.drawable.sun_white);
                timeText.setTextColor(getResources().getColor(R.color.color_black_2));
                timeSubText.setTextColor(getResources().getColor(R.color.color_black_2));
                timeContainer.setBackgroundResource(R.drawable.day_mode_block);
                isDay = true;
            }
            // Third person comes from the game options rather than the level. Only the value 1
            // turns the switch on, and null options or a null value leave it untouched.
            Options options = OptionsUtil.getInstance().getOptions();
            if (options != null && options.getGame_thirdperson() != null) {
                boolean status = false;

                if (options.getGame_thirdperson() == 1)
                    status = true;

                thirdPersonSwitch.setChecked(status);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the world last passed to updateWorldInfo, so the caller sees the latest choice
        // after finish.
        Intent intent = new Intent();

        intent.putExtra("worldItem", worldItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_funtional);
        activity = this;
        gameModeIcon = (ImageView) findViewById(R.id.game_mode_icon);
        timeIcon = (ImageView) findViewById(R.id.game_time_icon);
        switchButton = (Button) findViewById(R.id.btn_function_changeworld);
        worldNameText = (TextView) findViewById(R.id.world_choose_name);
        lastModifiedText = (TextView) findViewById(R.id.world_choose_lastmodified);
        sizeText = (TextView) findViewById(R.id.world_choose_size);
        nameLayout = (LinearLayout) findViewById(R.id.world_choose_layout);
        gameModeLayout = (LinearLayout) findViewById(R.id.game_mode_layout);
        gameModeText = (TextView) findViewById(R.id.game_mode);
        timeText = (TextView) findViewById(R.id.game_time);
        flyLayout = (LinearLayout) findViewById(R.id.fly_layout);
        invulnerableLayout = (LinearLayout) findViewById(R.id.invlunerable_layout);
        thirdPersonLayout = (LinearLayout) findViewById(R.id.third_person_layout);
        cheatLayout = (LinearLayout) findViewById(R.id.cheat_layout);
        timeSubText = (TextView) findViewById(R.id.game_time_sub);
        gameModeContainer = (RelativeLayout) findViewById(R.id.game_mode_container);
        timeContainer = (RelativeLayout) findViewById(R.id.game_time_container);
        flySwitch = (WiperSwitch) findViewById(R.id.fly_switch);
        thirdPersonSwitch = (WiperSwitch) findViewById(R.id.third_person_switch);
        invulnerableSwitch = (WiperSwitch) findViewById(R.id.invlunerable_switch);
        extraText = (TextView) findViewById(R.id.extra_name);
        optionLayout = (LinearLayout) findViewById(R.id.option_layout);
        flySwitch.setOnChangedListener(switchChangeListener);
        thirdPersonSwitch.setOnChangedListener(switchChangeListener);
        invulnerableSwitch.setOnChangedListener(switchChangeListener);
        gameModeLayout.setOnClickListener(clickListener);
        nameLayout.setOnClickListener(clickListener);
        flyLayout.setOnClickListener(clickListener);
        invulnerableLayout.setOnClickListener(clickListener);
        thirdPersonLayout.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        cheatLayout.setOnClickListener(clickListener);

        optionLayout.setOnClickListener(new FunctionalActivityClickListener(this));

        // Without this extra, nothing is loaded, the title is not set and the views keep their
        // layout defaults.
        worldItem = (WorldItem) getIntent().getSerializableExtra("worldItem");

        if (worldItem != null) {
            // Here only a null show name falls back to the folder name, while updateWorldInfo also
            // treats a blank one as missing.
            if (worldItem.getShowName() != null) {

                setActionBarTitle(worldItem.getShowName());
            }
            else {
                setActionBarTitle(worldItem.getName());
            }
            updateWorldInfo(worldItem);
            refreshStatus();
        }

        // The action bar's back control goes through its own listener instead of this
        // onBackPressed directly.
        setBackOnClickListener(new BackPressClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs when this activity gets the level-loaded callback: it starts a LevelLoadLogThread, then
     * loads materials through ToolUtils on the calling thread. updateWorldInfo passes
     * dataLoadListener, not this, to the loader.
     */
    @Override
    public void onLevelDataLoad() {
        LevelLoadLogThread thread = new LevelLoadLogThread(this);
        thread.start();
        ToolUtils.loadMaterials(activity);

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

}

package com.duowan.groundhog.mctools.mcfloat;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.Screens.rowTexts;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.duowan.groundhog.mctools.activity.map.MapBackupActivity;
import com.duowan.groundhog.mctools.activity.map.MapBackupDetailListActivity;
import com.duowan.groundhog.mctools.activity.memoryClean.MemoryCleanActivity;
import com.mojang.minecraftpe.GameWorld;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.persistence.ItemCollectDao;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.DtPotion;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.McInterface;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The float window over the game: the app starts on a device that has the game, so it loads the
 * launcher plugin; the main screen's start button has the plugin open the game's activity
 * (McLauncherActivity), which builds the window, the ball opens the panel, and the panel's
 * functions go through the plugin's runtime into the game (its stand-in, GameWorld). The game side
 * reports the world it entered (DtContextHelper), as the running game does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FloatWindowJobsTest.AppWithGame.class)
public class FloatWindowJobsTest extends WithContentServer {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app as it starts on a device where the game is installed. */
    public static class AppWithGame extends MyApplication {
        @Override
        protected void onPreInit() {
            JobScreens.installGame(this, "0.15.6");
            super.onPreInit();
        }
    }

    @Before
    public void enterWorld() {
        JobScreens.freshDatabases();
        DtContextHelper.levelContext.enterMapFlag = 2;
        DtContextHelper.levelContext.worldDir = "w1";
        DtContextHelper.levelContext.worldName = "Green Valley";
        McFloatSettings.nOptionGameMode = 0;
    }

    @Test
    public void theStartButtonOpensTheGameWithTheFloatWindow() {
        LauncherUtil.saveEnabledScripts(new HashSet<String>(Arrays.asList("疾跑_0.10.js", "tree.js")));
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        main.findViewById(R.id.installMcButton).performClick();
        MemoryCleanActivity clean = openNext(main, MemoryCleanActivity.class);
        await("the game started", () -> shadowOf(clean).peekNextStartedActivity() != null
                && McLauncherActivity.class.getName().equals(shadowOf(clean).peekNextStartedActivity().getComponent().getClassName()));
        // Android now lists the game's activity on top of the app's task, which the cleaning screen waits to see
        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.topActivity = shadowOf(clean).peekNextStartedActivity().getComponent();
        game.baseActivity = new ComponentName(context, MainActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(game));
        await("the cleaning screen closed", clean::isFinishing);
        openNext(clean, McLauncherActivity.class);
        idle();

        FloatManager floats = floats();
        assertTrue(floats.hasInit);
        assertEquals(Collections.singleton("tree.js"), LauncherUtil.getEnabledScripts());
        assertTrue(McInterface.sprintRunInternal);
        assertTrue(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertFalse(floats.mMainFrame.mFrameView.isAttachedToWindow());

        floats.onLoadMap("w1");
        tap(floats.mMainLogo.mLogoView);
        View panel = floats.mMainFrame.mFrameView;
        assertTrue(panel.isAttachedToWindow());
        assertFalse(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.player_normal).getVisibility());
    }

    @Test
    public void itemsEffectsWeatherAndTimeFromThePanelReachTheGame() throws Exception {
        View panel = openPanel();
        FloatMainView main = floats().mMainFrame;
        panel.findViewById(R.id.tab_item_id).performClick();
        View goods = panel.findViewById(R.id.goods_view);
        tab(goods, 0).performClick();
        settle(panel);
        assertEquals(View.VISIBLE, main.mViewList.get(0).findViewById(R.id.tipTxtView).getVisibility());
        tab(goods, 3).performClick();
        settle(panel);
        waitForToast(context.getString(R.string.bag_item_composed_tips));
        Material first = Material.materialTypeDataMaps.get(1).get(0);
        GridView blocks = (GridView) main.mViewList.get(3).findViewById(R.id.items_gv);
        assertEquals("the first block, stone, has its own icon", R.drawable.item_1_0, shadowOf(((BitmapDrawable) ((ImageView) blocks.getAdapter().getView(0, null, blocks).findViewById(R.id.button_icon)).getDrawable()).getBitmap()).getCreatedFromResId());
        pick(main, 3, 0);
        goods.findViewById(R.id.add_btn).performClick();
        assertEquals(context.getString(R.string.add_goods_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GameWorld.inventory.size());
        assertEquals(first.getId(), GameWorld.inventory.get(0).id);
        assertEquals(first.getDamage(), GameWorld.inventory.get(0).damage);
        assertEquals(1, GameWorld.inventory.get(0).count);

        panel.findViewById(R.id.tab_fourth_portion).performClick();
        View potions = panel.findViewById(R.id.potion_view);
        settle(panel);
        ListView gains = (ListView) ((ViewPager) potions.findViewById(R.id.pagerPotion)).getChildAt(0).findViewById(R.id.lv_potion);
        View speed = gains.getAdapter().getView(0, null, gains);
        assertEquals(R.drawable.potion_speed, shadowOf(speed.findViewById(R.id.potion_icon).getBackground()).getCreatedFromResId());
        speed.findViewById(R.id.item_bg_frame).performClick();
        potions.findViewById(R.id.btn_potion_add).performClick();
        assertEquals(Collections.singleton(DtPotion.gainList.get(0).id), GameWorld.effects.keySet());
        potions.findViewById(R.id.btn_potion_remove_positive).performClick();
        assertTrue(GameWorld.effects.isEmpty());

        panel.findViewById(R.id.gals_third_tab_max).performClick();
        View normal = panel.findViewById(R.id.game_normal);
        drag(normal, R.id.seekBar_time, 40);
        assertEquals(1, GameWorld.time);
        assertEquals("中午", text(normal, R.id.tv_time));
        normal.findViewById(R.id.rb_night).performClick();
        assertEquals(3, GameWorld.time);
        drag(normal, R.id.seekBar_weather_rain, 90);
        assertEquals(1.0f, GameWorld.rain, 0);
        assertEquals(context.getString(R.string.mcfloat_weather_rain_tips), ShadowToast.getTextOfLatestToast());
        normal.findViewById(R.id.rb_creative).performClick();
        assertEquals(1, McFloatSettings.nOptionGameMode);
    }

    @Test
    public void manualBackupsKeepTheirTypedNamesEachRestoresItsOwnWorldAndAFourthIsRefused() throws Exception {
        File level = new File(writeWorld(5), "level.dat");
        View panel = openPanel();
        panel.findViewById(R.id.tab_id_save_map).performClick();
        View saveMap = panel.findViewById(R.id.save_map_view);
        ListView manual = (ListView) saveMap.findViewById(R.id.document_files);
        List<String> names = Arrays.asList("Morning Amber", "Evening Amber", "Night Amber");
        for (int i = 0; i < 3; i++) {
            writeWorld(5 + 10 * i);
            saveMap.findViewById(R.id.btn_action).performClick();
            Dialog shot = ShadowDialog.getLatestDialog();
            await("the game's screenshot in the backup dialog",
                    () -> ((ImageView) shot.findViewById(R.id.imageView1)).getDrawable() != null);
            ((EditText) shot.findViewById(R.id.output_name_edit)).setText(names.get(i));
            shot.findViewById(R.id.dialog_confirm).performClick();
            int stored = i + 1;
            await("the backup listed in the float window", () -> manual.getAdapter().getCount() == stored);
        }
        assertTrue(rowTexts(manual).containsAll(names));
        saveMap.findViewById(R.id.btn_action).performClick();
        waitForToast(String.format(context.getString(R.string.hand_backup_over), 3));
        assertEquals(3, new MapBackupDao(context).listAutoBackups("w1").size());

        MapBackupActivity list = Robolectric.buildActivity(MapBackupActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.resource_download_list)).performItemClick(null, 0, 0);
        MapBackupDetailListActivity detail = openNext(list, MapBackupDetailListActivity.class);
        ListView backups = (ListView) detail.findViewById(R.id.resource_download_list);
        for (int row = 0; row < 3; row++) {
            assertNotNull(text(backups.getAdapter().getView(row, null, backups), names.get(2 - row)));
            writeWorld(99);
            ShadowToast.reset();
            backups.performItemClick(null, row, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_rollback).performClick();
            await("the world restored", () -> "还原成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(25 - 10 * row, LevelDataConverter.read(level).getPlayer().getPlayerLevel());
        }
    }

    @Test
    public void theDeathPlaceButtonTeleportsThePlayer() {
        DtLocalStore.setKeyVar("w1", "DIE_POSITION", "10.5,64,-3");
        View panel = openPanel();
        panel.findViewById(R.id.rb_go).performClick();
        View go = panel.findViewById(R.id.go_view);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.findViewById(R.id.died_place_button).performClick();
        assertEquals(10.5f, GameWorld.x, 0);
        assertEquals(64f, GameWorld.y, 0);
        assertEquals(-3f, GameWorld.z, 0);
    }

    @Test
    public void aCreaturePickedInTheCreatureTabIsSpawnedAndRemoved() {
        View panel = openPanel();
        panel.findViewById(R.id.tab_fourth_bio).performClick();
        View bio = panel.findViewById(R.id.bio_view);
        GridView creatures = (GridView) bio.findViewById(R.id.items_gv);
        AnimalDataItem first = (AnimalDataItem) creatures.getAdapter().getItem(0);
        View cell = creatures.getAdapter().getView(0, null, creatures);
        assertEquals(first.getName(), text(cell, R.id.textTwo));
        assertEquals("the first creature, the chicken, has its own icon", R.drawable.animal10, shadowOf(cell.findViewById(R.id.button_icon).getBackground()).getCreatedFromResId());
        cell.findViewById(R.id.line_view).performClick();
        bio.findViewById(R.id.add_btn_bio).performClick();
        assertEquals(Collections.singletonList(first.getAnimalType().getId()), GameWorld.mobs);
        creatures.getAdapter().getView(0, null, creatures).findViewById(R.id.line_view).performClick();
        bio.findViewById(R.id.del_btn_bio).performClick();
        assertTrue(GameWorld.mobs.isEmpty());
    }

    @Test
    public void aZombieGivenAnIronHelmetInTheCreatureEditorIsSpawnedWearingIt() {
        View panel = openPanel();
        panel.findViewById(R.id.tab_fourth_bio).performClick();
        View bio = panel.findViewById(R.id.bio_view);
        GridView creatures = (GridView) bio.findViewById(R.id.items_gv);
        int zombie = 0;
        while (((AnimalDataItem) creatures.getAdapter().getItem(zombie)).getAnimalType() != EntityType.ZOMBIE) {
            zombie++;
        }
        creatures.getAdapter().getView(zombie, null, creatures).findViewById(R.id.line_view).performClick();
        bio.findViewById(R.id.strong_btn).performClick();
        bio.findViewById(R.id.headImg).performClick();
        GridView helmets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.equipGrid);
        assertEquals(5, helmets.getAdapter().getCount());
        ImageView iron = (ImageView) helmets.getAdapter().getView(3, null, helmets).findViewById(R.id.equipImgGv);
        assertEquals(R.drawable.item_306_0, iconRes(iron));
        iron.performClick();
        assertEquals(R.drawable.item_306_0, iconRes((ImageView) bio.findViewById(R.id.headImg)));
        bio.findViewById(R.id.btnOK).performClick();
        await("the zombie spawned", () -> GameWorld.spawned.size() == 1);
        assertEquals(EntityType.ZOMBIE.getId(), GameWorld.spawned.get(0).type);
        assertArrayEquals(new int[] {0, 306}, GameWorld.spawned.get(0).armor);
    }

    @Test
    public void holdingAnItemShowsHowItIsCraftedSmeltedOrBrewed() {
        View panel = openPanel();
        FloatMainView main = floats().mMainFrame;
        panel.findViewById(R.id.tab_item_id).performClick();
        View table = panel.findViewById(R.id.middle_bag_item_view);
        GridView grid = (GridView) table.findViewById(R.id.grid_view);

        View torch = hold(main, 1, 50, 0);
        assertEquals(View.VISIBLE, table.getVisibility());
        assertEquals(9, grid.getAdapter().getCount());
        View coal = grid.getAdapter().getView(1, null, grid);
        assertEquals("煤炭", text(coal, R.id.tv_name));
        assertEquals(R.drawable.item_263_0, iconRes((ImageView) coal.findViewById(R.id.iv_icon)));
        assertEquals("木棍", text(grid.getAdapter().getView(4, null, grid), R.id.tv_name));
        assertEquals("4", text(table, R.id.tv_product_count));
        release(torch);
        assertEquals(View.GONE, table.getVisibility());

        View stone = hold(main, 1, 1, 0);
        assertEquals(context.getString(R.string.smelted), text(table, R.id.tv_arrow));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("圆石", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        release(stone);

        hold(main, 5, 373, 1);
        assertEquals(View.VISIBLE, table.findViewById(R.id.potion_compose_view).getVisibility());
        assertEquals(Arrays.asList("糖", "水瓶", "红石", "闪烁的西瓜"), Arrays.asList(text(table, R.id.tv_name1_1),
                text(table, R.id.tv_name1_2), text(table, R.id.tv_name2_1), text(table, R.id.tv_name3_1)));
    }

    @Test
    public void theScreenshotButtonShowsTheGamesPictureAndSavesIt() {
        View panel = openPanel();
        panel.findViewById(R.id.tab_id_screenCueView).performClick();
        panel.findViewById(R.id.screen_cut).findViewById(R.id.screenshot).performClick();
        Dialog shot = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) shot.findViewById(R.id.imageView1)).getDrawable());
        shot.findViewById(R.id.dialog_confirm).performClick();
        JobScreens.awaitIdle();
        assertEquals(context.getString(R.string.share_screenshort_save_success), ShadowToast.getTextOfLatestToast());
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mctools");
        assertEquals(1, pictures.list().length);
    }

    @Test
    public void itemsPickedInTheBagAreCollectedFoundAgainAndAdded() throws Exception {
        View panel = openPanel();
        FloatMainView main = floats().mMainFrame;
        panel.findViewById(R.id.tab_item_id).performClick();
        View goods = panel.findViewById(R.id.goods_view);
        assertEquals(View.VISIBLE, goods.getVisibility());

        tab(goods, 3).performClick();
        settle(panel);
        waitForToast(context.getString(R.string.bag_item_composed_tips));
        Material first = Material.materialTypeDataMaps.get(1).get(0);
        pick(main, 3, 0);
        goods.findViewById(R.id.collect_btn).performClick();
        assertEquals(context.getString(R.string.collect_toast), ShadowToast.getTextOfLatestToast());
        List<ItemCollect> saved = new ItemCollectDao(context).findAll();
        assertEquals(1, saved.size());
        assertEquals(first.getId(), saved.get(0).getItemId());

        settle(panel);
        assertEquals(main.collectCurrentPage, FloatMainView.currentPage);
        assertEquals(1, ((GridView) main.mViewList.get(2).findViewById(R.id.items_gv)).getAdapter().getCount());
        pick(main, 2, 0);
        goods.findViewById(R.id.add_btn).performClick();
        assertEquals(context.getString(R.string.add_goods_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(main.entityCollectList.isEmpty());

        tab(goods, 3).performClick();
        settle(panel);
        pick(main, 3, 0);
        goods.findViewById(R.id.collect_btn).performClick();
        assertTrue(ShadowToast.showedToast(first.getName() + context.getString(R.string.goods_exist_tips)));
        assertEquals(1, new ItemCollectDao(context).findAll().size());
    }

    @Test
    public void enchantmentsAreCollectedAndMade() {
        View panel = openPanel();
        panel.findViewById(R.id.tab_id_my_enchant).performClick();
        View enchant = panel.findViewById(R.id.my_enchant);
        assertEquals(View.VISIBLE, enchant.getVisibility());
        // tapping an enchantment's row checks its box
        ListView rows = (ListView) enchant.findViewById(R.id.enchantListList);
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.enchant_bg);
        row.performClick();
        assertTrue(((CheckBox) row.getChildAt(0)).isChecked());
        enchant.findViewById(R.id.TbLevel).performClick();
        enchant.findViewById(R.id.collection_btn).performClick();
        assertEquals(context.getString(R.string.str_floatcollect_success), ShadowToast.getTextOfLatestToast());
        ItemCollect saved = new ItemCollectDao(context).findAll().get(0);
        assertEquals(DtEnchant.enchantList.get(0).id, (int) saved.getItemId());
        assertFalse(saved.getExt1().isEmpty());

        enchant.findViewById(R.id.enchant_make_btn).performClick();
        assertEquals(context.getString(R.string.str_floatcollect_make_enchant_success), ShadowToast.getTextOfLatestToast());
        assertEquals(DtEnchant.enchantList.get(0).id, GameWorld.inventory.get(0).id);
        assertEquals(saved.getExt1(), Arrays.toString(GameWorld.inventory.get(0).enchants).replaceAll("[\\[\\]]", ""));
        enchant.findViewById(R.id.enchant_make_btn).performClick();
        assertEquals(context.getString(R.string.str_floatcollect_no_enchant_select), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inCreativeModeItemsAndEnchantingAreRefused() throws Exception {
        McFloatSettings.nOptionGameMode = 1;
        View panel = openPanel();
        FloatMainView main = floats().mMainFrame;
        panel.findViewById(R.id.tab_item_id).performClick();
        View goods = panel.findViewById(R.id.goods_view);
        tab(goods, 3).performClick();
        settle(panel);
        waitForToast(context.getString(R.string.bag_item_composed_tips));
        pick(main, 3, 0);
        goods.findViewById(R.id.add_btn).performClick();
        assertEquals(context.getString(R.string.add_goods_click_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(main.itemstackAddedList.isEmpty());

        panel.findViewById(R.id.tab_id_my_enchant).performClick();
        View enchant = panel.findViewById(R.id.my_enchant);
        enchant.findViewById(R.id.TbLevel).performClick();
        enchant.findViewById(R.id.enchant_make_btn).performClick();
        waitForToast(context.getString(R.string.add_item_not_support_in_creative_model));
    }

    @Test
    public void withoutAWorldOrWithTheWindowOffThePanelStaysShut() {
        DtContextHelper.levelContext.enterMapFlag = 0;
        FloatManager floats = openGame();
        tap(floats.mMainLogo.mLogoView);
        assertEquals(context.getString(R.string.no_worlds), ShadowToast.getTextOfLatestToast());
        assertFalse(floats.mMainFrame.mFrameView.isAttachedToWindow());

        LauncherEventDispatcher.getInstance().setListener(null);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setFloatingWindowStatue", false).commit();
        LauncherUtil.saveEnabledScripts(Collections.singleton("tree.js"));
        Robolectric.buildActivity(McLauncherActivity.class).setup();
        assertNull(LauncherEventDispatcher.getInstance().getListener());
        assertTrue(LauncherUtil.getEnabledScripts().isEmpty());
        assertFalse(McInterface.sprintRunInternal);
    }

    @Test
    public void theBuildingTabsRevokeSwitchShowsTheRevokeIconAndTheRevokeRowAnswers() throws Exception {
        View panel = openPanel();
        panel.findViewById(R.id.tab_fourth_building).performClick();
        View building = panel.findViewById(R.id.building_view);
        building.findViewById(R.id.tb_building_rollback).performClick();
        idle();
        PopupWindow icon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(icon);
        assertTrue(icon.isShowing());
        building.findViewById(R.id.ll_play_building_rollback).performClick();
        waitForToast(context.getString(R.string.building_no_history_tip));
        building.findViewById(R.id.tb_building_rollback).performClick();
        idle();
        assertFalse(icon.isShowing());
    }

    @Test
    public void theChatColourAndBoldPickedInTheGameTabReachTheGame() {
        View panel = openPanel();
        panel.findViewById(R.id.gals_third_tab_max).performClick();
        View normal = panel.findViewById(R.id.game_normal);
        normal.findViewById(R.id.color_ly).performClick();
        GridView colours = (GridView) normal.findViewById(R.id.gridView);
        ((ViewGroup) colours.getAdapter().getView(1, null, colours)).getChildAt(0).performClick();
        assertEquals(View.GONE, colours.getVisibility());
        normal.findViewById(R.id.type_blod).performClick();
        assertEquals("§l§c", GameWorld.chatFormat);
    }

    /** The game's world w1 (Green Valley) with the player at the level, as the game saves it; returns its folder. */
    private static File writeWorld(int playerLevel) throws Exception {
        Level level = new Level();
        level.setLevelName("Green Valley");
        Player player = new Player();
        player.setPlayerLevel(playerLevel);
        level.setPlayer(player);
        return JobScreens.writeWorld("w1", level);
    }

    /** Starts the game's activity as the launcher plugin does; returns the float window it built. */
    private FloatManager openGame() {
        Robolectric.buildActivity(McLauncherActivity.class).setup();
        idle();
        FloatManager floats = (FloatManager) LauncherEventDispatcher.getInstance().getListener();
        assertNotNull(floats);
        assertTrue(floats.hasInit);
        return floats;
    }

    /** The game loads the world (its onLoadMap event) and the player taps the ball. */
    private View openPanel() {
        FloatManager floats = openGame();
        floats.onLoadMap("w1");
        tap(floats.mMainLogo.mLogoView);
        return floats.mMainFrame.mFrameView;
    }

    private static FloatManager floats() {
        return (FloatManager) LauncherEventDispatcher.getInstance().getListener();
    }

    /** The tab of the goods pager at the index, as the tab strip shows it. */
    private static View tab(View goods, int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) goods.findViewById(R.id.tabs)).getChildAt(0);
        return strip.getChildAt(index);
    }

    /** Taps the item at the position on the goods page at the index. */
    private static void pick(FloatMainView main, int page, int position) {
        GridView grid = (GridView) main.mViewList.get(page).findViewById(R.id.items_gv);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.line_view).performClick();
    }

    /** Holds a finger on the item (id, damage) on the goods page of its material type; returns the cell. */
    private static View hold(FloatMainView main, int type, int id, int damage) {
        List<Material> items = Material.materialTypeDataMaps.get(type);
        int position = 0;
        while (items.get(position).getId() != id || items.get(position).getDamage() != damage) {
            position++;
        }
        GridView grid = (GridView) main.mViewList.get(2 + type).findViewById(R.id.items_gv);
        View cell = grid.getAdapter().getView(position, null, grid).findViewById(R.id.line_view);
        cell.performLongClick();
        return cell;
    }

    private static void release(View cell) {
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The drawable an image view's bitmap was made from. */
    private static int iconRes(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Moves a seek bar to the value and lets go of it, as a finger does. */
    private static void drag(View root, int id, int progress) {
        SeekBar bar = (SeekBar) root.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The toast comes from a helper thread through the main looper. */
    private static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Draws the panel frame by frame (the screen does it on a device), so the pager scrolls to the page. */
    private static void settle(View panel) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(panel.getWidth() + 1, panel.getHeight() + 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            panel.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

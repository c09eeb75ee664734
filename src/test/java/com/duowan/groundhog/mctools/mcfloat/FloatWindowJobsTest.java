package com.duowan.groundhog.mctools.mcfloat;

import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.persistence.ItemCollectDao;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherPluginManager;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeStub;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.McInterface;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The float window over the game: McLauncherActivity (the game's activity that the launcher plugin
 * starts) builds it, the ball opens the panel, and the panel's functions go through the launcher
 * bridge (LauncherRuntime) to the game's stand-in. The game side reports the world it entered
 * (DtContextHelper), as the running game does.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installGameAndEnterWorld() {
        PackageInfo game = new PackageInfo();
        game.packageName = McInstallInfoUtil.MC_PACKAGE;
        game.versionName = "0.15.6";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);
        DtContextHelper.levelContext.enterMapFlag = 2;
        DtContextHelper.levelContext.worldDir = "w1";
        McFloatSettings.nOptionGameMode = 0;
    }

    @Test
    public void theBallOverTheGameOpensThePanelAndItsTabs() {
        LauncherUtil.saveEnabledScripts(new HashSet<String>(Arrays.asList("疾跑_0.10.js", "tree.js")));
        FloatManager floats = openGame();
        assertEquals(Collections.singleton("tree.js"), LauncherUtil.getEnabledScripts());
        assertTrue(McInterface.sprintRunInternal);
        assertTrue(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertFalse(floats.mMainFrame.mFrameView.isAttachedToWindow());

        tap(floats.mMainLogo.mLogoView);
        View panel = floats.mMainFrame.mFrameView;
        assertTrue(panel.isAttachedToWindow());
        assertFalse(floats.mMainLogo.mLogoView.isAttachedToWindow());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.player_normal).getVisibility());

        panel.findViewById(R.id.tab_fourth_portion).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.potion_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.player_normal).getVisibility());
    }

    @Test
    public void timeWeatherAndModeReachTheGame() {
        View panel = openPanel();
        panel.findViewById(R.id.gals_third_tab_max).performClick();
        View normal = panel.findViewById(R.id.game_normal);
        assertEquals(View.VISIBLE, normal.getVisibility());

        drag(normal, R.id.seekBar_time, 40);
        assertEquals(1, ScriptManager.nativeGetTime());
        assertEquals("中午", text(normal, R.id.tv_time));
        normal.findViewById(R.id.rb_night).performClick();
        assertEquals(3, ScriptManager.nativeGetTime());

        drag(normal, R.id.seekBar_weather_rain, 90);
        assertEquals(context.getString(R.string.mcfloat_weather_rain_strong), text(normal, R.id.tv_weather_rain));
        assertEquals(context.getString(R.string.mcfloat_weather_rain_tips), ShadowToast.getTextOfLatestToast());

        normal.findViewById(R.id.rb_creative).performClick();
        assertEquals(1, McFloatSettings.nOptionGameMode);
        assertTrue(McFloatSettings.bUpdateGameMode);
    }

    @Test
    public void theDeathPlaceButtonTeleportsThePlayer() {
        DtLocalStore.setKeyVar("w1", "DIE_POSITION", "10.5,64,-3");
        View panel = openPanel();
        panel.findViewById(R.id.rb_go).performClick();
        View go = panel.findViewById(R.id.go_view);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.findViewById(R.id.died_place_button).performClick();
        assertTrue(LauncherRuntimeStub.rolePosition.updateFlag);
        assertEquals(10.5f, LauncherRuntimeStub.rolePosition.dest_x, 0);
        assertEquals(64f, LauncherRuntimeStub.rolePosition.dest_y, 0);
        assertEquals(-3f, LauncherRuntimeStub.rolePosition.dest_z, 0);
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
        enchant.findViewById(R.id.TbLevel).performClick();
        enchant.findViewById(R.id.collection_btn).performClick();
        assertEquals(context.getString(R.string.str_floatcollect_success), ShadowToast.getTextOfLatestToast());
        ItemCollect saved = new ItemCollectDao(context).findAll().get(0);
        assertEquals(DtEnchant.enchantList.get(0).id, (int) saved.getItemId());
        assertFalse(saved.getExt1().isEmpty());

        enchant.findViewById(R.id.enchant_make_btn).performClick();
        assertEquals(context.getString(R.string.str_floatcollect_make_enchant_success), ShadowToast.getTextOfLatestToast());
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
    public void potionsAreSentAndTheirEffectsCleared() {
        View panel = openPanel();
        panel.findViewById(R.id.tab_fourth_portion).performClick();
        View potions = panel.findViewById(R.id.potion_view);
        settle(panel);
        potions.findViewById(R.id.btn_potion_add).performClick();
        assertEquals(context.getString(R.string.potion_no_choice_tip), ShadowToast.getTextOfLatestToast());

        ViewPager pages = (ViewPager) potions.findViewById(R.id.pagerPotion);
        ListView gains = (ListView) pages.getChildAt(0).findViewById(R.id.lv_potion);
        PotionAdapter adapter = (PotionAdapter) gains.getAdapter();
        assertTrue(adapter.getCount() > 0);
        adapter.getView(0, null, gains).findViewById(R.id.item_bg_frame).performClick();
        assertEquals(1, adapter.potionChoice.size());
        potions.findViewById(R.id.btn_potion_add).performClick();
        assertTrue(adapter.potionChoice.isEmpty());

        potions.findViewById(R.id.btn_potion_remove_positive).performClick();
        assertEquals("已解除所有药水效果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartButtonNeedsTheLauncherPluginAndThePluginPageShowsItsTip() throws Exception {
        LauncherManager.getInstance().checkVersionChanged(context, false);
        assertTrue(LauncherManager.getInstance().isPluginAvailable());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ToolUtils.launchGameOrFallback(home);
        waitForToast(context.getString(R.string.plugin_load_fail));
        assertEquals(1, LauncherPluginManager.getPluginFailCount(context));
        assertNull(shadowOf(home).getNextStartedActivity());

        View panel = openPanel();
        panel.findViewById(R.id.tab_item_id).performClick();
        View goods = panel.findViewById(R.id.goods_view);
        tab(goods, 0).performClick();
        settle(panel);
        TextView tip = (TextView) floats().mMainFrame.mViewList.get(0).findViewById(R.id.tipTxtView);
        assertEquals(View.VISIBLE, tip.getVisibility());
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

package com.duowan.groundhog.mctools.activity;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.appwall.AppWallActivity;
import com.duowan.groundhog.mctools.activity.community.CommunityTabFragment;
import com.duowan.groundhog.mctools.activity.fragment.FunctionalActivity;
import com.duowan.groundhog.mctools.activity.fragment.GameToolsFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.duowan.groundhog.mctools.activity.fragment.ToolGridFragment;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesFragment;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.mine.MineFragment;
import com.duowan.groundhog.mctools.activity.mycontribute.review.ResourceReviewActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetHallActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedListActvity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.duowan.groundhog.mctools.activity.workshop.WorkRoomMainActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.core.world.AppUtil;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.NetToolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The start: the splash opens the main screen, its tabs show the server's content, its tool grid opens the tools. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends WithContentServer {
    @Before
    @After
    public void resetChannelState() {
        NetToolUtil.channelName = null;
        PrefsStore.setAppsRecommendChannel(MyApplication.getInstance(), null);
        PrefsStore.setAppsRecommendChannelNew(MyApplication.getInstance(), null);
    }

    /** The tools tab's chosen world outlives a test in statics (the remembered folder, the loaded level), and its folder stays on disk. */
    @After
    public void forgetTheChosenWorld() {
        GameToolsFragment.currentWorld = null;
        AppUtil.reset();
        PrefsStore.setWorldLocation(MyApplication.getInstance(), null);
    }

    @Test
    public void splashOpensTheMainScreenWithItsFiveTabs() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File script = new File(root, "Torch.js");
        File addon = new File(root, "Farm.zip");
        Files.write(script.toPath(), "print('torch');".getBytes());
        Files.write(addon.toPath(), new byte[] {'P', 'K'});
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen cleans the app's temp files out of the storage root on a thread of its own (one that has not
        // begun yet shows no frames).
        await("the temp-file clean-up done", () -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(t -> !before.contains(t.getKey()) && (t.getValue().length == 0 || Arrays.stream(t.getValue())
                        .anyMatch(frame -> frame.getClassName().equals(TempFileCleanTask.class.getName())))));
        assertTrue("the user's own root files are kept", script.exists() && addon.exists());
        assertEquals(5, main.viewPager.getAdapter().getCount());
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(main.fragmentMap.get(0) instanceof ToolGridFragment);
        assertTrue(main.fragmentMap.get(1) instanceof GameToolsFragment);
        assertTrue(main.fragmentMap.get(2) instanceof HeadlinesFragment);
        assertTrue(main.fragmentMap.get(3) instanceof CommunityTabFragment);
        assertTrue(main.fragmentMap.get(4) instanceof MineFragment);
        for (int label : new int[] {R.string.mctools_my_resource_btn, R.string.mctools_map, R.string.mctools_news,
                R.string.mctools_community, R.string.mctools_mine}) {
            assertNotNull(findText(main.findViewById(android.R.id.content), main.getString(label)));
        }
        assertNotNull(findText(main.toolFragment.getView(), main.getString(R.string.resource_menu_map)));
    }

    @Test
    public void newsTabShowsTheServersHeadlines() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        View page = main.fragmentMap.get(2).getView();
        await("the headlines", () -> findText(page, "新版本更新内容一览") != null);

        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.mctools_news), ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        assertTrue(main.newsCheck.isChecked());
        assertFalse(main.resourceCheck.isChecked());
        assertNotNull(findText(page, "头条"));
        assertNotNull(findText(page, "新版本更新内容一览"));
    }

    /** The news tab's search: its hot words are the headline classify's, and a tapped one lists the headlines that hold it. */
    @Test
    public void newsSearchTapsAHotWordAndListsTheMatchingHeadlines() throws Exception {
        await("the headline classifies", () -> !MyApplication.getInstance().searchClassifies.isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.news_tab).performClick();
        main.findViewById(R.id.tipLayout).performClick();
        McResourceSearchActivity search = JobScreens.openNext(main, McResourceSearchActivity.class);
        View words = search.findViewById(R.id.hot_search_layout_row1);
        await("the hot words", () -> findText(words, "红石") != null);

        findText(words, "红石").performClick();
        ListView found = (ListView) search.officialPage.getView().findViewById(R.id.resource_list);
        await("the found headlines", () -> found.getAdapter().getCount() - found.getFooterViewsCount() == 2);
        assertEquals(Arrays.asList("红石入门：自动门", "红石机械专题"), Arrays.asList(
                ((HeadlineEntity) found.getAdapter().getItem(0)).getTitle(), ((HeadlineEntity) found.getAdapter().getItem(1)).getTitle()));
    }

    @Test
    public void communityTabShowsHotPostsAndTheBoards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.community_tab).performClick();
        View page = main.fragmentMap.get(3).getView();
        // the list indents a hot post's title
        await("the hot posts", () -> JobScreens.texts(page).stream().anyMatch(text -> text.trim().equals("分享一张空岛生存地图")));
        assertEquals(3, main.viewPager.getCurrentItem());
        assertNotNull(findText(page, "Steve Builder"));

        findText(page, "社区").performClick();
        await("the boards", () -> findText(page, "皮肤交流") != null);
        assertNotNull(findText(page, "皮肤交流"));
    }

    @Test
    public void mineTabShowsTheSignedInUsersCounts() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.setLoggedIn(true);
        app.setUserId(7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        View page = main.fragmentMap.get(4).getView();
        await("the user's counts", () -> "34".contentEquals(((TextView) page.findViewById(R.id.fans_count)).getText()));

        assertEquals(4, main.viewPager.getCurrentItem());
        assertEquals("12", ((TextView) page.findViewById(R.id.follows_count)).getText().toString());
        assertEquals("34", ((TextView) page.findViewById(R.id.fans_count)).getText().toString());
        assertEquals("5", ((TextView) page.findViewById(R.id.perw_count)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tie_subject_count)).getText().toString());
    }

    @Test
    public void eachToolInTheGridOpensItsScreen() throws Exception {
        NetToolUtil.channelName = "selbezo";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.toolGrid);
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            opened.add(Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
        }
        assertEquals(Arrays.asList(MapManagerActivity.class, PluginManagerActivity.class, TextureManagerActivity.class,
                SkinManagerActivity.class, AddonManagerActivity.class, SeedListActvity.class, NetHallActivity.class,
                WorkRoomMainActivity.class, ResourceReviewActivity.class, AppWallActivity.class), opened);
    }

    /** The tools tab's map change opens the world's function screen, where another world is picked and made creative. */
    @Test
    public void toolsTabChangesTheWorldAndItsGameModeOnItsFunctionScreen() throws Exception {
        JobScreens.installGame(RuntimeEnvironment.getApplication(), "0.15.6");
        File first = JobScreens.writeWorld("w1", "My World");
        File second = JobScreens.writeWorld("w2", "Second World");
        // the tools tab shows the world whose level.dat is newest; written in the same millisecond, the order was the folder's
        new File(second, "level.dat").setLastModified(new File(first, "level.dat").lastModified() - 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tool_tab).performClick();
        View page = main.fragmentMap.get(1).getView();
        await("the world shown", () -> findText(page, "Current select map: My World") != null);
        await("its level loaded", () -> AppUtil.level != null && "My World".equals(AppUtil.level.getLevelName()));
        page.findViewById(R.id.game_tool_change_map).performClick();
        FunctionalActivity screen = JobScreens.openNext(main, FunctionalActivity.class);

        screen.findViewById(R.id.btn_function_changeworld).performClick();
        ListView worlds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.world_listview);
        int pick = Screens.text(worlds.getAdapter().getView(0, null, worlds), "Second World") != null ? 0 : 1;
        worlds.performItemClick(null, pick, pick);
        await("the second world loaded", () -> AppUtil.level != null && "Second World".equals(AppUtil.level.getLevelName()));
        screen.findViewById(R.id.game_mode_layout).performClick();
        await("the creative mode saved", () -> gameType(second) == 1);

        screen.onBackPressed();
        main.onActivityResult(666, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await("the tools tab showing it", () -> findText(page, "Current select map: Second World") != null);
        await("the creative mode told", () -> ((CheckBox) page.findViewById(R.id.creativeBox)).isChecked());
    }

    /** The tools tab tells the chosen world's time as the function screen does: in an older game the second half of the 19200-tick cycle is night. */
    @Test
    public void toolsTabTellsNightForAWorldSavedAtNight() throws Exception {
        JobScreens.installGame(RuntimeEnvironment.getApplication(), "0.15.6");
        Level level = new Level();
        level.setLevelName("Night World");
        level.setTime(14000);
        JobScreens.writeWorld("night", level);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tool_tab).performClick();
        View page = main.fragmentMap.get(1).getView();
        await("the world shown", () -> findText(page, "Current select map: Night World") != null);
        // The name shows at once; the checkboxes follow when the world's level data is loaded.
        await("the night told", () -> ((CheckBox) page.findViewById(R.id.nightBox)).isChecked());

        assertEquals(main.getString(R.string.night), ((TextView) page.findViewById(R.id.nightBoxText)).getText().toString());
    }

    /** In a newer game the time runs on from day to day: the night after the first day is night on the tools tab and the function screen. */
    @Test
    public void toolsTabAndFunctionScreenTellTheSecondNightInANewerGame() throws Exception {
        JobScreens.installGame(RuntimeEnvironment.getApplication(), "1.1.0");
        Level level = new Level();
        level.setLevelName("Second Night");
        level.setTime(24000 + 14000);
        JobScreens.writeWorld("night2", level);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tool_tab).performClick();
        View page = main.fragmentMap.get(1).getView();
        await("the world shown", () -> findText(page, "Current select map: Second Night") != null);
        await("the night told", () -> ((CheckBox) page.findViewById(R.id.nightBox)).isChecked());

        page.findViewById(R.id.game_tool_change_map).performClick();
        FunctionalActivity screen = JobScreens.openNext(main, FunctionalActivity.class);
        assertEquals(screen.getString(R.string.game_mode_night), ((TextView) screen.findViewById(R.id.game_time)).getText().toString());
    }

    @Test
    public void toolBadgesCountTheServersNewResourcesUntilTheToolIsOpened() throws Exception {
        await("the server's new-resource counts", () -> MyApplication.getInstance().getMapLastCount() == 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.toolGrid);
        assertEquals("3", badge(grid, 0));
        assertEquals("3", badge(grid, 3));
        assertNull(badge(grid, 4));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(badge(grid, 0));
        assertEquals("3", badge(grid, 1));
    }

    @Test
    public void toolGridFollowsTheChannelSettings() throws Exception {
        MyApplication app = MyApplication.getInstance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String skin = main.getString(R.string.resource_skin);
        String apps = main.getString(R.string.toolApps);
        String appName = WorldUtil.getAppName(main);
        main.finish();

        // Google Play gets no online hall.
        NetToolUtil.channelName = "googleplay";
        GridView grid = grid();
        assertEquals(9, grid.getAdapter().getCount());
        assertNotNull(findText(grid, skin));

        // Recommendation switched off for this app: no skins and no app wall, and the online hall
        // keeps its place right after the seeds.
        PrefsStore.setAppsRecommendChannel(app, appName + ":0");
        PrefsStore.setAppsRecommendChannelNew(app, appName + ":0");
        assertEquals(7, grid().getAdapter().getCount());
        NetToolUtil.channelName = "selbezo";
        grid = grid();
        assertEquals(8, grid.getAdapter().getCount());
        assertNull(findText(grid, skin));
        assertNull(findText(grid, apps));
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals(NetHallActivity.class.getName(),
                shadowOf((MainActivity) grid.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceInARow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static GridView grid() {
        return (GridView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.toolGrid);
    }

    /** The game type saved in the world's level.dat, or -1 while it can't be read. */
    private static int gameType(File world) {
        try {
            return LevelDataConverter.read(world).getGameType();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The badge text of a grid cell, or null when the badge is hidden. */
    private static String badge(GridView grid, int position) {
        TextView badge = grid.getChildAt(position).findViewById(R.id.badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}

package com.duowan.groundhog.mctools.activity.seed;

import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.fix.BlackScreenRepairActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.memoryClean.MemoryCleanActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetHallActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetSearchListActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetServerDetailActivity;
import com.duowan.groundhog.mctools.activity.online.net.ServerDetailFragment;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.ContentServer;

/** Seeds, online servers and friends' games, game versions, memory clean and the black-screen repair. */
@RunWith(RobolectricTestRunner.class)
public class SeedAndServerJobsTest extends WithContentServer {
    private static final String ONLINE_BOX = "com.duowan.selbezo.mconline";
    private static final String ONLINE_BOX_APK = "http://download.example/apk/mconline.apk";
    private final Context context = RuntimeEnvironment.getApplication();
    private final File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A listed seed's detail creates a world with its seed; the list by a landscape chosen opens its other seed's detail. */
    @Test
    public void seedDetailCreatesAWorldWithItsSeed() throws Exception {
        install(McInstallInfoUtil.MC_PACKAGE, "0.15.6");
        PrefsStore.setMcCurrentVersion(context, "0.15.6");
        SeedListActvity screen = Robolectric.buildActivity(SeedListActvity.class).setup().get();
        ExpandableListAdapter seeds = ((PullToRefreshExpandableListView) screen.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.expandable_pull_refresh_list)).getrefreshableView().getExpandableListAdapter();
        waitFor(() -> seeds.getGroupCount() > 0);
        assertEquals(2, seeds.getChildrenCount(0));
        View row = seeds.getChildView(0, 0, false, null, null);
        assertEquals("123456789", text(row, R.id.title_view));
        row.findViewById(R.id.item_layout).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("8001", next.getStringExtra("detailId"));
        SeedDetailActivity detail = Robolectric.buildActivity(SeedDetailActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "Mushroom Island".equals(text(page, R.id.resource_name)));
        page.findViewById(R.id.download).performClick();

        Level level = WorldUtil.loadLevel(new File(worlds, "Mushroom Island"));
        assertEquals(123456789L, level.getRandomSeed());
        assertEquals("Mushroom Island", level.getLevelName());
        assertEquals(10, level.getSpawnX());
        assertEquals(70, level.getSpawnY());
        assertEquals(-20, level.getSpawnZ());
        assertEquals(1, level.getRoot().getInt("Generator", -1));

        screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.version).performClick();
        ListView landscapes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.version_lv);
        assertEquals("海岛", ((VersionItem) landscapes.getAdapter().getItem(1)).name);
        landscapes.performItemClick(null, 1, 1);
        waitFor(() -> seeds.getGroupCount() > 0);
        assertEquals(2, seeds.getChildrenCount(0));
        seeds.getChildView(0, 1, true, null, null).findViewById(R.id.item_layout).performClick();
        SeedDetailActivity second = Robolectric.buildActivity(SeedDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> "Ice Spikes".equals(text(second.getWindow().getDecorView(), R.id.resource_name)));
    }

    /** A pull to refresh the seeds that the server does not answer ends, and the list can be pulled again. */
    @Test
    public void aFailedSeedRefreshEnds() throws Exception {
        SeedListActvity screen = Robolectric.buildActivity(SeedListActvity.class).setup().get();
        PullToRefreshExpandableListView pull = (PullToRefreshExpandableListView) screen.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.expandable_pull_refresh_list);
        waitFor(() -> pull.getrefreshableView().getExpandableListAdapter().getGroupCount() > 0);
        stopServer();
        try {
            pull.setRefreshing();
            JobScreens.awaitIdle();
            assertFalse(pull.isRefreshing());
        } finally {
            startServer();
        }
    }

    @Test
    public void aSignedInUserCollectsASeedFromItsDetailPage() throws Exception {
        JobScreens.logIn(40);
        ContentServer.posts().clear();
        SeedDetailActivity detail = Robolectric.buildActivity(SeedDetailActivity.class,
                new Intent().putExtra("detailId", "8001")).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "Mushroom Island".equals(text(page, R.id.resource_name)));

        page.findViewById(R.id.favorite_layout).performClick();
        waitFor(() -> detail.getString(R.string.seed_detail_callback_text).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v6/userStore/add ")));
    }

    @Test
    public void textSeedsFlatWorldsAndRefusedVersionChecks() {
        ResourceDetailEntity entity = new ResourceDetailEntity();
        entity.setId(8002L);
        entity.setTitle("Ice Spikes");
        entity.setExt1("flat");
        entity.setExt2("glacier");
        entity.setExt3("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new SeedCreateCallback(SeedDownloadHelper.getInstance(), entity, host).execute("2");
        assertFalse(new File(worlds, "Ice Spikes").exists());

        new SeedCreateCallback(SeedDownloadHelper.getInstance(), entity, host).execute("1");
        new SeedCreateCallback(SeedDownloadHelper.getInstance(), entity, host).execute("1");
        Level level = WorldUtil.loadLevel(new File(worlds, "Ice Spikes"));
        assertEquals("glacier".hashCode(), level.getRandomSeed());
        assertEquals(2, level.getRoot().getInt("Generator", -1));
        assertEquals(64, level.getSpawnY());
        assertNotNull(WorldUtil.loadLevel(new File(worlds, "Ice Spikes(1)")));
    }

    @Test
    public void serverDetailJoinsThroughTheOnlineBox() throws Exception {
        NetHallActivity hall = Robolectric.buildActivity(NetHallActivity.class).setup().get();
        ListView servers = ((PullToRefreshListView) hall.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.server_listview)).getrefreshableView();
        // the list's load-more footer is a row of its adapter: wait for the servers' rows
        waitFor(() -> servers.getAdapter() != null && servers.getAdapter().getCount() > servers.getFooterViewsCount());
        View row = servers.getAdapter().getView(0, null, servers);
        assertEquals("Sky Realm", text(row, R.id.title));
        assertEquals("12/50", text(row, R.id.count));
        row.findViewById(R.id.sprend_action).performClick();

        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals("501", next.getStringExtra("detailId"));
        NetServerDetailActivity detail = Robolectric.buildActivity(NetServerDetailActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> "Sky Realm".equals(text(page, R.id.nameText)));
        assertEquals("Survival on floating islands.", text(page, R.id.desc));
        ServerDetailFragment fragment = (ServerDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> ONLINE_BOX_APK.equals(fragment.downloadUrl));

        page.findViewById(R.id.download).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        // the install asks the link as the app's start does (https); an earlier start may have kept it
        Constant.selbeZoOnlineDownloadUrl = null;
        HttpServer tls = ContentServer.start(443);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            waitFor(() -> ONLINE_BOX_APK.equals(Constant.selbeZoOnlineDownloadUrl));
        } finally {
            tls.stop(0);
        }

        install(ONLINE_BOX, "1.0");
        page.findViewById(R.id.download).performClick();
        Intent join = shadowOf(detail).getNextStartedActivity();
        assertEquals(ONLINE_BOX + ".ui.StartActivity", join.getComponent().getClassName());
        assertEquals(501, join.getIntExtra("server_detail", 0));
    }

    @Test
    public void searchListsTheServersAndFriendsGamesAreListed() throws Exception {
        Intent search = new Intent(context, NetSearchListActivity.class).putExtra("searchContent", "sky").putExtra("title", "sky");
        NetSearchListActivity results = Robolectric.buildActivity(NetSearchListActivity.class, search).setup().get();
        ListView found = (ListView) results.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.server_listview);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() >= 2);
        View arena = found.getAdapter().getView(1, null, found);
        assertEquals("Block Arena", text(arena, R.id.title));
        arena.findViewById(R.id.sprend_action).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(NetServerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Block Arena", detail.getStringExtra("title"));
        View arenaPage = Robolectric.buildActivity(NetServerDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        waitFor(() -> "Team battles every hour.".equals(text(arenaPage, R.id.desc)));

        NetHallActivity hall = Robolectric.buildActivity(NetHallActivity.class).setup().get();
        ListView games = ((PullToRefreshListView) hall.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listViewLoad)).getrefreshableView();
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getCount() > games.getFooterViewsCount());
        View game = games.getAdapter().getView(0, null, games);
        assertTrue(texts(game).contains("Tom's World"));
        // the mode badge: the server's gameMode is a tag id, shown as the tag list's name with its type_<id> art
        JobScreens.awaitIdle();
        TextViewDrawable mode = (TextViewDrawable) games.getAdapter().getView(0, null, games).findViewById(R.id.tv_type);
        assertEquals(View.VISIBLE, mode.getVisibility());
        assertEquals("生存", mode.getText().toString());
        assertNotNull(mode.getCompoundDrawables()[0]);
    }

    /** Pulling the friends' games down reloads them: each game is listed once. */
    @Test
    public void refreshingFriendsGamesListsEachGameOnce() {
        NetHallActivity hall = Robolectric.buildActivity(NetHallActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) hall.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listViewLoad);
        ListView games = pull.getrefreshableView();
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getCount() > games.getFooterViewsCount());
        int rows = games.getAdapter().getCount();
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(rows, games.getAdapter().getCount());
    }

    @Test
    public void chosenGameVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        DownloadGameActivity screen = Robolectric.buildActivity(DownloadGameActivity.class).setup().get();
        ListView versions = (ListView) screen.findViewById(R.id.listview);
        int first = versions.getHeaderViewsCount();
        waitFor(() -> versions.getAdapter().getCount() > first + 1);
        View row = versions.getAdapter().getView(first, null, versions);
        assertEquals("0.15.6", text(row, R.id.text));
        row.findViewById(R.id.clickArea1).performClick();

        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("mcpe-0.15.6.apk", apk.getName());
        assertTrue(apk.isFile());
    }

    @Test
    public void versionWithAWrongChecksumIsDeletedAndFullStorageRefused() throws Exception {
        DownloadGameActivity screen = Robolectric.buildActivity(DownloadGameActivity.class).setup().get();
        ListView versions = (ListView) screen.findViewById(R.id.listview);
        int first = versions.getHeaderViewsCount();
        waitFor(() -> versions.getAdapter().getCount() > first + 1);
        versions.getAdapter().getView(first + 1, null, versions).findViewById(R.id.clickArea1).performClick();
        waitFor(() -> "存储空间不足,请检查存储卡状态".equals(ShadowToast.getTextOfLatestToast()));

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        versions.getAdapter().getView(first + 1, null, versions).findViewById(R.id.clickArea1).performClick();
        waitFor(() -> "下载的数据不完整,请重新下载或反馈给官方人员".equals(ShadowToast.getTextOfLatestToast()));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertFalse(new File(downloads, "mcpe-0.14.3.apk").exists());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void memoryCleanReportsNothingFreedAndCloses() throws Exception {
        // the game runs, so the clean does not wait its 3 s for the game to come up before it reports
        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.topActivity = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        game.baseActivity = game.topActivity;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(game));
        MemoryCleanActivity screen = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        waitFor(screen::isFinishing);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(context.getString(R.string.memory_notclean), text(toast, R.id.toast_msg_tv));
    }

    @Test
    public void blackScreenRepairSetsEnglishAndKeepsTheOtherOptions() throws Exception {
        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        options.getParentFile().mkdirs();
        Files.write(options.toPath(), "game_language:zh_CN\ngfx_fancy:1\n".getBytes(StandardCharsets.UTF_8));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("js_opened", "6001.js").commit();
        BlackScreenRepairActivity screen = Robolectric.buildActivity(BlackScreenRepairActivity.class).setup().get();
        screen.findViewById(R.id.repair_blackScreen_Btn).performClick();

        String written = new String(Files.readAllBytes(options.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains("game_language:en_US"));
        assertTrue(written, written.contains("gfx_fancy:1"));
        assertFalse(written.contains("zh_CN"));
        assertEquals(context.getString(R.string.repaired), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("js_opened", "").isEmpty());

        screen.findViewById(R.id.switch_version_blackScreen_Btn).performClick();
        assertEquals(DownloadGameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}

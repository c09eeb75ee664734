package com.duowan.groundhog.mctools.activity.video;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.failedRequests;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.video.danmaku.DanmakuManager;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.selbezo.core.api.VideoClient;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.video.DanmaCollectionResult;
import com.selbezo.model.entity.video.DanmaItem;
import com.selbezo.model.entity.video.DanmaSendResult;

import com.selbezo.util.VideoDefinitionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import server.ContentServer;

/**
 * Videos: the news tab's video channel, the newest-videos list, a video's detail page with its player (the media-player path,
 * since no cyberplayer library is installed) and the play records, with data from the content
 * server stand-in (stubs/server/data/api/m/mc/v6/video).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends WithContentServer {
    private static final String SRC = "http://video.example/v/7001.mp4";

    /** The play records' manager is process-wide and keeps the store of the test that used it first. */
    @Before
    public void freshPlayRecords() throws Exception {
        Field instance = PlayRecordManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theNewsTabsVideoChannelShowsItsRowsAndOpensACategoryAndTheNewestVideos() throws Exception {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "视频").performClick();
        awaitText(main, "十分钟建一座城堡");
        // the global picks' refresh icon asks the next picks
        main.findViewById(R.id.global_refresh_icon_container).performClick();
        awaitIdle();
        assertFalse(failedRequests().toString(), failedRequests().stream().anyMatch(r -> r.contains("/video/recom/global_")));
        RecyclerView rows = ((PullToRefreshRecyclerView) main.findViewById(R.id.video_refresh_view)).getrefreshableView();
        rows.scrollToPosition(2);
        awaitText(main, "红石自动门");
        awaitText(main, "红石教程").performClick();
        NewestVideosActivity category = openNext(main, NewestVideosActivity.class);
        await("the category's videos", () -> category.channelStates.get(81L).ended);
        assertEquals(2, category.channelPager.getCurrentItem());
        assertTrue(Screens.rowTexts((ListView) category.channelPager.findViewWithTag(81L)).contains("红石自动门"));

        rows.scrollToPosition(0);
        await("the top row", () -> main.findViewById(R.id.rela_newest) != null);
        main.findViewById(R.id.rela_newest).performClick();
        NewestVideosActivity newest = openNext(main, NewestVideosActivity.class);
        await("the recommended videos", () -> newest.channelStates.get(0L).videos.size() == 1);
        ListView videos = (ListView) newest.channelPager.findViewWithTag(0L);
        assertTrue(Screens.rowTexts(videos).contains("红石自动门"));
        awaitCover(videos, 0);
        await("the server's channels", () -> newest.channels.size() == 3);
        assertEquals("红石教程", newest.channels.get(2).getName());
    }

    @Test
    public void aVideoCardOnTheNewsTabOpensItsDetailWithItsAuthor() {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "视频").performClick();
        ((View) awaitText(main, "十分钟建一座城堡").getParent()).performClick();
        VideoDetailActivity detail = openNext(main, VideoDetailActivity.class);
        awaitText(detail, "Steve");
        JobScreens.awaitIdle();
    }

    @Test
    public void aRelatedVideoOpensInTheDetailPage() {
        JobScreens.logIn(40);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 7001L)).setup().get();
        awaitText(detail, "红石自动门");
        ((ListView) detail.findViewById(R.id.relate_videos_list)).performItemClick(null, 0, 0);
        awaitText(detail, "作者：红石小匠");
        awaitText(detail, "评论（0）");
        assertEquals(7002L, detail.videoId);
        VideoPlayFragment player = (VideoPlayFragment) detail.getSupportFragmentManager().findFragmentByTag("PLAYER_FRAGMENT_TAG");
        await("its play info", () -> "红石自动门".equals(player.playId));
        JobScreens.awaitIdle();
        assertFalse(failedRequests().toString(), failedRequests().stream().anyMatch(r -> r.contains("/video/detail/user-7002-")));
    }

    @Test
    public void aChannelMissingFromTheSavedChannelsOpensOnAllOnceTheServersChannelsArrive() {
        VideoDefinitionPrefs.setVideoTypesList(RuntimeEnvironment.getApplication(), "[{\"id\":-1,\"name\":\"全部\"},{\"id\":0,\"name\":\"推荐\"}]");
        NewestVideosActivity list = Robolectric.buildActivity(NewestVideosActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_TYPE_ID", 999L)).setup().get();
        await("the server's channels", () -> list.channels.size() == 3);
        assertEquals(0, list.channelGrid.getCheckedItemPosition());
        awaitIdle();
    }

    @Test
    public void newestVideoOpensItsDetailPlaysAndIsRecorded() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewestVideosActivity list = Robolectric.buildActivity(NewestVideosActivity.class).setup().get();
        waitFor(250, () -> list.channelStates.get(-1L).videos.size() == 2);
        VideoListState all = list.channelStates.get(-1L);
        assertTrue(all.ended);
        ListView videos = (ListView) list.channelPager.findViewWithTag(-1L);
        assertEquals(2, videos.getAdapter().getCount());
        TextView title = (TextView) videos.getAdapter().getView(0, null, videos).findViewById(R.id.title);
        assertEquals("十分钟建一座城堡", title.getText().toString());
        awaitCover(videos, 0);
        awaitCover(videos, 1);

        videos.performItemClick(null, 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7001L, opened.getLongExtra("EXTRA_VIDEO_ID", 0));

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        VideoPlayFragment player = (VideoPlayFragment) detail.getSupportFragmentManager().findFragmentByTag("PLAYER_FRAGMENT_TAG");
        waitFor(250, () -> player.videoId == 7001L);
        assertEquals("十分钟建一座城堡", ((TextView) player.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(DataSource.toDataSource(SRC), shadowOf(player.player.getPlayer()).getDataSource());
        await("its play info", () -> "十分钟建一座城堡".equals(player.playId));
        assertTrue(PlayRecordManager.getInstance().isPlayed(7001L));

        VideoPlayRecordsActivity records = Robolectric.buildActivity(VideoPlayRecordsActivity.class).setup().get();
        assertTrue(records.records.stream().anyMatch(v -> v.id == 7001L && "十分钟建一座城堡".equals(v.title)));
    }

    /**
     * Once the video player's libraries are installed, a video's detail plays the video in that player, under its title;
     * a start asked while the playback is ending goes ahead once the player is idle.
     */
    @Test
    public void withThePlayerLibrariesInstalledAVideoPlaysInThatPlayer() throws Exception {
        File libs = RuntimeEnvironment.getApplication().getDir("files", Context.MODE_PRIVATE);
        File[] installed = {new File(libs, "libcyberplayer.so"), new File(libs, "libcyberplayer-core.so")};
        for (File lib : installed) {
            Files.write(lib.toPath(), new byte[] {0});
        }
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 7001L)).setup();
        try {
            CyberPlayerFragment player = (CyberPlayerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PLAYER_FRAGMENT_TAG");
            BVideoView view = (BVideoView) player.getView().findViewById(R.id.player);
            await("playback", view::isPlaying);
            assertEquals("十分钟建一座城堡", ((TextView) player.getView().findViewById(R.id.title)).getText().toString());

            // the playback ends while a start is on its way to the player's lock
            Thread events = player.eventHandler.getLooper().getThread();
            synchronized (player.lock) {
                player.eventHandler.sendEmptyMessage(0);
                await("the start to reach the player's lock", () -> events.getState() == Thread.State.BLOCKED);
                view.stopPlayback();
            }
            await("playback again", view::isPlaying);
        } finally {
            screen.pause().stop().destroy();
            for (File lib : installed) {
                lib.delete();
            }
        }
    }

    @Test
    public void aVideosDetailsTabShowsItsInfoAndCountsAndTakesALikeAndAFavourite() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(60000, 0));
        JobScreens.logIn(40);
        ContentServer.posts().clear();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 7001L)).setup().get();
        awaitText(detail, "简介：从地基到塔楼。");
        awaitText(detail, "评论（1）");
        // its collection: the strip of episodes, the numbered grid and the index list
        awaitText(detail, "城堡教程（共2个）");
        awaitText(detail, "城堡的地基");
        RecyclerView numbers = (RecyclerView) detail.findViewById(R.id.group_videos_grid);
        await("the numbered episodes", () -> numbers.getChildCount() == 2);
        TextView like = (TextView) detail.findViewById(R.id.video_praise);
        assertEquals("12", like.getText().toString());
        assertEquals("5130", Screens.text(detail, R.id.watch_count));

        like.performClick();
        await("the like", () -> "13".equals(like.getText().toString()));
        detail.findViewById(R.id.btn_favourite).performClick();
        awaitText(detail, detail.getString(R.string.user_collected));
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v6/userStore/add ")));
    }

    @Test
    public void aListItemWithoutVideoOpensAsAnArticleAndAMissingDetailSaysSo() throws Exception {
        NewestVideosActivity list = Robolectric.buildActivity(NewestVideosActivity.class).setup().get();
        waitFor(250, () -> list.channelStates.get(-1L).videos.size() == 2);
        ListView videos = (ListView) list.channelPager.findViewWithTag(-1L);
        videos.performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertNotEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShadowToast.reset();
        Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 404L)).setup();
        waitFor(250, () -> "加载视频详情失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!PlayRecordManager.getInstance().isPlayed(404L));
    }

    @Test
    public void theCollectionsListShowsTheServersVideoGroups() throws Exception {
        VideoCollectionListActivity collections = Robolectric.buildActivity(VideoCollectionListActivity.class).setup().get();
        waitFor(250, () -> collections.collections.size() == 2);
        assertTrue(collections.noMoreItems);
        assertEquals("红石教程合辑", collections.collections.get(0).name);
        RecyclerView grid = (RecyclerView) collections.findViewById(R.id.items_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /**
     * No screen of the app creates the video client or the danmaku manager yet: both are driven here
     * as a player screen would drive them.
     */
    @Test
    public void aVideosDanmakuLoadsOntoTheDanmakuViewAndASentOneReachesTheServer() throws Exception {
        VideoClient videos = new VideoClient(RuntimeEnvironment.getApplication());
        List<DanmaItem> loaded = new ArrayList<>();
        videos.fetchDanmaCollection(7001L, 1, 0L, new Answer<DanmaCollectionResult>() {
            @Override
            public void onApiSuccess(DanmaCollectionResult result) {
                loaded.addAll(result.items);
            }
        });
        waitFor(250, () -> loaded.size() == 2);

        DanmakuView view = new DanmakuView();
        DanmakuManager.getInstance().attachPlayer(view).init(RuntimeEnvironment.getApplication(), loaded);
        List<master.flame.danmaku.danmaku.model.d> shown = view.shown();
        assertEquals(2, shown.size());
        assertEquals("前排围观", shown.get(0).b.toString());
        assertEquals(1500L, shown.get(0).g());
        assertEquals(Color.RED, shown.get(1).e);
        assertEquals(1, shown.get(1).type);

        view.time = 3000;
        DanmakuManager.getInstance().sendDanmaku("城堡真好看", false);
        assertEquals("城堡真好看", view.sent.b.toString());
        assertEquals(3200L, view.sent.g());
        boolean[] sent = new boolean[1];
        videos.sendDanma(7001L, 1, 1, "城堡真好看", 0L, new Answer<DanmaSendResult>() {
            @Override
            public void onApiSuccess(DanmaSendResult result) {
                sent[0] = true;
            }
        });
        waitFor(250, () -> sent[0]);
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.contains("/video/danma/send ") && p.contains("videoId=7001")));
        DanmakuManager.getInstance().detachPlayer();
    }

    /** Waits for the list row's cover (R.id.cover) to show its image. */
    private static void awaitCover(ListView list, int row) {
        ImageView cover = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.cover);
        await("the cover of row " + row, () -> cover.getDrawable() != null);
    }

    private abstract static class Answer<T> implements ResultCallback<T> {
        @Override
        public void onApiFailure(int errCode, String errMsg) {
            throw new AssertionError(errMsg);
        }

        @Override
        public boolean isCanceled() {
            return false;
        }
    }

    /** The danmaku view a player screen would hold: builds the parser's danmakus and keeps what is added. */
    private static class DanmakuView implements master.flame.danmaku.a.f {
        a_2 parser;
        master.flame.danmaku.danmaku.model.d sent;
        long time;

        List<master.flame.danmaku.danmaku.model.d> shown() {
            return ((master.flame.danmaku.danmaku.model.android.d) parser.d()).b();
        }

        @Override
        public void a(a_2 parser, DanmakuContext context) {
            this.parser = parser.a(context, new AbsDisplayer(1.0f));
        }

        @Override
        public void a(master.flame.danmaku.danmaku.model.d item) {
            sent = item;
        }

        @Override
        public long getCurrentTime() {
            return time;
        }

        @Override
        public void b(boolean show) {
        }

        @Override
        public void a(boolean enable) {
        }

        @Override
        public boolean a() {
            return parser != null;
        }

        @Override
        public boolean b() {
            return false;
        }

        @Override
        public void c() {
        }

        @Override
        public void a(long ms) {
        }

        @Override
        public void d() {
        }

        @Override
        public void e() {
        }

        @Override
        public void f() {
        }

        @Override
        public void g() {
        }

        @Override
        public void h() {
        }

        @Override
        public boolean isShown() {
            return parser != null;
        }
    }
}

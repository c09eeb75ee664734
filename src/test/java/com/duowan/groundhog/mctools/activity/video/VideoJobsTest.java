package com.duowan.groundhog.mctools.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.ContentServer;

/**
 * Videos: the newest-videos list, a video's detail page with its player (the media-player path,
 * since no cyberplayer library is installed) and the play records, with data from the content
 * server stand-in (stubs/server/data/api/m/mc/v6/video).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private static final String SRC = "http://video.example/v/7001.mp4";
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void newestVideoOpensItsDetailPlaysAndIsRecorded() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewestVideosActivity list = Robolectric.buildActivity(NewestVideosActivity.class).setup().get();
        waitFor(() -> list.channelStates.get(-1L).videos.size() == 2);
        VideoListState all = list.channelStates.get(-1L);
        assertTrue(all.ended);
        ListView videos = (ListView) list.channelPager.findViewWithTag(-1L);
        assertEquals(2, videos.getAdapter().getCount());
        TextView title = (TextView) videos.getAdapter().getView(0, null, videos).findViewById(R.id.title);
        assertEquals("十分钟建一座城堡", title.getText().toString());

        videos.performItemClick(null, 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7001L, opened.getLongExtra("EXTRA_VIDEO_ID", 0));

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        VideoPlayFragment player = (VideoPlayFragment) detail.getSupportFragmentManager().findFragmentByTag("PLAYER_FRAGMENT_TAG");
        waitFor(() -> player.videoId == 7001L);
        assertEquals("十分钟建一座城堡", ((TextView) player.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(DataSource.toDataSource(SRC), shadowOf(player.player.getPlayer()).getDataSource());
        assertTrue(PlayRecordManager.getInstance().isPlayed(7001L));

        VideoPlayRecordsActivity records = Robolectric.buildActivity(VideoPlayRecordsActivity.class).setup().get();
        assertTrue(records.records.stream().anyMatch(v -> v.id == 7001L && "十分钟建一座城堡".equals(v.title)));
    }

    @Test
    public void aListItemWithoutVideoOpensAsAnArticleAndAMissingDetailSaysSo() throws Exception {
        NewestVideosActivity list = Robolectric.buildActivity(NewestVideosActivity.class).setup().get();
        waitFor(() -> list.channelStates.get(-1L).videos.size() == 2);
        ListView videos = (ListView) list.channelPager.findViewWithTag(-1L);
        videos.performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertNotEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShadowToast.reset();
        Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 404L)).setup();
        waitFor(() -> "加载视频详情失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!PlayRecordManager.getInstance().isPlayed(404L));
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean reached = condition.call();
        for (int i = 0; i < 250 && !reached; i++) {
            idle();
            reached = condition.call();
        }
        assertTrue("condition not reached", reached);
    }
}

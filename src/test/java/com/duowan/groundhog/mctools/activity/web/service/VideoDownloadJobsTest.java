package com.duowan.groundhog.mctools.activity.web.service;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.findText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.Screens;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.setting.SystemSettings;
import com.duowan.groundhog.mctools.activity.setting.VideoDownloadSettings;
import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.util.VideoDefinitionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Video downloads: the download service fetches videos from the content server stand-in
 * (stubs/server/data/v) one at a time into the download store, the download manager lists them,
 * and the download settings choose the quality.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobsTest extends WithContentServer {
    private static final String FIRST = "http://videos.example/v/9001.mp4";
    private static final String SECOND = "http://videos.example/v/9002.mp4";
    /** The device has room: Robolectric's storage reports no free space until told otherwise. */
    @Before
    public void freshDatabasesAndFreeSpace() {
        JobScreens.freshDatabases();
        for (File volume : new File[] {Environment.getExternalStorageDirectory(), Environment.getDataDirectory()}) {
            ShadowStatFs.registerStats(volume, 1 << 20, 1 << 19, 1 << 19);
        }
    }

    @Test
    public void aDownloadedVideoIsStoredAndListedInTheDownloadManager() throws Exception {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        service.onStartCommand(download(FIRST, "9001", "红石电梯教程", 0), 0, 1);
        String added = RuntimeEnvironment.getApplication().getString(R.string.txt_add_download_task);
        await("the added toast", () -> added.equals(ShadowToast.getTextOfLatestToast()));
        DownloadItemStore store = new DownloadItemStore(service);
        await("the download", () -> store.findByVid("9001").getStatus() == VideoDownloadService.STATUS_COMPLETE);
        VideoDownLoadItem item = store.findByVid("9001");
        assertEquals(100, (int) item.getProgress());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/v/9001.mp4")), Files.readAllBytes(Paths.get(item.getAddress())));

        service.onStartCommand(download(FIRST, "9001", "红石电梯教程", 0), 0, 2);
        await("the already-downloaded toast", () -> service.getString(R.string.web_video_download_success).equals(ShadowToast.getTextOfLatestToast()));

        // The download list binds the running service, as Android would hand it over.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, VideoDownloadService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        main.getWindow().getDecorView().findViewById(R.id.ll_video_manager).performClick();
        VideoManagerActivity manager = openNext(main, VideoManagerActivity.class);
        ListView videos = (ListView) manager.getWindow().getDecorView().findViewById(R.id.listView);
        await("the download list", () -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        assertNotNull(findText(Screens.row(videos, "红石电梯教程"), "红石电梯教程"));

        // Without the player's libraries a tap offers to fetch them; with them it plays the file.
        videos.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(manager).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        File libs = manager.getDir("files", Context.MODE_PRIVATE);
        assertTrue(new File(libs, "libcyberplayer.so").createNewFile() && new File(libs, "libcyberplayer-core.so").createNewFile());
        videos.performItemClick(null, 0, 0);
        Intent play = shadowOf(manager).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<VideoPlayingActivity> player = Robolectric.buildActivity(VideoPlayingActivity.class, play).setup();
        BVideoView view = (BVideoView) player.get().findViewById(R.id.video_view);
        await("playback", view::isPlaying);
        assertEquals(item.getAddress(), view.getVideoPath());
        assertEquals("红石电梯教程", ((TextView) player.get().findViewById(R.id.ad_webtitlebar)).getText().toString());
        // the player asks the video site for the video's base info on a thread of its own; it ends before the player does
        await("the video's base info", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> java.util.Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().endsWith(".BaseInfoFetcher"))));
        player.pause().stop().destroy();
    }

    @Test
    public void aVideoIsDownloadedFromItsDetailPage() throws Exception {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("EXTRA_VIDEO_ID", 7001L)).setup().get();
        JobScreens.awaitText(detail, "十分钟建一座城堡");
        detail.findViewById(R.id.btn_download).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the download's start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        DownloadItemStore store = new DownloadItemStore(service);
        await("the download", () -> store.findByVid("v7001").getStatus() == VideoDownloadService.STATUS_COMPLETE);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/v/7001.mp4")), Files.readAllBytes(Paths.get(store.findByVid("v7001").getAddress())));
        JobScreens.awaitIdle();
    }

    @Test
    public void aSecondDownloadWaitsForTheFirstAndThenRuns() {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        service.onStartCommand(download(FIRST, "9001", "红石电梯教程", 0), 0, 1);
        service.onStartCommand(download(SECOND, "9002", "空岛生存第一集", 0), 0, 2);
        DownloadItemStore store = new DownloadItemStore(service);
        assertEquals(VideoDownloadService.STATUS_WAITING, (int) store.findByVid("9002").getStatus());
        assertEquals(1, service.mTaskMap.size());

        await("both downloads", () -> store.findByVid("9002").getStatus() == VideoDownloadService.STATUS_COMPLETE);
        assertEquals(VideoDownloadService.STATUS_COMPLETE, (int) store.findByVid("9001").getStatus());
        assertEquals(100, (int) store.findByVid("9002").getProgress());
    }

    @Test
    public void aPausedDownloadResumesIntoTheWholeVideo() throws Exception {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        byte[] video = Files.readAllBytes(Paths.get("stubs/server/data/v/9001.mp4"));
        File file = new File(service.getFilesDir(), "9001.mp4");
        Files.write(file.toPath(), Arrays.copyOf(video, 1024));
        VideoDownLoadItem paused = new VideoDownLoadItem();
        paused.setUrl(FIRST);
        paused.setVid("9001");
        paused.setName("红石电梯教程");
        paused.setSize(4096L);
        paused.setAddress(file.getAbsolutePath());
        paused.setProgress(25);
        paused.setStatus(VideoDownloadService.STATUS_PAUSE);
        DownloadItemStore store = new DownloadItemStore(service);
        store.saveItem(paused);

        service.startDownload(FIRST);
        await("the download", () -> store.findByVid("9001").getStatus() == VideoDownloadService.STATUS_COMPLETE);
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theChosenQualityIsKeptAndADownloadWithoutItSaysWhichOneItGets() {
        SystemSettings settings = Robolectric.buildActivity(SystemSettings.class).setup().get();
        settings.findViewById(R.id.current_skin_text).performClick();
        VideoDownloadSettings quality = openNext(settings, VideoDownloadSettings.class);
        TextView shown = (TextView) quality.findViewById(R.id.video_quality_text);
        assertEquals("流畅", shown.getText().toString());
        quality.findViewById(R.id.video_quality_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.radio_hd).performClick();
        assertEquals("高清", shown.getText().toString());
        assertEquals("高清", VideoDefinitionPrefs.getDownloadDefinition(quality, "流畅"));

        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        service.onStartCommand(download(FIRST, "9001", "红石电梯教程", 1), 0, 1);
        await("the quality toast", () -> "当前视频没有高清，为您下载标清视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new DownloadItemStore(service).findByVid("9001").definitionType);
    }

    @Test
    public void aDownloadedVideoIsDeletedFromTheManagersRowMenu() {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        service.onStartCommand(download(FIRST, "9001", "红石电梯教程", 0), 0, 1);
        DownloadItemStore store = new DownloadItemStore(service);
        await("the download", () -> store.findByVid("9001").getStatus() == VideoDownloadService.STATUS_COMPLETE);
        File file = new File(store.findByVid("9001").getAddress());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, VideoDownloadService.class), service.onBind(null));
        VideoManagerActivity manager = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        ListView videos = (ListView) manager.findViewById(R.id.listView);
        Screens.row(videos, "红石电梯教程").findViewById(R.id.map_properties_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, videos.getAdapter().getCount());
        assertNull(store.findByVid("9001"));
        assertTrue(!file.exists());
    }

    private static Intent download(String url, String vid, String title, int definition) {
        return new Intent().putExtra("uri", url).putExtra("vid", vid).putExtra("title", title)
                .putExtra("image", "http://images.example/v/" + vid + ".png").putExtra("size", 4096L).putExtra("definition", definition);
    }
}

package com.duowan.groundhog.mctools.activity.caricature;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.idle;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.startOnCopy;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reading a comic: the news tab's comics tab lists the comics, a comic opens its web page, which stores
 * the reader's JSON as "caricature_json" and opens CaricatureReadActivity (WebDirectionsActivity.viewTuji);
 * the reader keeps the position per comic.
 */
@RunWith(RobolectricTestRunner.class)
public class CaricatureJobsTest {
    private static final String COMIC = "{\"objectId\":12,\"curSerialNum\":2,\"curImageIndex\":2,"
            + "\"tuji\":{\"serialNum\":2,\"total\":3,\"title\":\"Cave\"},\"images\":[{\"imageUrl\":\"/c/12/2/1.png\"}],"
            + "\"all\":[{\"tuji\":{\"serialNum\":1,\"total\":2,\"title\":\"Forest\"},"
            + "\"images\":[{\"imageUrl\":\"/c/12/1/1.png\"},{\"imageUrl\":\"/c/12/1/2.png\"}]},"
            + "{\"tuji\":{\"serialNum\":2,\"total\":3,\"title\":\"Cave\"},"
            + "\"images\":[{\"imageUrl\":\"/c/12/2/1.png\"},{\"imageUrl\":\"/c/12/2/2.png\"},{\"imageUrl\":\"/c/12/2/3.png\"}]}]}";

    private static HttpServer server;

    /** The stand-in's news tabs hold a comics tab, whose list holds two comics, each with its counts. */
    @BeforeClass
    public static void startServerWithAComicsTab() throws Exception {
        server = startOnCopy(80,
                "api/m/mc/v6/selbezo-config/config-module-new-v2.json", "{\"newsTabs\":{\"item\":[{\"title\":\"漫画\",\"code\":\"mh\",\"type\":5,"
                        + "\"url\":\"http://core.gateway.example/api/m/mc/v6/article/list/88-{deviceType}-{pageNum}-{pageSize}.html\",\"bannerUrl\":\"\",\"show\":1}]},"
                        + "\"searchTypes\":{\"item\":[]}}",
                "api/m/mc/v6/article/list/88-1-1-18.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":["
                        + "{\"id\":12,\"title\":\"Forest Tales\",\"coverImageVertical\":\"/c/12/cover.png\",\"isNewFlag\":1,\"ext1\":2,\"ext3\":3,\"statPv\":{\"weekCount\":12345}},"
                        + "{\"id\":30,\"title\":\"Cave Kids\",\"coverImageVertical\":\"/c/30/cover.png\",\"ext1\":1,\"ext3\":1,\"statPv\":{\"weekCount\":80}}]}}",
                "api/m/mc/v6/stat/2/1.json", "{\"code\":200,\"msg\":\"ok\",\"result\":[{\"objectId\":12,\"pv\":900,\"comment\":7,\"light\":3},"
                        + "{\"objectId\":30,\"pv\":40,\"comment\":0,\"light\":0}]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void freshProgressCache() {
        // the cache is process-wide and holds the previous test's database
        CaricatureReadCache.INSTANCE = new CaricatureReadCache();
    }

    @Test
    public void theNewsTabsComicsListTheirTitlesAndAComicsPageOpensTheReader() throws Exception {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        await("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = openNext(splash, MainActivity.class);
        await("the news tabs", () -> MyApplication.headLineTabs.size() == 1 && MyApplication.headLineTabs.get(0).getType() == 5);
        main.findViewById(R.id.news_tab).performClick();
        awaitText(main, "漫画").performClick();
        awaitText(main, "Cave Kids");

        ((View) awaitText(main, "Forest Tales").getParent()).performClick();
        WebDirectionsActivity page = openNext(main, WebDirectionsActivity.class);
        assertEquals(WebDirectionsActivity.getArticleUrl(12), page.getIntent().getStringExtra("url"));
        // the comic's page calls the bridge as the web view does, by reflection
        Object bridge = shadowOf((WebView) page.findViewById(R.id.wv)).getJavascriptInterface("mctools");
        Method viewTuji = bridge.getClass().getMethod("viewTuji", String.class);
        viewTuji.setAccessible(true);
        viewTuji.invoke(bridge, COMIC);
        ActivityController<CaricatureReadActivity> controller = Robolectric.buildActivity(CaricatureReadActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        CaricatureReadActivity reader = controller.get();
        await("the comic's pages", () -> !reader.pageItems.isEmpty());
        assertEquals("第2话 Cave", reader.titleText.getText().toString());
        await("the comic's comment count", () -> reader.commentButton.getText().toString().equals("7" + reader.getString(R.string.countComment)));
        close(controller);
    }

    @Test
    public void readerOpensAtTheSavedPageAndRemembersTheNewOne() throws Exception {
        File json = new File(RuntimeEnvironment.getApplication().getFilesDir(), "caricature_json");
        Files.write(json.toPath(), COMIC.getBytes(StandardCharsets.UTF_8));

        ActivityController<CaricatureReadActivity> controller = Robolectric.buildActivity(CaricatureReadActivity.class,
                new Intent().putExtra("comment_count", "7")).setup();
        CaricatureReadActivity reader = controller.get();
        for (int i = 0; i < 200 && reader.pageItems.isEmpty(); i++) {
            idle(1);
        }
        idle(1);
        assertEquals(5, reader.pageItems.size());
        assertEquals("http://img.comics.example/c/12/2/2.png", reader.pageItems.get(3).imageUrl);
        assertEquals(3, reader.viewPager.getCurrentItem());
        assertEquals("第2话 Cave", reader.titleText.getText().toString());
        assertEquals("2/3", reader.pageText.getText().toString());

        reader.viewPager.setCurrentItem(1, false);
        idle(1);
        assertEquals("第1话 Forest", reader.titleText.getText().toString());
        assertEquals("2/2", reader.pageText.getText().toString());
        JSONObject saved = new JSONObject(CaricatureReadCache.getInstance().findResourceJson(12));
        assertEquals("1", saved.getString("curSerialNum"));
        assertEquals("2", saved.getString("curImageIndex"));

        reader.commentButton.performClick();
        Intent comments = shadowOf(reader).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("12", comments.getStringExtra("objectId"));
        assertEquals(1, comments.getIntExtra("resourceType", 0));
        close(controller);
    }

    @Test
    public void theSaveButtonStoresTheShownPagesImage() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "caricature_json").toPath(), COMIC.getBytes(StandardCharsets.UTF_8));
        ActivityController<CaricatureReadActivity> controller = Robolectric.buildActivity(CaricatureReadActivity.class, new Intent()).setup();
        CaricatureReadActivity reader = controller.get();
        await("the comic's pages", () -> !reader.pageItems.isEmpty());
        reader.findViewById(R.id.imageDownloadButton).performClick();
        waitForToast(reader.getString(R.string.caricature_downloadsuc_text));
        // the shown page is chapter 2's second image, saved under its file name
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/mctools/2.png");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/c/12/2/2.png")), Files.readAllBytes(saved.toPath()));
        close(controller);
    }

    @Test
    public void progressIsKeptPerComicAndSurvivesTheProcess() throws Exception {
        CaricatureReadCache cache = CaricatureReadCache.getInstance();
        cache.saveProgress(12, 1, 2);
        assertNull(cache.findResourceJson(2));
        assertNull(cache.findResourceJson(1));
        assertNull(cache.findResourceJson(-1));
        cache.saveProgress(2, 3, 1);
        cache.saveProgress(12, 4, 5);

        CaricatureReadCache reopened = new CaricatureReadCache();
        assertEquals("3", new JSONObject(reopened.findResourceJson(2)).getString("curSerialNum"));
        JSONObject twelve = new JSONObject(reopened.findResourceJson(12));
        assertEquals("4", twelve.getString("curSerialNum"));
        assertEquals("5", twelve.getString("curImageIndex"));
        assertEquals(2, reopened.loadResources().size());
    }

    @Test
    public void aComicWithoutImagesShowsNoPagesAndSavesNothing() throws Exception {
        ActivityController<CaricatureReadActivity> controller = Robolectric.buildActivity(CaricatureReadActivity.class,
                new Intent().putExtra("result", "{\"objectId\":30,\"curSerialNum\":1,\"tuji\":{\"serialNum\":1,\"total\":0},\"all\":[]}"))
                .setup();
        CaricatureReadActivity reader = controller.get();
        // the parse thread posts the pages and saves the progress before it ends
        for (Thread each : Thread.getAllStackTraces().keySet()) {
            if (each instanceof CaricatureParseThread && ((CaricatureParseThread) each).activity == reader) {
                join(each);
            }
        }
        idle(1);
        assertTrue(reader.pageItems.isEmpty());
        assertNull(CaricatureReadCache.getInstance().findResourceJson(30));
        close(controller);
    }

    /** The reader's clock thread ticks each second until the screen is destroyed; wake it from its sleep and let it end. */
    private static void close(ActivityController<CaricatureReadActivity> controller) throws InterruptedException {
        controller.destroy();
        for (Thread each : Thread.getAllStackTraces().keySet()) {
            if (each instanceof PageRefreshThread && ((PageRefreshThread) each).activity == controller.get()) {
                each.interrupt();
                join(each);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void join(Thread thread) throws InterruptedException {
        thread.join(5000);
        assertTrue(thread.getClass().getSimpleName() + " still runs", !thread.isAlive());
    }
}

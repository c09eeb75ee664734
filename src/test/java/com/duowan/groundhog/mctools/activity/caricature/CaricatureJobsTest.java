package com.duowan.groundhog.mctools.activity.caricature;

import static com.duowan.groundhog.mctools.activity.JobScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.duowan.groundhog.mctools.activity.comment.CommentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reading a comic: the comic's web page stores the reader's JSON as "caricature_json" and opens
 * CaricatureReadActivity (WebDirectionsActivity.viewTuji); the reader keeps the position per comic.
 */
@RunWith(RobolectricTestRunner.class)
public class CaricatureJobsTest {
    private static final String COMIC = "{\"objectId\":12,\"curSerialNum\":2,\"curImageIndex\":2,"
            + "\"tuji\":{\"serialNum\":2,\"total\":3,\"title\":\"Cave\"},\"images\":[{\"imageUrl\":\"/c/12/2/1.png\"}],"
            + "\"all\":[{\"tuji\":{\"serialNum\":1,\"total\":2,\"title\":\"Forest\"},"
            + "\"images\":[{\"imageUrl\":\"/c/12/1/1.png\"},{\"imageUrl\":\"/c/12/1/2.png\"}]},"
            + "{\"tuji\":{\"serialNum\":2,\"total\":3,\"title\":\"Cave\"},"
            + "\"images\":[{\"imageUrl\":\"/c/12/2/1.png\"},{\"imageUrl\":\"/c/12/2/2.png\"},{\"imageUrl\":\"/c/12/2/3.png\"}]}]}";

    @Before
    public void freshProgressCache() {
        // the cache is process-wide and holds the previous test's database
        CaricatureReadCache.INSTANCE = new CaricatureReadCache();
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
        for (int i = 0; i < 20; i++) {
            idle(1);
        }
        assertTrue(reader.pageItems.isEmpty());
        assertNull(CaricatureReadCache.getInstance().findResourceJson(30));
        close(controller);
    }

    /** The reader's clock thread ticks each second until the screen is destroyed; let it end. */
    private static void close(ActivityController<CaricatureReadActivity> controller) throws InterruptedException {
        controller.destroy();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

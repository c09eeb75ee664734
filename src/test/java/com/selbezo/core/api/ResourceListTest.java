package com.selbezo.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.model.entity.ResourceDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A resource list fetched through the app's repository from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResourceListTest extends WithContentServer {
    @Test
    public void mapListArrivesParsedIntoItsItems() throws Exception {
        Outcome<MapResourceListItemRespone> outcome = new Outcome<>();
        repository().searchMapResources(1, null, null, null, null, 1, outcome);
        outcome.await();

        assertNull(outcome.errMsg);
        List<ResourceDetailEntity> items = outcome.data.getDataItems();
        assertEquals(3, items.size());
        assertEquals("Sky Island", items.get(0).getTitle());
        assertEquals("http://pkg.cdn.example/res/maps/1001.zip", items.get(0).getAddress());
    }

    @Test
    public void serverErrorCodeReachesTheFailurePath() throws Exception {
        Outcome<McResourceClassifyList> outcome = new Outcome<>();
        repository().getResourceClassifies(99, outcome);
        outcome.await();

        assertNull(outcome.data);
        assertEquals(500, outcome.errCode);
        assertEquals("服务器繁忙，请稍后再试", outcome.errMsg);
    }

    private static ResourceRepository repository() {
        AppEngine.create(null);
        return new ResourceRepository(RuntimeEnvironment.getApplication());
    }

    /** Keeps what the repository hands back on the main thread. */
    private static class Outcome<T> implements ResultCallback<T> {
        T data;
        int errCode;
        String errMsg;
        boolean done;

        @Override
        public void onApiSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onApiFailure(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
            done = true;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer within 20 s", done);
        }
    }
}

package com.belnevik.sdk.kpay.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The order polling behind the pay SDK's web and QR screens: the pay server's status answers
 * (handed to the poller's listener as its queries would) decide when the page closes and what the
 * app is told.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStatusPollerTest {
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void listen() {
        KPaySDK.getApi().setPayResultListener(recorder(outcomes));
    }

    /** Records each outcome the SDK tells the app, as "kind orderId ...". */
    public static PayResultListener recorder(final List<String> outcomes) {
        return new PayResultListener() {
            @Override
            public void onSuccess(String orderId) {
                outcomes.add("success " + orderId);
            }

            @Override
            public void onPending(String orderId) {
                outcomes.add("pending " + orderId);
            }

            @Override
            public void onCancel(String orderId) {
                outcomes.add("cancel " + orderId);
            }

            @Override
            public void onError(String orderId, int errorCode, String message) {
                outcomes.add("error " + orderId + " " + errorCode + " " + message);
            }
        };
    }

    @After
    public void stopListening() {
        KPaySDK.getApi().setPayResultListener(null);
        ListenerRegistry.setOrderStatusListener(null);
    }

    @Test
    public void onlyTheBusinessNoticedStatusCountsAsPaid() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PayStatusPoller poller = startPolling(page, "C1", 600000);

        for (int status : new int[] {1, 2, 3, 4, 5}) {
            ListenerRegistry.getOrderStatusListener().onSuccess("C1", status, "");
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListenerRegistry.getOrderStatusListener().onError("C1", -10000, "network");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcomes.isEmpty());
        assertFalse(page.isFinishing());

        ListenerRegistry.getOrderStatusListener().onSuccess("C1", 6, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success C1"), outcomes);
        assertTrue(page.isFinishing());
        assertNull(ListenerRegistry.getOrderStatusListener());
        poller.destroy();
    }

    @Test
    public void failedNoticesArePendingOtherStatusesAndErrorsEndUnpaid() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        startPolling(first, "D1", 600000);
        ListenerRegistry.getOrderStatusListener().onSuccess("D1", 103, "notice failed");
        shadowOf(Looper.getMainLooper()).idle();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        startPolling(second, "D2", 600000);
        ListenerRegistry.getOrderStatusListener().onSuccess("D2", 101, "pay failed");
        shadowOf(Looper.getMainLooper()).idle();

        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        startPolling(third, "D3", 600000);
        ListenerRegistry.getOrderStatusListener().onError("D3", 500, "server error");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("pending D1", "error D2 101 pay failed", "error D3 500 server error"), outcomes);
        assertTrue(first.isFinishing() && second.isFinishing() && third.isFinishing());
    }

    @Test
    public void noFinalAnswerBeforeTheTimeoutIsReportedAsPending() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        startPolling(page, "E1", 200);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(List.of("pending E1"), outcomes);
        assertTrue(page.isFinishing());
        assertNull(ListenerRegistry.getOrderStatusListener());
    }

    /** Polls once an hour, so no query leaves the test; the answers are handed in by the test. */
    private static PayStatusPoller startPolling(Activity page, String orderId, long timeoutMs) {
        PayStatusPoller poller = new PayStatusPoller(page, new Handler(Looper.getMainLooper()), orderId, timeoutMs, 3600000);
        poller.start();
        return poller;
    }
}

/*
 * Drives repeated order-status queries for one order on an Android Handler. The constructor
 * records the start time and schedules timeoutRunnable after timeoutMs. start registers a
 * PayStatusListener in ListenerRegistry and schedules the first PollTask; after that, each query
 * result lets the listener schedule the next one. Polling ends through finishActivity, stop or
 * destroy, and destroy also drops the activity and handler references.
 */
package com.belnevik.sdk.kpay.query;

import android.app.Activity;
import android.os.Handler;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

public class PayStatusPoller {
    Runnable pollRunnable = new PollTask(this);
    private Runnable timeoutRunnable = new TimeoutTask(this);
    Handler handler;
    String orderId;
    long timeoutMs;
    long pollIntervalMs;
    long startTime;
    private Activity activity;
    private PayStatusListener statusListener;

    public PayStatusPoller(Activity activity, Handler handler, String orderId, long timeoutMs, long pollIntervalMs) {
        this.handler = handler;
        this.orderId = orderId;
        this.activity = activity;
        this.timeoutMs = timeoutMs;
        this.pollIntervalMs = pollIntervalMs;
        this.startTime = System.currentTimeMillis();
        // The timeout delay counts from construction, not from start. handler must not be null
        // here, or construction throws.
        handler.postDelayed(this.timeoutRunnable, timeoutMs);
    }

    /**
     * Called by the notifier runnables. It removes both pending callbacks before finishing the
     * activity, so no further poll or timeout runs afterwards.
     */
    final void finishActivity() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.handler.removeCallbacks(this.pollRunnable);
        }

        if (this.activity != null) {
            this.activity.finish();
        }

    }

    public void start() {
        this.timeoutRunnable.run();
        if (this.statusListener == null) {
            this.statusListener = new PayStatusListener(this);
        }

        ListenerRegistry.setOrderStatusListener(this.statusListener);
        this.statusListener.schedulePoll();
    }

    public void stop() {
        ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener)null);
    }

    public void destroy() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.handler.removeCallbacks(this.pollRunnable);
        }

        this.activity = null;
        this.handler = null;
        ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener)null);
    }
}

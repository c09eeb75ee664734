/*
 * Polls an order's status on an Android Handler until it reaches a final status, a hard error or a
 * timeout, then reports through the SDK's PayResultListener and finishes the host activity. The
 * constructor arms a one-shot timeout check. start() registers the inner listener in
 * ListenerRegistry and posts the first QueryOrderTask; the listener then either posts the next
 * query or posts a result task. Clearing the registry listener is what stops the loop, and
 * finishActivity() or release() removes the queued runnables.
 */
package com.belnevik.sdk.kpay.c;

import android.app.Activity;
import android.os.Handler;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.entity.order.Order;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

public class PayStatusPoller {

	private PollingStatusListener statusListener;
	private Activity activity;
	Handler handler;
	long timeoutMs;
	private long pollIntervalMs;
	long startTime;
	String orderId;
	
	// 轮询任务与超时检查任务
	private Runnable pollRunnable = new QueryOrderTask(this);
	/**
	 * Both runnables are created once per poller, so removeCallbacks finds the same instances that
	 * were posted.
	 */
	private Runnable timeoutRunnable = new PollTimeoutCheckTask(this);

	

	public PayStatusPoller(Activity activity, Handler handler, String orderId, long timeoutMs, long pollIntervalMs) {
		this.handler = handler;
		this.orderId = orderId;
		this.activity = activity;
		this.timeoutMs = timeoutMs;
		this.pollIntervalMs = pollIntervalMs;
		this.startTime = System.currentTimeMillis();
		// 设置超时检查
		handler.postDelayed(timeoutRunnable, timeoutMs);
	}

	final void finishActivity() {
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
			handler.removeCallbacks(pollRunnable);
		}
		 if (activity != null) {
			 activity.finish();
		 }
	}

	public void start() {
		// Right after construction the elapsed time is near zero, so this check only fires when
		// timeoutMs is zero or less; for example, timeoutMs 0 posts PendingTimeoutTask at once.
		timeoutRunnable.run(); //首次轮询之前也检查超时
		// 确保只创建一次监听器实例
		if (statusListener == null) {
			statusListener = new PollingStatusListener();
		}
		ListenerRegistry.setQueryListener(statusListener);
		statusListener.scheduleQuery();
	}
	
	public void stopListening() {
		// 清理监听器引用
		ListenerRegistry.setQueryListener(null);
	}

	public void release() {
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(pollRunnable);
		}
		activity = null;
		handler = null;
		ListenerRegistry.setQueryListener(null);
	}

	class PollingStatusListener implements QueryPayOrderStatusListener {

		private PollingStatusListener() {}

		/**
		 * Posts only when some query listener is registered and the handler is still set. For
		 * example, with pollIntervalMs 3000 the next query runs three seconds after each reply,
		 * not on a fixed clock.
		 */
		public void scheduleQuery() {
			if (ListenerRegistry.getQueryListener() != null && handler != null) {
				handler.postDelayed(pollRunnable, pollIntervalMs);
			}
		}

		@Override
		public void onError(String orderId, int code, String message) {
			// 处理临时错误
			if (code == -10000) {
				// 继续轮询
				scheduleQuery();
			} else {
				// 不可恢复错误，停止轮询
				ListenerRegistry.setQueryListener(null);
				// 通过handler回调
				if (handler != null) {
					handler.post(new PollErrorCallbackTask(PayStatusPoller.this, orderId, code, message));
				}
			}
		}

		@Override
		public void onSuccess(String orderId, int code, String message) {
			// 解析状态码
			Order.Status status = Order.Status.valueOf(code);

			switch (status) {
				case START_ORDER:
				case CARD_PAY_START:
				case PENDING:
				case PAY_SUCCESS:
				case NOTICE_CURRENCY_SUCCESS:
					// 继续轮询
					scheduleQuery();
					break;
				case NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS:
					// 成功停止轮询
					ListenerRegistry.setQueryListener(null);
					handler.post(new PollSuccessTask(PayStatusPoller.this, orderId));
					break;
				case NOTICE_CURRENCY_FAIL:
				case NOTICE_BUSINESS_FAIL:
					// 失败停止轮询
					handler.post(new PollFailPendingTask(PayStatusPoller.this, orderId));
					break;
				default:
					// 其他状态停止轮询
					ListenerRegistry.setQueryListener(null);
					handler.post(new PollDefaultErrorTask(PayStatusPoller.this, orderId, code, message));
					break;
			}
		}
	}
}

/*
 * Animates a pull-to-refresh view's header scroll from startY to endY over about 190 ms, one step
 * per 16 ms frame, along an accelerate-decelerate curve. cancel() clears the running flag and
 * removes pending posts, so no further steps run.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable
{
	private final Interpolator interpolator;
	private final int startY;
	private final int endY;
	private final Handler handler;
	private boolean running;
	private long startTime = -1L;
	private int currentScroll = -1;
	final PullToRefreshBase refreshView;

	public SmoothScrollRunnable(PullToRefreshBase refreshView, Handler handler, int startY, int endY) {
		this.refreshView = refreshView;
		this.running = true;
		this.handler = handler;
		this.startY = startY;
		this.endY = endY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public void cancel() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}

	public void run()
	{
		// The first run only records the start time and schedules the next frame, so movement
		// begins on the second run.
		if (this.startTime == -1L) {
			this.startTime = System.currentTimeMillis();
		} else {
			// Elapsed time is scaled so 190 ms maps to 1000, then clamped to 0..1000. For example,
			// after 95 ms it is 500 and the curve gives 0.5; from startY 0 to endY -100, deltaY is
			// 50, so the scroll is set to -50.
			long normalizedTime = 1000L * (System.currentTimeMillis() - this.startTime) / 190L;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);

			int deltaY = Math.round((this.startY - this.endY) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
			this.currentScroll = (this.startY - deltaY);
			this.refreshView.setHeaderScroll(this.currentScroll);
		}
		// Frames keep being posted until the scroll lands exactly on endY, which the clamp
		// guarantees by the time 190 ms have passed, or until cancel() clears running.
		if ((this.running) && (this.endY != this.currentScroll))
			this.handler.postDelayed(this, 16L);
	}
}

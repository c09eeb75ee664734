/*
 * Base activity that closes itself on a rightward swipe. Every touch event is fed to a
 * VelocityTracker and then passed on unchanged, so child views still receive it. On touch-down the
 * raw position is recorded and tested against bounds. On touch-up, a gesture that started outside
 * bounds calls finish when it is long enough, mostly horizontal and steady. The static thresholds
 * are rescaled from dip to pixels in onCreate.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.selbezo.util.DensityUtil;
import com.umeng.message.PushAgent;

public class GestureBackBaseActivity extends Activity {
	private float downX, downY, upX, upY;
	private VelocityTracker velocityTracker;
	public boolean startedInside;
	/**
	 * Screen-coordinate area where a swipe may not close the activity; while it is null, a swipe
	 * starting anywhere counts.
	 */
	public Rect bounds;
	/**
	 * These thresholds are static, so each onCreate overwrites them for every instance.
	 */
	private static int fastVelocity =2000;
	private static int minSwipeDistance = 100;
	private static int edgeWidth = 300;
	private static int maxVerticalOffset=90;

	private void checkStartInside() {
		if (bounds != null && downX >= bounds.left && downX <= bounds.right
				&& downY >= bounds.top && downY <= bounds.bottom) {
			startedInside = true;
		} else {
			startedInside = false;
		}
	}

	private void trackMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void releaseTracker() {
		// Called on every touch-up; the next event then obtains a fresh tracker.
		velocityTracker.recycle();
		velocityTracker = null;
	}

	private int getVerticalVelocity() {
		// A unit of 1000 gives pixels per second; only the magnitude is returned.
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getYVelocity());
	}

	private int getHorizontalVelocity() {
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getXVelocity());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		trackMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			checkStartInside();
			break;
		case MotionEvent.ACTION_UP:
			if (!startedInside) {
				upX = event.getRawX();
				upY = event.getRawY();

				int x = (int) (upX - downX);
				int y = (int) (upY - downY);

				/**
				 * 除去以下几种情况的返回
				 * 
				 * 1.斜向上或下滑动 2.竖向滑动 3.滑动距离小于x
				 */
				int verticalVelocity = getVerticalVelocity(); // 竖向移动速率
				int horizontalVelocity = getHorizontalVelocity(); // 横向向移动速率
				// Example: with minSwipeDistance 100 and maxVerticalOffset 90, a swipe of x 150
				// and y 40, at horizontal velocity 1200 and vertical velocity 300, finishes the
				// activity. A swipe of x 150 and y 120 does not, and neither does one of x 80.
				if (
						x > 0  // 从左向右滑动
						&&
						(
						  (  (horizontalVelocity>fastVelocity && x>minSwipeDistance)  // 平滑快速移动
							 ||
							 (x > minSwipeDistance )
						   )
						)
						&& horizontalVelocity > verticalVelocity // 横向移动的速率大于竖向
						&& Math.abs(x) > Math.abs(y) // 横向移动距离大大纵向移动
						&& Math.abs(y)<maxVerticalOffset // 没有上下抖动
						) {
					this.finish();
				}
			}
			releaseTracker();
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		minSwipeDistance=DensityUtil.dip2px(this, 50);//50dip
		edgeWidth=DensityUtil.dip2px(this, 150);//150dip
		maxVerticalOffset=DensityUtil.dip2px(this, 30);//30dip
		fastVelocity=DensityUtil.dip2px(this, 1000);//1000dip
		PushAgent.getInstance(this).onAppStart();
	}
}

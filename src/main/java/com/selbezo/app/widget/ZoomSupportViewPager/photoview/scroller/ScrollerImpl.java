/*
 * Adapts the platform Scroller to the BaseScroller contract by passing each call to one Scroller
 * built from the given context.
 */
package com.selbezo.app.widget.ZoomSupportViewPager.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

/**
 * BaseScroller具体实现
 */
public class ScrollerImpl extends BaseScroller {

	private final Scroller scroller;
	public ScrollerImpl(Context context) {
		super();
		this.scroller = new Scroller(context);
	}
	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// overX and overY are dropped because the plain Scroller fling takes no overscroll range,
		// so the fling stays within the min and max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}
	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}
	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}
	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}

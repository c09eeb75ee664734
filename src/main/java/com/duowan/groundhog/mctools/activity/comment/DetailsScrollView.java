/*
 * ScrollView that collapses the comment details header when the user drags upward and expands it
 * again when the content is overscrolled at the top. A touch-down finds the header and arms the
 * dragging and pendingCollapse flags. The first upward move of more than 10 px animates the header
 * to height 0. A top overscroll while the header's height is 0 animates it back to topHeight.
 */
package com.duowan.groundhog.mctools.activity.comment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.duowan.groundhog.mctools.R;

public class DetailsScrollView extends ScrollView {
	private RelativeLayout detailsLayout;
	/**
	 * Y of the last touch-down in this view's coordinates, recorded while touches are intercepted.
	 */
	private int touchDownY;
	private boolean dragging;
	/**
	 * Height the header expands back to; it stays 0, so expanding shows nothing, until
	 * setTopHeight is called.
	 */
	private int topHeight;
	private boolean pendingCollapse;

	public DetailsScrollView(Context context) {
		super(context);
	}
	
	public DetailsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailsScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = (int)ev.getY();
			if (detailsLayout == null) {
				// Searched once, lazily, in the whole window's view tree rather than only among
				// this view's children.
				detailsLayout = (RelativeLayout) this.getRootView().findViewById(R.id.comment_details_header);
			}
			dragging = true;
			pendingCollapse = true;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if (detailsLayout != null) {
			int layoutVisibleHeight = detailsLayout.getHeight();
			//scrollY为0，并且detailsLayout不可见，通过高度来判断
			if (scrollY <= 0 && pendingCollapse && layoutVisibleHeight == 0) {
				//展开
				DetailsAnimator.expand(detailsLayout, topHeight);
				this.invalidate();
				pendingCollapse = false;
				dragging = false;
			}
		}
		
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (detailsLayout != null && dragging) {
				// Example: after a touch-down at y 500, a move to 485 is below 490 and collapses
				// the header; a move to 495 does not.
				if (ev.getY() < touchDownY - 10) { // 表示往上滑
					DetailsAnimator.collapse(detailsLayout, 0);
					dragging = false;
					pendingCollapse = false;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}
}

/*
 * Wraps a ListView subclass in the pull-to-refresh container and answers the base class's edge
 * checks by looking at the list's first and last visible children: the top check gates pull-down
 * refresh, and the bottom check gates the base class's load-more callback. The nested MyListView
 * registers itself as its own scroll listener and forwards scroll events to any listener a caller
 * sets. When scrolling stops at the end of the list, and neither a load-more nor a parent refresh
 * is running, it shows a footer with a progress bar and notifies its ScrollCallback.
 * onLoadMoreComplete clears that flag and hides the footer.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

public class PullToRefreshListView extends
		PullToRefreshBase {

	/**
	 * Points at this same instance; MyListView reads the refresh state through parentView.self.
	 */
	PullToRefreshListView self;
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, the base class swallows every touch while refreshing, so the list could
		// not be scrolled during a refresh.
		setDisableScrollingWhileRefreshing(false);
		self=this;
	}

	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
		self=this;
	}

	/**
	 * An empty list counts as being at the top, so pull-down works with no items. Otherwise
	 * position 0 must be showing and its child's top must not lie above the list's getTop().
	 * Position 0 with no child attached yet gives false.
	 */
	private boolean isFirstItemVisible() {
		if (((ListView) refreshableView).getCount() == 0) {
			return true;
		} else if (((ListView) refreshableView).getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = ((ListView) refreshableView)
					.getChildAt(0);
			if (firstVisibleChild != null) {
				return (firstVisibleChild.getTop() >= ((ListView) refreshableView).getTop());
			}
		}
		return false;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {

		MyListView lv = createListView(context,attrs);

		return lv;
	}

	protected final MyListView createListView(Context context, AttributeSet attrs){
		// The wrapper is passed in so the list can skip load-more while a pull refresh is running.
		final MyListView lv = new MyListView(this,context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}
	
	/**
	 * Mirrors the top check at the bottom: an empty list gives true, and otherwise the last
	 * adapter position must be visible with its child's bottom not below the list's getBottom().
	 */
	private boolean isLastItemVisible(){
		boolean result = true;
		int count = ((ListView) refreshableView).getCount();
		int end = ((ListView) refreshableView).getLastVisiblePosition();
		if (count == 0) {
			result = true;
		} else if (end == count - 1) {
			final View lastVisiableChild = ((ListView) refreshableView)
					.getChildAt(end
							- ((ListView) refreshableView).getFirstVisiblePosition());
			if (lastVisiableChild != null) {
				return (lastVisiableChild.getBottom() <= ((ListView) refreshableView)
						.getBottom());
			}
			result = false;
		}else{
			result = false;
		}	
		return result;
	}	

	public MyListView getrefreshableView(){
		return (MyListView) this.refreshableView;
	}

	public static class MyListView extends ListView implements AbsListView.OnScrollListener{

		/**
		 * Holds first visible plus visible count, one past the last shown position. With first 15,
		 * visible 5 and total 20 it equals totalItemCount, which marks the end as reached.
		 */
		private int lastVisibleItem;//最后一个可见的item
		private int totalItemCount;//总共item的个数
		private LinearLayout footerContainer;
		private ProgressBar footerProgressBar;

		private OnScrollListener userScrollListener;
		private ScrollCallback onLoadMoreListener;
		/**
		 * Stays true from the time a load-more starts until onLoadMoreComplete, so idle scroll
		 * events at the end cannot start a second load.
		 */
		private boolean isLoadingMore = false;
		final PullToRefreshListView parentView;
		public MyListView(PullToRefreshListView parentView,
				Context context, AttributeSet attrs) {
			super(context, attrs);
			this.parentView=parentView;
			initFooter(context);
		}
		private void initFooter(Context context){
			// Calls super because the overridden setter would store this list as its own
			// forwarding target.
			super.setOnScrollListener(this);
			//初始化底部加载更多
			footerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_load_footer, this, false);
			footerContainer.setVisibility(GONE);
			footerProgressBar = (ProgressBar) footerContainer.findViewById(R.id.pull_to_refresh_footer_progress);
			this.addFooterView(footerContainer);

		}

		public void showLoadingFooter() {
			if(onLoadMoreListener != null){
				footerContainer.setVisibility(View.VISIBLE);
				onLoadMoreListener.releaseTracker();
			}
		}

		public void onLoadMoreComplete(){
			isLoadingMore = false;
			hideLoadingFooter();
		}

		public void hideLoadingFooter() {
			footerContainer.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.INVISIBLE);
		}


		@Override  
	    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {  
	        try {  
	            super.onInitializeAccessibilityNodeInfo(info);  
	        } catch (IndexOutOfBoundsException e) {  
	        }  
	    }  	

		@SuppressLint("NewApi")
		@Override
		protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
			// While overscrolling at the top, stops the wrapper from intercepting; onTouchEvent
			// lifts this on the list's next touch event.
			if (scrollY <= 0 && getFirstVisiblePosition() == 0) {
				requestDisallowInterceptTouchEvent(true);
			}
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		}


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(onLoadMoreListener != null){

				// When every item fits on screen, the progress bar is hidden and the method
				// returns early, which also skips the forward to userScrollListener.
				if(visibleItemCount == totalItemCount){
					footerProgressBar.setVisibility(View.INVISIBLE);
					return;
				}
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				this.totalItemCount = totalItemCount;
			}
			if(userScrollListener != null)
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Example: the last scroll gave total 20 and first 15 plus visible 5, and scrolling
			// became idle, so the load starts unless one is already running or the wrapper is
			// refreshing.
			if (onLoadMoreListener != null && totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
				if (!isLoadingMore && !parentView.self.isRefreshing()) {
					footerContainer.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.VISIBLE);
					isLoadingMore = true;
					// Only reached with a listener set, so releaseTracker is always called here.
					showLoadingFooter();
				}
			}

			if(userScrollListener != null)
				userScrollListener.onScrollStateChanged(view, scrollState);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// Clears any block set in onOverScrolled so the wrapper can intercept the next
			// gesture.
			requestDisallowInterceptTouchEvent(false);

			try {
				return super.onTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				return false;
			}
		}

		public void setOnLoadMoreListener(ScrollCallback onLoadMoreListener) {
			this.onLoadMoreListener = onLoadMoreListener;
		}
		@Override
		public void setOnScrollListener(
				OnScrollListener l) {
			// Keeps the caller's listener for forwarding and registers this list again, so the
			// footer logic runs whichever listener is set.
			this.userScrollListener = l;
			super.setOnScrollListener(this);
		}
	}
}

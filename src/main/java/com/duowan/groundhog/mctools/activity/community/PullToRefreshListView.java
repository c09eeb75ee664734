package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The raw supertype makes refreshableView a plain View, so every use casts it to ListView.
 */
public class PullToRefreshListView extends
		PullToRefreshBase {

	PullToRefreshListView self;
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list stays scrollable while refreshing.
		setDisableScrollingWhileRefreshing(false);
		// self is assigned only after the superclass constructor, which is where
		// createRefreshableView runs.
		self=this;
	}

	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
		self=this;
	}

	/**
	 * An empty list counts as being at the top.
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

		PullToRefreshListView$MyListView lv = createListView(context,attrs);

		return lv;
	}

	protected final PullToRefreshListView$MyListView createListView(Context context, AttributeSet attrs){
		final PullToRefreshListView$MyListView lv = new PullToRefreshListView$MyListView(this,context, attrs);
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
	 * getChildAt takes an index among visible children, hence end minus the first visible
	 * position. For example, first 10 and last 14 gives child 4. An empty list counts as at the
	 * bottom.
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

	public PullToRefreshListView$MyListView getrefreshableView(){
		return (PullToRefreshListView$MyListView) this.refreshableView;
	}
}

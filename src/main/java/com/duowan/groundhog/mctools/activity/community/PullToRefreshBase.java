package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;

/**
 * Vertical layout with the loading header at child index 0 and the wrapped view below it. state 0
 * means pulling, 1 means pulled past the header height (releasing will refresh), and 2 means
 * refreshing; isRefreshing also counts 3.
 */
public abstract class PullToRefreshBase<T extends View> extends
		LinearLayout {

	// ===========================================================
	// Fields
	// ===========================================================

	private float initialMotionY;
	private int touchSlop;
	private float lastMotionY;
	private float initialMotionX;
	private boolean isBeingDragged = false;
	private int state = 0;
	private int headerHeight;
	private final Handler handler = new Handler();
	private SmoothScrollRunnable scrollRunnable;

	private ActionCallback onLoadMoreListener;
	private ActionListener onRefreshListener;

	private LoadingLayout loadingLayout;
	private boolean disableScrollingWhileRefreshing = true;

	T refreshableView;

	/**
	 * Primary Constructor.
	 * 
	 * @param context
	 *            Context
	 */
	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/**
	 * Sets whether touch scrolling is blocked while refreshing. If this is
	 * set to true then while list is refreshing you cannot change the position
	 * of the list by scrolling
	 * 
	 * @param disableScrollingWhileRefreshing
	 */
	public final void setDisableScrollingWhileRefreshing(
			boolean disableScrollingWhileRefreshing) {
		this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
	}

	/**
	 * Get the Wrapped Refreshable View.
	 * 
	 * 
	 * @return The Refreshable View which is currently wrapped
	 */
	public final T getRefreshableView() {
		return refreshableView;
	}

	protected final void setHeaderScroll(int offset) {
		scrollTo(0, offset);
	}

	/**
	 * Set the Listener that is informed when a move event happens while the
	 * view is scrolled to its bottom.
	 * 
	 * @param onloadMoreListener
	 *            - Listener to be informed when more content should be loaded.
	 */
	public final void setOnLoadMoreListener(ActionCallback onloadMoreListener) {
		this.onLoadMoreListener = onloadMoreListener;

	}

	/**
	 * Set the Listener to be informed when the header has been pulled far
	 * enough and released, so that a refresh should start.
	 * 
	 * @param onrefreshListener
	 *            - Listener to be informed when Pull-to-Refresh has refreshed.
	 */
	public final void setOnRefreshListener(ActionListener onrefreshListener) {
		this.onRefreshListener = onrefreshListener;

	}

	/**
	 * Returns whether the Refreshable View is current Refreshing or not
	 * 
	 * @return true if the Refreshable View is currently refreshing
	 */
	public final boolean isRefreshing() {
		// States 2 and 3 both count as refreshing, so both block touches when
		// disableScrollingWhileRefreshing is set.
		return (state == 2 || state == 3);
	}

	/**
	 * Indicates that the view has completed a refresh cycle.
	 */
	public final void onRefreshComplete() {
		// In state 0 there is nothing to undo; otherwise the header is reset to state 0 and
		// scrolled back out of view.
		if (state != 0) {
			resetHeader();
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// First let's know if we should filter out this event
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			// Claiming every event while refreshing keeps the wrapped view from getting touches,
			// so its position cannot change until onRefreshComplete.
			return true;
		}

		final int action = event.getAction();

		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return super.onInterceptTouchEvent(event);
		}

		// Once a drag has started, the rest of the gesture is intercepted so later moves reach
		// onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return isBeingDragged;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPullStart()) {

				final float y = event.getY();
				// lastMotionY only changes on ACTION_DOWN or when a drag starts, so dy is the
				// distance from the touch-down point rather than from the previous move.
				final float dy = y - lastMotionY;
				final float yDiff = Math.abs(dy);
				final float xDiff = Math.abs(event.getX() - initialMotionX);

				// Check if we have dragged far enough
				if (yDiff > touchSlop && yDiff > xDiff) {
					// Only a downward finger movement starts a drag; upward moves never do.
					if (dy >= 0.0001f && isReadyForPullDown()) {
						lastMotionY = y;
						isBeingDragged = true;
					}
				}

			}
			// This runs on every intercepted move while the last item is visible, so onComplete
			// can be called many times in one gesture.
			if (isReadyForPullUp() && onLoadMoreListener != null) {
				onLoadMoreListener.onComplete();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPullStart()) {
				lastMotionY = initialMotionY = event.getY();
				initialMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		}

		// Returning true takes the gesture away from the child for the rest of the touch sequence.
		return isBeingDragged ? isBeingDragged : super
				.onInterceptTouchEvent(event);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getEdgeFlags() != 0) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE: {
			if (isBeingDragged) {
				lastMotionY = event.getY();
				// The header follows the finger; updateHeaderScrollState reads lastMotionY.
				updateHeaderScrollState();
				return true;
			}

			break;
		}

		case MotionEvent.ACTION_DOWN: {
			if (isReadyForPullStart()) {
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (isBeingDragged) {
				isBeingDragged = false;

				// State 1 means the pull went past the header height, so a refresh starts with the
				// header held in view. Any other release, or one with no listener, springs back to
				// 0.
				if (state == 1 && onRefreshListener != null) {

					// Refresh the list if we're told to
					setRefreshingInternal(true);
					onRefreshListener.checkStartInside();

				} else {

					smoothScrollTo(0);
				}
				return true;
			}
			break;
		}

		}

		return super.onTouchEvent(event);

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void measureView(View child) {
		// Measures the header before any layout pass so init can read its height. Height is exact
		// only when it is positive; WRAP_CONTENT is measured unspecified so it reports its natural
		// height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	String releaseLabel;
	String loadingLabel;
	String pullLabel;
	String pullPreviousLabel;
	String loadingPreviousLabel;
	String releasePreviousLabel;

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

		touchSlop = ViewConfiguration.getTouchSlop();

		// Refreshable View Specific
		refreshableView = createRefreshableView(context, attrs);
		// This runs inside the superclass constructor, so subclass fields are still unassigned
		// when createRefreshableView is called.
		addRefreshableView(context, refreshableView);

		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		loadingLabel = context.getString(R.string.pull_to_refresh_loading_label);
		pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		pullPreviousLabel = "下拉加载上一页";
		loadingPreviousLabel = "正在加载上一页";
		releasePreviousLabel = "松开加载上一页";

		// Loading View Specific
		loadingLayout = new LoadingLayout(context, releaseLabel,
				pullLabel, loadingLabel);
		// Index 0 places the header above the refreshable view.
		addView(loadingLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		measureView(loadingLayout);
		
		headerHeight = loadingLayout.getMeasuredHeight();

		// The negative top padding hides the header. For example, a 60 px header gives padding
		// -60, and a scrollY of -60 shows it fully.
		setPadding(0, -headerHeight, 0, 0);
	}
	
	public void setLabelsForRefresh(boolean isRefresh){
		if(isRefresh){
			loadingLayout.setLabels(releaseLabel,pullLabel,loadingLabel);
		}else{
			loadingLayout.setLabels(releasePreviousLabel,pullPreviousLabel,loadingPreviousLabel);

		}
	}

	private boolean updateHeaderScrollState() {
		final int oldScollValue = getScrollY();
		final float diff = initialMotionY - lastMotionY;
		// Only downward pulls (negative diff) move the header, at half the finger distance. For
		// example, a 300 px pull gives nd = -150; with a 100 px header, 150 > 100 switches state
		// to 1.
		final int nd = Math.round(Math.min(diff, 0) / 2.0f);
		setHeaderScroll(nd);

		if (nd != 0) {
			// Only states 0 and 1 swap here, so dragging never changes a refresh in progress, and
			// each label change happens once per crossing.
			if (state == 0 && headerHeight < Math.abs(nd)) {
				state = 1;
				loadingLayout.showReleaseLabel();
				return true;
			} else if (state == 1 && headerHeight >= Math.abs(nd)) {
				state = 0;
				loadingLayout.showPullLabel();
				return true;
			}
		}

		// Reports whether the scroll position changed.
		return (oldScollValue != nd);
	}

	/**
	 * 是否处于可以开始下拉的状态
	 * @return
	 */
	private boolean isReadyForPullStart() {
		return isReadyForPullDown();
	}

	protected abstract boolean isReadyForPullUp();

	/**
	 * Used internally for adding view.
	 */
	protected void addRefreshableView(Context context, T refreshableView) {
		// Height 0 with weight 1 makes the view fill the space left below the header.
		addView(refreshableView, new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context,
			AttributeSet attrs);

	/**
	 * Implemented by derived class to return whether the View is in a state
	 * where the user can Pull to Refresh by scrolling down.
	 * 
	 * @return true if the View is currently in the correct state (for example,
	 *         top of a ListView)
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * Resets the header back to it's natural state as if the loading had
	 * finished.
	 */
	protected void resetHeader() {
		state = 0;
		isBeingDragged = false;

		if (null != loadingLayout) {
			loadingLayout.resetToPull();
		}

		smoothScrollTo(0);
	}

	/**
	 * Switches to the refreshing state and optionally scrolls the header
	 * into view.
	 * 
	 * @param doScroll
	 *            - whether to scroll the header into view
	 */
	public void setRefreshingInternal(boolean doScroll) {
		state = 2;

		// Show the loadingLayout View
		if (null != loadingLayout) {
			loadingLayout.showRefreshing();
		}

		if (doScroll) {
			// Scrolling to -headerHeight brings the whole header into view.
			smoothScrollTo(-headerHeight);
		}
	}

	/**
	 * Smooth Scroll to position.
	 * 
	 * @param scrollValue
	 *            - Position to scroll to
	 */
	protected final void smoothScrollTo(int scrollValue) {

		// Cancelling first stops two animations from competing over the scroll position. No new
		// one is posted if the view is already at the target.
		if (scrollRunnable != null) {
			scrollRunnable.cancel();
		}

		if (getScrollY() != scrollValue) {
			scrollRunnable = new SmoothScrollRunnable(this, handler,
					getScrollY(), scrollValue);
			handler.post(scrollRunnable);
		}
	}

}

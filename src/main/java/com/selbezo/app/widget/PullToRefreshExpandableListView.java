/*
 * Turns an ExpandableListView into a pull-to-refresh list whose first row is an inflated header
 * kept scrolled out of view with setSelection(1). Touch handling records the start y and grows the
 * header's top padding as the finger moves, while onScroll moves refreshState through DONE,
 * PULL_To_REFRESH and RELEASE_To_REFRESH from the header's position. Lifting the finger in
 * RELEASE_To_REFRESH enters REFRESHING and calls the refresh listener; completeRefresh or
 * onRefreshComplete resets the header and hides it again. The list is its own scroll listener and
 * forwards each event to any listener set through setOnScrollListener.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

public class PullToRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    protected static final int RELEASE_To_REFRESH = 3;// 释放刷新状态
    protected static final int DONE = 1;// 刷新完成（初始）状态
    protected static final int REFRESHING = 4;// 正在刷新状态
    protected static final int PULL_To_REFRESH = 2;// 下拉刷新状态
    private RelativeLayout headerView;
    protected LayoutInflater inflater;
    private ImageView arrowView;
    /**
     * Header height measured in initHeader before layout; the pull thresholds and the padding
     * formula in onPull use it.
     */
    private int headerHeight;
    /**
     * The layout's own top padding, restored whenever the header resets.
     */
    private int headerPaddingTop;
    /**
     * Raw screen y of the last ACTION_DOWN, taken in onInterceptTouchEvent.
     */
    private int touchStartY;
    /**
     * Flip the arrow half a turn and back over 250 ms as the pull crosses the release threshold.
     */
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    // 上次更新时间
    private TextView lastUpdatedText;
    // 滚动监听器
    private AbsListView.OnScrollListener scrollListener;
    // 记住滚动状态，在onScroll中使用
    protected int scrollState;
    // 刷新状态
    protected int refreshState;
    // 刷新监听器
    private RefreshCallback refreshListener;
    // 判断移动距离回退
    private boolean shouldReset;
    private ProgressBar progressView;
    private TextView statusText;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        initHeader(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    /**
     * Restores only the top padding, undoing onPull's stretching.
     */
    private void resetPadding() {
        this.headerView.setPadding(this.headerView.getPaddingLeft(), this.headerPaddingTop,
                this.headerView.getPaddingRight(), this.headerView.getPaddingBottom());
    }

    /**
     * Ignored during a refresh so the header stays put while the spinner shows.
     */
    private void onPull(MotionEvent event) {
        if (refreshState == REFRESHING)
            return;
        // The scroll bar is turned off while dragging; ACTION_UP in onTouchEvent turns it back on.
        if (isVerticalFadingEdgeEnabled())
            setVerticalScrollBarEnabled(false);
        int value = (int) event.getRawY();
        if ((statusText.getVisibility() == View.GONE) || (arrowView.getVisibility() == View.GONE)) {
            statusText.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
        }
        // Half the drag plus half the header height: with headerHeight 100 and a 300 px drag the
        // top padding is (300 + 100) / 2 = 200, so the header moves slower than the finger.
        int topPadding = (value - touchStartY + headerHeight) / 2;
        this.headerView.setPadding(this.headerView.getPaddingLeft(), topPadding, this.headerView.getPaddingRight(),
                this.headerView.getPaddingBottom());
    }

    /**
     * Measures a view that has not been laid out so its height can be read at once: width
     * unconstrained, height exact when the layout params give a positive size, otherwise
     * unspecified.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int lpWidth = layoutParams.width;
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lpWidth);
        int lpHeight = layoutParams.height;

        view.measure(widthSpec, lpHeight > 0 ? View. MeasureSpec.makeMeasureSpec(lpHeight, View. MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Returns early when already DONE, so repeated calls from onScroll don't redo the reset;
     * otherwise restores padding and hides the status text, arrow and spinner.
     */
    private void resetHeader() {
        if (this.refreshState == DONE)
            return;
        this.refreshState = DONE;
        resetPadding();

        statusText.setText(R.string.group_pull_to_refresh_tap_label);
        statusText.setVisibility(View.GONE);
        arrowView.setImageResource(R.drawable.default_ptr_rotate);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

    }

    /**
     * Shows the spinner at normal padding and sets REFRESHING, which makes onPull, onScroll and
     * ACTION_UP ignore pulls until resetHeader runs.
     */
    public void showRefreshing() {
        resetPadding();
        arrowView.setVisibility(View.GONE);
        arrowView.setImageDrawable(null);
        progressView.setVisibility(View.VISIBLE);

        statusText.setText(R.string.group_pull_to_refresh_refreshing_label);
        this.refreshState = REFRESHING;
    }

    /**
     * Runs from each constructor, before any adapter is set.
     */
    protected void initHeader(Context context) {
        this.rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        this.rotateUp.setInterpolator(new LinearInterpolator());
        this.rotateUp.setDuration(250);
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        this.rotateDown.setInterpolator(new LinearInterpolator());
        this.rotateDown.setDuration(250);
        this.rotateDown.setFillAfter(true);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerView = ((RelativeLayout) this.inflater.inflate(R.layout.myview_pull_to_refresh_header2, this, false));

        this.statusText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_text));
        this.statusText.setVisibility(View.GONE);
        this.arrowView = ((ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image));

        this.progressView = ((ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress));
        this.lastUpdatedText = ((TextView) this.headerView.findViewById(R.id.last_updated_text));

        this.arrowView.setMinimumHeight(50);
        this.headerView.setOnClickListener(new ExpandableRefreshClickListener(this));
        this.headerPaddingTop = this.headerView.getPaddingTop();
        this.refreshState = DONE;
        // Added before any adapter, so the header is position 0 and setSelection(1) scrolls it out
        // of view.
        addHeaderView(this.headerView);

        // The super call registers this list itself; the overridden setOnScrollListener only
        // stores the caller's listener, so this registration stays in place.
        super.setOnScrollListener(this);
        measureView(this.headerView);
        // Taken from measureView because the header has not been laid out yet.
        this.headerHeight = this.headerView.getMeasuredHeight();
    }

    public void notifyRefresh() {
        Log.d("PullToRefreshListView", "onRefresh");
        // Without a listener nothing is notified, and the header shows as refreshing until
        // completeRefresh runs.
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    public void completeRefresh() {
        Log.d("PullToRefreshListView", "onRefreshComplete");
        resetHeader();

        // 头部仍可见时滚回第一项以隐藏头部
        if (this.headerView.getBottom() > 0) {
            invalidateViews();
            setSelection(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts with the header hidden; setAdapter does the same when data arrives.
        setSelection(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because interception sees ACTION_DOWN even when a child row goes
                // on to handle the touch.
                touchStartY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only finger-driven scrolling outside a refresh updates the pull state.
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL) && (refreshState != REFRESHING)) {
            if (firstVisibleItem == 0) {
                arrowView.setVisibility(View.VISIBLE);
                // With headerHeight 100, bottom 110 and top -10 counts as still pulling and sets
                // PULL_To_REFRESH; bottom 125 falls to the else branch and sets
                // RELEASE_To_REFRESH.
                if (((headerView.getBottom() < headerHeight + 20) && (headerView.getTop() < 0))
                        || (refreshState == RELEASE_To_REFRESH)) {
                    if ((headerView.getBottom() < headerHeight + 20) && (refreshState != PULL_To_REFRESH)) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(R.string.group_pull_to_refresh_pull_label);

                        // Rotates the arrow back only when coming from RELEASE_To_REFRESH; from
                        // DONE it already points down.
                        if (refreshState != DONE) {
                            arrowView.clearAnimation();
                            arrowView.startAnimation(rotateDown);
                        }
                        refreshState = PULL_To_REFRESH;
                    }
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.group_pull_to_refresh_release_label);
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                    refreshState = RELEASE_To_REFRESH;
                }
            } else {
                // The header scrolled away during the drag, so the pull is cancelled.
                arrowView.setVisibility(View.GONE);
                resetHeader();
            }
        } else if ((scrollState == SCROLL_STATE_FLING) && (firstVisibleItem == 0) && (refreshState != REFRESHING)) {
            // A fling that reaches the top jumps past the header; shouldReset keeps doing so for
            // the rest of the fling.
            setSelection(1);
            shouldReset = true;
        } else if ((shouldReset) && (scrollState == SCROLL_STATE_FLING)) {
            setSelection(1);
        }
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int newState) {
        // Stored for onScroll, which needs to know whether a finger or a fling moves the list.
        scrollState = newState;
        // Idle ends the fling, so the header is no longer forced out of view.
        if (scrollState == SCROLL_STATE_IDLE)
            shouldReset = false;
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, newState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int y = (int) event.getY();
            // Any touch drops the fling rule, so the user can drag the header back into view.
            shouldReset = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onPull(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isVerticalScrollBarEnabled())
                        setVerticalScrollBarEnabled(true);
                    if ((getFirstVisiblePosition() == 0) && (refreshState != REFRESHING)) {
                        // A refresh starts only if the last onScroll reached RELEASE_To_REFRESH
                        // and the header is still at full height or not above the top.
                        if (((headerView.getBottom() >= headerHeight) || (headerView.getTop() >= 0))
                                && (refreshState == RELEASE_To_REFRESH)) {
                            refreshState = REFRESHING;
                            showRefreshing();
                            notifyRefresh();
                        } else if ((headerView.getBottom() < headerHeight) || (headerView.getTop() <= 0)) {
                            resetHeader();
                            setSelection(1);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps the header hidden whenever new data is set.
        setSelection(1);
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // Null hides the timestamp row instead of showing empty text.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public void onRefreshComplete() {
        completeRefresh();
    }

    /**
     * Told when the list is pulled down to refresh.
     */
    public interface OnRefreshListener extends RefreshCallback {
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Stored rather than registered, so the list keeps receiving scroll events itself and
        // passes each one on from onScroll and onScrollStateChanged.
        this.scrollListener = scrollListener;
    }

}

/*
 * A ListView with a pull-down header row at position 0, hidden by selecting position 1 and
 * revealed when the user drags past the top. onInterceptTouchEvent records where the drag starts,
 * onTouchEvent grows the header's top padding on each move, and onScroll moves refreshState
 * through 1 (idle), 2 (pull label) and 3 (ready hint, arrow flipped) while the header is in view.
 * On release in state 3 the header switches to a progress spinner, the state becomes 4 and the
 * registered ScrollAction is triggered; otherwise the header is reset and hidden. Scroll callbacks
 * are handled here first and then forwarded to any listener given to setOnScrollListener.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Caller's scroll listener; the list's real listener is this view itself (set in initView),
     * which forwards each callback here.
     */
    private OnScrollListener scrollListener;
    /**
     * Receives onTrigger when a release in the ready state starts a refresh; may be null.
     */
    private ScrollAction onRefreshListener;
    private RelativeLayout headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    /**
     * 1 idle, 2 pulling below the threshold, 3 ready to refresh, 4 refreshing; state 4 blocks
     * padding updates and all pull handling.
     */
    protected int refreshState;
    /**
     * Set when a fling reaches the header, so later fling scroll events keep jumping back to
     * position 1; cleared on idle or on any handled touch.
     */
    private boolean keepFirstItemSelected;
    /**
     * Last AbsListView scroll state: 0 idle, 1 touch scroll, 2 fling.
     */
    protected int scrollState;
    /**
     * Measured header height, used both as the pull threshold and in the padding formula.
     */
    private int headerHeight;
    protected LayoutInflater inflater;
    private TextView tipsText;
    private TextView lastUpdatedText;
    /**
     * Touches above this local Y bypass pull handling; -1 turns the check off; the field starts at
     * 0.
     */
    private int topInterceptY;

    /**
     * Header top padding from the layout, restored whenever the header is reset or shows the
     * refreshing form.
     */
    private int initialPaddingTop;

    /**
     * Raw screen Y of the last ACTION_DOWN, the origin for the pull distance.
     */
    private int startY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void resetHeaderPadding() {
        headerView.setPadding(headerView.getPaddingLeft(), initialPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    /**
     * Sets the header's top padding to half of the drag distance plus the header height, so the
     * header moves at half finger speed. Example: startY 400, current raw Y 600 and headerHeight
     * 100 give (200 + 100) / 2 = 150 px of padding. Skipped while refreshing; it also re-shows the
     * tip and arrow if a reset hid them.
     */
    private void updateHeaderPadding(MotionEvent event) {
        if (refreshState == 4) {
            return;
        }
        // The scrollbar is hidden during the drag when fading edges are on; ACTION_UP turns it
        // back on.
        if (this.isVerticalFadingEdgeEnabled()) {
            setVerticalScrollBarEnabled(false);
        }
        int currentY = (int) event.getRawY();
        if ((tipsText.getVisibility() == View.GONE) || (arrowImage.getVisibility() == View.GONE)) {
            tipsText.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
        }
        int headerTopPadding = (currentY - startY + headerHeight) / 2;
        headerView.setPadding(headerView.getPaddingLeft(), headerTopPadding, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    /**
     * Measures the header before any layout pass so its height is known at construction; width is
     * measured with no parent constraint, height exactly when the layout fixes a positive height
     * and otherwise from content.
     */
    private void measureHeader(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthMeasureSpec = getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        int heightMeasureSpec;
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns to idle state 1 with the original padding and hides text, arrow and spinner; does
     * nothing when already idle, so repeated scroll events don't redo the work.
     */
    private void resetHeader() {
        if (refreshState != 1) {
            refreshState = 1;
            resetHeaderPadding();
            tipsText.setText(R.string.pull_to_refresh_header_hint_normal);
            tipsText.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the header in refreshing form: original padding, arrow hidden, spinner and refreshing
     * label shown, state 4. Callers can use it to show refreshing without a user pull.
     */
    public void showRefreshing() {
        resetHeaderPadding();
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = 4;
    }

    /**
     * Builds two 250 ms linear arrow rotations about the arrow's centre (0 to -180 and back) with
     * fill-after so the arrow stays turned, then inflates, wires and adds the header.
     */
    protected void initView(Context context) {
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        headerView = (RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header, this, false);

        tipsText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        tipsText.setVisibility(View.GONE);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        arrowImage.setMinimumHeight(50);
        headerView.setOnClickListener(new ListRefreshClickListener(this));
        // Read before any padding change, so resets restore the layout's own value.
        initialPaddingTop = headerView.getPaddingTop();
        refreshState = 1;
        // The header becomes list position 0; setSelection(1) elsewhere scrolls past it to hide
        // it.
        addHeaderView(headerView);
        // Calls the superclass directly because the overridden setOnScrollListener only stores a
        // listener for forwarding.
        super.setOnScrollListener(this);
        // Measured by hand because no layout pass has run yet, so the view's height would still be
        // 0.
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
    }

    /**
     * Calls onTrigger on the refresh listener when one is set; does nothing otherwise.
     */
    public void triggerRefresh() {
        if (null != onRefreshListener) {
            onRefreshListener.onTrigger();
        }
    }

    public int getTopInterceptY() {
        return topInterceptY;
    }

    /**
     * Hides the header as soon as the list is attached.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setSelection(1);
    }

    /**
     * Records where every gesture starts, before a child can consume it, then leaves the
     * interception decision to ListView.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getRawY();
                break;
        }
        
        return super.onInterceptTouchEvent(event);
    }

    /**
     * While touch scrolling and not refreshing, picks the pull state from the header's bounds.
     * Example with headerHeight 100 (threshold 120): bottom 90 and top -10 means the header is
     * partly hidden, giving state 2 and the pull label; bottom 130 with top 30 gives state 3 and
     * flips the arrow. Scrolling off position 0 resets. A fling that reaches the header jumps back
     * to position 1 instead of showing it.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((scrollState == 1) && (refreshState != 4)) {
            if (firstVisibleItem == 0) {
                arrowImage.setVisibility(View.VISIBLE);
                if ((headerView.getBottom() < (this.headerHeight + 20) && headerView.getTop() < 0) || refreshState == 3) {
                    if ((headerView.getBottom() < (this.headerHeight + 20)) && refreshState != 2) {
                        tipsText.setVisibility(View.VISIBLE);
                        tipsText.setText(R.string.pull_to_refresh_pull_label);
                        // Leaving state 3 plays the reverse flip; coming from idle there is no
                        // flip to undo.
                        if (refreshState != 1) {
                            arrowImage.clearAnimation();
                            arrowImage.startAnimation(reverseFlipAnimation);
                        }
                        refreshState = 2;
                    }
                } else {
                    tipsText.setVisibility(View.VISIBLE);
                    tipsText.setText(R.string.pull_to_refresh_header_hint_ready);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipAnimation);
                    refreshState = 3;
                }
            } else {
                arrowImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if ((scrollState == 2) && (firstVisibleItem == 0) && (refreshState != 4)) {
            setSelection(1);
            keepFirstItemSelected = true;
        } else if ((keepFirstItemSelected) && (scrollState == 2)) {
            setSelection(1);
        }
        // Forwarded after this view's own handling, for every scroll event.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The idle state ends the fling lock; the state value is forwarded unchanged.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (this.scrollState == 0) {
            this.keepFirstItemSelected = false;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Handles pull and release; exceptions in this handling are printed and the event still goes
     * to ListView, so scrolling continues. Touches above topInterceptY skip all pull logic.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int y = (int) event.getY();
            if (topInterceptY != -1 && topInterceptY > y) {
                return super.onTouchEvent(event);
            }

            // Any touch handled here ends the fling lock.
            keepFirstItemSelected = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    // On release at the top: in ready state with the header fully out (bottom at
                    // least headerHeight or top not negative) a refresh starts; otherwise a short
                    // pull is reset and the header hidden again.
                    if ((getFirstVisiblePosition() == 0) && (refreshState != 4)) {
                        if (((headerView.getBottom() >= headerHeight) || (headerView.getTop() >= 0)) && refreshState == 3) {
                            refreshState = 4;
                            showRefreshing();
                            triggerRefresh();
                        } else if (headerView.getBottom() < headerHeight || headerView.getTop() <= 0) {
                            resetHeader();
                            setSelection(1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateHeaderPadding(event);
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each new adapter starts with the header scrolled out of view.
     */
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setSelection(1);
    }

    /**
     * Null hides the last-updated line; any other value is shown in it.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshListener(ScrollAction onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Does not replace this view's own listener; the given one only receives forwarded callbacks.
     */
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Pass -1 to apply pull handling to the whole view.
     */
    public void setTopInterceptY(int interceptY) {
        topInterceptY = interceptY;
    }
}

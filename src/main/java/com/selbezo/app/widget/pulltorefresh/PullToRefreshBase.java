package com.selbezo.app.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * A vertical layout holding a refresh header above one scrollable view (made by
 * createRefreshableView). When the view is at its start, pulling down past the header's height
 * and letting go starts a refresh: the header stays shown and the OnRefreshListener is told.
 * onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final float FRICTION = 2.0f;
    static final int STATE_PULL_TO_REFRESH = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    protected T refreshableView;
    private View headerView;
    private TextView headerText;
    private ImageView headerImage;
    private ProgressBar headerProgress;
    private int headerHeight;
    private int touchSlop;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged;
    private int state = STATE_PULL_TO_REFRESH;
    private boolean pullEnabled = true;
    private boolean disableScrollingWhileRefreshing = true;
    private com.selbezo.app.widget.pulltorefresh.OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = (T) createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The header sits above the top edge; the layout scrolls it into view while pulling.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        resetHeader();
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setOnRefreshListener(com.selbezo.app.widget.pulltorefresh.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setCanRefresh(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /**
     * Shows the refreshing header and tells the listener, as if the user had pulled.
     */
    public void setRefreshing() {
        if (isRefreshing()) {
            return;
        }
        showRefreshingHeader();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void startRefresh() {
        setRefreshing();
    }

    public void startRefreshing() {
        setRefreshing();
    }

    public void autoRefresh() {
        setRefreshing();
    }

    public void refresh() {
        setRefreshing();
    }

    /**
     * Ends a refresh: the header scrolls away and a new pull can start.
     */
    public void onRefreshComplete() {
        if (state != STATE_PULL_TO_REFRESH) {
            resetHeader();
            smoothScrollTo(0);
        }
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    private void showRefreshingHeader() {
        state = STATE_REFRESHING;
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        headerImage.clearAnimation();
        headerImage.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);
        smoothScrollTo(-headerHeight);
    }

    private void resetHeader() {
        state = STATE_PULL_TO_REFRESH;
        isBeingDragged = false;
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        headerImage.setRotation(0);
        headerImage.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.GONE);
    }

    private void smoothScrollTo(int y) {
        if (getScrollY() == y) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(190);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart() && !isRefreshing()) {
                    float dy = event.getY() - lastMotionY;
                    float dx = Math.abs(event.getX() - lastMotionX);
                    if (dy > touchSlop && dy > dx) {
                        lastMotionY = event.getY();
                        isBeingDragged = true;
                    }
                }
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setRefreshing();
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Follows the finger at half its speed and flips the header text when the pull passes the
     * header's height.
     */
    private void pullEvent() {
        int newScrollY = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        scrollTo(0, newScrollY);
        if (newScrollY != 0) {
            if (state == STATE_PULL_TO_REFRESH && headerHeight < Math.abs(newScrollY)) {
                state = STATE_RELEASE_TO_REFRESH;
                headerText.setText(R.string.pull_to_refresh_header_hint_ready);
                headerImage.setRotation(180);
            } else if (state == STATE_RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScrollY)) {
                state = STATE_PULL_TO_REFRESH;
                headerText.setText(R.string.pull_to_refresh_pull_label);
                headerImage.setRotation(0);
            }
        }
    }

    /**
     * The refresh listener as the screens name it here.
     */
    public interface OnRefreshListener extends com.selbezo.app.widget.pulltorefresh.OnRefreshListener {
    }

    /**
     * Refresh listener, under another name.
     */
    public interface RefreshListener extends OnRefreshListener {
    }

    /**
     * Load-more listener, under another name.
     */
    public interface LoadMoreListener extends PullToRefreshListView.OnLoadMoreListener {
    }
}

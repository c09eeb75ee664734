package com.norratia.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The SDK's scrolling list with header and footer rows. A pull down from the top, once longer
 * than the maximum pull distance, asks the listener to refresh, if the list is refreshable; the
 * owner makes it refreshable again when its load ends. Rows are laid out one a line, so the
 * column count that callers set is kept only for their position arithmetic, which it keeps at 1.
 */
public final class PullToRefreshGridView extends ListView {
    public interface PullToRefreshListener {
        void onRefresh(PullToRefreshGridView view);
    }

    private PullToRefreshListener listener;
    private boolean refreshable;
    private int maxPullDistance;
    private int pullBarTopMargin;
    private float downY = -1;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setMaxPullDistance(int distance) {
        maxPullDistance = distance;
    }

    public void setPullBarTopMargin(int margin) {
        pullBarTopMargin = margin;
    }

    public void setNumColumns(int columns) {
    }

    public int getNumColumns() {
        return 1;
    }

    public void setVerticalSpacing(int spacing) {
        setDividerHeight(spacing);
    }

    public int getVerticalSpacing() {
        return getDividerHeight();
    }

    public int getHeaderViewCount() {
        return getHeaderViewsCount();
    }

    /** Keeps the focused child above the soft keyboard: the list shrinks when its window does. */
    public void initKeyboardTranslator() {
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (b - t < ob - ot) {
                    setSelection(getCount() - 1);
                }
            }
        });
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) {
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (refreshable && listener != null && downY >= 0 && atTop()
                        && event.getY() - downY > Math.max(maxPullDistance, pullBarTopMargin)) {
                    refreshable = false;
                    listener.onRefresh(this);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }
}

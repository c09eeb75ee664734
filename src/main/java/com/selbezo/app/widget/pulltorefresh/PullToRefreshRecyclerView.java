/*
 * Wraps a RecyclerView in PullToRefreshBase. Pulling from the start is allowed only at the top,
 * and pulling from the end never, because isReadyForPullEnd returns false. MyRecyclerView adds
 * getCount and getFirstVisiblePosition so that isAtTop can make the same checks as for a ListView.
 * It also keeps the same touch handshake: onOverScrolled at the first item asks parents not to
 * intercept, and each onTouchEvent lifts that request before handling the event.
 */
package com.selbezo.app.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class PullToRefreshRecyclerView extends PullToRefreshBase {
    /**
     * Set to this in both constructors, like the field in the list variant.
     */
    PullToRefreshRecyclerView recyclerView;
    public PullToRefreshRecyclerView(Context context) {
        super(context);
        recyclerView=this;
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView=this;
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    protected final MyRecyclerView createRecyclerView(Context context,
                                              AttributeSet attrs) {
        MyRecyclerView myrecyclerView = new MyRecyclerView(context, attrs);
        myrecyclerView.setId(android.R.id.list);
        return myrecyclerView;
    }

    /**
     * Here we detect if we're at the Top. We do this by checking the visible
     * state of the Top Item. We check if the visible item is the first one and
     * its top has hit the top of the layout.
     *
     * @return true if we're at the Top, false if we aren't.
     */
    private boolean isAtTop() {
        boolean result = false;
        // No adapter or an empty adapter gives 0 and returns true before the layout manager is
        // read.
        if (getrefreshableView().getCount() == 0) {
            result = true;
        } else if (getrefreshableView().getFirstVisiblePosition() == 0) {
            // The child at index 0 is the first attached child, which is item 0 when the first
            // visible position is 0. It is null before layout, which leaves the result false.
            final View topChild = ((RecyclerView) refreshableView).getChildAt(0);
            if (topChild != null) {
                result = topChild.getTop() >= ((RecyclerView) refreshableView).getTop();
            }
        }
        return result;
    }


    public MyRecyclerView getrefreshableView() {
        return (MyRecyclerView) refreshableView;
    }

    public class MyRecyclerView extends RecyclerView {
        public MyRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
        }


        public int getCount() {
            // Returns 0 when no adapter is set.
            return getAdapter() == null ? 0 : getAdapter().getItemCount();
        }

        public int getFirstVisiblePosition() {
            // Requires a LinearLayoutManager or a subclass; any other manager throws
            // ClassCastException here. It returns -1 when no item is visible, so isAtTop then
            // gives false.
            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }

        /*
         * Ignores an IndexOutOfBoundsException thrown by the superclass.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(
                AccessibilityNodeInfo info) {
            try {
                super.onInitializeAccessibilityNodeInfo(info);
            } catch (IndexOutOfBoundsException e) {
                // Ignored
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected void onOverScrolled(int scrollX, int scrollY,
                                      boolean clampedX, boolean clampedY) {
            LayoutManager manager = getLayoutManager();
            boolean firstVisible = false;
            // Unlike getFirstVisiblePosition, this checks the manager's type first. Other managers
            // leave firstVisible false, so no request is made. Item 0 must be completely visible,
            // not just partly shown.
            if (manager instanceof LinearLayoutManager) {
                firstVisible = (((LinearLayoutManager) manager)
                        .findFirstCompletelyVisibleItemPosition() == 0);
            }
            if (scrollY <= 0
                    && firstVisible) {
                requestDisallowInterceptTouchEvent(true);
            }
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            /*
             * Lets the parent intercept touches again and ignores an
             * IndexOutOfBoundsException thrown by the superclass.
             */
            boolean returnvalue = false;
            // Lifts the request from onOverScrolled so the parent can intercept this gesture
            // again. An IndexOutOfBoundsException from the superclass makes the event report
            // false.
            requestDisallowInterceptTouchEvent(false);
            try {
                returnvalue = super.onTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                /* Ignored */
            }
            return returnvalue;
        }
    }

}

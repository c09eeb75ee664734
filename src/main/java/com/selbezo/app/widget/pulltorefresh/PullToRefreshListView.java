/*
 * Wraps a ListView in PullToRefreshBase so that pulling from the start is allowed only when the
 * list sits at its top, and pulling from the end only when it sits at its bottom. The inner
 * MyListView adds a load-more footer. It registers itself as its own scroll listener and, once the
 * end of the list is reached, shows the footer with its progress bar, sets isLoading and calls the
 * OnLoadMoreListener. The caller must then call onLoadComplete or showNoMore to clear isLoading,
 * or no further load fires. A scroll listener set from outside is stored and called after this
 * internal handling. No load starts while the outer view reports a refresh in progress.
 */
package com.selbezo.app.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

/**
 * This class extends {@link PullToRefreshBase} with a ListView that supports
 * a load-more footer.
 *
 */
public class PullToRefreshListView extends PullToRefreshBase {
    /**
     * Set to this in both constructors. The inner list uses it to ask whether a refresh is running
     * and to end one.
     */
    PullToRefreshListView listView;

    public PullToRefreshListView(Context context) {
        super(context);
        listView = this;
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = this;
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isAtBottom();
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    protected final MyListView createListView(Context context,
                                              AttributeSet attrs) {
        MyListView myListView = new MyListView(context, attrs);
        // Giving the inner list the standard android.R.id.list id lets it be found by that id.
        myListView.setId(android.R.id.list);
        return myListView;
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
        // An empty list counts as being at the top, so a pull can start even with nothing shown.
        if (((ListView) refreshableView).getCount() == 0) {
            result = true;
        } else if (((ListView) refreshableView).getFirstVisiblePosition() == 0) {
            // getChildAt counts from the first visible row, so index 0 is item 0 here. It is null
            // before the first layout, which leaves the result false.
            final View topChild = ((ListView) refreshableView).getChildAt(0);
            if (topChild != null) {
                // A first row partly scrolled above the edge has a negative top, so the check
                // fails until it is fully back in view.
                result = topChild.getTop() >= ((ListView) refreshableView).getTop();
            }
        }
        return result;
    }

    /**
     * Here we detect if we're at the bottom. We do this by checking the visible
     * state of the Bottom Item. We check if the visible item is the bottom one
     * and its bottom has hit the bottom of the layout.
     *
     * @return true if we're at the Bottom, false if we aren't.
     */
    private boolean isAtBottom() {
        boolean result = false;
        int count = ((ListView) refreshableView).getCount();
        int lastPosition = ((ListView) refreshableView).getLastVisiblePosition();
        if (count == 0) {
            result = true;
        } else if (lastPosition == count - 1) {
            // Converts the adapter position into a child index, because children are numbered from
            // the first visible row. For example, with count 20, first visible 15 and last visible
            // 19, the child index is 4.
            final int childIndex = lastPosition - ((ListView) refreshableView).getFirstVisiblePosition();
            final View bottomChild = ((ListView) refreshableView).getChildAt(childIndex);
            if (bottomChild != null) {
                // The last row must end at or above the list's bottom value, so a row cut off at
                // the bottom edge gives false.
                result = bottomChild.getBottom() <= ((ListView) refreshableView).getBottom();
            }
        }
        return result;
    }

    public MyListView getrefreshableView() {
        // Safe to cast because createRefreshableView always builds a MyListView.
        return (MyListView) refreshableView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        getrefreshableView().setOnLoadMoreListener(onLoadMoreListener);
    }

    public void onLoadComplete() {
        getrefreshableView().onLoadComplete();
    }

    /**
     * Extends {@link ListView} to allow re-implementation.
     *
     */
    public class MyListView extends ListView implements OnScrollListener {
        /**
         * Inflated once and added as the list footer. It stays GONE until a load starts or
         * showNoMore is called.
         */
        private LinearLayout footerView;
        private ProgressBar footerProgressBar;
        private OnLoadMoreListener onLoadMoreListener;
        /**
         * Holds the listener passed to setOnScrollListener. The list itself remains the registered
         * listener and forwards every callback to this one.
         */
        private OnScrollListener externalScrollListener;

        /**
         * True from the moment a load is triggered until onLoadComplete or showNoMore runs. It
         * blocks a second trigger while a load is pending.
         */
        private boolean isLoading = false;
        private int totalCount;
        /**
         * Recorded by onScroll and read by onScrollStateChanged when quickLoadMore is off.
         */
        private int visibleEnd;
        /**
         * When true, loading fires from onScroll as soon as the end is visible. When false, it
         * fires only once scrolling comes to rest at the end.
         */
        private boolean quickLoadMore = false;

        public MyListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initFooter(context);
        }

        private void initFooter(Context context) {
            // Calls the superclass method directly. The override would store this list as the
            // external listener, and onScroll would then forward to itself without end.
            super.setOnScrollListener(this);
            footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
            footerView.setVisibility(View.GONE);

            footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);

            // The footer is added in the constructor, so it always comes before any setAdapter
            // call.
            addFooterView(footerView);
        }

        /**
         * Does not set isLoading itself; the scroll paths set it before calling here. Without a
         * listener nothing happens, not even showing the footer.
         */
        public void loadMore() {
            if (onLoadMoreListener != null) {
                footerView.setVisibility(View.VISIBLE);
                onLoadMoreListener.onLoadMore();
            }
        }

        public void onLoadComplete() {
            // Clearing the flag lets the next arrival at the end trigger another load.
            isLoading = false;
            hideFooter();
        }

        /**
         * This method and the three after it only call onLoadComplete.
         */
        public void onLoadMoreComplete() {
            onLoadComplete();
        }

        public void finishLoadMore() {
            onLoadComplete();
        }

        public void stopLoadMore() {
            onLoadComplete();
        }

        public void resetLoadState() {
            onLoadComplete();
        }

        /**
         * Ends loading and leaves the footer shown without its progress bar, as the end marker.
         */
        public void showNoMore() {
            // Clearing isLoading does not block later loads. A further scroll to the end calls the
            // listener again and shows the progress bar once more.
            isLoading = false;
            footerView.setVisibility(View.VISIBLE);
            hideProgress();
        }

        public void showNoMoreData() {
            showNoMore();
        }

        public void onRefreshComplete() {
            listView.onRefreshComplete();
        }

        public void finishRefresh() {
            listView.onRefreshComplete();
        }

        public void hideFooter() {
            footerView.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.INVISIBLE);
        }

        public void hideProgress() {
            // GONE removes the bar's space, whereas hideFooter uses INVISIBLE, which keeps it.
            footerProgressBar.setVisibility(View.GONE);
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
            // When the list is at its first item and over-scrolled at the top, this asks the
            // parents not to intercept. The request lasts only until the next touch event reaches
            // onTouchEvent, which lifts it.
            if (scrollY <= 0
                    && getFirstVisiblePosition() == 0) {
                requestDisallowInterceptTouchEvent(true);
            }
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (onLoadMoreListener != null) {
                // When every item fits on screen, nothing loads. The method returns before
                // recording visibleEnd and totalCount, so onScrollStateChanged keeps the values
                // from the previous call.
                if (visibleItemCount == totalItemCount) {
                    //不需要加载
                    footerProgressBar.setVisibility(View.INVISIBLE);
                    return;
                }
                // For example, first visible 10 with 8 visible gives 18. With a total of 18, the
                // last row is on screen.
                visibleEnd = firstVisibleItem + visibleItemCount;
                this.totalCount = totalItemCount;
                if (quickLoadMore) {
                    boolean loadMore = visibleEnd >= totalItemCount;
                    if (!isLoading && loadMore && !listView.isRefreshing()) {
                        footerView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.VISIBLE);
                        isLoading = true;
                        loadMore();
                    }
                }
            }
            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!quickLoadMore) {
                // totalCount > 0 rules out the state before any onScroll call. For example, with
                // visibleEnd 18 and a total of 18, reaching SCROLL_STATE_IDLE starts a load.
                if (totalCount > 0 && totalCount == visibleEnd && scrollState == SCROLL_STATE_IDLE) {
                    if (onLoadMoreListener != null) {
                        if (!isLoading && !listView.isRefreshing()) {
                            footerView.setVisibility(View.VISIBLE);
                            footerProgressBar.setVisibility(View.VISIBLE);
                            isLoading = true;
                            loadMore();
                        }
                    }
                }
            }
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            /*
             * Lets the parent intercept touches again and ignores an
             * IndexOutOfBoundsException thrown by the superclass.
             */
            boolean returnvalue = false;
            // Lifts any request set in onOverScrolled, so the pull-to-refresh parent can intercept
            // this gesture again.
            requestDisallowInterceptTouchEvent(false);
            try {
                // If the superclass throws IndexOutOfBoundsException, the event is reported as not
                // handled.
                returnvalue = super.onTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                /* Ignored */
            }
            return returnvalue;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setQuickLoadMore(boolean quickLoadMore) {
            this.quickLoadMore = quickLoadMore;
        }

        @Override
        public void setOnScrollListener(OnScrollListener externalScrollListener) {
            // The list re-registers itself so it stays the only listener the framework calls.
            this.externalScrollListener = externalScrollListener;
            super.setOnScrollListener(this);
        }
    }

    /**
     * The implementer starts fetching more data and later calls onLoadComplete, or showNoMore when
     * there is no more.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

}

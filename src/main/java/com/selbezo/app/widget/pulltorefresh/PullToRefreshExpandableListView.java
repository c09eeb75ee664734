package com.selbezo.app.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;

import com.selbezo.app.widget.LoadMoreFooter;

/**
 * {@link PullToRefreshBase} around an ExpandableListView that shows a load-more footer and asks
 * its OnLoadMoreListener for the next page once the list is scrolled to its end.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<PullToRefreshExpandableListView.MyExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        MyExpandableListView listView = new MyExpandableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView list = refreshableView;
        if (list.getCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() == 0) {
            View topChild = list.getChildAt(0);
            return topChild != null && topChild.getTop() >= list.getTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public MyExpandableListView getrefreshableView() {
        return refreshableView;
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public class MyExpandableListView extends ExpandableListView {
        private LoadMoreFooter footer;
        private PullToRefreshListView.OnLoadMoreListener onLoadMoreListener;
        private GestureDetector gestureDetector;
        private int topHeight;

        public MyExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            footer = new LoadMoreFooter(this) {
                @Override
                protected boolean canLoad() {
                    return onLoadMoreListener != null && !isRefreshing();
                }

                @Override
                protected void load() {
                    onLoadMoreListener.onLoadMore();
                }
            };
            super.setOnScrollListener(footer);
        }

        public void setOnLoadMoreListener(PullToRefreshListView.OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setGestureDetector(GestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
        }

        /** The height of the screen part above and around the list, as its host measured it. */
        public void setTopHeight(int topHeight) {
            this.topHeight = topHeight;
        }

        /**
         * Ends a load: the footer hides and the next scroll to the end may load again.
         */
        public void onLoadMoreComplete() {
            footer.onLoadMoreComplete();
            hideFooter();
        }

        public void finishLoadMore() {
            onLoadMoreComplete();
        }

        public void stopLoadMore() {
            onLoadMoreComplete();
        }

        public void completeLoadMore() {
            onLoadMoreComplete();
        }

        public void hideFooter() {
            footer.footerView.setVisibility(View.GONE);
            footer.footerProgressBar.setVisibility(View.INVISIBLE);
        }

        public void hideLoadMoreFooter() {
            hideFooter();
        }

        public void resetFooter() {
            hideFooter();
        }

        public void resetLoadMore() {
            hideFooter();
        }

        public void hideLoadMoreView() {
            hideFooter();
        }

        public void stopRefresh() {
            onRefreshComplete();
        }

        @Override
        public void setOnScrollListener(OnScrollListener externalScrollListener) {
            footer.externalScrollListener = externalScrollListener;
            super.setOnScrollListener(footer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }
            try {
                return super.onTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        }
    }
}

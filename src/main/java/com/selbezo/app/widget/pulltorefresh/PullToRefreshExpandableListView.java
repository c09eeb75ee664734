package com.selbezo.app.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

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

    public class MyExpandableListView extends ExpandableListView implements OnScrollListener {
        private LinearLayout footerView;
        private ProgressBar footerProgressBar;
        private PullToRefreshListView.OnLoadMoreListener onLoadMoreListener;
        private OnScrollListener externalScrollListener;
        private GestureDetector gestureDetector;
        private boolean isLoading = false;
        private int totalCount;
        private int visibleEnd;
        private int topHeight;

        public MyExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(this);
            footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
            footerView.setVisibility(View.GONE);
            footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
            addFooterView(footerView);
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
            isLoading = false;
            hideFooter();
        }

        public void finishLoadMore() {
            onLoadMoreComplete();
        }

        public void stopLoadMore() {
            onLoadMoreComplete();
        }

        public void b() {
            onLoadMoreComplete();
        }

        public void hideFooter() {
            footerView.setVisibility(View.GONE);
            footerProgressBar.setVisibility(View.INVISIBLE);
        }

        public void c() {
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
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            visibleEnd = firstVisibleItem + visibleItemCount;
            totalCount = totalItemCount;
            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onLoadMoreListener != null && scrollState == SCROLL_STATE_IDLE && totalCount == visibleEnd
                    && !isLoading && !isRefreshing()) {
                isLoading = true;
                footerView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.VISIBLE);
                onLoadMoreListener.onLoadMore();
            }
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void setOnScrollListener(OnScrollListener externalScrollListener) {
            this.externalScrollListener = externalScrollListener;
            super.setOnScrollListener(this);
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

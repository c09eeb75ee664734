/*
 * Adds a load-more footer to the pull-to-refresh expandable list. Each scroll event is checked in
 * onScroll: once the user is scrolling, the last item is reached and neither a refresh nor a load
 * is running, the footer shows its spinner, isLoading is set and the listener's onAction runs. The
 * caller must end each load with onLoadMoreComplete, or no later load starts; onStopLoadMore hides
 * the status row.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

public class PullAndLoadExpandableListView extends PullToRefreshExpandableListView {
    private ProgressBar progressBar;
    private LinearLayout footerView;
    /**
     * With no listener, onScroll does nothing beyond the superclass logic.
     */
    private ActionListener loadMoreListener;
    private LinearLayout loadMoreView;
    private boolean isLoading = false;

    public PullAndLoadExpandableListView(Context context) {
        super(context);
        initFooter(context);
    }

    public PullAndLoadExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public PullAndLoadExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    public void onLoadMore() {
        Log.d("PullToRefreshListView", "onLoadMore");
        if (loadMoreListener != null) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreListener.onAction();
        }
    }

    /**
     * Runs after the superclass constructor, whose initHeader has already set inflater.
     */
    public void initFooter(Context context) {
        footerView = (LinearLayout) inflater.inflate(R.layout.header_footer, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        loadMoreView =(LinearLayout) footerView.findViewById(R.id.load_more_status);
        addFooterView(footerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        /**
         * view scroll最底部逻辑分析： 1、当最后一条数据全部显示在屏幕里面，loadmoreview就不显示。
         * 2、当发生手动拖动刷新，loadmoreview不显示。
         * 3、当最后一条数据没有全部显示在屏幕里面，拖动scroll时候loadmoreview显示。
         */
        if (loadMoreListener != null) {
            // All items fit on screen, so there is nothing further to reach and both footer parts
            // hide.
            if (visibleItemCount == totalItemCount) {
                loadMoreView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
            } else {
                // Example: first visible 15, 6 visible, 21 total gives 21 >= 21, so the end is
                // reached; scrollState 0 is idle, so a layout pass alone never starts a load.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (!isLoading && loadMore && refreshState != REFRESHING && scrollState != 0) {
                    loadMoreView.setVisibility(VISIBLE);
                    progressBar.setVisibility(VISIBLE);
                    // Set before the call, so scroll events the listener causes do not start a
                    // second load.
                    isLoading = true;
                    onLoadMore();
                }
            }
        }
    }

    public void setOnLoadMoreListener(ActionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Ends a load: the spinner hides and the next scroll to the end may load again.
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        progressBar.setVisibility(GONE);
    }

    /**
     * Hides the load-more status row, e.g. when there is nothing more to load.
     */
    public void onStopLoadMore() {
        loadMoreView.setVisibility(GONE);
    }

    /**
     * Told when the next page should be loaded.
     */
    public interface OnLoadMoreListener extends ActionListener {
        void onLoadMore();

        @Override
        default void onAction() {
            onLoadMore();
        }
    }

}

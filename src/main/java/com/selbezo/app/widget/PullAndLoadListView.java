/*
 * Adds a load-more footer to PullToRefreshListView. When a scroll reaches the last item while no
 * refresh is running, the footer's spinner shows and the listener's onComplete is called through
 * resetHeaderPadding. The loading flag clears itself once the item count differs from the count
 * recorded when the load started, so callers need no completion call.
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

public class PullAndLoadListView extends PullToRefreshListView {
    private ProgressBar progressBar2;
    private LinearLayout footerView;
    private SimpleListener loadMoreListener;
    private boolean isLoading = false;
    private int loadingItemCount;

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    /**
     * Shows the footer and calls the listener's onComplete; onScroll calls it only after isLoading
     * is set.
     */
    public void resetHeaderPadding() {
        Log.d("PullToRefreshListView", "onLoadMore");
        if (this.loadMoreListener != null) {
            this.footerView.setVisibility(View.VISIBLE);
            this.loadMoreListener.onComplete();
        }
    }

    public void initFooter(Context context) {
        this.footerView = ((LinearLayout) this.inflater.inflate(R.layout.header_footer, this, false));
        this.progressBar2 = ((ProgressBar) this.footerView.findViewById(R.id.progress_bar));
        addFooterView(this.footerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        /**
         * view scroll最底部逻辑分析： 1、当最后一条数据全部显示在屏幕里面，loadmoreview就不显示。
         * 2、当发生手动拖动刷新，loadmoreview不显示。
         * 3、当最后一条数据没有全部显示在屏幕里面，拖动scroll时候loadmoreview显示。
         */
        if (loadMoreListener != null) {
            // New items arrived since the last load started, so another load may run.
            if (isLoading && totalItemCount != loadingItemCount) {
                // Example: a load starts at 20 items; when the adapter grows to 30, the next
                // scroll event sees 30 != 20 and allows another load. While the count stays at 20,
                // isLoading stays true.
                isLoading = false;
                progressBar2.setVisibility(GONE);
            }
            if (visibleItemCount == totalItemCount) {
                progressBar2.setVisibility(GONE);
            } else {
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                // 4 表示正在刷新
                if (!isLoading && loadMore && refreshState != 4 && scrollState != 0) {
                    progressBar2.setVisibility(VISIBLE);
                    isLoading = true;
                    // Recorded so the check above can tell when new items have arrived.
                    loadingItemCount = totalItemCount;
                    resetHeaderPadding();
                }
            }
        }
    }

    public void setOnLoadMoreListener(SimpleListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}

package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

/**
 * ExpandableListView with a load-more footer: scrolled to its end and left idle, it shows the footer and runs its callback for the next page until the owner reports the load complete.
 */
public class LoadMoreExpandableListview extends ExpandableListView implements AbsListView.OnScrollListener {
    private View footerView;
    private ProgressBar footerProgressBar;
    private ActionCallback onLoadMoreListener;
    private OnScrollListener externalScrollListener;
    private boolean isLoading;
    private int visibleEnd;
    private int totalCount;

    public LoadMoreExpandableListview(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreExpandableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreExpandableListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
        footerView.setVisibility(View.GONE);
        addFooterView(footerView);
    }

    public void setOnLoadMoreListener(ActionCallback onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends a load: the footer hides and the next scroll to the end may load again.
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        footerView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.GONE);
    }

    /**
     * Told when the next page should be loaded.
     */
    public interface OnLoadMoreListener extends ActionCallback {
        void onLoadMore();

        @Override
        default void invoke() {
            onLoadMore();
        }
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
        if (scrollState == SCROLL_STATE_IDLE && visibleEnd == totalCount && !isLoading
                && onLoadMoreListener != null) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
            onLoadMoreListener.invoke();
        }
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        externalScrollListener = listener;
        super.setOnScrollListener(this);
    }
}

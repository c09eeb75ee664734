package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with a load-more footer: scrolled to its end and left idle, it shows the footer and asks its listener for the next page until the owner reports the load complete.
 */
public class LoadMoreListview extends ListView {
    private LoadMoreFooter footer;
    private RetryCallback onLoadMoreListener;

    public LoadMoreListview(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footer = new LoadMoreFooter(this) {
            @Override
            protected boolean canLoad() {
                return onLoadMoreListener != null;
            }

            @Override
            protected void load() {
                onLoadMoreListener.invoke();
            }
        };
        super.setOnScrollListener(footer);
    }

    public void setOnLoadMoreListener(RetryCallback onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends a load: the footer hides and the next scroll to the end may load again.
     */
    public void onLoadMoreComplete() {
        footer.onLoadMoreComplete();
    }

    public void onLoadComplete() {
        onLoadMoreComplete();
    }

    public void loadComplete() {
        onLoadMoreComplete();
    }

    public void finishLoadMore() {
        onLoadMoreComplete();
    }

    public void finishLoading() {
        onLoadMoreComplete();
    }

    public void stopRefresh() {
        onLoadMoreComplete();
    }

    /**
     * Told when the next page should be loaded.
     */
    public interface OnLoadMoreListener extends RetryCallback {
        void onLoadMore();

        @Override
        default void invoke() {
            onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        footer.externalScrollListener = listener;
        super.setOnScrollListener(footer);
    }
}

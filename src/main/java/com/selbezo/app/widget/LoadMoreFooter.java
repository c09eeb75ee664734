package com.selbezo.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.duowan.groundhog.mctools.R;

/**
 * The load-more footer of a list, set as the list's scroll listener: scrolled to the end and left idle, it shows the
 * footer and loads the next page until the owner reports the load complete. Every event also goes to the list's own
 * scroll listener.
 */
public abstract class LoadMoreFooter implements AbsListView.OnScrollListener {
    public final View footerView;
    public final ProgressBar footerProgressBar;
    public AbsListView.OnScrollListener externalScrollListener;
    private boolean isLoading;
    private int visibleEnd;
    private int totalCount;

    public LoadMoreFooter(ListView list) {
        footerView = LayoutInflater.from(list.getContext()).inflate(R.layout.load_more_footer, list, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
        footerView.setVisibility(View.GONE);
        list.addFooterView(footerView);
    }

    protected abstract boolean canLoad();

    protected abstract void load();

    /**
     * Ends a load: the footer hides and the next scroll to the end may load again.
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        footerView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.GONE);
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
        if (scrollState == SCROLL_STATE_IDLE && visibleEnd == totalCount && !isLoading && canLoad()) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
            load();
        }
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}

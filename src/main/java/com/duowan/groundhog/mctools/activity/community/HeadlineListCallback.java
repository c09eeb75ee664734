/*
 * Receives each page of headlines that HeadlineListFragment requests and merges it into the
 * fragment's shared list, page and hasMore state. For page 1 it ends pull-to-refresh and clears
 * the list before adding, so a refresh replaces the content; later pages are appended. Both the
 * reply and failure paths end the load-more indicator. A failure also toasts the error.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.community.VfansWorkResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.List;

class HeadlineListCallback implements ResultCallback {

    private final HeadlineListFragment owner;

    HeadlineListCallback(HeadlineListFragment owner) {
        this.owner = owner;
    }

    public void handleWorkResult(ApiResponse<VfansWorkResult> response) {
        // getActivity() is null once the fragment is detached, and isAdded is false then, so late
        // replies touch no views.
        if ((this.owner.getActivity() != null) && (this.owner.isAdded())) {
            if (this.owner.page == 1) {
                this.owner.listView.onRefreshComplete();
                // The list is cleared before the result is checked, so a failed or empty first
                // page leaves the list empty.
                this.owner.headlines.clear();
                this.owner.adapter.notifyDataSetChanged();
            }
            this.owner.refreshableListView.onLoadMoreComplete();
            // An empty or failed reply leaves hasMore untouched.
            if ((response != null) && (response.isSuccess())
                    && (response.getResult() != null)
                    && (response.getResult().articles != null)
                    && (response.getResult().articles.size() > 0)) {
                List<HeadlineEntity> articles = response.getResult().articles;
                // a full page of 20 means more may follow
                if ((articles == null) || (articles.size() < 20)) {
                    // Example: 20 articles set hasMore to true, while 13 set it to false, so the
                    // next onLoadMore shows the no-more toast.
                    this.owner.hasMore = false;
                } else {
                    this.owner.hasMore = true;
                }
                this.owner.headlines.addAll(articles);
                this.owner.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if ((this.owner.getActivity() != null) && (this.owner.isAdded())) {
            if (this.owner.page == 1) {
                this.owner.listView.onRefreshComplete();
                // A failed refresh also empties the list instead of keeping the old rows.
                this.owner.headlines.clear();
                this.owner.adapter.notifyDataSetChanged();
            } else {
                // A failed load-more steps the page back, so the next one asks for that page again.
                this.owner.page--;
            }
            this.owner.refreshableListView.onLoadMoreComplete();
            ToastUtil.showToast(this.owner.getActivity(), errorMessage);
        }
    }

    public void onApiSuccess(Object result) {
        handleWorkResult((ApiResponse<VfansWorkResult>) result);
    }
}

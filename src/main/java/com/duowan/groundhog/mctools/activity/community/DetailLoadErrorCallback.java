/*
 * Finishes a post-detail page load in the same way as DetailLoadCallback, except that it leaves
 * the enabled state of the page-jump and comment buttons alone. It stops the load-more or refresh
 * indicator by loadSource (1 for load-more, 4 for neither, others for refresh) and calls
 * getHorizontalVelocity when loadMode is 1. It then either passes the response to
 * handlePageResponse and shows the more and only-host buttons, or, on failure, shows the error in
 * a toast and in ownerText and hides those buttons.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DetailLoadErrorCallback implements ResultCallback {
    final int loadSource;
    final int loadMode;
    final TopicDetailActivity activity;

    /**
     * The constructor takes loadSource before loadMode, which is the reverse of
     * DetailLoadCallback's order, so call sites must pass the two ints accordingly.
     */
    DetailLoadErrorCallback(TopicDetailActivity topicDetailActivity, int loadSource, int loadMode) {
        this.activity = topicDetailActivity;
        this.loadSource = loadSource;
        this.loadMode = loadMode;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleDetailResponseAlt((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            if (this.loadSource == 1) {
                this.activity.listView.onLoadMoreComplete();
            } else if (this.loadSource != 4) {
                this.activity.refreshListView.onRefreshComplete();
            }
            if (this.loadMode == 1) {
                this.activity.getHorizontalVelocity();
            }
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), errorMessage);
            // ownerText is reused here to show the error text; the success path hides it again.
            this.activity.ownerText.setVisibility(View.VISIBLE);
            this.activity.ownerText.setText(errorMessage);
            this.activity.moreButton.setVisibility(View.GONE);
            this.activity.onlyHostButton.setVisibility(View.GONE);
        }
    }

    public void handleDetailResponseAlt(ApiResponse<PostDetail> response) {
        if (!this.activity.isFinishing()) {
            if (this.loadSource == 1) {
                this.activity.listView.onLoadMoreComplete();
            } else if (this.loadSource != 4) {
                this.activity.refreshListView.onRefreshComplete();
            }
            if (this.loadMode == 1) {
                this.activity.getHorizontalVelocity();
            }
            this.activity.handlePageResponse(response, this.loadMode, this.loadSource);
            this.activity.ownerText.setVisibility(View.GONE);
            this.activity.moreButton.setVisibility(View.VISIBLE);
            this.activity.onlyHostButton.setVisibility(View.VISIBLE);
        }
    }
}

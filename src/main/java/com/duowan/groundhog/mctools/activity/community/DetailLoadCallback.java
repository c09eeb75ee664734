/*
 * Finishes a page load of post details and replies, restoring the activity's controls however the
 * request ends. Both paths re-enable the page-jump and comment buttons, stop the list's load-more
 * or pull-to-refresh indicator according to loadSource, and clear loadingMore. Success hands the
 * response to handlePageResponse and shows the more and only-host buttons. Failure shows the error
 * in a toast and in ownerText, and hides those buttons.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class DetailLoadCallback implements ResultCallback {
    /**
     * With loadMode 1, both paths call getHorizontalVelocity on the activity; any other value
     * skips that call.
     */
    final int loadMode;

                /**
                 * loadSource picks which indicator to stop: 1 ends the load-more footer, 4 stops
                 * neither, and any other value ends the pull-to-refresh.
                 */
                final int loadSource;

    final TopicDetailActivity activity;

    DetailLoadCallback(TopicDetailActivity topicDetailActivity, int loadMode, int loadSource) {
        this.activity = topicDetailActivity;
        this.loadMode = loadMode;
        this.loadSource = loadSource;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleDetailResponse((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.activity.isFinishing()) {
            if (!this.activity.pageJumpButton.isEnabled()) {
                this.activity.pageJumpButton.setEnabled(true);
            }
            if (!this.activity.commentButton.isEnabled()) {
                this.activity.commentButton.setEnabled(true);
            }
            if (this.loadMode == 1) {
                this.activity.getHorizontalVelocity();
            }
            if (this.loadSource == 1) {
                this.activity.listView.onLoadMoreComplete();
            } else if (this.loadSource != 4) {
                this.activity.refreshListView.onRefreshComplete();
            }
            // Cleared on failure as well as on success, so the flag does not stay set after the
            // request has ended.
            this.activity.loadingMore = false;
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), errorMessage);
            this.activity.ownerText.setVisibility(View.VISIBLE);
            this.activity.ownerText.setText(errorMessage);
            this.activity.moreButton.setVisibility(View.GONE);
            this.activity.onlyHostButton.setVisibility(View.GONE);
        }
    }

    public void handleDetailResponse(ApiResponse<PostDetail> response) {
        if (!this.activity.isFinishing()) {
            if (!this.activity.pageJumpButton.isEnabled()) {
                this.activity.pageJumpButton.setEnabled(true);
            }
            if (!this.activity.commentButton.isEnabled()) {
                this.activity.commentButton.setEnabled(true);
            }
            if (this.loadMode == 1) {
                this.activity.getHorizontalVelocity();
            }
            if (this.loadSource == 1) {
                this.activity.listView.onLoadMoreComplete();
            } else if (this.loadSource != 4) {
                this.activity.refreshListView.onRefreshComplete();
            }
            this.activity.loadingMore = false;
            // handlePageResponse runs after the indicators are stopped and gets the same loadMode
            // and loadSource this callback was built with.
            this.activity.handlePageResponse(response, this.loadMode, this.loadSource);
            this.activity.ownerText.setVisibility(View.GONE);
            this.activity.moreButton.setVisibility(View.VISIBLE);
            this.activity.onlyHostButton.setVisibility(View.VISIBLE);
        }
    }
}

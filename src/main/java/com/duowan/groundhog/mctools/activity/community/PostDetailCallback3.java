/*
 * Applies the result of loading a post's detail to VFansTopicDetailActivity. On success it ends
 * the loading, load-more and pull-to-refresh states, hands the response to showPostDetail, can
 * jump to the last row, and shows the detail button. On failure it clears hasMore to stop paging,
 * shows the error as a toast and in the status text, and hides the detail button. Both paths do
 * nothing once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class PostDetailCallback3 implements com.selbezo.core.api.ResultCallback {
    final VFansTopicDetailActivity activity;
    final boolean scrollToBottom;

    PostDetailCallback3(VFansTopicDetailActivity activity, boolean scrollToBottom) {
        this.activity = activity;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void onApiSuccess(Object result) {
        onPostDetailLoaded((ApiResponse) result);
    }

    public void onPostDetailLoaded(ApiResponse<PostDetail> result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        activity.listView.stopLoadMore();
        activity.pullToRefreshListView.stopRefresh();
        activity.showPostDetail(result);
        if (scrollToBottom) {
            // This runs after showPostDetail, so items.size() - 1 refers to the last row of the
            // refreshed list; with 5 rows it selects position 4.
            activity.listView.setSelection(activity.items.size() - 1);
        }
        activity.statusText.setVisibility(View.GONE);
        activity.detailInfoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        activity.pullToRefreshListView.stopRefresh();
        activity.hasMore = false;
        ToastUtil.showShort(activity.getApplicationContext(), errorMsg);
        activity.statusText.setVisibility(View.VISIBLE);
        activity.statusText.setText(errorMsg);
        activity.detailInfoButton.setVisibility(View.GONE);
    }
}

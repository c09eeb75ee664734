/*
 * Applies one page of topics to MTopicActivity. It stops the load indicators, appends the returned
 * items, advances page and sets hasMore only when the page was non-empty, then notifies the
 * adapter. A failure stops the indicators and shows a toast, leaving page and hasMore as they are,
 * so the next load asks for the same page.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class TopicListCallback implements ResultCallback {
    final MTopicActivity activity;

    TopicListCallback(MTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onTopicsLoaded(ApiResponse<MTopicResult> response) {
        if(this.activity.isFinishing()) {
            return;
        }

        this.activity.listView.onLoadMoreComplete();
        // page is still 1 only for the first request, so this is when pull-to-refresh finishes.
        if(this.activity.page == 1) {
            this.activity.refreshView.onRefreshComplete();
        }

        // Starts false and becomes true only for a non-empty page, which ends paging at the first
        // empty reply.
        this.activity.hasMore = false;
        // A missing response, result or item list adds nothing; the server's message is shown as a
        // toast when there is one.
        if(response == null || response.getResult() == null || response.getResult().items == null) {
            if(response != null && !StringUtil.isBlank(response.getMsg())) {
                this.activity.hasMore = false;
                ToastUtil.showShort(this.activity.context.getApplicationContext(), response.getMsg());
            }
        }
        else {
            // Items are appended before notifyDataSetChanged, so the adapter's count includes
            // them.
            this.activity.topics.addAll(response.getResult().items);
            if(response.getResult().items.size() > 0) {
                this.activity.hasMore = true;
                ++this.activity.page;
            }

            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if(this.activity.isFinishing()) {
            return;
        }

        this.activity.listView.onLoadMoreComplete();
        if(this.activity.page == 1) {
            this.activity.refreshView.onRefreshComplete();
        }

        if(!StringUtil.isBlank(message)) {
            ToastUtil.showShort(this.activity.context.getApplicationContext(), message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onTopicsLoaded((ApiResponse<MTopicResult>) result);
    }
}

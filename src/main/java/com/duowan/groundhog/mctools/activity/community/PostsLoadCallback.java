/*
 * Applies the result of one page request for TopicPostsFragment. It stops the load-more indicator,
 * and on page 1 the pull-to-refresh indicator as well. It then appends any returned posts,
 * advances the fragment's page counter, sets hasMore, and chooses between the list and the empty
 * view. On the first page it can also adopt the topic the server returns, building the "#title#"
 * tag the adapter shows and passing the topic to MTopicDetailActivity. A failure stops the
 * indicators, shows a toast and updates visibility, leaving page and hasMore unchanged.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MPostResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class PostsLoadCallback implements ResultCallback {
    final TopicPostsFragment fragment;

    PostsLoadCallback(TopicPostsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onPostsLoaded(ApiResponse<MPostResult> response) {
        // isAdded is false once the fragment is detached, when its views and activity may be gone.
        if(!this.fragment.isAdded()) {
            return;
        }

        this.fragment.hideLoading();
        this.fragment.listView.onLoadMoreComplete();
        // page is advanced only after a non-empty response, so a value of 1 means this reply is
        // for the first page.
        if(this.fragment.page == 1) {
            this.fragment.refreshView.scrollTo(0, 0);
            this.fragment.refreshView.onRefreshComplete();
        }

        // hasMore is true only after a non-empty page, so an empty page ends paging. onLoadMore
        // then shows a toast instead of making a request.
        this.fragment.hasMore = false;
        // Without a result, visibility changes only when the server sent a message; otherwise the
        // current views stay as they are.
        if(response == null || response.getResult() == null) {
            if(response != null && !StringUtil.isBlank(response.getMsg())) {
                ToastUtil.showShort(this.fragment.activity.getApplicationContext(), response.getMsg());
                this.fragment.hasMore = false;
                if(this.fragment.posts.size() == 0) {
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    this.fragment.refreshView.setVisibility(View.GONE);
                }
                else {
                    this.fragment.emptyView.setVisibility(View.GONE);
                    this.fragment.refreshView.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // The topic is adopted once, from the first page, and only when the fragment does not
            // have one yet. Example: a title of "Build" gives the tag "#Build#".
            if(this.fragment.topic == null && response.getResult().tiebaTopic != null && this.fragment.page == 1) {
                this.fragment.topic = response.getResult().tiebaTopic;
                this.fragment.topicTag = "#" + this.fragment.topic.title +  "#";
                if (this.fragment.activity instanceof MTopicDetailActivity) {
                    ((MTopicDetailActivity) this.fragment.activity).bindTopic(this.fragment.topic);
                }
            }

            // Example: page 1 returns 20 items, so page becomes 2 and hasMore is true. If page 2
            // then returns 0 items, page stays 2 and hasMore becomes false.
            if(response.getResult().tiebaTopicItems != null && response.getResult().tiebaTopicItems.size() > 0) {
                this.fragment.hasMore = true;
                ++this.fragment.page;
            }

            if(response.getResult().tiebaTopicItems != null) {
                this.fragment.posts.addAll(response.getResult().tiebaTopicItems);
            }
            // Notified after addAll so the adapter sees the new size before the list redraws.
            this.fragment.adapter.notifyDataSetChanged();
            if(this.fragment.posts.size() == 0) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                this.fragment.refreshView.setVisibility(View.GONE);
            }
            else {
                this.fragment.emptyView.setVisibility(View.GONE);
                this.fragment.refreshView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * page and hasMore are left alone, so a later load-more asks for the same page again.
     */
    @Override
    public void onApiFailure(int code, String message) {
        if(!this.fragment.isAdded()) {
            return;
        }

        this.fragment.listView.onLoadMoreComplete();
        if(this.fragment.page == 1) {
            this.fragment.refreshView.onRefreshComplete();
        }

        if(!StringUtil.isBlank(message)) {
            ToastUtil.showShort(this.fragment.activity.getApplicationContext(), message);
        }

        if(this.fragment.posts.size() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.refreshView.setVisibility(View.GONE);
        }
        else {
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // Unchecked cast; the loadTopicPosts call is expected to deliver this response type.
        onPostsLoaded((ApiResponse<MPostResult>) result);
    }
}

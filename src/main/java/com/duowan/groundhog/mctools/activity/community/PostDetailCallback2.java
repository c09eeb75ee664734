/*
 * Applies a loaded topic detail to the activity. It stores the post, records the poster's user id
 * and nickname when a user is present, and refreshes the adapter. If the activity has no forum id
 * yet, the id is taken from the post's forum, and forum info is loaded for a positive id and a
 * logged-in user. A reply without a result or without a post changes nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailCallback2
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    PostDetailCallback2(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handlePostDetail(ApiResponse<PostDetail> apiResponse) {
        if (!this.activity.isFinishing()) {
            if (apiResponse != null && apiResponse.getResult() != null) {
                PostDetail postDetail = apiResponse.getResult();
                if (postDetail != null && postDetail.tie != null) {
                    this.activity.post = postDetail.tie;
                    // An id already set on the activity is kept, and only a value of zero or less
                    // is replaced; for example, 0 becomes the post's forum id 42.
                    if (this.activity.forumId <= 0L && postDetail.tie.tieba != null) {
                        this.activity.forumId = postDetail.tie.tieba.id;
                        // forumId is stored even when this check fails; only the forum info load
                        // is skipped.
                        if (this.activity.forumId > 0L && ((MyApplication)this.activity.getApplication()).isLoggedIn()) {
                            this.activity.loadForumInfo();
                        }
                    }
                    if (postDetail.tie.user != null) {
                        this.activity.posterUserId = postDetail.tie.user.getUserId();
                        this.activity.posterNickName = postDetail.tie.user.getNickName();
                    }
                    // The adapter is refreshed whether or not the poster fields were set.
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handlePostDetail((ApiResponse)object);
    }
}

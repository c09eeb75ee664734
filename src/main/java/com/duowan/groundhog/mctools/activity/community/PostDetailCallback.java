/*
 * Applies freshly loaded post details to the activity, then runs the follow-up operation the
 * callback was created with. It stores the post and works out ownership. It fills in the forum id
 * when none was known, copies the author fields, and sets the lock and special flags and the
 * comment button's look. A post with referenced resources hands the operation to
 * loadTopicOperation. Otherwise SHARE and EDIT are handled here after the adapter is refreshed.
 * Transport failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailCallback implements ResultCallback {
    /**
     * operation runs after the details are applied: SHARE shares the post, and EDIT calls
     * deletePost here only when no resource load was started.
     */
    final Operation operation;

                final TopicDetailActivity activity;

    PostDetailCallback(TopicDetailActivity topicDetailActivity, Operation operation) {
        this.activity = topicDetailActivity;
        this.operation = operation;
    }

    @Override
    public void onApiSuccess(Object result) {
        handlePostDetail((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    public void handlePostDetail(ApiResponse<PostDetail> response) {
        if (!this.activity.isFinishing() && response != null) {
            if (response.getResult() != null) {
                PostDetail detail = response.getResult();
                if (detail != null && detail.tie != null) {
                    this.activity.post = detail.tie;
                    // isOwner is true only when a user is logged in, the post has an author, and
                    // the author's id equals the current user id; for example, a logged-out user
                    // gives false whatever the ids.
                    this.activity.isOwner = ((MyApplication) this.activity.getApplication()).isLoggedIn() && this.activity.post.user != null && this.activity.post.user.getUserId() == ((MyApplication) this.activity.getApplication()).getUserId();
                    // forumId is taken from the post only when the activity had none (zero or
                    // less). Forum info is then loaded only for a positive id and a logged-in
                    // user.
                    if (this.activity.forumId <= 0 && this.activity.post.tieba != null) {
                        this.activity.forumId = this.activity.post.tieba.id;
                        if (this.activity.forumId > 0 && ((MyApplication) this.activity.getApplication()).isLoggedIn()) {
                            this.activity.loadForumInfo();
                        }
                    }
                    // For referenceResourceFlag 1 the operation goes to loadTopicOperation, which
                    // loads the referenced resources. Otherwise resources left from an earlier load
                    // are cleared.
                    if (this.activity.post.referenceResourceFlag == 1) {
                        this.activity.loadTopicOperation(this.operation);
                    } else if (this.activity.refResources != null) {
                        this.activity.refResources.clear();
                    }
                    if (this.activity.post.user != null) {
                        this.activity.authorId = this.activity.post.user.getUserId();
                        this.activity.authorName = this.activity.post.user.getNickName();
                    }
                    // Any one of locked, topest or best marks the post as special; this callback
                    // never sets the flag back to false.
                    if (this.activity.post.lockStatus == 1 || this.activity.post.topest == 1 || this.activity.post.best == 1) {
                        this.activity.specialPost = true;
                    }
                    if (this.activity.post.lockStatus == 1) {
                        this.activity.notLocked = false;
                        this.activity.commentButton.setBackgroundResource(R.drawable.post_detail_reply_forbidden);
                    } else {
                        this.activity.notLocked = true;
                        this.activity.commentButton.setBackgroundResource(R.drawable.e_btn);
                    }
                    // Padding is zeroed after the background is set, because setBackgroundResource
                    // can apply the drawable's own padding.
                    this.activity.commentButton.setPadding(0, 0, 0, 0);
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.operation == Operation.SHARE) {
                        this.activity.sharePost(this.activity.post);
                    } else if (this.operation == Operation.EDIT) {
                        if (this.activity.post.referenceResourceFlag != 1) {
                            this.activity.deletePost(this.activity.post);
                        }
                    }
                }
            }
        }
    }
}

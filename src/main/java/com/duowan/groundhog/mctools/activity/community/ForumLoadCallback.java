/*
 * Second step in opening the post editor when the post's forum has no tieTypes loaded yet: it
 * fetches the forum, then calls editPost with the forum's tieTypes. A failed request or a null
 * forum still opens the editor, passing null types.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;

class ForumLoadCallback implements ResultCallback {
    final PostCommentCheckCallback parent;

    ForumLoadCallback(PostCommentCheckCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleForum((Forum) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.editPost(this.parent.post, null);
        }
    }

    public void handleForum(Forum forum) {
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.editPost(this.parent.post, forum != null ? forum.tieTypes : null);
        }
    }
}

/*
 * Second stage of the comment check that CanCommentCallback starts. Once the topic's forum has
 * been fetched, it opens the activity's post editor for that forum and passes the forum's post
 * types when they are available. A failed fetch still opens the editor, with null types, so the
 * lookup never stops the user from writing.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;

class ForumInfoCallback2 implements ResultCallback {
    final CanCommentCallback parent;

    ForumInfoCallback2(CanCommentCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onApiFailure(int code, String message) {
        // Skips opening the editor when the activity is already finishing.
        if(this.parent.activity.isFinishing()) {
            return;
        }

        this.parent.activity.startWritePost(this.parent.activity.topic.tiebaId, this.parent.activity.topic, null);

    }

    /**
     * A null forum falls back to null post types, the same as the failure path.
     */
    public void onForumLoaded(Forum forum) {
        if(this.parent.activity.isFinishing()) {
            return;
        }

        this.parent.activity.startWritePost(this.parent.activity.topic.tiebaId, this.parent.activity.topic, forum == null ? null : forum.tieTypes);

    }


    @Override
    public void onApiSuccess(Object result) {
        onForumLoaded((Forum) result);
    }
}

/*
 * In edit mode a tap toggles the row's selection. Otherwise it asks the server whether the reply's
 * comment still exists, passing the row and its index to CommentCheckCallback, which either opens
 * the post or removes the row.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.api.ApiClient;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCommentReplyFragment fragment;

    ReplyItemClickListener(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReplyItem reply = fragment.replyItems.get(position);
        if (fragment.editMode) {
            fragment.toggleSelected(reply);
            return;
        }
        ApiClient.getPostApi().checkComment(reply.contextObjectId, reply.objectId, new CommentCheckCallback(this, reply, position));
    }
}

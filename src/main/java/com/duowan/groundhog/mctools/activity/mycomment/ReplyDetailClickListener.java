/*
 * Opens the full reply thread from a reply's popup menu. It looks up the reply and its parent
 * comment by the group and child positions stored in the parent listener, starts
 * CommentAllReplyActivity with their ids, and closes the popup.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.groundhog.mctools.activity.user.message.CommentAllReplyActivity;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.MyComment;

class ReplyDetailClickListener implements View.OnClickListener {
    final CommentPopupClickListener parent;
    final PopupWindow popupWindow;

    ReplyDetailClickListener(CommentPopupClickListener popupClickListener, PopupWindow popupwindow)
    {
        parent = popupClickListener;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View v)
    {
        CommentReplyItem clickItem = parent.adapter.getReply(parent.groupPosition, parent.childPosition);
        MyComment myComment = parent.adapter.getComment(parent.groupPosition);
        Intent intent = new Intent(parent.adapter.activity.activity, CommentAllReplyActivity.class);
        // The extra keys must match, spelling included, what CommentAllReplyActivity reads. The
        // comment id comes from the group's comment, not from the reply.
        intent.putExtra("commmendId", myComment.getCommentId());
        intent.putExtra("beReplyId", clickItem.getReplyId());
        parent.adapter.activity.startActivity(intent);
        popupWindow.dismiss();
    }
}

/*
 * Clickable nickname span inside a comment reply text view. A tap reports the stored id and name
 * to the view's nickname listener, if one is set. Drawing uses the view's nickname color and text
 * size, with no underline.
 */
package com.selbezo.app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class CommentReplySpan extends ClickableSpan {

    final CommentReplyTextView view;

    public CommentReplySpan(CommentReplyTextView v,long replyId,String replyName) {
        super();
        view = v;
        this.replyId=replyId;
        this.content=replyName;
    }
    private long replyId;
    private String content;
    @Override
    public void onClick(View widget) {
        if(view.onNicknameClickListener != null)
            view.onNicknameClickListener.onReply(replyId, content);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(view.nicknameColor);
        ds.setTextSize(view.nicknameTextSize);
        ds.setUnderlineText(false);
    }
}

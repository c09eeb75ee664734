/*
 * Receives the id and nickname tied to a tapped reply name.
 */
package com.selbezo.app.widget;

public interface CommentReplyListener {
    void onReply(long authorId,String nickname);
}

/*
 * Receiver for a comment count, which is delivered as an int.
 */
package com.duowan.groundhog.mctools.activity.video;

public interface CommentCountListener {
	public void setCommentCount(int count);
}

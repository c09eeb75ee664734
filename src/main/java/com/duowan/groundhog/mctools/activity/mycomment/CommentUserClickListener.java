/*
 * Opens UserHomePageActivity for a reply's author, passing the author's id as the "userId" extra.
 * The adapter attaches it only to rows whose reply has user data, so getUserSimple is non-null
 * when the listener is built.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentReplyItem;

class CommentUserClickListener implements View.OnClickListener {
  final CommentExpandableAdapter adapter;
  final CommentReplyItem reply;

  CommentUserClickListener(CommentExpandableAdapter adapter,CommentReplyItem reply) {
    this.adapter = adapter;
    this.reply = reply;
  }

  public void onClick(View v) {
    Intent intent = new Intent(adapter.activity.activity, UserHomePageActivity.class);
    intent.putExtra("userId", reply.getUserSimple().getUserId());
    adapter.activity.startActivity(intent);
  }
}

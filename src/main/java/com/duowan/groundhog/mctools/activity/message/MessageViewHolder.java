/*
 * Holds the child views of one message row. The adapter fills the fields once, when the row is
 * inflated, and reuses them through the row's tag on later binds.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    final MessageListAdapter adapter;
    ImageView avatar;
    ImageView starIcon;
    Button deleteButton,replyButton;
    TextView countText;
    TextView nickName;
    TextView time;
    TextView preview;
    TextView content;
    TextView flagText;
    View itemView;

    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Plain holder for a comment row's letter badge, author, post time and text views and its delete
 * button.
 */
package com.norratia.android.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class CommentViewHolder {
  TextView letterBadgeView;
  TextView authorView;
  TextView postTimeView;
  TextView commentTextView;
  Button deleteButton;
}

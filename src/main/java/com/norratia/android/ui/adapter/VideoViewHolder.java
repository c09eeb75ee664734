/*
 * Keeps the child views of one feed row, found once when the row is inflated and kept as the row's
 * tag, so VideoFeedAdapter can rebind them each time the row is reused.
 */
package com.norratia.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratia.android.ui.views.LikeUnlikeButton;

final class VideoViewHolder {
  View voiceOverlay;
  TextView title;
  TextView featuredBadge;
  TextView privateText;
  TextView comments;
  TextView uploaded;
  TextView views;
  TextView duration;
  ImageView thumbnail;
  View editVideoTouchBox;
  ImageView editVideo;
  TextView author;
  LikeUnlikeButton likes;
}

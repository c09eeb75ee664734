/*
 * Plain holder for a list row's letter, timestamp, text and thumbnail views.
 */
package com.norratia.android.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
  TextView letterView;
  TextView timestampView;
  TextView textView;
  ImageView thumbnailView;
}

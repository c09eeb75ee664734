package com.duowan.groundhog.mctools.activity.headlines;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views on the row's tag, so recycled rows skip the findViewById lookups.
 */
class HeadlinesProjectFragment$HeadlineAdapter$ViewHolder {
  View actionView;
  
  TextView desc;
  
  ImageView icon;
  
  ImageView newsIcon;
  
  TextView title;
  
  final HeadlinesProjectFragment$HeadlineAdapter this$1;
  
  HeadlinesProjectFragment$HeadlineAdapter$ViewHolder(HeadlinesProjectFragment$HeadlineAdapter adapter) {
    this.this$1 = adapter;
  }
}

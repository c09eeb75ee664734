/*
 * Caches the five child views of one recommended-resource row so ResourceAdapter2 can rebind
 * recycled rows without repeating view lookups.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.widget.ImageView;
import android.widget.TextView;

class ResourceViewHolder
{
  ImageView coverView;
  TextView titleView;
  TextView briefView;
  TextView downloadCountView;
  TextView typeView;
  final ResourceAdapter2 adapter;

  ResourceViewHolder(ResourceAdapter2 adapter)
  {
    this.adapter = adapter;
  }
}

/*
 * Caches the thumbnail, name and count views of one bucket row, so DirListAdapter can refill a
 * recycled row without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.widget.ImageView;
import android.widget.TextView;

class DirViewHolder
{
  final DirListAdapter adapter;
  protected TextView countText;
  protected TextView nameText;
  protected ImageView thumbnail;

  public DirViewHolder(DirListAdapter adapter, ImageView thumbnail, TextView nameText, TextView countText)
  {
    this.adapter = adapter;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.countText = countText;
  }
}

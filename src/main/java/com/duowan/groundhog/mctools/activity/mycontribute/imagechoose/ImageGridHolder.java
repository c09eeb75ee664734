/*
 * Holds one grid cell's thumbnail and checkbox, so ImageGridAdapter can rebind a recycled cell
 * without looking the views up again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.widget.CheckBox;
import android.widget.ImageView;

class ImageGridHolder
{
  final ImageGridAdapter adapter;
  protected CheckBox checkBox;
  protected ImageView thumbnail;

  public ImageGridHolder(ImageGridAdapter adapter, ImageView thumbnail, CheckBox checkBox)
  {
    this.adapter = adapter;
    this.thumbnail = thumbnail;
    this.checkBox = checkBox;
  }
}

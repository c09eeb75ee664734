/*
 * Holds one map type row's name text and check mark image, cached on the row through setTag by
 * MapTypeAdapter; the adapter reference is stored but not read here.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.ImageView;
import android.widget.TextView;

class MapTypeViewHolder
{
  protected TextView nameView;
  protected ImageView checkMark;
  final MapTypeAdapter adapter;

  public MapTypeViewHolder(MapTypeAdapter adapter, TextView nameView, ImageView checkMark)
  {
    this.adapter = adapter;
    this.nameView = nameView;
    this.checkMark = checkMark;
  }
}

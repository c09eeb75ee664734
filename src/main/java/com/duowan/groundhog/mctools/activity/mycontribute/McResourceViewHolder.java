/*
 * Caches one resource row's size, title, checkbox and icon views so McResourceAdapter can reuse
 * them through setTag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * McResource 的viewholder，用于setTag
 */
public class McResourceViewHolder {
	public TextView sizeView;
	public TextView titleView = null;
	public CheckBox checkBox = null;
	public ImageView iconView= null;

}

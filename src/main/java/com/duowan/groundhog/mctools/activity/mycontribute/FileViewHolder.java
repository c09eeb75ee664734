/*
 * Holds one file row's views so FileListAdapter can reuse them through setTag instead of calling
 * findViewById again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
	public TextView titleView = null;
	public CheckBox checkBox = null;
	public Object tag = null;
	ImageView icon;
	TextView dateView;
	View rowView;
}

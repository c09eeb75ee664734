/*
 * Caches the views of one file row, so FileListAdapter can reuse a recycled row without looking up
 * its children again.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
	public TextView nameText;
	public CheckBox checkBox;
	public Object tag;
	ImageView iconView;
	TextView dateText;
	View rowView;

	public FileViewHolder() {
		nameText = null;
		checkBox = null;
		tag = null;
	}
}

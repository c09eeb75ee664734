/*
 * Holds the sub-views of one SelectAdapter row, so getView can rebind a recycled row without
 * searching its views again.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	final SelectAdapter owner;

	public TextView titleText;
	public CheckBox checkBox;
	public Object tag;
	TextView subLabel;
	ImageView icon;
	TextView topLabel;

	public ViewHolder(final SelectAdapter aOwner) {
		owner=aOwner;
		titleText = null;
		checkBox = null;
		tag = null;
		topLabel = null;
	}
}

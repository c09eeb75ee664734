/*
 * Holds the views of one skin-select row so that a recycled row skips the view lookups.
 * SkinSelectAdapter fills these fields and stores the holder in the row's tag.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SkinSelectViewHolder {
	public TextView titleText = null;
	ImageView thumbImage;
	TextView headerText;
	TextView detailText;
	public CheckBox checkBox = null;
	public Object extraData = null;
	final SkinSelectAdapter adapter;

	public SkinSelectViewHolder(SkinSelectAdapter adapter) {
		this.adapter = adapter;
	}

}

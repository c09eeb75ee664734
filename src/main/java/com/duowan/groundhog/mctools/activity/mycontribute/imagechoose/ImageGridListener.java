/*
 * Callback for grid cells, with one method for a tap on the picture and one for a tap on its
 * checkbox.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.view.View;
import android.widget.CheckBox;

public abstract interface ImageGridListener
{
	public abstract void onImageTapped(View view, int position);

	public abstract void onCheckBoxToggled(View view, int position,
			CheckBox checkBox);
}

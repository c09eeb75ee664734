/*
 * Plain holder of public references to an action bar's layout, title, arrow and subtitle views.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionBarViews {
	public View layout;
	public TextView title;
	public ImageView arrow;
	public TextView subtitle;
}

/*
 * Holds the views of one map list row so that WorldItemAdapter can rebind a recycled row without
 * looking each view up again.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    TextView sizeText;
    ImageView iconView;
    public TextView nameText = null;
    public CheckBox checkBox = null;
    public Object tag = null;
    TextView dateText = null;
}

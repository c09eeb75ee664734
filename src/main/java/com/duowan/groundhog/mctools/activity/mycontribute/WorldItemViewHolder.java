/*
 * Caches one world row's name text, check box, size text and button for WorldItemAdapter, which
 * stores it as the row's tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class WorldItemViewHolder {

    public TextView nameView = null;
    public CheckBox checkBox = null;

    public TextView sizeView;
    public Button deleteButton;
}

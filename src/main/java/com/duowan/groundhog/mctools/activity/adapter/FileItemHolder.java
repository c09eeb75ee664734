/*
 * Caches the child views of one file chooser row. FileListAdapter reuses it through the row's view
 * tag.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FileItemHolder {


    TextView nameView = null;
    CheckBox checkBox = null;
    ImageView iconView;
    TextView dateView;
    View bgView;

}

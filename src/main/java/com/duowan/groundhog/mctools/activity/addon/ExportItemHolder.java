/*
 * Holds the views of one export list row. AddonExportAdapter stores it as the row's tag so that
 * recycled rows skip the view lookups.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ExportItemHolder {
    final AddonExportAdapter owner;

    //插件的名字
    public TextView nameText;
    public CheckBox checkBox;
    public Object tag;

    TextView pathText;

    TextView sizeText;
    /**
     * 图标
     */
    ImageView iconView;


    /**
     * The view fields start null; AddonExportAdapter.getView fills them right after construction.
     */
    public ExportItemHolder(AddonExportAdapter owner){

        this.owner = owner;
        nameText = null;
        checkBox = null;
        tag = null;
        pathText = null;
    }

}

/*
 * Keeps the name, detail, icon and checkbox views of one inventory slot row together with the
 * ItemSlotAdapter it belongs to.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class InventorySlotHolder {
    TextView nameView;
    TextView detailView;
    ImageView iconView;
    CheckBox checkBox;
    final ItemSlotAdapter owner;
    
    InventorySlotHolder(ItemSlotAdapter owner){
        this.owner = owner;
    }
}

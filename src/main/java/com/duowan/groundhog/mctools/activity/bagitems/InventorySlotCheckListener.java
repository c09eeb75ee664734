/*
 * Removes an inventory slot through the adapter's activity when its row checkbox becomes checked,
 * using the slot and position captured when the listener was made.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.widget.CompoundButton;

import com.selbezo.pesdk.archive.InventorySlot;

class InventorySlotCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemSlotAdapter owner;
    final InventorySlot slot;
    final int position;
    
    InventorySlotCheckListener(ItemSlotAdapter owner, InventorySlot slot, int position) {
        this.owner = owner;
        this.slot = slot;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing.
        if (isChecked == true)
            owner.activity.removeSlot(slot, position);
    }
}

/*
 * Runs on a worker thread to load the current level's player inventory into BagItemsEditActivity's
 * level, inventory and bagSlots fields, then posts AdapterRefreshTask to the UI thread.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.material.Material;

import java.util.ArrayList;
import java.util.Iterator;

class InventoryLoader implements Runnable {
    InventoryLoader(BagItemsEditActivity activity) {
        this.activity = activity;
    }

    final BagItemsEditActivity activity;

    public void run() {
        try {
            // With no level loaded, bagSlots stays null, yet the refresh is still posted so the
            // grid redraws empty.
            this.activity.level = AppUtil.level;
            if (this.activity.level != null) {
                this.activity.inventory = this.activity.level.getPlayer().getInventory();
                if (this.activity.inventory == null) {
                    this.activity.bagSlots = new ArrayList(0);
                } else {
                    // Sizes the list for the slots past the first eight: 20 slots give 12, and
                    // fewer than 8 give 0.
                    int capacity = this.activity.inventory.size() - 8;
                    if (capacity < 0) {
                        capacity = 0;
                    }

                    this.activity.bagSlots = new ArrayList(capacity);

                    // Only slots above 8 with a known, named material are shown in the bag
                    Iterator iterator = this.activity.inventory.iterator();
                    while (iterator.hasNext()) {
                        InventorySlot slot = ((InventorySlot) iterator.next());
                        if (slot.getSlot() > 8) {
                            Material material = this.activity.findMaterial(slot);
                            if ((material != null) && (material.getName() != null)) {
                                this.activity.bagSlots.add(slot);
                            }
                        }
                    }
                }
            }

            // Posted only when nothing threw; an exception is printed and the grid is not
            // refreshed.
            this.activity.runOnUiThread(new AdapterRefreshTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}

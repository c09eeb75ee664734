package com.selbezo.pesdk.archive;

import java.io.Serializable;

/**
 * One entry of the player's Inventory list: the slot number and what lies in it.
 */
public class InventorySlot implements Serializable {
    private byte slot;
    private ItemStack contents;

    public InventorySlot(byte slot, ItemStack contents) {
        this.slot = slot;
        this.contents = contents;
    }

    public byte getSlot() {
        return slot;
    }

    public void setSlot(byte slot) {
        this.slot = slot;
    }

    public ItemStack getContents() {
        return contents;
    }

    public void setContents(ItemStack contents) {
        this.contents = contents;
    }
}

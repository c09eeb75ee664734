package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.mcfloat.model.BagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Items the float window has queued for the player's inventory; the game side takes them on its
 * next tick. init empties the queue when a float window starts.
 */
public class DtItemInventory {
    public static final List<BagItem> pendingItems = new ArrayList<BagItem>();

    public static void init() {
        synchronized (pendingItems) {
            pendingItems.clear();
        }
    }
}

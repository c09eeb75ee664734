/*
 * Posted to the UI thread by InventoryLoader once loading ends, it tells the bag grid's adapter to
 * redraw.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

class AdapterRefreshTask implements Runnable {
    AdapterRefreshTask(InventoryLoader loader) {
        this.loader = loader;
    }

    final InventoryLoader loader;

    public void run() {
        this.loader.activity.adapter.notifyDataSetChanged();
        return;
    }
}

package com.duowan.groundhog.mctools.activity.bagitems;

class AdapterRefreshTask implements Runnable {
    AdapterRefreshTask(InventoryLoader p1) {
        this.loader = p1;
    }

    final InventoryLoader loader;

    /**
     * Posted to the UI thread so the adapter is notified there.
     */
    public void run() {
        this.loader.activity.adapter.notifyDataSetChanged();
        return;
    }
}

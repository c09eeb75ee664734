/*
 * Runnable that calls refresh on the loadingContainer reached through the owner's host field.
 */
package com.duowan.groundhog.mctools.activity.community;

class PostSearchRefreshRunnable implements Runnable {
    final UiThreadRunnable owner;

    PostSearchRefreshRunnable(UiThreadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.host.loadingContainer.refresh();
    }
}

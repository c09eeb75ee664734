/*
 * Delayed step of a hot-word tap: it resets paging to the first page, marks more results as
 * available, then runs the search.
 */
package com.duowan.groundhog.mctools.activity.community;

class HotWordDelayRunnable implements Runnable {
    final HotWordClickListener owner;

    HotWordDelayRunnable(HotWordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.pageNum = 1;
        this.owner.activity.hasMore = true;
        this.owner.activity.doSearch();
    }
}

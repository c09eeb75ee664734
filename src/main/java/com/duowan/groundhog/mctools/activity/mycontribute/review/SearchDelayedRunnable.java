/*
 * Runs the search scheduled by a hot-word tap. It resets paging to page 1 with more pages assumed,
 * then calls doSearch.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

class SearchDelayedRunnable implements Runnable {
    final HotWordClickListener listener;

    SearchDelayedRunnable(HotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.pageNum = 1;
        this.listener.activity.hasMore = true;
        this.listener.activity.doSearch();
    }
}

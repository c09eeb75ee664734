/*
 * Runs the delayed hot word search: it sets paging back to page 1, flags paging to be reset and
 * then calls search with false.
 */
package com.duowan.groundhog.mctools.activity.fragment;

class HotWordSearchRunnable implements Runnable {

    final HotWordClickListener owner;

    HotWordSearchRunnable(final HotWordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pageIndex = 1;
        owner.activity.resetPaging = true;
        owner.activity.search(false);
    }
}

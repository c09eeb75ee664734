/*
 * Deletes the chosen worlds in the background. Under the selection lock and then the list lock, it
 * removes each selected world's folder from disk. It sorts each positive id into a resource-bank
 * set or a review set, using whichever lookup matches first. The selection is cleared before the
 * locks are released. The two DAOs delete their id sets outside the locks, and message 1 then
 * makes the handler start the activity's reload.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;

import java.util.HashSet;
import java.util.Set;

class DeleteSelectedThread3 extends Thread {
    final MyResourceFragment2 fragment;

    DeleteSelectedThread3(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        Set<Long> bankIds=new HashSet<Long>();
        Set<Long> reviewIds=new HashSet<Long>();
        synchronized (fragment.selectedPositions) {
            synchronized (fragment.worldItems) {
                // Locks are taken selectedPositions first, then worldItems. A position at or past
                // the list's end is skipped rather than throwing.
                for (Integer position : fragment.selectedPositions) {
                    if (!fragment.isAdded()) return;
                    if (fragment.worldItems.size() > position) {

                        WorldItem item = fragment.worldItems.get(position);
                        FileUtil.deleteFile(item.getFolder());
                        if (item.getId() > 0) {
                            if (fragment.findResourceById(item.getId()) != null) {
                                bankIds.add(item.getId());
                            } else if (fragment.findReviewById(item.getId()) != null) {
                                reviewIds.add(item.getId());
                            }
                        }
                    }
                }
            }
            fragment.selectedPositions.clear();
        }
        fragment.resourceDao.deleteByIds(bankIds);
        fragment.reviewDao.deleteReviewsByIds(reviewIds);
        fragment.handler.sendEmptyMessage(1);
    }
}

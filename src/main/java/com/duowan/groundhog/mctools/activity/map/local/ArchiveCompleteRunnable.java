/*
 * Records one successful world import by increasing processedCount and successCount on the
 * activity. On the call that makes processedCount equal targetCount, it shows a summary toast and
 * hides the progress. Two seconds later it sends message 1, carrying the imported id list, to the
 * activity's handler.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * 档存完成
 *
 */
class ArchiveCompleteRunnable implements Runnable {

    final WorldImportRunnable owner;
    final int targetCount;

    ArchiveCompleteRunnable(WorldImportRunnable owner, int targetCount) {
        this.owner = owner;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        owner.activity.processedCount++;
        owner.activity.importing = false;
        owner.activity.successCount++;
        if (owner.activity.processedCount == targetCount) {
            String successName = owner.activity.importedIds.toString();
            if (successName.length() > 0) {
                // The final character is dropped, so a list such as "a,b," becomes "a,b"; an empty
                // string is left as it is.
                successName = successName.substring(0, successName.length() - 1);
            }
            // With more than one world, the message also shows successCount; a single import uses
            // the archive_success text.
            if (targetCount > 1) {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner.activity.messageText, "'" + owner.activity.currentName + "'", owner.activity.successCount));
            } else {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner
                                .activity.context.getResources().getString(R.string.archive_success), "'" + owner.activity.currentName + "'"));
            }
            owner.activity.hideProgress();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = successName;
            owner.activity.handler.sendMessageDelayed(msg, 2000L);
        }
    }
}

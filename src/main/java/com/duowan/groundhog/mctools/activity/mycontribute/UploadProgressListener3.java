/*
 * Forwards upload progress of ContributeSkinFragment2 to its handler and chains the next step when
 * a transfer completes. Every event posts code 4 with a "path,percent" string, where the percent
 * is the transfer value times 100 cut to an int. When mode is 0, completion starts uploadResource
 * for filePath with 1; for any other mode it ends with publishSkin.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Message;

import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.UiProgressListener;
import com.yy.yycloud.bs2.transfer.PersistableTransfer;

class UploadProgressListener3 extends UiProgressListener {
    final int mode;
    final String path;
    final ContributeSkinFragment2 fragment;

    UploadProgressListener3(ContributeSkinFragment2 frag, String filePath, int i) {
        fragment = frag;
        path = filePath;
        mode = i;
    }

    @Override
    public void HandleProgressChanged(ProgressEvent progressEvent) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = path + "," + (int) (fragment.uploader.getUpload().getProgress().getPercentTransferred() * 100.0);
        fragment.handler.sendMessage(msg);
        if (progressEvent.getEventType() == ProgressEventType.TRANSFER_COMPLETED_EVENT) {
            if (mode == 0) {
                fragment.uploadResource(1, ContributeHelper.buildFileName(false, fragment.filePath), fragment.filePath);
            } else {
                fragment.publishSkin();
            }
        }
    }

    @Override
    public void HandlePersistableTransfer(PersistableTransfer persistableTransferBySubThread) {
    }
}

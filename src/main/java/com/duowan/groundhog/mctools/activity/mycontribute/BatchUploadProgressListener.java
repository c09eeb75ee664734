/*
 * Reports upload progress for TextureContributeFragment and chains its uploads. Each event posts
 * code 4 with a "path,percent" string to uiHandler. A completed transfer bumps the shared
 * imageMode counter and starts the next upload. A mode of 0 means an image is being watched, and
 * any other value means the last file.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Message;

import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.UiProgressListener;
import com.yy.yycloud.bs2.transfer.PersistableTransfer;

class BatchUploadProgressListener extends UiProgressListener {
    final int mode;
    final String path;
    final TextureContributeFragment fragment;

    BatchUploadProgressListener(TextureContributeFragment frag, String filePath, int i) {
        fragment = frag;
        path = filePath;
        mode = i;
    }

    @Override
    public void HandleProgressChanged(ProgressEvent progressEvent) {
        Message msg = new Message();
        msg.what = 4;
        // The percent is the transfer value times 100, truncated by the int cast, so 0.427 gives
        // 42.
        msg.obj = path + "," + (int) (fragment.uploader.getUpload().getProgress().getPercentTransferred() * 100.0);
        fragment.uiHandler.sendMessage(msg);
        if (progressEvent.getEventType() == ProgressEventType.TRANSFER_COMPLETED_EVENT) {
            fragment.imageMode++;
            // images are uploaded one after another, then the texture file itself
            if (mode == 0) {
                // With two selected files and imageMode at 0: image 0 completes, imageMode becomes
                // 1 and image 1 is sent. When it completes, imageMode becomes 2, so filePath is
                // sent with 1.
                if (fragment.imageMode < fragment.selectedFiles.size()) {
                    String imgFile = fragment.selectedFiles.get(fragment.imageMode);
                    fragment.uploadImage(0, ContributeHelper.buildFileName(true, imgFile), imgFile);
                } else {
                    fragment.uploadImage(1, ContributeHelper.buildFileName(false, fragment.filePath), fragment.filePath);
                }
            } else {
                fragment.imageMode = 0;
                fragment.submitNewTexture();
            }
        }
    }

    @Override
    public void HandlePersistableTransfer(PersistableTransfer persistableTransferBySubThread) {
    }
}

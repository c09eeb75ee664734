/*
 * Reports upload progress to the fragment's handler and starts the next upload when one finishes.
 * Every progress event posts a what-4 message with the file name and a whole-number percent, which
 * ProgressHandler3 shows. When a transfer completes, the shared uploadIndex moves forward. In mode
 * 0 the next image is uploaded, and after the last image the map file; in any other mode the index
 * is reset and the contribution is published.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Message;

import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.UiProgressListener;
import com.yy.yycloud.bs2.transfer.PersistableTransfer;

class UploadProgressListener2 extends UiProgressListener {
    final int mode;
    final String fileName;
    final ContributeFragment2 fragment;

    UploadProgressListener2(ContributeFragment2 fragment, String fileName, int mode) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public void HandleProgressChanged(ProgressEvent progressEvent) {
        Message msg = new Message();
        msg.what = 4;
        // The percent is the transfer's overall fraction scaled by 100 and truncated; for example,
        // 0.427 becomes (int) 42.7 = 42.
        int percent = (int) (100 * fragment.imageUploader.getUpload().getProgress().getPercentTransferred());
        msg.obj = fileName + "," + percent;
        fragment.handler.sendMessage(msg);
        if (progressEvent.getEventType() == ProgressEventType.TRANSFER_COMPLETED_EVENT) {
            // uploadIndex lives on the fragment and is shared by every listener in one run, so
            // each completed transfer moves it on by one.
            fragment.uploadIndex++;
            // Upload cover images first, then upload the file
            if (mode == 0) {
                // With 3 image paths, the completions that bring the index to 1 and 2 upload those
                // images, and the one that brings it to 3 starts the map file with uploadCover(1,
                // ...).
                if (fragment.uploadIndex < fragment.imagePaths.size()) {
                    String imagePath = fragment.imagePaths.get(fragment.uploadIndex);
                    String imageFileName = ContributeHelper.buildFileName(true, imagePath);
                    fragment.uploadCover(0, imageFileName, imagePath);
                } else {
                    String mapFileName = ContributeHelper.buildFileName(false, fragment.filePath);
                    fragment.uploadCover(1, mapFileName, fragment.filePath);
                }
            } else {
                // Resetting the index to 0 readies it for the next submission.
                fragment.uploadIndex = 0;
                fragment.submitPublish();
            }
        }
    }

    @Override
    public void HandlePersistableTransfer(PersistableTransfer upload) {
    }
}

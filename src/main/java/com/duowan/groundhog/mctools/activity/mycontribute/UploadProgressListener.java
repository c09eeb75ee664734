/*
 * Progress listener for one upload in the contribution chain. Each progress event posts the
 * current percent to the fragment's handler as a type 4 message. A completed transfer starts the
 * next upload, or after the map file moves on to pickCover. The shared imageIndex on the fragment
 * tracks which image comes next.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

class UploadProgressListener extends com.yy.yycloud.bs2.event.UiProgressListener {
    final String key;
    final int batchMode;
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    UploadProgressListener(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment, String key, int batchMode) {
        this.fragment = fragment;
        this.key = key;
        this.batchMode = batchMode;
    }

    public void HandlePersistableTransfer(com.yy.yycloud.bs2.transfer.PersistableTransfer persistableTransfer) {
    }

    public void HandleProgressChanged(com.yy.yycloud.bs2.event.ProgressEvent progressEvent) {
        android.os.Message msg = new android.os.Message();
        msg.what = 4;
        // The value comes from the fragment's current upload, not from the event, and is
        // multiplied by 100 and truncated, so 0.427 becomes "key,42".
        msg.obj = this.key + "," + (((int) (fragment.uploader.getUpload().getProgress().getPercentTransferred() * 100.0)));
        fragment.handler.sendMessage(msg);
        if (progressEvent.getEventType() == com.yy.yycloud.bs2.event.ProgressEventType.TRANSFER_COMPLETED_EVENT) {
            // The index moves on before the check; with three images, finishing image 0 uploads
            // image 1, and finishing image 2 brings the index to 3 and starts the map file upload.
            fragment.imageIndex++;
            // Images are uploaded one by one, then the map file; after the file the counter resets
            if (this.batchMode != 0) {
                fragment.imageIndex = 0;
                fragment.pickCover();
            } else if (fragment.imageIndex < fragment.imagePaths.size()) {
                String path = fragment.imagePaths.get(fragment.imageIndex);
                fragment.uploadImage(0, ContributeDraftUtil.buildFileName(true, path), path);
            } else {
                fragment.uploadImage(1, ContributeDraftUtil.buildFileName(false, fragment.filePath), fragment.filePath);
            }
        }
    }
}

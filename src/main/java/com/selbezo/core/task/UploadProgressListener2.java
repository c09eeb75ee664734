/*
 * Turns uploaded byte counts into a four-image upload percentage capped at 99 and feeds it to the
 * task.
 */
package com.selbezo.core.task;

import com.selbezo.core.api.ProgressListener2;

class UploadProgressListener2 implements ProgressListener2 {
    final ContributeUploadImagesTask task;

    UploadProgressListener2(ContributeUploadImagesTask task) {
        this.task = task;
    }

    @Override
    public void reportProgress(long uploadedBytes) {
        // 750 of 1000 bytes gives 0.99 × 750 / 1000 × 100 = 74.25, truncated to 74.
        task.publishUploadProgress((int) (0.99 * uploadedBytes / (float) task.contentLength * 100.0));
    }
}

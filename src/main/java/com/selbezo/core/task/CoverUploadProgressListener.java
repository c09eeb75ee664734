/*
 * Turns uploaded byte counts into a cover-upload percentage capped at 99 and feeds it to the task.
 */
package com.selbezo.core.task;

import com.selbezo.core.api.ProgressListener2;

class CoverUploadProgressListener implements ProgressListener2 {
    final ContributeCoverUploadTask task;

    CoverUploadProgressListener(ContributeCoverUploadTask task) {
        this.task = task;
    }

    @Override
    public void reportProgress(long uploadedBytes) {
        // 500 of 1000 bytes gives 0.99 × 500 / 1000 × 100 = 49.5, truncated to 49.
        task.publishUploadProgress((int) (0.99 * uploadedBytes / (float) task.contentLength * 100.0));
    }
}

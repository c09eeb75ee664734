/*
 * Turns upload bytes written into a percentage for its ImageUploadTask.
 */
package com.selbezo.core.task;

import com.selbezo.core.api.ProgressListener2;

class UploadProgressListener implements ProgressListener2 {
        final ImageUploadTask task;

        UploadProgressListener(ImageUploadTask task) {
            this.task = task;
        }

        @Override
        public void reportProgress(long bytesWritten) {
            // Scaled to 99%: 500 of 1000 bytes gives 49, and 1000 gives 99.
            task.postProgress((int) (bytesWritten * 0.99 / (float) task.contentLength * 100));
        }

    }

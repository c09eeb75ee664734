/*
 * Turns byte counts from the multipart entity into percentages for the upload task.
 */
package com.selbezo.core.task;

import com.selbezo.core.api.ProgressListener2;

class UploadProgressForwarder implements ProgressListener2 {
    final ContributeUploadFileTask uploader;

    UploadProgressForwarder(ContributeUploadFileTask uploadFileTask) {
        uploader = uploadFileTask;
    }

    @Override
    public void reportProgress(long num) {
        // Scales to at most about 99. With totalBytes 1000 and num 500, the result is
        // 0.99*500/1000*100 = 49.5, which the cast truncates to 49.
        uploader.publishUploadProgress((int) (0.99 * num / (float) uploader.totalBytes * 100.0));
    }
}

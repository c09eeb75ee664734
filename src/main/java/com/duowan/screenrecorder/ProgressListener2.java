package com.duowan.screenrecorder;

/**
 * Told the save progress in percent (0 to 100) while a recording is written out.
 */
public interface ProgressListener2 {
    void onProgress(int percent);
}

package com.duowan.screenrecorder;

import android.content.Intent;

/**
 * A screen recorder: ask for the capture permission, start with its result, then stop and save
 * into outputDir under getFileName(). Negative results are errors.
 */
public interface ScreenRecorder {
    String outputDir = RecorderConfig.OUTPUT_DIR;

    int setQuality(int quality);

    int startRecording(int resultCode, Intent data);

    int stopAndSave(ProgressListener2 progressListener);

    String requestCapturePermission();

    int stopRecording();

    void clearState();

    String getFileName();

    void cleanupOldFiles();
}

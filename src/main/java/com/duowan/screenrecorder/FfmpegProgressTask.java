/*
 * Polls the native ffmpeg progress value once a second and reports it to the listener as a
 * percentage of durationSeconds. Polling stops as soon as that value becomes negative.
 */
package com.duowan.screenrecorder;

class FfmpegProgressTask implements Runnable {
    final MediaRecorderScreenRecorder recorder;
    final int durationSeconds;
    final ProgressListener2 progressListener;

    FfmpegProgressTask(MediaRecorderScreenRecorder recorder, int durationSeconds, ProgressListener2 progressListener) {
        this.recorder = recorder;
        this.durationSeconds = durationSeconds;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        FFmpegJNI.ffmpeg_clear();
        while (FFmpegJNI.ffmpeg_progress() >= 0) {
            int progress = FFmpegJNI.ffmpeg_progress();
            if (progress > 0) {
                // Example: progress 5 with durationSeconds 20 gives 25. The caller passes at least
                // 5 seconds, so this never divides by zero.
                int precount = 100 * progress / durationSeconds;
                if (null != progressListener) {
                    progressListener.onProgress(precount);
                }
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}

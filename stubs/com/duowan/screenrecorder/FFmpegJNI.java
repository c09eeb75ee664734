// Stand-in for the app's native ffmpeg library (libffmpeg via JNI): no native code here, a run muxes nothing and fails.
package com.duowan.screenrecorder;

public class FFmpegJNI {
    private static int progress = -1;

    public static void ffmpeg_clear() {
        progress = -1;
    }

    public static int ffmpeg_progress() {
        return progress;
    }

    public static int ffmpeg_run(String command) {
        progress = -1;
        return -1;
    }
}

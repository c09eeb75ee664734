package com.duowan.screenrecorder;

import android.os.Environment;

/**
 * Where recordings are written: the finished .mp4 files in OUTPUT_DIR, the temp AAC audio beside
 * them.
 */
public class RecorderConfig {
    public static final String OUTPUT_DIR = Environment.getExternalStorageDirectory().getPath() + "/mctools/video";
    public static final String audioFile = OUTPUT_DIR + "/audio.tmp";
}

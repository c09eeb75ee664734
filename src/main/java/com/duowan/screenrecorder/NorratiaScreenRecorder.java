package com.duowan.screenrecorder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Recorder A for devices before Lollipop: there is no MediaProjection, so the video frames come
 * from the game's GL capture into outputDir/video.tmp while AacAudioRecorder takes the sound, and
 * stopAndSave muxes both with ffmpeg. Without the capture hook no video.tmp appears and stopAndSave
 * returns -2.
 */
public class NorratiaScreenRecorder implements ScreenRecorder {
    private final Activity activity;
    private AacAudioRecorder audioRecorder;
    private int recordingState;
    private int videoQuality = 2;
    private String outputFileName;

    public NorratiaScreenRecorder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int setQuality(int quality) {
        videoQuality = quality;
        return 0;
    }

    @Override
    public synchronized int startRecording(int resultCode, Intent data) {
        if (recordingState != 0) {
            return 0;
        }
        recordingState = 1;
        cleanupOldFiles();
        new File(outputDir).mkdirs();
        outputFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".mp4";
        audioRecorder = new AacAudioRecorder();
        audioRecorder.start3();
        return 0;
    }

    @Override
    public synchronized int stopAndSave(ProgressListener2 progressListener) {
        if (null != progressListener) {
            progressListener.onProgress(0);
        }
        stopRecording();
        String videoFile = outputDir + "/video.tmp";
        if (!new File(RecorderConfig.audioFile).exists()) {
            Log.e("NorratiaScreenRecorder", "audio file is not generated");
            return -3;
        }
        if (!new File(videoFile).exists()) {
            Log.e("NorratiaScreenRecorder", "video file is not generated");
            return -2;
        }
        String command = "ffmpeg -i " + videoFile + " -i " + RecorderConfig.audioFile
                + " -shortest -vcodec copy -acodec copy -absf aac_adtstoasc -y " + outputDir + "/" + getFileName();
        int result = FFmpegJNI.ffmpeg_run(command);
        if (null != progressListener) {
            progressListener.onProgress(100);
        }
        return result < 0 ? -1 : 0;
    }

    @Override
    public String requestCapturePermission() {
        // There is no capture permission screen before Lollipop; recording may start at once.
        return null;
    }

    @Override
    public synchronized int stopRecording() {
        if (recordingState == 0) {
            return -1;
        }
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder = null;
        }
        recordingState = 0;
        return 0;
    }

    @Override
    public void clearState() {
        FFmpegJNI.ffmpeg_clear();
    }

    @Override
    public String getFileName() {
        return outputFileName;
    }

    @Override
    public void cleanupOldFiles() {
        new File(outputDir + "/video.tmp").delete();
        new File(RecorderConfig.audioFile).delete();
    }
}

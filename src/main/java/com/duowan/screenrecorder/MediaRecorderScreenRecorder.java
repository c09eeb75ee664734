/*
 * Records the screen with MediaRecorder into video.tmp while an AacAudioRecorder records audio to
 * RecorderConfig.audioFile. stopAndSave then muxes the two files into the final file with a native
 * ffmpeg call. startRecording needs the permission result from requestCapturePermission.
 * stopAndSave releases the recorders and projection, waits, checks both files and their durations,
 * aligns the streams by their length difference, and runs ffmpeg while a FfmpegProgressTask thread
 * reports progress. recordingState, shared by the synchronized methods, is 1 from the start of
 * recording until a stop or a failed start resets it.
 */
package com.duowan.screenrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaRecorderScreenRecorder implements ScreenRecorder {
    private Activity activity;
    private MediaRecorder mediaRecorder;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    /**
     * Kept so every teardown path can unregister it from the projection before stopping the
     * projection.
     */
    private RecordingProjectionCallback projectionCallback;
    private int densityDpi;

    private AacAudioRecorder audioRecorder;
    /**
     * Extra ffmpeg options for the audio stream. The aac_adtstoasc bitstream filter converts
     * ADTS-framed AAC into the form the MP4 container stores.
     */
    private String audioMuxArgs;

    private static final SparseIntArray orientationHints = new SparseIntArray();

    static {
        orientationHints.append(0, 90);
        orientationHints.append(1, 0);
        orientationHints.append(2, 270);
        orientationHints.append(3, 180);
    }

    /**
     * Starts at 0, so stopRecording called before any start returns -1.
     */
    private int recordingState;
    /**
     * Starts at 0, so without a setQuality call the lowest settings are used.
     */
    private int videoQuality;
    private String outputFileName;

    public MediaRecorderScreenRecorder(Activity activity) {
        this.activity = activity;
        projectionManager = (MediaProjectionManager) this.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public int setQuality(int quality) {
        videoQuality = quality;
        return 0;
    }

    @Override
    public synchronized int startRecording(int resultCode, Intent data) {
        Log.d("ScreenRecorderBFilter", "startRecording, resultCode:" + resultCode + ", Intent:" + data);
        if (recordingState != 0) {
            Log.d("ScreenRecorderBFilter", "isRecording != 0");
            return 0;
        }
        recordingState = 1;
        // Deletes the leftover video.tmp and audio file first, so the existence checks in
        // stopAndSave only see files from this session.
        cleanupOldFiles();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;
        File outputPath = new File(outputDir);
        if (!outputPath.exists()) {
            outputPath.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        outputFileName = dateFormat.format(new Date(System.currentTimeMillis())) + ".mp4";
        // The video source, output format and encoder are given as raw MediaRecorder constants.
        // Video goes to video.tmp because the final file is produced later by ffmpeg.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(2);
        mediaRecorder.setOutputFormat(2);
        mediaRecorder.setOutputFile(outputDir + "/video.tmp");
        mediaRecorder.setVideoEncoder(2);

        int videoWidth = 1280;
        int videoHeight = 720;

        // Bit rates multiply by 1024*1000: quality 2 gives 5,120,000 bit/s at 30 fps, quality 1
        // gives 3,072,000 at 30 fps, and quality 0 gives 2,048,000 at 24 fps. Any other value sets
        // no size, bit rate or frame rate.
        if (videoQuality == 2) {
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1000);
            mediaRecorder.setVideoFrameRate(30);
        } else if (videoQuality == 1) {
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1000);
            mediaRecorder.setVideoFrameRate(30);
        } else if (videoQuality == 0) {
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1000);
            mediaRecorder.setVideoFrameRate(24);
        }

        // Audio capture starts before prepare, so every failure path after this point stops it as
        // well.
        audioRecorder = new AacAudioRecorder();
        audioRecorder.start3();
        // The object was just created as an AacAudioRecorder, so this branch is the one taken and
        // the filter option is always set.
        if (audioRecorder instanceof AacAudioRecorder) {
            audioMuxArgs = " -absf aac_adtstoasc ";
        } else {
            audioMuxArgs = " ";
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = orientationHints.get(rotation + 90);
        mediaRecorder.setOrientationHint(orientation);
        try {
            // If prepare fails, the recorder is released and audio is stopped before returning -1,
            // leaving the state idle so a later start can try again.
            mediaRecorder.prepare();
        } catch (Exception e1) {
            Log.e("ScreenRecorderBFilter", "prepare error");
            e1.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            audioRecorder.stop();
            audioRecorder = null;
            recordingState = 0;
            return -1;
        }

        // A null projection makes registerCallback throw inside the try below, so that case also
        // ends in the start-error cleanup and -1.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        try {
            projectionCallback = new RecordingProjectionCallback(this);
            mediaProjection.registerCallback(projectionCallback, null);
            // MediaRecorder's input surface only exists after prepare, which is why the virtual
            // display is created here and not earlier.
            virtualDisplay = mediaProjection.createVirtualDisplay("MainActivity", videoWidth, videoHeight,
                    densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null,
                    null);
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e("ScreenRecorderBFilter", "start error");
            // The display and projection are null-checked because the failure may happen before
            // either one is created.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            audioRecorder.stop();
            audioRecorder = null;
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
            recordingState = 0;
            return -1;
        }
        return 0;
    }

    @Override
    public synchronized int stopAndSave(final ProgressListener2 progressListener) {
        Log.d("ScreenRecorderBFilter", "stopRecording");
        // The listener receives 0 now, then FfmpegProgressTask percentages during the mux, then
        // 100 when ffmpeg_run returns.
        if (null != progressListener) {
            progressListener.onProgress(0);
        }
        // With no projection nothing is recording, so this returns 0 and leaves recordingState
        // unchanged.
        if (mediaProjection == null) {
            return 0;
        }
        // 停止录制
        try {
            if (mediaRecorder != null) {
                try {
                    // MediaRecorder.stop throws when no valid data was recorded. That failure is
                    // only logged, and the recorder is still reset and released.
                    mediaRecorder.stop();
                } catch (Exception stopError) {
                    Log.e("ScreenRecorderBFilter", "media recorder stop error!");
                }
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Exception e) {
            Log.e("ScreenRecorderBFilter", "media recorder stop error!");
        }

        try {
            // Pauses three seconds after teardown, before either file is examined.
            Thread.sleep(3000);
        } catch (Exception e) {
        }

        String videoFile = outputDir + "/video.tmp";
        String audioFile = RecorderConfig.audioFile;

        // Return codes: -3 means no audio file, -2 no video file, and -1 means a stream under 5
        // seconds or a duration that could not be read. 0 is returned after ffmpeg has run.
        if (!new File(audioFile).exists()) {
            Log.e("ScreenRecorderBFilter", "audio file is not generated");
            recordingState = 0;
            return -3;
        }
        if (!new File(videoFile).exists()) {
            Log.e("ScreenRecorderBFilter", "video file is not generated");
            recordingState = 0;
            return -2;
        }

        String outFile = outputDir + "/" + getFileName();
        String command = null;
        int videoDuration;
        int audioDuration;
        int streamlength;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile);
            String videoDurationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.d("ScreenRecorderBFilter", "video duration:" + videoDurationText);

            retriever.setDataSource(audioFile);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.d("ScreenRecorderBFilter", "audio duration:" + duration);
            // Durations are in milliseconds. A missing value makes Integer.valueOf throw, and the
            // catch turns that into -1.
            audioDuration = Integer.valueOf(duration);
            videoDuration = Integer.valueOf(videoDurationText);

            int duration_diff = audioDuration - videoDuration;
            if (Integer.valueOf(duration) < 5000) {
                Log.e("ScreenRecorderBFilter", "audio duration is too short!!!");
                recordingState = 0;
                return -1;
            }
            if (videoDuration < 5000) {
                Log.e("ScreenRecorderBFilter", "video duration is too short!!!");
                recordingState = 0;
                return -1;
            }
            // streamlength is the shorter of the two durations. For example, video 12400 ms and
            // audio 13100 ms give 12400, which becomes 12 seconds below.
            if (videoDuration > Integer.valueOf(duration)) {
                streamlength = Integer.valueOf(duration);
            } else {
                streamlength = videoDuration;
            }
            // offset is audio minus video in seconds; 13100 and 12400 ms give 0.7. A gap of one
            // second or more is logged.
            double offset = duration_diff / 1000.0;
            if (Math.abs(offset) >= 1.0) {
                Log.w("ScreenRecorderBFilter", "audio/video maybe not synchronized (audio duration - video duration = "
                        + offset + ")");
            }
            // A -ss placed before an input skips that much of the input that follows it. A
            // positive offset skips the start of the audio, and a negative one, e.g. -1.0, skips
            // 1.0 s of the video. -shortest ends the output with the shorter stream, and both
            // codecs are copied without re-encoding.
            if (offset > 0)
                command = "ffmpeg  -ss " + Math.abs(offset) + " -i " + audioFile + " -i " + videoFile
                        + " -shortest -vcodec copy -acodec copy  " + audioMuxArgs + " -y " + outFile;
            else
                command = "ffmpeg  -ss " + Math.abs(offset) + " -i " + videoFile + " -i " + audioFile
                        + " -shortest -vcodec copy -acodec copy  " + audioMuxArgs + " -y " + outFile;

            // Both durations are at least 5000 ms at this point, so streamlength is at least 5 and
            // the progress task never divides by zero.
            streamlength = streamlength / 1000;

        } catch (Exception e) {
            Log.e("ScreenRecorderBFilter", "extract video/audio duration error");
            e.printStackTrace();
            recordingState = 0;
            return -1;
        }

        // 监控ffmpeg进度
        new Thread(new FfmpegProgressTask(this, streamlength, progressListener)).start();
        // mix audio and video
        Log.d("ScreenRecorderBFilter", "ffmpeg_run:" + command + " ...");
        FFmpegJNI.ffmpeg_run(command);
        Log.d("ScreenRecorderBFilter", "ffmpeg_run:" + command + " END");

        if (null != progressListener) {
            progressListener.onProgress(100);
        }

        // Both start and stop are synchronized, so a start called during the mux waits until this
        // method returns.
        recordingState = 0;
        return 0;
    }

    @Override
    public String requestCapturePermission() {
        String message = null;
        Log.d("ScreenRecorderBFilter", "sendScreenCaptureIntent");
        if (projectionManager == null) {
            message = "mProjectionManager is null";
        } else {
            try {
                activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);
            } catch (Exception e) {
                message = e.getMessage();
                if (null == message) {
                    message = "mProjectionManager.createScreenCaptureIntent() error";
                }
            }
        }
        return message;
    }

    @Override
    public synchronized int stopRecording() {
        // Returns -1 when idle. Unlike stopAndSave, it keeps the temporary files, runs no mux and
        // reports no progress.
        if (recordingState == 0) {
            return -1;
        }
        if (mediaProjection == null) {
            return 0;
        }

        // 停止录制
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
            }
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Exception e) {
            Log.e("ScreenRecorderBFilter", "media recorder stop error!");
        }
        recordingState = 0;
        return 0;
    }

    @Override
    public void clearState() {
        // This is the same native reset that FfmpegProgressTask runs before it starts polling.
        FFmpegJNI.ffmpeg_clear();
    }

    @Override
    public String getFileName() {
        return outputFileName;
    }

    @Override
    public void cleanupOldFiles() {
        File file = new File(outputDir + "/video.tmp");
        if (file.exists()) {
            file.delete();
        }
        // The delete result is ignored, so a missing audio file is not an error here.
        new File(RecorderConfig.audioFile).delete();
    }
}

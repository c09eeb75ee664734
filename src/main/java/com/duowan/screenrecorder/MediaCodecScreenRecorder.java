/*
 * Records the screen to a .mp4-named file by mirroring the default display into a virtual display
 * that feeds a MediaCodec AVC encoder's input surface, while a MediaMuxerThread writes the encoder
 * output to disk. startRecording needs the result code and intent returned for the request that
 * requestCapturePermission launches. stopAndSave stops the muxer, releases the display and
 * projection, and checks that a non-empty file was written. The synchronized start and stop
 * methods share recordingState, which is 0 when idle and 1 while recording.
 */
package com.duowan.screenrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaCodecScreenRecorder implements ScreenRecorder {
    private Activity activity;
    private MediaCodec mediaCodec;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private int densityDpi;
    private MediaMuxerThread muxer;

    /**
     * The same size is given to the encoder format and to the virtual display, so the two always
     * agree.
     */
    private static int videoWidth = 1280;
    private static int videoHeight = 720;

    private static final SparseIntArray orientationHints = new SparseIntArray();

    static {
        orientationHints.append(0, 90);
        orientationHints.append(1, 0);
        orientationHints.append(2, 270);
        orientationHints.append(3, 180);
    }

    /**
     * Set to 1 at the start of startRecording and back to 0 by a failed setup or by stopAndSave
     * once the projection is released.
     */
    private int recordingState = 0;
    /**
     * Values 2, 1 and 0 select a full encoder format. Any other value leaves only the size-only
     * format with no color format or bit rate set.
     */
    private int videoQuality = 2;
    private String outputFileName;
    private boolean enabled = true;

    public MediaCodecScreenRecorder(Activity activity) {
        this.activity = activity;
        projectionManager = (MediaProjectionManager) this.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public int setQuality(int quality) {
        // Read only by startRecording, so it takes effect at the next start and does not change a
        // recording already running.
        videoQuality = quality;
        return 0;
    }

    @Override
    public synchronized int startRecording(int resultCode, Intent data) {
        Log.d("ScreenRecorderC", "startRecording, resultCode:" + resultCode + ", Intent:" + data);
        // A repeated start returns 0 and leaves the running recording as it is.
        if (recordingState != 0) {
            Log.d("ScreenRecorderC", "isRecording != 0");
            return 0;
        }
        recordingState = 1;
        cleanupOldFiles();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;

        File outputPath = new File(outputDir);
        if (!outputPath.exists()) {
            outputPath.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name comes from the local start time to the second. getFileName returns it, and both
        // the muxer and stopAndSave use it to build the output path.
        outputFileName = dateFormat.format(new Date(System.currentTimeMillis())) + ".mp4";

        try {
            // If no AVC encoder can be created, the state goes back to 0 so a later start can try
            // again.
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (Exception e) {
            Log.d("ScreenRecorderC", "createByCodecName error");
            recordingState = 0;
            return -1;
        }
        MediaFormat mMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth,
                videoHeight);

        // Quality 2 is 5,000,000 bit/s at 30 fps, quality 1 is 3,000,000 at 30 fps, and quality 0
        // is 1,000,000 at 24 fps. Each asks for surface input and a key frame every second.
        if (videoQuality == 2) {
            mMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 5 * 1000 * 1000);
            mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        } else if (videoQuality == 1) {

            mMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 3 * 1000 * 1000);
            mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        } else if (videoQuality == 0) {
            Log.d("ScreenRecorderC", "VIDEO_QUALITY_LOW");

            mMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1 * 1000 * 1000);
            mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        }

        // MediaCodec requires createInputSurface to come after configure and before start, so
        // these three calls must stay in this order.
        mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface mSurface = mediaCodec.createInputSurface();
        mediaCodec.start();

        // The projection is built from the permission result. If it comes back null, the encoder
        // already started is released and -1 is returned with the state idle again.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            Log.e("ScreenRecorderC", "Create getMediaProjection error!");
            mediaCodec.release();
            mediaCodec = null;
            recordingState = 0;
            return -1;
        }
        // AUTO_MIRROR makes the virtual display show the default display's content, and that
        // content is drawn straight into the encoder's input surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("MC_ScreenRecorder", videoWidth, videoHeight,
                densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mSurface, null, null);

        // The muxer writes to the same path that stopAndSave later checks.
        muxer = new MediaMuxerThread(null, mediaCodec, outputDir + "/" + getFileName());
        muxer.startRecording();
        return 0;
    }

    @Override
    public synchronized int stopAndSave(ProgressListener2 progressListener) {
        Log.d("ScreenRecorderC", "stopRecording");
        // This recorder has no post-processing step, so the listener only ever receives 0 and then
        // 100.
        if (null != progressListener) {
            progressListener.onProgress(0);
        }
        // With no projection there is nothing to stop, so this returns 0 and leaves recordingState
        // unchanged.
        if (mediaProjection == null) {
            return 0;
        }

        muxer.stopRecording();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (null != progressListener) {
            progressListener.onProgress(100);
        }
        recordingState = 0;

        try {
            // The one-second pause comes before the file check, so the muxer thread has that long
            // to finish writing the file.
            Thread.sleep(1000);
        } catch (Exception e) {
        }

        File outFile = new File(outputDir + "/" + getFileName());
        // A missing or zero-length file counts as failure. Any empty file is deleted and -1 is
        // returned.
        if (!outFile.exists() || outFile.length() <= 0) {
            Log.e("ScreenRecorderC", "output file is not generated");
            outFile.delete();
            recordingState = 0;
            return -1;
        }

        return 0;
    }

    @Override
    public String requestCapturePermission() {
        String message = null;
        Log.d("ScreenRecorderC", "sendScreenCaptureIntent");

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
        // The result of stopAndSave is ignored, so this always returns 0, even when no file was
        // produced.
        stopAndSave(null);
        return 0;
    }

    @Override
    public void clearState() {
    }

    @Override
    public String getFileName() {
        return outputFileName;
    }

    @Override
    public void cleanupOldFiles() {
    }
}

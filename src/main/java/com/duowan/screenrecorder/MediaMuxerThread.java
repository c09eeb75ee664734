package com.duowan.screenrecorder;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Drains the started video encoder (and the audio encoder when one is given) on its own thread and
 * writes the samples into an .mp4 at outputPath. stopRecording ends the stream and waits for the
 * file to be closed.
 */
public class MediaMuxerThread extends Thread {
    private final MediaCodec audioCodec;
    private final MediaCodec videoCodec;
    private final String outputPath;
    private volatile boolean running;
    private MediaMuxer muxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;

    public MediaMuxerThread(MediaCodec audioCodec, MediaCodec videoCodec, String outputPath) {
        this.audioCodec = audioCodec;
        this.videoCodec = videoCodec;
        this.outputPath = outputPath;
    }

    public void startRecording() {
        running = true;
        start();
    }

    public void stopRecording() {
        running = false;
        try {
            join(3000);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            while (running) {
                drain(videoCodec, info, true);
                if (audioCodec != null) {
                    drain(audioCodec, info, false);
                }
            }
            videoCodec.signalEndOfInputStream();
        } catch (Exception e) {
            Log.e("MediaMuxerThread", "mux error: " + e);
        } finally {
            release();
        }
    }

    private void drain(MediaCodec codec, MediaCodec.BufferInfo info, boolean video) {
        int index = codec.dequeueOutputBuffer(info, 10000);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (video) {
                videoTrack = muxer.addTrack(codec.getOutputFormat());
            } else {
                audioTrack = muxer.addTrack(codec.getOutputFormat());
            }
            // The muxer starts once every given encoder has told its format.
            if (videoTrack >= 0 && (audioCodec == null || audioTrack >= 0)) {
                muxer.start();
                muxerStarted = true;
            }
        } else if (index >= 0) {
            ByteBuffer data = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                info.size = 0;
            }
            if (muxerStarted && info.size > 0 && data != null) {
                data.position(info.offset);
                data.limit(info.offset + info.size);
                muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
            }
            codec.releaseOutputBuffer(index, false);
        }
    }

    private void release() {
        try {
            videoCodec.stop();
            videoCodec.release();
            if (audioCodec != null) {
                audioCodec.stop();
                audioCodec.release();
            }
            if (muxerStarted) {
                muxer.stop();
            }
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception e) {
            Log.e("MediaMuxerThread", "release error: " + e);
        }
    }
}

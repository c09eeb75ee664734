package com.duowan.screenrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Records the microphone into RecorderConfig.audioFile as ADTS AAC (44.1 kHz mono) on its own
 * thread, for the ffmpeg mux that follows.
 */
public class AacAudioRecorder implements Runnable {
    private static final int SAMPLE_RATE = 44100;
    private volatile boolean running;
    private Thread thread;

    public void start3() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            thread.join(2000);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        AudioRecord audioRecord = null;
        MediaCodec encoder = null;
        FileOutputStream out = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            out = new FileOutputStream(RecorderConfig.audioFile);
            audioRecord.startRecording();
            byte[] pcm = new byte[minSize];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                int in = encoder.dequeueInputBuffer(10000);
                if (in >= 0 && read > 0) {
                    ByteBuffer buffer = encoder.getInputBuffer(in);
                    buffer.clear();
                    buffer.put(pcm, 0, read);
                    encoder.queueInputBuffer(in, 0, read, System.nanoTime() / 1000, 0);
                }
                int outIndex = encoder.dequeueOutputBuffer(info, 10000);
                while (outIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer encoded = encoder.getOutputBuffer(outIndex);
                        byte[] frame = new byte[info.size + 7];
                        writeAdtsHeader(frame, frame.length);
                        encoded.position(info.offset);
                        encoded.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    outIndex = encoder.dequeueOutputBuffer(info, 0);
                }
            }
        } catch (Exception e) {
            Log.e("AacAudioRecorder", "record error: " + e);
        } finally {
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                if (encoder != null) {
                    encoder.stop();
                    encoder.release();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * ADTS header for AAC LC, 44.1 kHz (index 4), one channel.
     */
    private static void writeAdtsHeader(byte[] frame, int length) {
        int profile = 2;
        int freqIndex = 4;
        int channels = 1;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF9;
        frame[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        frame[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        frame[4] = (byte) ((length & 0x7FF) >> 3);
        frame[5] = (byte) (((length & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }
}

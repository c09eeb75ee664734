// Stand-in for the Baidu CyberPlayer video view: a plain view that keeps the path, position and
// play state it is given and answers through the listeners; it decodes and shows nothing.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {
    private static String nativeLibsDirectory;
    private static String accessKey;
    private static String secretKey;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String videoPath;
    private int position;
    private boolean playing;

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setNativeLibsDirectory(String dir) {
        nativeLibsDirectory = dir;
    }

    public static String getNativeLibsDirectory() {
        return nativeLibsDirectory;
    }

    public static void setAKSK(String ak, String sk) {
        accessKey = ak;
        secretKey = sk;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        position = 0;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void showCacheInfo(boolean show) {
    }

    /** Prepared is reported on the main thread, as the player's own thread would hand it over. */
    public void start() {
        if (videoPath == null) {
            return;
        }
        playing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null && playing) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (videoPath != null) {
            playing = true;
        }
    }

    /** Stopping a loaded stream ends it, so waiters on the completion are released. */
    public void stopPlayback() {
        boolean loaded = videoPath != null;
        playing = false;
        videoPath = null;
        if (loaded && completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public void seekTo(int pos) {
        position = pos < 0 ? 0 : pos;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }
}

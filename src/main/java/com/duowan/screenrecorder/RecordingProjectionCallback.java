/*
 * Registered on the projection by MediaRecorderScreenRecorder and unregistered by each of its
 * teardown paths. Its onStop only logs.
 */
package com.duowan.screenrecorder;

import android.media.projection.MediaProjection;
import android.util.Log;

class RecordingProjectionCallback extends MediaProjection.Callback {
    final MediaRecorderScreenRecorder recorder;

    RecordingProjectionCallback(MediaRecorderScreenRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onStop() {
        Log.v("ScreenRecorderBFilter", "MediaProjectionCallback onStop()");
    }
}

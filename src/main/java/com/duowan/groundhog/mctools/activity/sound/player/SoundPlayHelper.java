package com.duowan.groundhog.mctools.activity.sound.player;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Sound settings of the sound pack detail screen: the volume keys of its activity change the media
 * volume, the stream the sound previews play on.
 */
public class SoundPlayHelper {
    private Activity activity;

    public SoundPlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}

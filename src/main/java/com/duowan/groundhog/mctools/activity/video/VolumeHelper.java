/*
 * Mutes or unmutes the music stream through the system AudioManager, and does nothing for a null
 * context.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class VolumeHelper {
    public static void mute(Context context) {
        if(context != null){
            AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // API 23 added ADJUST_MUTE and deprecated setStreamMute, so newer systems adjust the
            // stream instead; flags 0 shows no volume UI.
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
    }

    public static void unmute(Context context) {
        if(context != null){
            AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                // Mirror of mute: the same version split, using ADJUST_UNMUTE or
                // setStreamMute(false).
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

}

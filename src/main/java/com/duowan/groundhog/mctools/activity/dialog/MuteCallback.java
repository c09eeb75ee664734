/*
 * Receives the response code of a mute request from MuteResultCallback.
 */
package com.duowan.groundhog.mctools.activity.dialog;

public interface MuteCallback{
    public void onMuted(int code);
}

/*
 * Resolves the sound download folder under external storage.
 */
package com.duowan.groundhog.mctools.activity.sound.cache;

import android.app.Activity;

public class SoundCachePath {
    public  static final Integer DEFAULT_MODE = 0;
    private Activity activity;
    private String cachePath;

    public SoundCachePath(Activity activity){
        this.activity = activity;
    }

    /**
     * cachePath stays null until this joins the external storage root with the sound download path
     * and stores the absolute result.
     */
    public void resolveCachePath() {
        cachePath =  new java.io.File(android.os.Environment.getExternalStorageDirectory(), com.selbezo.model.Constant.SOUND_DOWNLOAD_PATH).getAbsolutePath();
    }
}

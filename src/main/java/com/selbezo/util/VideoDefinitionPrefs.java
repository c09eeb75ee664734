/*
 * Stores video preferences in one private SharedPreferences file: a types list, download and play
 * definitions, storage on SD, and auto-play. Each accessor opens that file by name. Getters return
 * the caller's default when a key is absent. Setters write one key and commit synchronously, so
 * the value is on disk before they return. A getter and setter pair shares one key constant, so
 * renaming a constant leaves values saved under the old key unread.
 */
package com.selbezo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoDefinitionPrefs {
    private static final String NAME = "sp_video_definition";

    private static final String KEY_VIDEO_TYPES_LIST = "video_types_list";
    private static final String KEY_DOWNLOAD_DEFINITION = "download_definition";
    private static final String KEY_VIDEO_STORE_SD = "video_store_sd";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_PLAY_DEFINITION = "play_definition";

    // VIDEO_TYPES_LIST

    public static String getVideoTypesList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored; the text format of the list is left
        // to callers.
        return sp.getString(KEY_VIDEO_TYPES_LIST, "");
    }

    public static void setVideoTypesList(Context context, String video_types_list) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_VIDEO_TYPES_LIST, video_types_list);
        // commit() blocks the calling thread on disk I/O, and its success result is discarded.
        editor.commit();
    }

    // DOWNLOAD_DEFINITION

    public static String getDownloadDefinition(Context context, String default_value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_DOWNLOAD_DEFINITION, default_value);
    }

    /**
     * Alias that reads the download definition, not the play definition.
     */
    public static String getDefinition(Context context, String default_value) { return getDownloadDefinition(context, default_value); }

    public static void setDownloadDefinition(Context context, String download_definition) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_DOWNLOAD_DEFINITION, download_definition);
        editor.commit();
    }

    // VIDEO_STORE_SD

    public static boolean isVideoStoreSd(Context context, boolean default_value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // getBoolean throws ClassCastException if a non-boolean value was stored under this key.
        return sp.getBoolean(KEY_VIDEO_STORE_SD, default_value);
    }

    public static void setVideoStoreSd(Context context, boolean video_store_sd) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_VIDEO_STORE_SD, video_store_sd);
        editor.commit();
    }

    // PLAY_DEFINITION

    public static String getPlayDefinition(Context context, String default_value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_PLAY_DEFINITION, default_value);
    }

    public static void setPlayDefinition(Context context, String play_definition) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PLAY_DEFINITION, play_definition);
        editor.commit();
    }

    // AUTO_PLAY

    public static boolean isAutoPlay(Context context, boolean default_value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_AUTO_PLAY, default_value);
    }

    public static void setAutoPlay(Context context, boolean auto_play) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_AUTO_PLAY, auto_play);
        editor.commit();
    }
}

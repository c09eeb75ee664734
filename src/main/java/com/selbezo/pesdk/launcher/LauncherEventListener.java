package com.selbezo.pesdk.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Events of the running game that the launcher passes to the app. Every event has an empty default,
 * so a listener implements only those it needs.
 */
public interface LauncherEventListener {
    default void onNetConnect() {
    }

    default void onLoadNetMap() {
    }

    default void onLoadMap(String path) {
    }

    default void onFreeMap(String path) {
    }

    default void onStartGame() {
    }

    default void onCloseGame() {
    }

    default void onScreenShotSucceed() {
    }

    default void onScreenShotSucceed(Bitmap bitmap, String path) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onStop() {
    }

    default void onDestory() {
    }
}

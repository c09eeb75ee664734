/*
 * A do-nothing LauncherEventListener: every callback, from network connect and map load or free to
 * game start or close, screenshots, activity results, stop and destroy, has an empty body, so it
 * can be registered wherever a listener is needed but no reaction is wanted.
 */
package com.selbezo.pesdk.launcher.impl;

import android.content.Intent;
import android.graphics.Bitmap;

import com.selbezo.pesdk.launcher.LauncherEventListener;

/**
 * Subclasses can override only the callbacks they care about, since every inherited one silently
 * does nothing.
 */
public class LauncherEventListenerDefault implements LauncherEventListener {

	@Override
	public void onNetConnect() {
	}

	@Override
	public void onLoadNetMap() {
	}

	@Override
	public void onLoadMap(String path) {

	}

	@Override
	public void onFreeMap(String path) {

	}

	@Override
	public void onStartGame() {
	}

	@Override
	public void onCloseGame() {
	}

	@Override
	public void onScreenShotSucceed(Bitmap bitmap, String path) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestory() {
	}
}

/*
 * Implements LauncherEventListener with an empty body for each overridden callback, so game start
 * and close, map load and free, screenshot and network events are accepted and ignored.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.launcher.LauncherEventListener;

/**
 * 启动器事件监听的空实现
 */
public class LauncherEventListenerStub implements LauncherEventListener {

    @Override
    public void onCloseGame() {

    }

    @Override
    public void onStartGame() {

    }

    @Override
    public void onLoadMap(String level_name) {

    }

    @Override
    public void onScreenShotSucceed() {

    }

    @Override
    public void onFreeMap(String level_name) {

    }

    @Override
    public void onLoadNetMap() {

    }

    @Override
    public void onNetConnect() {

    }

}

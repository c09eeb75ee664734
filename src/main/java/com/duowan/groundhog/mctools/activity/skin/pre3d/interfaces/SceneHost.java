package com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces;

import android.os.Handler;

/**
 * Owner of a scene: builds it when the surface is ready and moves it each frame. Both run on the
 * render thread; the runnables are then posted to the handlers for work on the UI thread.
 */
public interface SceneHost {
    void initScene();

    void updateScene();

    Handler getInitSceneHandler();

    Runnable getInitSceneRunnable();

    Handler getUpdateSceneHandler();

    Runnable getUpdateSceneRunnable();
}

package com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces;

/**
 * A scene owner that calls its build step applySkin and its per-frame step updateFrame.
 */
public interface SceneController extends SceneHost {
    void applySkin();

    void updateFrame();

    default void initScene() {
        applySkin();
    }

    default void updateScene() {
        updateFrame();
    }
}

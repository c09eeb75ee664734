package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

import android.os.Handler;

import com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces.SceneHost;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RgbaColor;

import java.util.ArrayList;
import java.util.List;

/**
 * The top of the scene tree with its lights and background. init and update are called by the
 * renderer and hand over to the host.
 */
public class Scene3D {
    private final SceneHost host;
    private final List<Object3d> children = new ArrayList<Object3d>();
    private final List<CameraConfig> cameraConfigs = new ArrayList<CameraConfig>();
    private final RgbaColor backgroundColor = new RgbaColor(0, 0, 0, 255);

    public Scene3D(SceneHost host) {
        this.host = host;
    }

    public SceneHost host() {
        return host;
    }

    public void addChild(Object3d child) {
        children.add(child);
    }

    public boolean removeChild(Object3d child) {
        return children.remove(child);
    }

    public int numChildren() {
        return children.size();
    }

    public Object3d getChildAt(int index) {
        return children.get(index);
    }

    public List<CameraConfig> cameraConfigs() {
        return cameraConfigs;
    }

    public RgbaColor backgroundColor() {
        return backgroundColor;
    }

    public void reset() {
        children.clear();
        cameraConfigs.clear();
        backgroundColor.set(0, 0, 0, 255);
    }

    /**
     * Starts over and lets the host build the scene (a new surface needs a new scene).
     */
    public void init() {
        reset();
        host.initScene();
        post(host.getInitSceneHandler(), host.getInitSceneRunnable());
    }

    public void update() {
        host.updateScene();
        post(host.getUpdateSceneHandler(), host.getUpdateSceneRunnable());
    }

    private void post(Handler handler, Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }
}

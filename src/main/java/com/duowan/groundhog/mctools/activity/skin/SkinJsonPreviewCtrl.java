/*
 * Hosts a skin preview scene inside a layout. initScene creates a SkinRenderer once for skinPath
 * and skinType, using the current view size, then rebuilds its model and adds a camera and
 * background. updateScene advances that renderer only while running is set. Both methods lock on
 * the view, so renderer creation, rebuilds and updates never overlap. The handlers and runnables
 * are handed out through the SceneHost getters.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces.SceneHost;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene3D;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

public class SkinJsonPreviewCtrl extends RelativeLayout implements SceneHost {

    public Scene3D scene;

    protected SkinRenderer animator;

    String skinPath;

    protected int skinType;

    protected Handler updateSceneHandler;

    protected Handler initSceneHandler;

    Runnable updateSceneRunnable;

    Runnable initSceneRunnable;

    /**
     * Volatile so a change from another thread is seen; it is checked before taking the lock, so
     * stopped updates skip locking.
     */
    volatile boolean running;

    @Override
    public void initScene() {
        // With an empty skinPath nothing is built, and no camera or background is set.
        if (!StringUtil.isEmpty(this.skinPath)) {
            synchronized (this) {
                if (animator == null) {
                    animator = new SkinRenderer(this.getWidth(), this.getHeight(), this.scene, this.skinPath, this.skinType, getContext());
                }
                // Called on every initScene, so a repeated call rebuilds the model on the existing
                // renderer.
                animator.buildModel();
            }

            CameraConfig cc = new CameraConfig();
            scene.cameraConfigs().add(cc);
            scene.backgroundColor().set(-1057346);
        }
    }

    protected SkinJsonPreviewCtrl(Context context){
        super(context);

    }

    @Override
    public void updateScene() {
        if (running) {
            synchronized (this) {
                if (animator != null) {
                    animator.update();
                }
            }
        }
    }

    @Override
    public Handler getInitSceneHandler() {
        return initSceneHandler;
    }

    @Override
    public Runnable getInitSceneRunnable() {
        return initSceneRunnable;
    }

    @Override
    public Handler getUpdateSceneHandler() {
        return updateSceneHandler;
    }

    @Override
    public Runnable getUpdateSceneRunnable() {
        return updateSceneRunnable;
    }
}

package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

import com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces.SceneController;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;

import java.util.List;

/**
 * The scene as the image preview (SkinPreviewCtrl) names it.
 */
public class Scene extends Scene3D {
    public Scene(SceneController controller) {
        super(controller);
    }

    public List<CameraConfig> lights() {
        return cameraConfigs();
    }
}

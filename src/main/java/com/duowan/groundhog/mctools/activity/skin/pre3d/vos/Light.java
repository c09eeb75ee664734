package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

/**
 * The name the image preview (SkinPreviewCtrl) gives a scene light.
 */
public class Light extends CameraConfig {
}

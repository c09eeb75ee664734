package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

/**
 * A light of the scene: where it stands and the colours it gives.
 */
public class CameraConfig {
    public Vector3 position = new Vector3(0, 0, 1);
    public RgbaColor diffuse = new RgbaColor(255, 255, 255, 255);
    public RgbaColor ambient = new RgbaColor(0, 0, 0, 255);
    public RgbaColor specular = new RgbaColor(0, 0, 0, 255);
    public RgbaColor emissive = new RgbaColor(0, 0, 0, 255);
}

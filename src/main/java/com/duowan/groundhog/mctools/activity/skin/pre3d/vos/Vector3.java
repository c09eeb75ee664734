package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

/**
 * A point or a set of three angles/factors; nodes hand out their own instance, so writing x, y or
 * z changes the node.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

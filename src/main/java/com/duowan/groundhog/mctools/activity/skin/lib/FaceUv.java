package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * One face of a model box: the rectangle of the skin image at (u, v) that covers it.
 */
public class FaceUv {
    private final FaceType faceType;
    private final int u;
    private final int v;
    private final int width;
    private final int height;

    public FaceUv(FaceType faceType, int u, int v, int width, int height) {
        this.faceType = faceType;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
    }

    public FaceType getFaceType() {
        return faceType;
    }

    public int getU() {
        return u;
    }

    public int getV() {
        return v;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * One face of a body part: a rectangle of the skin image. The constructor takes y before x.
 */
public class FaceRegion {
    FaceType faceType;
    public int x;
    public int y;
    public int width;
    public int height;

    public FaceRegion(FaceType faceType, int y, int x, int width, int height) {
        this.faceType = faceType;
        this.y = y;
        this.x = x;
        this.width = width;
        this.height = height;
    }

    public FaceType getFaceType() {
        return faceType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

package com.duowan.groundhog.mctools.activity.skin.pre3d.objectPrimitives;

/**
 * The textured box as the image preview (SkinModel) names it.
 */
public class Box extends TexturedCube {
    public Box(float width, float height, float depth, float[][] uvCoords) {
        super(width, height, depth, uvCoords);
    }
}

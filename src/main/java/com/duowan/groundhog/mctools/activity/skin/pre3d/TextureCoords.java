package com.duowan.groundhog.mctools.activity.skin.pre3d;

import java.util.List;

/**
 * Texture coordinates of a cube from its box layout on the skin: with size w, h, d at (u, v), the
 * top and bottom (w x d) sit at u+d and u+d+w on row v, and the four sides (height h) follow each
 * other on row v+d: -x side (d) at u, front (w) at u+d, +x side (d) at u+d+w, back (w) at u+2d+w.
 */
public class TextureCoords {

    /**
     * Rows in the cube's face order +z (front), +x, -z (back), -x, +y (top), -y (bottom); each row
     * is four u,v corners top-left, top-right, bottom-right, bottom-left. The bottom is turned half
     * a turn. mirror flips every face sideways and swaps the two sides.
     */
    public static float[][] build(int u, int v, List<Integer> size, int textureWidth, int textureHeight, boolean mirror) {
        int w = size.get(0);
        int h = size.get(1);
        int d = size.get(2);
        int[][] rects = {
                {u + d, v + d, w, h},
                {u + d + w, v + d, d, h},
                {u + d + w + d, v + d, w, h},
                {u, v + d, d, h},
                {u + d, v, w, d},
                {u + d + w, v, w, d}};
        if (mirror) {
            int[] side = rects[1];
            rects[1] = rects[3];
            rects[3] = side;
        }
        float[][] coords = new float[6][];
        for (int i = 0; i < 6; i++) {
            float left = rects[i][0] / (float) textureWidth;
            float right = (rects[i][0] + rects[i][2]) / (float) textureWidth;
            float top = rects[i][1] / (float) textureHeight;
            float bottom = (rects[i][1] + rects[i][3]) / (float) textureHeight;
            if (mirror) {
                float t = left;
                left = right;
                right = t;
            }
            if (i == 5) {
                coords[i] = new float[]{right, bottom, left, bottom, left, top, right, top};
            } else {
                coords[i] = new float[]{left, top, right, top, right, bottom, left, bottom};
            }
        }
        return coords;
    }
}

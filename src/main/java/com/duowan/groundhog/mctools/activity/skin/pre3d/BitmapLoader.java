package com.duowan.groundhog.mctools.activity.skin.pre3d;

import com.duowan.groundhog.mctools.activity.skin.pre3d.core.ModelNode;

/**
 * Mesh helpers for the primitives.
 */
public class BitmapLoader {

    /**
     * Adds the quad a-b-c-d as the two triangles a-b-c and a-c-d, keeping the winding.
     */
    public static void addQuad(ModelNode node, short a, short b, short c, short d) {
        node.getFaces().add(a, b, c);
        node.getFaces().add(a, c, d);
    }
}

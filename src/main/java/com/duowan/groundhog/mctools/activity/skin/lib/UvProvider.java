package com.duowan.groundhog.mctools.activity.skin.lib;

/**
 * A model box that lists its faces on the skin, from which its texture coordinates are made.
 */
public interface UvProvider {
    /**
     * Adds the box's faces in the order front, right, back, left, top, bottom; runs from the
     * constructor.
     */
    void buildFaces();
}

package com.duowan.groundhog.mctools.activity.skin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One cube of a model part, as the skin's geometry file gives it: its lowest corner, its size and
 * the top-left of its box layout on the skin, all in skin pixels.
 */
public class FaceQuad {
    public List<Float> origin;
    public List<Integer> size;
    public List<Integer> uv;
    /**
     * How far the cube grows on every side (an outer layer is 0.5 larger than the part it covers).
     */
    @SerializedName("inflate")
    public float scale;
}

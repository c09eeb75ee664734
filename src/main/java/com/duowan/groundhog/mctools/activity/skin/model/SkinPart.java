package com.duowan.groundhog.mctools.activity.skin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part (bone) of a skin's model: its cubes, the point it turns about and how it is drawn.
 */
public class SkinPart {
    public String name;
    @SerializedName("parent")
    public String parentName;
    /**
     * The part whose movement this one follows: its parent, or "" for a top part. Set by
     * SkinFiles.parse, not read from the file.
     */
    public transient String childrenName;
    public List<Float> pivot;
    public List<FaceQuad> cubes;
    public boolean mirror;
    public boolean reset;
    @SerializedName("neverRender")
    public boolean hidden;
}

package com.duowan.groundhog.mctools.activity.skin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A skin's model as its geometry file gives it.
 */
public class SkinDefinition {
    @SerializedName("texturewidth")
    public int textureWidth;
    @SerializedName("textureheight")
    public int textureHeight;
    @SerializedName("bones")
    public List<SkinPart> parts;
}

/*
 * Base type for one skin body part. The constructor records the part type and the legacy flag,
 * then calls the subclass's buildFaces. buildFaces fills faces with pixel rectangles through
 * addFace. getUvMapping turns those rectangles into normalized texture coordinates, four corners
 * per face. The corner order and any mirroring depend on the face type, the part type and whether
 * the skin is a 64x32 legacy image.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyPartModel implements UvProvider {
    public boolean visible;
    public BodyPartType bodyPartType;
    private List<BodyPartModel> children = new ArrayList<BodyPartModel>();
    /**
     * Face rectangles in pixel units. Their insertion order becomes the row order of getUvMapping.
     */
    List<FaceUv> faces = new ArrayList<FaceUv>();
    public  boolean overlay=false;
    protected boolean legacySkin = false;
    /**
     * Subclasses read this flag inside buildFaces, which runs during construction, so the value it
     * holds at that moment decides the face layout.
     */
    protected boolean slimModel = false;

    public BodyPartModel(BodyPartType bt) {
        this.bodyPartType = bt;
        buildFaces();
    }
    /**
     * legacySkin is assigned before buildFaces runs, so subclasses can pick the legacy texture
     * areas while laying out their faces.
     */
    public  BodyPartModel(BodyPartType bt,boolean legacySkin)
    {
        this.bodyPartType=bt;
        this.legacySkin=legacySkin;
        buildFaces();
    }

    public List<FaceUv> getFaces()
    {
        return  faces;
    }
    public void addFace(FaceType faceType, int u, int v, int width, int height)
    {
        faces.add(new FaceUv(faceType,u,v,width,height));
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BodyPartType getBodyPartType() {
        return bodyPartType;
    }
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    /**
     * Returns a 6x8 array with one row per face, in addFace order. Each row holds four (u,v)
     * corner pairs divided by the texture size. Example: the head FRONT face (8,8,8,8) on a 64x64
     * texture gives [0.125,0.125, 0.25,0.125, 0.25,0.25, 0.125,0.25]. Rows with no face keep their
     * zero-filled initial array.
     */
    public float[][] getUvMapping() {
        int size=6;
        float[][] uvValues = new float[size][8]; //6

        List<FaceUv> faces = getFaces();
        int textureWidth = 64;
        int textureHeight = 64;
        // Legacy skins are 64x32 images, so v values are divided by 32; a v of 8 then maps to 0.25
        // instead of 0.125.
        if (legacySkin) {
            textureHeight = 32;
        }
        for (int i = 0; i < faces.size(); i++) {

            FaceUv face=faces.get(i);

            int u, v, width, height;
            u = face.getU();
            v = face.getV();
            width = face.getWidth();
            height = face.getHeight();
            float[] coords = new float[8];
            boolean inverseUV = false;
            BodyPartType p = getBodyPartType();
            // legacy skins reuse the right limb texture mirrored for the left limbs
            if (legacySkin && (p == BodyPartType.LEG_LEFT || p == BodyPartType.ARM_LEFT)) {
                inverseUV = true;
            }

            boolean isBottom=false;
            // Bottom faces always enter the first branch below with a vertical flip, except on
            // legacy left limbs. There inverseUV is cleared and the isBottom branch applies
            // instead.
            if(face.getFaceType()==FaceType.BOTTOM)
            {
                isBottom=true;
                inverseUV=true;
                if (legacySkin && (p == BodyPartType.LEG_RIGHT || p == BodyPartType.ARM_RIGHT)) {
                    inverseUV = true;
                } else if (legacySkin && (p == BodyPartType.LEG_LEFT || p == BodyPartType.ARM_LEFT)) {
                    inverseUV = false;
                }

            }

            if (inverseUV && isBottom)
            {
                coords[6] =  (u) / (float) textureWidth;
                coords[7] = (v) / (float) textureHeight;
                coords[4] = (u + width) / (float) textureWidth;
                coords[5] = (v) / (float) textureHeight;
                coords[2] = (u + width) / (float) textureWidth;
                coords[3] = (v + height) / (float) textureHeight;
                coords[0] = (u) / (float) textureWidth;
                coords[1] = (v + height) / (float) textureHeight;
            }
            else if (inverseUV) {
                coords[2] = (u) / (float) textureWidth;
                coords[3] = (v) / (float) textureHeight;
                coords[0] = (u + width) / (float) textureWidth;
                coords[1] = (v) / (float) textureHeight;
                coords[6] = (u + width) / (float) textureWidth;
                coords[7] = (v + height) / (float) textureHeight;
                coords[4] = (u) / (float) textureWidth;
                coords[5] = (v + height) / (float) textureHeight;
            } else if (isBottom) {
                coords[4] = (u) / (float) textureWidth;
                coords[5] = (v) / (float) textureHeight;
                coords[6] = (u + width) / (float) textureWidth;
                coords[7] = (v) / (float) textureHeight;
                coords[0] = (u + width) / (float) textureWidth;
                coords[1] = (v + height) / (float) textureHeight;
                coords[2] = (u) / (float) textureWidth;
                coords[3] = (v + height) / (float) textureHeight;
            }
            else {
                coords[0] = (u) / (float) textureWidth;
                coords[1] = (v) / (float) textureHeight;
                coords[2] = (u + width) / (float) textureWidth;
                coords[3] = (v) / (float) textureHeight;
                coords[4] = (u + width) / (float) textureWidth;
                coords[5] = (v + height) / (float) textureHeight;
                coords[6] = (u) / (float) textureWidth;
                coords[7] = (v + height) / (float) textureHeight;
            }
            uvValues[i] = coords;
        }
        return uvValues;
    }


}

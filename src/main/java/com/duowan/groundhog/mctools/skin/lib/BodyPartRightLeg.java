/*
 * Describes the right leg as a body part: setupCoords records where each of its six faces lies in
 * the skin image, and preview is handed straight to the BodyPart base class. Both constructors fix
 * the type to LEG_RIGHT.
 */
package com.duowan.groundhog.mctools.skin.lib;

import android.graphics.Bitmap;

public class BodyPartRightLeg extends BodyPart {
    boolean left;

    public BodyPartRightLeg() {
        super(BodyPartType.LEG_RIGHT);
    }

    /**
     * The given part is passed to addChild as it is; Skin passes null here.
     */
    public BodyPartRightLeg(BodyPart parent) {
        super(BodyPartType.LEG_RIGHT);
        this.addChild(parent);
    }

    public boolean isLeft() {
        return this.left;
    }

    public void setLeft(boolean value) {
    }

    @Override
    public void setupCoords() {
        // The four side faces sit in one band starting at 20, at 0, 4, 8 and 12 across, and the
        // top and bottom sit above them at 16.
        setupFace(FaceType.FRONT, 4, 20, 4, 12);
        setupFace(FaceType.LEFT, 8, 20, 4, 12);
        setupFace(FaceType.RIGHT, 0, 20, 4, 12);
        setupFace(FaceType.BACK, 12, 20, 4, 12);
        setupFace(FaceType.TOP, 4, 16, 4, 4);
        setupFace(FaceType.BOTTOM, 8, 16, 4, 4);
    }

    @Override
    public Bitmap preview(Bitmap baseImage, int scale, FaceType type, boolean showBase, boolean applyFilter) {
        if (isLeft()) {
        }

        return super.preview(baseImage, scale, type, showBase, applyFilter);
    }
}

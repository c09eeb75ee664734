package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The left arm. Legacy (64x32) skins have none and use the right arm's area with the sides
 * swapped, drawn mirrored; 64x64 skins have it at u 32..48, v 48..64. Slim arms are 3 pixels wide.
 */
public class LeftArmTexture extends BodyPart {
    public LeftArmTexture(boolean legacy) {
        super(BodyPartType.ARM_LEFT, legacy);
    }

    public LeftArmTexture(boolean legacy, boolean slim) {
        super(BodyPartType.ARM_LEFT, legacy, slim);
    }

    @Override
    public void initFaces() {
        if (legacyFormat && compact) {
            addFace(FaceType.FRONT, 20, 44, 3, 12);
            addFace(FaceType.RIGHT, 20, 40, 4, 12);
            addFace(FaceType.BACK, 20, 51, 3, 12);
            addFace(FaceType.LEFT, 20, 47, 4, 12);
            addFace(FaceType.TOP, 16, 44, 3, 4);
            addFace(FaceType.BOTTOM, 16, 47, 3, 4);
        } else if (legacyFormat) {
            addFace(FaceType.FRONT, 20, 44, 4, 12);
            addFace(FaceType.RIGHT, 20, 40, 4, 12);
            addFace(FaceType.BACK, 20, 52, 4, 12);
            addFace(FaceType.LEFT, 20, 48, 4, 12);
            addFace(FaceType.TOP, 16, 44, 4, 4);
            addFace(FaceType.BOTTOM, 16, 48, 4, 4);
        } else if (compact) {
            addFace(FaceType.FRONT, 52, 36, 3, 12);
            addFace(FaceType.RIGHT, 52, 39, 4, 12);
            addFace(FaceType.BACK, 52, 43, 3, 12);
            addFace(FaceType.LEFT, 52, 32, 4, 12);
            addFace(FaceType.TOP, 48, 36, 3, 4);
            addFace(FaceType.BOTTOM, 48, 39, 3, 4);
        } else {
            addFace(FaceType.FRONT, 52, 36, 4, 12);
            addFace(FaceType.RIGHT, 52, 40, 4, 12);
            addFace(FaceType.BACK, 52, 44, 4, 12);
            addFace(FaceType.LEFT, 52, 32, 4, 12);
            addFace(FaceType.TOP, 48, 36, 4, 4);
            addFace(FaceType.BOTTOM, 48, 40, 4, 4);
        }
    }
}

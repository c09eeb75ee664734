package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The sleeve layer over the left arm, at u 48..64, v 48..64 of a 64x64 skin.
 */
public class ArmorLegPart extends BodyPart {
    public ArmorLegPart() {
        super(BodyPartType.ARMOR_ARM_LEFT);
    }

    public ArmorLegPart(boolean slim) {
        super(BodyPartType.ARMOR_ARM_LEFT, false, slim);
    }

    @Override
    public void initFaces() {
        if (compact) {
            addFace(FaceType.FRONT, 52, 52, 3, 12);
            addFace(FaceType.RIGHT, 52, 55, 4, 12);
            addFace(FaceType.BACK, 52, 59, 3, 12);
            addFace(FaceType.LEFT, 52, 48, 4, 12);
            addFace(FaceType.TOP, 48, 52, 3, 4);
            addFace(FaceType.BOTTOM, 48, 55, 3, 4);
        } else {
            addFace(FaceType.FRONT, 52, 52, 4, 12);
            addFace(FaceType.RIGHT, 52, 56, 4, 12);
            addFace(FaceType.BACK, 52, 60, 4, 12);
            addFace(FaceType.LEFT, 52, 48, 4, 12);
            addFace(FaceType.TOP, 48, 52, 4, 4);
            addFace(FaceType.BOTTOM, 48, 56, 4, 4);
        }
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The sleeve layer over the right arm, at u 40..56, v 32..48 of a 64x64 skin.
 */
public class ArmorArmPart extends BodyPart {
    public ArmorArmPart() {
        super(BodyPartType.ARMOR_ARM_RIGHT);
    }

    public ArmorArmPart(boolean slim) {
        super(BodyPartType.ARMOR_ARM_RIGHT, false, slim);
    }

    @Override
    public void initFaces() {
        if (compact) {
            addFace(FaceType.FRONT, 36, 44, 3, 12);
            addFace(FaceType.RIGHT, 36, 47, 4, 12);
            addFace(FaceType.BACK, 36, 51, 3, 12);
            addFace(FaceType.LEFT, 36, 40, 4, 12);
            addFace(FaceType.TOP, 32, 44, 3, 4);
            addFace(FaceType.BOTTOM, 32, 47, 3, 4);
        } else {
            addFace(FaceType.FRONT, 36, 44, 4, 12);
            addFace(FaceType.RIGHT, 36, 48, 4, 12);
            addFace(FaceType.BACK, 36, 52, 4, 12);
            addFace(FaceType.LEFT, 36, 40, 4, 12);
            addFace(FaceType.TOP, 32, 44, 4, 4);
            addFace(FaceType.BOTTOM, 32, 48, 4, 4);
        }
    }
}

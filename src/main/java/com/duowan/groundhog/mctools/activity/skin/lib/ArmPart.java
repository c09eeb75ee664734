package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The right arm, at u 40..56, v 16..32 of both skin formats; slim (compact) arms are 3 pixels
 * wide.
 */
public class ArmPart extends BodyPart {
    public ArmPart(boolean legacy) {
        super(BodyPartType.ARM_RIGHT, legacy);
    }

    public ArmPart(boolean legacy, boolean slim) {
        super(BodyPartType.ARM_RIGHT, legacy, slim);
    }

    @Override
    public void initFaces() {
        if (compact) {
            addFace(FaceType.FRONT, 20, 44, 3, 12);
            addFace(FaceType.RIGHT, 20, 47, 4, 12);
            addFace(FaceType.BACK, 20, 51, 3, 12);
            addFace(FaceType.LEFT, 20, 40, 4, 12);
            addFace(FaceType.TOP, 16, 44, 3, 4);
            addFace(FaceType.BOTTOM, 16, 47, 3, 4);
        } else {
            addFace(FaceType.FRONT, 20, 44, 4, 12);
            addFace(FaceType.RIGHT, 20, 48, 4, 12);
            addFace(FaceType.BACK, 20, 52, 4, 12);
            addFace(FaceType.LEFT, 20, 40, 4, 12);
            addFace(FaceType.TOP, 16, 44, 4, 4);
            addFace(FaceType.BOTTOM, 16, 48, 4, 4);
        }
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The body, at u 16..40, v 16..32 of both skin formats. A null legacy flag counts as false.
 */
public class BodyPart2 extends BodyPart {
    public BodyPart2(Boolean legacy) {
        super(BodyPartType.BODY, Boolean.TRUE.equals(legacy));
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 20, 20, 8, 12);
        addFace(FaceType.RIGHT, 20, 28, 4, 12);
        addFace(FaceType.BACK, 20, 32, 8, 12);
        addFace(FaceType.LEFT, 20, 16, 4, 12);
        addFace(FaceType.TOP, 16, 20, 8, 4);
        addFace(FaceType.BOTTOM, 16, 28, 8, 4);
    }
}

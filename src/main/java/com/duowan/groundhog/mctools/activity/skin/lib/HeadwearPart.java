package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The right leg, at u 0..16, v 16..32 of both skin formats. A null legacy flag counts as false.
 */
public class HeadwearPart extends BodyPart {
    public HeadwearPart(Boolean legacy) {
        super(BodyPartType.LEG_RIGHT, Boolean.TRUE.equals(legacy));
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 20, 4, 4, 12);
        addFace(FaceType.RIGHT, 20, 8, 4, 12);
        addFace(FaceType.BACK, 20, 12, 4, 12);
        addFace(FaceType.LEFT, 20, 0, 4, 12);
        addFace(FaceType.TOP, 16, 4, 4, 4);
        addFace(FaceType.BOTTOM, 16, 8, 4, 4);
    }
}

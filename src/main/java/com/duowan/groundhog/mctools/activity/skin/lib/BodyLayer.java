package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The jacket layer over the body, at u 16..40, v 32..48 of a 64x64 skin.
 */
public class BodyLayer extends BodyPart {
    public BodyLayer() {
        super(BodyPartType.ARMOR_BODY);
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 36, 20, 8, 12);
        addFace(FaceType.RIGHT, 36, 28, 4, 12);
        addFace(FaceType.BACK, 36, 32, 8, 12);
        addFace(FaceType.LEFT, 36, 16, 4, 12);
        addFace(FaceType.TOP, 32, 20, 8, 4);
        addFace(FaceType.BOTTOM, 32, 28, 8, 4);
    }
}

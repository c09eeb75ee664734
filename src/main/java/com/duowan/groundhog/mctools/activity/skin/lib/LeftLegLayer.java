package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The trouser layer over the left leg, at u 0..16, v 48..64 of a 64x64 skin.
 */
public class LeftLegLayer extends BodyPart {
    public LeftLegLayer() {
        super(BodyPartType.ARMOR_LEG_LEFT);
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 52, 4, 4, 12);
        addFace(FaceType.RIGHT, 52, 8, 4, 12);
        addFace(FaceType.BACK, 52, 12, 4, 12);
        addFace(FaceType.LEFT, 52, 0, 4, 12);
        addFace(FaceType.TOP, 48, 4, 4, 4);
        addFace(FaceType.BOTTOM, 48, 8, 4, 4);
    }
}

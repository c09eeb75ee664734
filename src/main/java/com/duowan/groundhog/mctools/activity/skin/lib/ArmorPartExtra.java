package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The trouser layer over the right leg, at u 0..16, v 32..48 of a 64x64 skin.
 */
public class ArmorPartExtra extends BodyPart {
    public ArmorPartExtra() {
        super(BodyPartType.ARMOR_LEG_RIGHT);
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 36, 4, 4, 12);
        addFace(FaceType.RIGHT, 36, 8, 4, 12);
        addFace(FaceType.BACK, 36, 12, 4, 12);
        addFace(FaceType.LEFT, 36, 0, 4, 12);
        addFace(FaceType.TOP, 32, 4, 4, 4);
        addFace(FaceType.BOTTOM, 32, 8, 4, 4);
    }
}

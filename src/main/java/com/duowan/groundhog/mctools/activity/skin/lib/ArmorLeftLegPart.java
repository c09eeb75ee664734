package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The trouser layer over the left leg, at u 0..16, v 48..64 of a 64x64 skin.
 */
public class ArmorLeftLegPart extends BodyPartModel {
    public ArmorLeftLegPart() {
        super(BodyPartType.ARMOR_LEG_LEFT, false);
    }

    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 4, 52, 4, 12);
        addFace(FaceType.RIGHT, 8, 52, 4, 12);
        addFace(FaceType.BACK, 12, 52, 4, 12);
        addFace(FaceType.LEFT, 0, 52, 4, 12);
        addFace(FaceType.TOP, 4, 48, 4, 4);
        addFace(FaceType.BOTTOM, 8, 48, 4, 4);
        setOverlay(true);
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The trouser layer over the right leg: the right leg's layout 16 rows lower, only in 64x64 skins.
 */
public class ArmorRightLegPart extends BodyPartModel {
    public ArmorRightLegPart() {
        super(BodyPartType.ARMOR_LEG_RIGHT, false);
    }

    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 4, 36, 4, 12);
        addFace(FaceType.RIGHT, 8, 36, 4, 12);
        addFace(FaceType.BACK, 12, 36, 4, 12);
        addFace(FaceType.LEFT, 0, 36, 4, 12);
        addFace(FaceType.TOP, 4, 32, 4, 4);
        addFace(FaceType.BOTTOM, 8, 32, 4, 4);
        setOverlay(true);
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The jacket layer over the body: the body's layout 16 rows lower, only in 64x64 skins.
 */
public class ArmorBodyPart extends BodyPartModel {
    public ArmorBodyPart() {
        super(BodyPartType.ARMOR_BODY, false);
    }

    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 20, 36, 8, 12);
        addFace(FaceType.RIGHT, 28, 36, 4, 12);
        addFace(FaceType.BACK, 32, 36, 8, 12);
        addFace(FaceType.LEFT, 16, 36, 4, 12);
        addFace(FaceType.TOP, 20, 32, 8, 4);
        addFace(FaceType.BOTTOM, 28, 32, 8, 4);
        setOverlay(true);
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The hat layer over the head: the head's layout 32 pixels to the right.
 */
public class ArmorTorsoPart extends BodyPart {
    public ArmorTorsoPart() {
        super(BodyPartType.HELMET);
    }

    public ArmorTorsoPart(boolean legacy) {
        super(BodyPartType.HELMET, legacy);
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 8, 40, 8, 8);
        addFace(FaceType.RIGHT, 8, 48, 8, 8);
        addFace(FaceType.BACK, 8, 56, 8, 8);
        addFace(FaceType.LEFT, 8, 32, 8, 8);
        addFace(FaceType.TOP, 0, 40, 8, 8);
        addFace(FaceType.BOTTOM, 0, 48, 8, 8);
    }
}

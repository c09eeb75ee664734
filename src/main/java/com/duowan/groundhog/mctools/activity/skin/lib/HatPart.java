package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The hat layer over the head: the head's layout moved 32 pixels right.
 */
public class HatPart extends BodyPartModel {
    public HatPart() {
        super(BodyPartType.HELMET);
    }

    public HatPart(boolean legacy) {
        super(BodyPartType.HELMET, legacy);
    }

    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 40, 8, 8, 8);
        addFace(FaceType.RIGHT, 48, 8, 8, 8);
        addFace(FaceType.BACK, 56, 8, 8, 8);
        addFace(FaceType.LEFT, 32, 8, 8, 8);
        addFace(FaceType.TOP, 40, 0, 8, 8);
        addFace(FaceType.BOTTOM, 48, 0, 8, 8);
        setOverlay(true);
    }
}

package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * Legacy (64x32) skins have no left leg of their own and use the right leg's area, with the sides
 * swapped; getUvMapping mirrors it. 64x64 skins have it at u 16..32, v 48..64.
 */
public class LeftLegPart extends BodyPartModel {
    public LeftLegPart() {
        super(BodyPartType.LEG_LEFT);
    }

    public LeftLegPart(boolean legacy) {
        super(BodyPartType.LEG_LEFT, legacy);
    }

    @Override
    public void buildFaces() {
        if (legacySkin) {
            addFace(FaceType.FRONT, 4, 20, 4, 12);
            addFace(FaceType.RIGHT, 0, 20, 4, 12);
            addFace(FaceType.BACK, 12, 20, 4, 12);
            addFace(FaceType.LEFT, 8, 20, 4, 12);
            addFace(FaceType.TOP, 4, 16, 4, 4);
            addFace(FaceType.BOTTOM, 8, 16, 4, 4);
        } else {
            addFace(FaceType.FRONT, 20, 52, 4, 12);
            addFace(FaceType.RIGHT, 24, 52, 4, 12);
            addFace(FaceType.BACK, 28, 52, 4, 12);
            addFace(FaceType.LEFT, 16, 52, 4, 12);
            addFace(FaceType.TOP, 20, 48, 4, 4);
            addFace(FaceType.BOTTOM, 24, 48, 4, 4);
        }
    }
}

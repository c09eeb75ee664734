package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The left leg. Legacy (64x32) skins have none and use the right leg's area with the sides
 * swapped, drawn mirrored; 64x64 skins have it at u 16..32, v 48..64.
 */
public class ArmorHelmetPart extends BodyPart {
    public ArmorHelmetPart(boolean legacy) {
        super(BodyPartType.LEG_LEFT, legacy);
    }

    @Override
    public void initFaces() {
        if (legacyFormat) {
            addFace(FaceType.FRONT, 20, 4, 4, 12);
            addFace(FaceType.RIGHT, 20, 0, 4, 12);
            addFace(FaceType.BACK, 20, 12, 4, 12);
            addFace(FaceType.LEFT, 20, 8, 4, 12);
            addFace(FaceType.TOP, 16, 4, 4, 4);
            addFace(FaceType.BOTTOM, 16, 8, 4, 4);
        } else {
            addFace(FaceType.FRONT, 52, 20, 4, 12);
            addFace(FaceType.RIGHT, 52, 24, 4, 12);
            addFace(FaceType.BACK, 52, 28, 4, 12);
            addFace(FaceType.LEFT, 52, 16, 4, 12);
            addFace(FaceType.TOP, 48, 20, 4, 4);
            addFace(FaceType.BOTTOM, 48, 24, 4, 4);
        }
    }
}

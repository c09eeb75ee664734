package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * The head: an 8-pixel cube at the top left of the skin. A null legacy flag counts as false.
 */
public class BodyTexture extends BodyPart {
    public BodyTexture(Boolean legacy) {
        super(BodyPartType.HEAD, Boolean.TRUE.equals(legacy));
    }

    @Override
    public void initFaces() {
        addFace(FaceType.FRONT, 8, 8, 8, 8);
        addFace(FaceType.RIGHT, 8, 16, 8, 8);
        addFace(FaceType.BACK, 8, 24, 8, 8);
        addFace(FaceType.LEFT, 8, 0, 8, 8);
        addFace(FaceType.TOP, 0, 8, 8, 8);
        addFace(FaceType.BOTTOM, 0, 16, 8, 8);
    }
}

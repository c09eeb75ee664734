/*
 * Describes the base left arm. The face layout depends on both flags read in buildFaces. A 64x64
 * skin uses its own left arm block at (32,48). A legacy 64x32 skin reuses the right arm's block at
 * (40,16). In that case getUvMapping mirrors the coordinates, because the part type is ARM_LEFT.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class LeftArmPart extends  BodyPartModel {
    public LeftArmPart()
    {
        super(BodyPartType.ARM_LEFT);
    }
    public  LeftArmPart(boolean legacy)
    {
        super(BodyPartType.ARM_LEFT,legacy);
    }
    @Override
    public void buildFaces() {
        // The legacy areas lie within v 16..32, which fits the 32-pixel height used for legacy
        // textures.
        if (legacySkin) {
            // legacy skins have no own left arm area and use the right arm's
            if(slimModel)
            {
                // Faces are added here in a different sequence than in the other branches: front,
                // back, top, bottom, right, left. The rows of getUvMapping follow that sequence.
                addFace(FaceType.FRONT, 44, 20, 3, 12);
                addFace(FaceType.BACK, 51, 20, 3, 12);
                addFace(FaceType.TOP, 44, 16, 3, 4);
                addFace(FaceType.BOTTOM, 47, 16, 3, 4);
                addFace(FaceType.RIGHT, 40, 20, 4, 12);
                addFace(FaceType.LEFT, 47, 20, 4, 12);
            }
            else
            {
                addFace(FaceType.FRONT, 44, 20, 4, 12);
                // RIGHT and LEFT take the opposite strips from RightArmPart (40 and 48 instead of
                // 48 and 40), since the shared strip is seen from the other side.
                addFace(FaceType.RIGHT, 40, 20, 4, 12);
                addFace(FaceType.BACK, 52, 20, 4, 12);
                addFace(FaceType.LEFT, 48, 20, 4, 12);
                addFace(FaceType.TOP, 44, 16, 4, 4);
                addFace(FaceType.BOTTOM, 48, 16, 4, 4);
            }


        } else {
            // In the 64x64 layout the left arm strips run LEFT 32, FRONT 36, RIGHT 40 and BACK 44
            // at v=52, with TOP and BOTTOM at v=48.
            if (slimModel) {
                addFace(FaceType.FRONT, 36, 52, 3, 12);
                addFace(FaceType.RIGHT, 39, 52, 4, 12);
                addFace(FaceType.BACK, 43, 52, 3, 12);
                addFace(FaceType.LEFT, 32, 52, 4, 12);
                addFace(FaceType.TOP, 36, 48, 3, 4);
                addFace(FaceType.BOTTOM, 39, 48, 3, 4);
            } else {
                addFace(FaceType.FRONT, 36, 52, 4, 12);
                addFace(FaceType.RIGHT, 40, 52, 4, 12);
                addFace(FaceType.BACK, 44, 52, 4, 12);
                addFace(FaceType.LEFT, 32, 52, 4, 12);
                addFace(FaceType.TOP, 36, 48, 4, 4);
                addFace(FaceType.BOTTOM, 40, 48, 4, 4);
            }
        }

    }
}

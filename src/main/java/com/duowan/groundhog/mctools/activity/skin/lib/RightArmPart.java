/*
 * Describes the base right arm, laid out in the block that starts at (40,16). buildFaces picks
 * 3-pixel or 4-pixel wide faces from slimModel. The legacy flag only changes how getUvMapping
 * normalizes v, because this area exists in both 64x32 and 64x64 skins.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class RightArmPart extends  BodyPartModel {
    public RightArmPart()
    {
        super(BodyPartType.ARM_RIGHT);
    }
    public RightArmPart(boolean legacy)
    {
        super(BodyPartType.ARM_RIGHT,legacy);
    }
    @Override
    public void buildFaces() {
        if (slimModel)
        {
            // slim arms are 3 pixels wide
            addFace(FaceType.FRONT, 44, 20, 3, 12);
            addFace(FaceType.RIGHT, 47, 20, 4, 12);
            addFace(FaceType.BACK, 51, 20, 3, 12);
            addFace(FaceType.LEFT, 40, 20, 4, 12);
            addFace(FaceType.TOP, 44, 16, 3, 4);
            addFace(FaceType.BOTTOM, 47, 16, 3, 4);
        }
        else {
            // Side strips run LEFT 40, FRONT 44, RIGHT 48 and BACK 52 at v=20. TOP is at 44 and
            // BOTTOM at 48, both at v=16.
            addFace(FaceType.FRONT, 44, 20, 4, 12);
            addFace(FaceType.RIGHT, 48, 20, 4, 12);
            addFace(FaceType.BACK, 52, 20, 4, 12);
            addFace(FaceType.LEFT, 40, 20, 4, 12);
            addFace(FaceType.TOP, 44, 16, 4, 4);
            addFace(FaceType.BOTTOM, 48, 16, 4, 4);

        }

    }

}

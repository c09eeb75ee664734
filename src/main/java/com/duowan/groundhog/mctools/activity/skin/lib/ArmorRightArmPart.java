/*
 * Describes the outer-layer right arm box, whose texture block starts at (40,32) above the base
 * right arm's (40,16). buildFaces adds six faces, three pixels wide for slim arms and four
 * otherwise, then sets the part visible. Legacy layout is never used, because the constructor
 * passes false.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class ArmorRightArmPart extends  BodyPartModel {
    public ArmorRightArmPart() {

        super(BodyPartType.ARMOR_ARM_RIGHT,false);
    }
    @Override
    public void buildFaces() {
        if (slimModel)
        {
            // slim arms are 3 pixels wide
            addFace(FaceType.FRONT, 44, 36, 3, 12);
            addFace(FaceType.RIGHT, 47, 36, 4, 12);
            addFace(FaceType.BACK, 51, 36, 3, 12);
            addFace(FaceType.LEFT, 40, 36, 4, 12);
            addFace(FaceType.TOP, 44, 32, 3, 4);
            addFace(FaceType.BOTTOM, 47, 32, 3, 4);
        }
        else {
            // In the 4-pixel layout the side strips run LEFT 40, FRONT 44, RIGHT 48, BACK 52. TOP
            // and BOTTOM sit in the four rows above, at v=32.
            addFace(FaceType.FRONT, 44, 36, 4, 12);
            addFace(FaceType.RIGHT, 48, 36, 4, 12);
            addFace(FaceType.BACK, 52, 36, 4, 12);
            addFace(FaceType.LEFT, 40, 36, 4, 12);
            addFace(FaceType.TOP, 44, 32, 4, 4);
            addFace(FaceType.BOTTOM, 48, 32, 4, 4);
        }
        setVisible(true);
    }

}

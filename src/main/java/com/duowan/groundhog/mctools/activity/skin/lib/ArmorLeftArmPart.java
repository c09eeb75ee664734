/*
 * Describes the outer-layer left arm box of a 64x64 skin. buildFaces lays out six texture
 * rectangles around the block that starts at (48,48) and then marks the part visible. The
 * constructor always passes false for legacySkin, so getUvMapping divides v by 64.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class ArmorLeftArmPart extends  BodyPartModel {
    public ArmorLeftArmPart() {

        super(BodyPartType.ARMOR_ARM_LEFT,false);
    }
    @Override
    public void buildFaces() {
        if(slimModel)
        {
            // With a 3-pixel front at u=52, the strips pack to the right: RIGHT starts at 52+3=55
            // and BACK at 55+4=59; BOTTOM sits after the 3-pixel top at 55.
            addFace(FaceType.FRONT, 52, 52, 3, 12);
            addFace(FaceType.RIGHT, 55, 52, 4, 12);
            addFace(FaceType.BACK, 59, 52, 3, 12);
            addFace(FaceType.LEFT, 48, 52, 4, 12);
            addFace(FaceType.TOP, 52, 48, 3, 4);
            addFace(FaceType.BOTTOM, 55, 48, 3, 4);
        }
        else
        {
            addFace(FaceType.FRONT, 52, 52, 4, 12);
            addFace(FaceType.RIGHT, 56, 52, 4, 12);
            addFace(FaceType.BACK, 60, 52, 4, 12);
            addFace(FaceType.LEFT, 48, 52, 4, 12);
            addFace(FaceType.TOP,  52, 48, 4, 4);
            addFace(FaceType.BOTTOM, 56, 48, 4, 4);

        }
        // Armor parts make themselves visible here; the base constructors do not set the flag.
        setVisible(true);
    }

}

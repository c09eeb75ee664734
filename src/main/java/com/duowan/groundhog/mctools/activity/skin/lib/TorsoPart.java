/*
 * Describes the torso as an 8x12x4 box. buildFaces places its faces around (16,16): the front and
 * back are 8 pixels wide and the sides 4.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class TorsoPart extends  BodyPartModel {
    public TorsoPart()
    {
        super(BodyPartType.BODY);
    }
    public TorsoPart(boolean legacy)
    {
        super(BodyPartType.BODY,legacy);
    }

    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 20, 20, 8, 12);
        addFace(FaceType.RIGHT, 28, 20, 4, 12);
        // BACK starts at 32 = FRONT 20 + 8 + RIGHT 4.
        addFace(FaceType.BACK, 32, 20, 8, 12);
        addFace(FaceType.LEFT, 16, 20, 4, 12);
        addFace(FaceType.TOP, 20, 16, 8, 4);
        addFace(FaceType.BOTTOM, 28, 16, 8, 4);
    }
}

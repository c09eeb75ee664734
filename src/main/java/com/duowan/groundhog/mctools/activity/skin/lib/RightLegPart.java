/*
 * Describes the right leg as a 4x12x4 box. Its faces sit in the block at (0,16), which exists in
 * both legacy and 64x64 skins, so one layout serves both.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class RightLegPart extends BodyPartModel {
    public RightLegPart()
    {
        super(BodyPartType.LEG_RIGHT);
    }
    public RightLegPart(boolean legacy)
    {
        super(BodyPartType.LEG_RIGHT,legacy);
    }
    @Override
    public void buildFaces() {
        // The front starts at u=4, after the 4-pixel LEFT strip at 0. The other sides follow every
        // 4 pixels.
        addFace(FaceType.FRONT, 4, 20, 4, 12);
        addFace(FaceType.RIGHT, 8, 20, 4, 12);
        addFace(FaceType.BACK, 12, 20, 4, 12);
        addFace(FaceType.LEFT, 0, 20, 4, 12);
        addFace(FaceType.TOP, 4, 16, 4, 4);
        addFace(FaceType.BOTTOM, 8, 16, 4, 4);
    }
}

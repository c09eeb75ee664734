/*
 * Describes the head as an 8x8x8 cube. buildFaces places six 8x8 rectangles in the top-left 32x16
 * area of the texture and clears the overlay flag. The same coordinates serve both legacy and
 * 64x64 skins.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

public class HeadPart extends   BodyPartModel {
    public HeadPart()
    {
        super(BodyPartType.HEAD);
    }
    public HeadPart(boolean legacy)
    {
        super(BodyPartType.HEAD,legacy);
    }
    @Override
    public void buildFaces() {
        addFace(FaceType.FRONT, 8, 8, 8, 8);
        addFace(FaceType.RIGHT, 16, 8, 8, 8);
        addFace(FaceType.BACK, 24, 8, 8, 8);
        addFace(FaceType.LEFT, 0, 8, 8, 8);
        addFace(FaceType.TOP, 8, 0, 8, 8);
        addFace(FaceType.BOTTOM, 16, 0, 8, 8);
        // Keeps overlay off for this base head part, whatever value setOverlay left before.
        setOverlay(false);
    }
}

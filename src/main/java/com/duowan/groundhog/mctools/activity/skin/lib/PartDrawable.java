package com.duowan.groundhog.mctools.activity.skin.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.duowan.groundhog.mctools.skin.lib.FaceType;

/**
 * A body part that knows its faces on the skin and draws them into a flat preview.
 */
public interface PartDrawable {
    /**
     * Adds the part's faces; runs from the constructor.
     */
    void initFaces();

    void drawFace(Canvas c, Bitmap bitmap, int scale, FaceType faceType);

    void setExpanded(boolean expanded);

    void setHidden(boolean hidden);
}

/*
 * Models one body part of a skin as a list of face regions cut from the skin texture, and produces
 * two outputs from them: a flat 2D picture and texture coordinates. Subclasses are expected to
 * fill the faces during construction through initFaces() and addFace. drawFace looks up the
 * requested face, picks a destination cell on the preview canvas by part type and face, and passes
 * it to drawRegion, which scales and optionally mirrors the pixels. getTexCoords turns the same
 * regions into normalised UV quads, using legacyFormat to choose a texture height of 32 or 64.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BodyPart implements PartDrawable {
    private List<BodyPart> children = new ArrayList<BodyPart>();
    /**
     * Package-visible so subclasses in this package can fill it; list order decides row order in
     * getTexCoords.
     */
    List<FaceRegion> faces = new ArrayList<FaceRegion>();
    public boolean expanded;
    public boolean hidden = false;
    public BodyPartType type;

    /**
     * Set by the subclass constructors for 64×32 textures; it only changes the UV height and the
     * mirroring rules in getTexCoords.
     */
    protected boolean legacyFormat = false;
    protected boolean compact = false;

    public BodyPart(BodyPartType type) {
        this.type = type;
        // Runs initFaces from the constructor, so a subclass override sees only fields of this
        // class that are already set, not its own fields.
        initFaces();
    }

    public BodyPart(BodyPartType type, boolean legacyFormat) {
        this.type = type;
        this.legacyFormat = legacyFormat;
        initFaces();
    }

    public BodyPart(BodyPartType type, boolean legacyFormat, boolean compact) {
        this.type = type;
        this.legacyFormat = legacyFormat;
        this.compact = compact;
        initFaces();
    }


    public void addChild(BodyPart child) {
        if (child != null) {
            children.add(child);
        }
    }


    /**
     * Linear search that returns the first region of that type, or null when the part has none.
     */
    public FaceRegion getFace(FaceType faceType) {
        for (FaceRegion region : faces) {
            if (region.getFaceType() == faceType)
                return region;
        }

        return null;
    }

    /**
     * Note the argument order: y comes before x, matching the FaceRegion constructor.
     */
    public void addFace(FaceType face_type, int y, int x, int w, int h) {
        faces.add(new FaceRegion(face_type, y, x, w, h));
    }

    protected void drawRegion(Bitmap bm, Canvas c, int x, int y, int w, int h, int targetx, int targety,
                              int targetScale, boolean reverseHorizontal) {
        drawRegion(bm, c, x, y, w, h, targetx, targety, targetScale, reverseHorizontal, true);
    }

    /**
     * Target coordinates are in canvas units, and each source pixel covers 2 units. With targetx
     * 9, w 8 and scale 4, destx is 36 and destw is (9+16)*4 = 100, so 64 px wide. When expanded, 2
     * units are added to the far edge only, giving 108.
     */
    protected void drawRegion(Bitmap bm, Canvas c, int x, int y, int w, int h, int targetx, int targety,
                              int targetScale, boolean reverseHorizontal, boolean expand) {
        int destx = targetx * targetScale;
        int desty = targety * targetScale;
        float expandPlus = 0.0f;
        if (this.expanded) {
            expandPlus = 2.0f;
        }
        int destw = (int) (((targetx + w * 2.0f + expandPlus)) * targetScale);
        int desth = (int) (((targety + h * 2.0f + expandPlus)) * targetScale);
        if (reverseHorizontal) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1f, 1f);
            // The mirrored copy is a new bitmap, so it is drawn from its own origin and then
            // recycled at once to free its memory.
            Bitmap bitmap = Bitmap.createBitmap(bm, x, y, w, h, matrix, true);
            c.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(destx, desty, destw, desth), null);
            bitmap.recycle();
        } else {
            c.drawBitmap(bm, new Rect(x, y, x + w, y + h), new Rect(destx, desty, destw, desth), null);
        }
    }


    @Override
    public void drawFace(Canvas c, Bitmap bitmap, int scale, FaceType faceType) {
        Integer bitmapHeight = bitmap.getHeight();
        // Skin textures 32 px or less in height are treated as the classic single-limb layout.
        boolean legacySupport = (bitmapHeight <= 32);
        FaceRegion face = getFace(faceType);
        if (face == null) {
            Log.v("BodyPart", String.format("no face for type=%s", faceType));
        }
        int width = face.width;
        int height = face.height;

        int dstX = -1;
        int dstY = -1;

        // mirror the source region horizontally
        boolean reverseHorizontal = false;

        // Each case maps a part and face to the top-left cell on the 34×68-unit canvas. Any face
        // not listed, such as TOP or BOTTOM, or the outer side of a limb, keeps dstX at -1 and is
        // not drawn.
        switch (getType()) {
            case HEAD:
                dstX = 9;
                dstY = 2;
                if (face.getFaceType() == FaceType.LEFT || face.getFaceType() == FaceType.RIGHT) {
                    reverseHorizontal = false;
                }
                break;
            case HELMET:
                dstX = 8;
                dstY = 1;
                if (face.getFaceType() == FaceType.LEFT || face.getFaceType() == FaceType.RIGHT) {
                    reverseHorizontal = false;
                }
                break;
            case LEG_RIGHT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 9;
                    dstY = 42;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 17;
                    dstY = 42;
                } else if (face.getFaceType() == FaceType.LEFT) {
                    dstX = 13;
                    dstY = 42;
                }
                break;
            case LEG_LEFT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 17;
                    dstY = 42;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 9;
                    dstY = 42;
                } else if (face.getFaceType() == FaceType.RIGHT) {
                    dstX = 13;
                    dstY = 42;
                }
                // On classic textures the left leg is drawn mirrored.
                if (legacySupport) {
                    reverseHorizontal = true;
                }
                break;
            case ARM_RIGHT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 1;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 25;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.LEFT) {
                    dstX = 13;
                    dstY = 18;
                }
                break;
            case ARM_LEFT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 25;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 1;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.RIGHT) {
                    dstX = 13;
                    dstY = 18;
                }
                // On classic textures the left arm is also drawn mirrored.
                if (legacySupport) {
                    reverseHorizontal = true;
                }
                break;
            case BODY:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 9;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 9;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.LEFT) {
                    dstX = 13;
                    dstY = 18;
                } else if (face.getFaceType() == FaceType.RIGHT) {
                    dstX = 13;
                    dstY = 18;
                }
                break;

            // Armor cells sit one unit up and left of the matching body cells (8,17 against 9,18),
            // so the outer layer frames the part beneath it.
            case ARMOR_BODY:
                if (face.getFaceType() == FaceType.FRONT || face.getFaceType() == FaceType.BACK) {
                    dstX = 8;
                    dstY = 17;
                } else if (face.getFaceType() == FaceType.RIGHT || face.getFaceType() == FaceType.LEFT) {
                    dstX = 12;
                    dstY = 17;
                }
                break;
            case ARMOR_LEG_RIGHT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 8;
                    dstY = 41;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 16;
                    dstY = 41;
                } else if (face.getFaceType() == FaceType.LEFT) {
                    dstX = 12;
                    dstY = 41;
                }
                break;
            case ARMOR_LEG_LEFT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 16;
                    dstY = 41;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 8;
                    dstY = 41;
                } else if (face.getFaceType() == FaceType.RIGHT) {
                    dstX = 12;
                    dstY = 41;
                }
                break;
            case ARMOR_ARM_RIGHT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 0;
                    dstY = 17;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 24;
                    dstY = 17;
                } else if (face.getFaceType() == FaceType.LEFT) {
                    dstX = 12;
                    dstY = 17;
                }
                break;
            case ARMOR_ARM_LEFT:
                if (face.getFaceType() == FaceType.FRONT) {
                    dstX = 24;
                    dstY = 17;
                } else if (face.getFaceType() == FaceType.BACK) {
                    dstX = 0;
                    dstY = 17;
                } else if (face.getFaceType() == FaceType.RIGHT) {
                    dstX = 12;
                    dstY = 17;
                }
                break;
        }

        if (dstX != -1) {
            drawRegion(bitmap, c, face.x, face.y, width, height, dstX, dstY, scale, reverseHorizontal);
        }
    }

    public List<FaceRegion> getFaces() {
        return faces;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public BodyPartType getType() {
        return type;
    }


    /**
     * Returns one row of 8 floats per face, in face-list order, as four (u,v) corners. Rows for
     * missing faces stay all zeros. For example, a face at x 8, y 8, w 8, h 8 on a 64-high texture
     * gives corners at 0.125 and 0.25.
     */
    public float[][] getTexCoords() {
        float[][] texCoord = new float[6][8];
        List<FaceRegion> faces = getFaces();
        float textureHeight = legacyFormat ? 32 : 64;
        float textureWidth = 64;
        for (int i = 0; i < faces.size(); i++) {
            FaceRegion face = faces.get(i);
            BodyPartType partType = getType();
            int x = face.getX(), y = face.getY(), w = face.getWidth(), h = face.getHeight();

            float[] coords = new float[8];

            boolean mirror = false;
            boolean mirrorHorizontal = false;

            // Classic textures hold only right limbs, so the left leg and left arm have their U
            // axis swapped.
            if (legacyFormat && (partType == BodyPartType.LEG_LEFT || partType == BodyPartType.ARM_LEFT)) {
                mirror = true;
            }
            // Bottom faces take the combined flip, except the classic left limbs: there the mirror
            // is cleared again, which leaves only mirrorHorizontal.
            if (face.getFaceType() == FaceType.BOTTOM) {
                mirrorHorizontal = true;
                mirror = true;
                if (legacyFormat && (partType == BodyPartType.LEG_RIGHT || partType == BodyPartType.ARM_RIGHT)) {
                    mirror = true;
                } else if (legacyFormat && (partType == BodyPartType.LEG_LEFT || partType == BodyPartType.ARM_LEFT)) {
                    mirror = false;
                }
            }


            // Corner order is top-left, top-right, bottom-right, bottom-left. Both flags swap top
            // and bottom; mirror alone swaps left and right; mirrorHorizontal alone turns the quad
            // 180 degrees.
            if (mirror && mirrorHorizontal) {
                coords[6] = x / textureWidth;
                coords[7] = y / textureHeight;
                coords[4] = (x + w) / textureWidth;
                coords[5] = y / textureHeight;
                coords[2] = (x + w) / textureWidth;
                coords[3] = (y + h) / textureHeight;
                coords[0] = x / textureWidth;
                coords[1] = (y + h) / textureHeight;
            } else if (mirror) {
                coords[2] = x / textureWidth;
                coords[3] = y / textureHeight;
                coords[0] = (x + w) / textureWidth;
                coords[1] = y / textureHeight;
                coords[6] = (x + w) / textureWidth;
                coords[7] = (y + h) / textureHeight;
                coords[4] = x / textureWidth;
                coords[5] = (y + h) / textureHeight;
            } else if (mirrorHorizontal) {
                coords[4] = x / textureWidth;
                coords[5] = y / textureHeight;
                coords[6] = (x + w) / textureWidth;
                coords[7] = y / textureHeight;
                coords[0] = (x + w) / textureWidth;
                coords[1] = (y + h) / textureHeight;
                coords[2] = x / textureWidth;
                coords[3] = (y + h) / textureHeight;
            } else {

                coords[0] = x / textureWidth;
                coords[1] = y / textureHeight;
                coords[2] = (x + w) / textureWidth;
                coords[3] = y / textureHeight;
                coords[4] = (x + w) / textureWidth;
                coords[5] = (y + h) / textureHeight;
                coords[6] = x / textureWidth;
                coords[7] = (y + h) / textureHeight;
            }

            texCoord[i] = coords;
        }

        return texCoord;
    }
}

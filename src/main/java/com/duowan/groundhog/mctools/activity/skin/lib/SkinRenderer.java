/*
 * Decodes a skin PNG into a bitmap, builds a fixed, ordered list of BodyPart objects for it, and
 * paints one side of the character onto a new canvas. The texture height decides between the
 * classic and the 64-high layout, and transparency in two sample regions decides whether overlays
 * count as hidden. renderFace draws the parts in list order and leaves out armor layers on
 * request. release() frees the decoded bitmap and should come only after rendering is finished.
 */
package com.duowan.groundhog.mctools.activity.skin.lib;

import com.duowan.groundhog.mctools.skin.lib.BodyPartType;
import com.duowan.groundhog.mctools.skin.lib.FaceType;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SkinRenderer {
    public static final CharSequence[] ARMOR_PART_NAMES = new CharSequence[]{"Helmet", "Jacket", "Pants"};
    private List<BodyPart> parts = new ArrayList<BodyPart>();
    private Bitmap skinBitmap;

    /**
     * A null stream or a decode error leaves the part list empty, so renderFace then returns a
     * blank canvas.
     */
    public SkinRenderer(InputStream skinStream) {
        if (skinStream != null) {
            try {

                skinBitmap = BitmapFactory.decodeStream(skinStream);
                parseSkin(skinBitmap);

            } catch (Exception ex) {
                Log.e("Skin", String.format("WTEF?! I haz an exception when I haz loaded the files", ex.getMessage()));
            }
        }
    }


    /**
     * True only when every pixel in the rectangle has zero alpha; semi-transparent pixels count as
     * content.
     */
    public static boolean isRegionEmpty(Bitmap bitmap, int x, int y, int width, int height) {
        int pixels[] = new int[width * height];
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) != 0) {
                return false;
            }
        }
        return true;
    }

    private void parseSkin(Bitmap bitmap) {
        if (bitmap == null) {
            Log.w("Skin", "Warning!  skin is null!");
            return;
        }
        try {
            skinBitmap = bitmap;
            //the classic texture's height is 32.
            Integer bitmapHeight = bitmap.getHeight();
            boolean legacyFormat = (bitmapHeight <= 32);
            // Both sample rectangles must be fully transparent for the overlay to count as hidden;
            // this flag is passed to the arm and armor-limb parts.
            boolean hidden_overlay = isRegionEmpty(skinBitmap, 50, 16, 2, 4) && isRegionEmpty(skinBitmap, 54, 20, 2, 12);

            // The order of additions is the draw order, so parts added later paint over earlier
            // ones.
            parts.add(new BodyTexture(null));
            BodyPart body2Part = new BodyPart2(null);
            parts.add(body2Part);
            parts.add(new BodyLayer());
            ArmPart armPart = new ArmPart(legacyFormat, hidden_overlay);
            parts.add(armPart);
            parts.add(new LeftArmTexture(legacyFormat, hidden_overlay));
            BodyPart head = new HeadwearPart(null);
            parts.add(head);

            //Armor
            parts.add(new ArmorHelmetPart(legacyFormat));
            parts.add(new ArmorTorsoPart());
            // The extra arm, leg and left-leg layers are added only for 64-high textures, because
            // the classic layout has no such regions.
            if (!legacyFormat) {
                parts.add(new ArmorArmPart(hidden_overlay));
                parts.add(new ArmorLegPart(hidden_overlay));
                parts.add(new ArmorPartExtra());

                parts.add(new LeftLegLayer());
            }


        } catch (Exception ex) {
            Log.e("Skin", "Fail to decode skin data!", ex);
        }
    }

    protected Bitmap createCanvasBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }


    /**
     * Draws the given face of every part whose type equals partType, using the shared decoded skin
     * bitmap.
     */
    private void drawPart(Canvas c, BodyPartType partType, FaceType faceType, int scale, boolean classicFormat, boolean jacket) {
        for (BodyPart part : parts) {

            if (part.getType() == partType) {
                part.drawFace(c, skinBitmap, scale, faceType);
            }
        }
    }

    /**
     * The canvas is 34×68 units, e.g. 136×272 px at scale 4. Parts are drawn in list order, so
     * later entries cover earlier ones. Without armor the armor layers (BodyPartType.isArmor) are
     * left out.
     */
    public Bitmap renderFace(FaceType faceType, int scale, boolean armor, boolean jacket, boolean flipArms) {
        Bitmap result = createCanvasBitmap(34 * scale, 68 * scale);
        Canvas c = new Canvas(result);
        for (int i = 0; i < getParts().size(); i++) {
            if (armor || !BodyPartType.isArmor(getParts().get(i).getType())) {
                drawPart(c, getParts().get(i).getType(), faceType, scale, jacket, flipArms);
            }
        }

        return result;
    }

    public List<BodyPart> getParts() {
        return parts;
    }

    /**
     * Recycling makes skinBitmap unusable, so any later renderFace call must not follow this.
     */
    public void release() {
        if (skinBitmap != null && !skinBitmap.isRecycled()) {
            skinBitmap.recycle();
        }
    }
}

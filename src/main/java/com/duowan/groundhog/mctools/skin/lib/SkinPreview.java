/*
 * Builds a flat, paper-doll picture of a whole player from one face type by drawing each body
 * part's face preview onto a 16 by 32 canvas. Every part is rendered from the skin's raw bitmap at
 * scale 1, placed at fixed offsets chosen by its type, and the finished canvas is scaled once at
 * the end through SkinUtilities.scaleFlip. The shorter preview overloads fill in defaults and end
 * in the seven-argument one. imageHasData and drawBorder are helpers for checking a bitmap for
 * content and for outlining a region.
 */
package com.duowan.groundhog.mctools.skin.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SkinPreview {
   /**
    * Scans row by row and stops at the first pixel whose ARGB value is not 0, that is, anything
    * other than fully transparent black; an image of zero size gives false.
    */
   public static boolean imageHasData(Bitmap image) {
      boolean hasData = false;
      for (int y = 0; y < image.getHeight(); y++) {
         for (int x = 0; x < image.getWidth(); x++) {
            if (image.getPixel(x, y) != 0) {
               hasData = true;
               return hasData;
            }
         }
      }
      return hasData;
   }

   /**
    * The width and height arguments act as the right and bottom edges of the rectangle, which is
    * why callers pass an offset plus a size; a stroke width of 0 draws a hairline in white.
    */
   public void drawBorder(Canvas cv, int startX, int startY, int width, int height) {
      Paint p = new Paint();
      p.setStrokeWidth(0);
      p.setStyle(Paint.Style.STROKE);
      p.setColor(0xffffffff);
      cv.drawRect(new Rect(startX, startY, width, height), p);
   }
   
   public Bitmap preview(Skin skin, FaceType type, int scaleValue) {
      return preview(skin, type, scaleValue, false);
   }
   
   public Bitmap preview(Skin skin, FaceType type, int scaleValue, boolean showBase) {
      // The defaults here are: armor shown, no border, no filter.
      return preview(skin, type, scaleValue, showBase, true, false);
   }
   
   public Bitmap preview(Skin skin, FaceType type, int scaleValue, boolean showBase, boolean showArmor) {
      return preview(skin, type, scaleValue, showBase, showArmor, false);
   }
   
   public Bitmap preview(Skin skin, FaceType type, int scaleValue, boolean showBaseImage, boolean showArmor, boolean applyBorder) {
      return preview(skin, type, scaleValue, showBaseImage, showArmor, applyBorder, false);
   }

   public Bitmap preview(Skin skin, FaceType type, int scaleValue, boolean showBaseImage, boolean showArmor, boolean applyBorder, boolean applyFilter) {
      // this is the heart of the whole preview action.  This is a summation of all the smaller previews from the different body parts which adds up to the
      // front face look of a player.
      Bitmap finalOutput = Bitmap.createBitmap(16, 32, Bitmap.Config.ARGB_8888);
      // The canvas spans x 0 to 15 and y 0 to 31: the head goes at y 0, the body and arms at y 8,
      // and the legs at y 20.
      Canvas frontFaceCanvas = new Canvas(finalOutput);
      Paint transparentPaint = new Paint();
      // Despite its name this paint is opaque black, so areas filled with it hide whatever was
      // drawn beneath.
      transparentPaint.setColor(0xff000000);
      Bitmap partBitmap = null;
      Boolean flipX = false;
      
      // Parts are drawn in list order, so a later part overwrites an earlier one where they
      // overlap.
      for (int i = 0; i < skin.getBodyParts().size(); i++) {
         BodyPart part = skin.getBodyParts().get(i);
         part.getType();
         boolean gotIt = showBaseImage;
         if (((part.isArmor() && showArmor) || (!part.isArmor() && gotIt)) && applyFilter) {
         }
         // Each part is rendered at scale 1 to match the 16 by 32 layout; scaleValue is applied
         // only once, after all parts are placed.
         partBitmap = part.preview(skin.getSkinData(), 1, type, false, false, flipX, false);
           
         Face face = part.getFace(type);
         // Parts without the requested face are skipped, although their bitmap has already been
         // made.
         if (face != null) {
            // -1 marks "no position", so a limb face outside the cases below, such as TOP, is not
            // drawn.
            int drawX = -1;
            int drawY = -1;
            switch (part.getType()) {
               case HELMET:
               case HEAD:
                  if (applyBorder) {
                     drawBorder(frontFaceCanvas, 4, 0, face.getW() + 4, face.getH() + 0);
                  }
                  
                  if (!part.isArmor()) {
                     // Non-armor heads are backed with opaque black first. The rectangle's right
                     // edge is width plus 4, so an 8 by 8 face fills (4,0) to (12,8), and its
                     // transparent pixels show black.
                     frontFaceCanvas.drawRect(new Rect(4, 0, face.getW() + 4, face.getH() + 0), transparentPaint);
                  }
                  frontFaceCanvas.drawBitmap(partBitmap, (float)4, (float)0, null);
                  break;
               case BODY:
                  if (applyBorder) {
                     drawBorder(frontFaceCanvas, 4, 8, face.getW() + 4, face.getH() + 8);
                  }
                  // The body is placed only for FRONT and BACK; its side faces would not fit the
                  // 8-wide slot at x 4.
                  if (face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) {
                     if (!part.isArmor()) {
                        frontFaceCanvas.drawRect(new Rect(4, 8, face.getW() + 4, face.getH() + 8), transparentPaint);
                     }
                     frontFaceCanvas.drawBitmap(partBitmap, (float)4, (float)8, transparentPaint);
                  }
                  break;
               case ARM_RIGHT:
                  // draw the paper dolls here! yay.
                  if (face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) {
                     drawX = 0;
                     drawY = 8;
                  } else if (face.getType() == FaceType.RIGHT) {
                     drawX = 6;
                     drawY = 8;
                  }
                  if (drawX != -1) {
                     frontFaceCanvas.drawBitmap(partBitmap, (float)drawX, (float)drawY, transparentPaint);
                  }
                  break;
               case ARM_LEFT:
                  // draw the paper dolls here! yay.
                  if (face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) {
                     drawX = 12;
                     drawY = 8;
                  } else if (face.getType() == FaceType.LEFT) {
                     drawX = 6;
                     drawY = 8;
                  }
                  if (drawX != -1) {
                     frontFaceCanvas.drawBitmap(partBitmap, (float)drawX, (float)drawY, transparentPaint);
                  }
                  break;
               case LEG_RIGHT:
                  // draw the paper dolls here! yay.
                  if (face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) {
                     drawX = 4;
                     drawY = 20;
                  } else if (face.getType() == FaceType.RIGHT) {
                     drawX = 6;
                     drawY = 20;
                  }
                  if (drawX != -1) {
                     frontFaceCanvas.drawBitmap(partBitmap, (float)drawX, (float)drawY, transparentPaint);
                  }
                  break;
               case LEG_LEFT:
                  // draw the paper dolls here! yay.
                  if (face.getType() == FaceType.FRONT || face.getType() == FaceType.BACK) {
                     drawX = 8;
                     drawY = 20;
                  } else if (face.getType() == FaceType.LEFT) {
                     drawX = 6;
                     drawY = 20;
                  }
                  if (drawX != -1) {
                     frontFaceCanvas.drawBitmap(partBitmap, (float)drawX, (float)drawY, transparentPaint);
                  }
                  break;
               // Armor types other than HELMET have no place here and are not drawn.
               default:
                  break;
            }
         }
      }
      // Scaling uses no flips and no filtering, so a factor of 4 turns 16 by 32 into 64 by 128
      // with hard pixel edges.
      if (scaleValue != 1) {
         finalOutput = SkinUtilities.scaleFlip(finalOutput, scaleValue, false, false);
      }
      return finalOutput;
   }
}

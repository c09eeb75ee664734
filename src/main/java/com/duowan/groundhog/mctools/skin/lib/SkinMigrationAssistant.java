package com.duowan.groundhog.mctools.skin.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Moves skins in the 32-pixel-high layout onto a blank template of the newer layout, filling the
 * left limbs by mirroring the right ones.
 */
public class SkinMigrationAssistant {
    /**
     * Produces a mutable copy by parking the pixels in a memory-mapped temp file, recycling the
     * source and reallocating. The caller must not use the passed bitmap afterwards. Needs write
     * access to external storage. File errors only print a stack trace and return whatever imgIn
     * holds at that point.
     */
    public static Bitmap _convertToMutable(Bitmap imgIn) {
        try {
            //this is the file going to use temporally to save the bytes.
            // This file will not be a image, it will store the raw image data.            
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");

            //Open an RandomAccessFile, Make sure you have read and write permission 
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            //Get the width, height and config of the source bitmap.
            int width = imgIn.getWidth();
            int height = imgIn.getHeight();
            Bitmap.Config config = imgIn.getConfig();

            //Copy the byte to the file
            FileChannel channel = randomAccessFile.getChannel();
            // The mapping holds rowBytes * height bytes. A 64-wide ARGB_8888 image has 256 row
            // bytes, so 64 rows need 16384.
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes() * height);
            // This advances the buffer position, which is reset to 0 before reading back. The cast
            // to Buffer keeps that call resolvable on runtimes where MappedByteBuffer does not
            // override position(int).
            imgIn.copyPixelsToBuffer(map);
            //recycle the source bitmap, this will be no longer used.
            imgIn.recycle();
            System.gc();// try to force the bytes from the imgIn to be released

            //Create a new bitmap to load the bitmap again. Probably the memory will be available. 
            imgIn = Bitmap.createBitmap(width, height, config);
            ((Buffer) map).position(0);
            //load it back from temporary 
            imgIn.copyPixelsFromBuffer(map);
            //close the temporary file and channel , then delete that also
            channel.close();
            randomAccessFile.close();

            // delete the temp file
            file.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgIn;
    }
    
	/**
	 * Only 32-high input is converted. It is drawn at the top-left of the template, then the right
	 * arm and right leg are mirrored into the left slots. Any other height, or any exception,
	 * returns the input unchanged.
	 */
	public static Bitmap convertSkin(Context context, Bitmap inSkinData, int inSkinType) {
	    Bitmap skinData = inSkinData;
		try {
			if (inSkinData.getHeight() == 32) {
				// take our empty skin, and fill in our two sides
				InputStream is = context.getAssets().open("skin_empty_format_2.png");
			    Bitmap hackBitmap = BitmapFactory.decodeStream(is);
			    // Decoded bitmaps are immutable, and a Canvas can only draw into a mutable one.
			    hackBitmap = _convertToMutable(hackBitmap);
			    // Create a canvas from it.
			    Canvas hackCanvas = new Canvas(hackBitmap);
			    // Draw our skin on top of it.
			    hackCanvas.drawBitmap(inSkinData, 0, 0, null);
	
			    // hack over our flipped limb layers
				mirrorLimb(hackCanvas, hackBitmap, LimbType.ARM, true);

			    mirrorLegs(hackCanvas, hackBitmap, true);
			    skinData = hackBitmap;
			}
		} catch (Exception e) {
		  Log.e("SkinMigrationAssistant", "There was an exception converting the skin to the new format! " + e.getMessage());
		}
	    return skinData;
	}
	
	/**
	 * Copies each right-leg face, flipped in X, onto the left leg. RIGHT and LEFT swap so the
	 * outer side stays outer. The target is not cleared first, so transparent source pixels keep
	 * the template's pixels. Without flipX nothing is drawn. A failing face is logged and the rest
	 * are still drawn.
	 */
	public static void mirrorLegs(Canvas canvas, Bitmap skinData, boolean flipX) {
	      if (flipX) {
	            BodyPartLeftLeg p1 = new BodyPartLeftLeg();
	            BodyPartRightLeg p2 = new BodyPartRightLeg();
	            
	            for (Face face : p2.getFaces()) {
	               try {
	                  Bitmap faceBitmap = p2.preview(skinData, 1, face.getType(), true, false, false, false);
	                  if (faceBitmap != null) {
	                     Face f = null;
	                     if (face.getType() == FaceType.RIGHT) {
	                        f = p1.getFace(FaceType.LEFT);
	                     } else if (face.getType() == FaceType.LEFT) {
	                        f = p1.getFace(FaceType.RIGHT);
	                     } else {
	                        f = p1.getFace(face.getType());
	                     }
	                     canvas.drawBitmap(faceBitmap, f.getX(), f.getY(), null);
	                  } else {
	                     Log.v("SkinMigrationAssistant", "Error adding mirrored limb, the faceBitmap is NULL! " + face.getType().toString());
	                  }
	               } catch (Exception e) {
	                  Log.v("SkinMigrationAssistant", "Exception rendering flipped part: " + e.toString());
	               }
	            }   
	      }
	}
	
	/**
	 * Copies each face of p1, flipped in X, onto the matching face of p2, with RIGHT and LEFT
	 * swapped. flipX true copies right into left, false copies left into right. An unlisted type
	 * returns without drawing.
	 */
	public static void mirrorLimb(Canvas canvas, Bitmap skinData, LimbType type, boolean flipX) {
	   BodyPart p1 = null;
	   BodyPart p2 = null;
       switch (type) {
          case ARM:
             if (flipX) {
                p1 = new BodyPartRightArm();
                p2 = new BodyPartLeftArm();
             } else {
                p1 = new BodyPartLeftArm();
                p2 = new BodyPartRightArm();
             }
             break;
          case LEG:
             if (flipX) {
                p1 = new BodyPartRightLeg();
                p2 = new BodyPartLeftLeg();
             } else {
                p1 = new BodyPartLeftLeg();
                p2 = new BodyPartRightLeg();
             }
             break;
          case ARMOR_ARM:
             if (flipX) {
                p1 = new BodyPartArmorRightArm();
                p2 = new BodyPartArmorLeftArm();
             } else {
                p1 = new BodyPartArmorLeftArm();
                p2 = new BodyPartArmorRightArm();
             }
             break;
          case ARMOR_LEG:
             if (flipX) {
                p1 = new BodyPartArmorRightLeg();
                p2 = new BodyPartArmorLeftLeg();
             } else {
                p1 = new BodyPartArmorLeftLeg();
                p2 = new BodyPartArmorRightLeg();
             }
             break;
          default:
             return;
       }
       
       for (Face face : p1.getFaces()) {
          try {
             Bitmap faceBitmap = p1.preview(skinData, 1, face.getType(), true, false, false, false);
             if (faceBitmap != null) {
                Face f = null;
                if (face.getType() == FaceType.RIGHT) {
                   f = p2.getFace(FaceType.LEFT);
                } else if (face.getType() == FaceType.LEFT) {
                   f = p2.getFace(FaceType.RIGHT);
                } else {
                   f = p2.getFace(face.getType());
                }
                // CLEAR wipes the target to transparent first, so template pixels cannot show
                // through transparent parts of the copied face.
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // Rect takes right and bottom edges, so a face at x 40 with w 4 ends at 44.
                canvas.drawRect(new Rect(f.getX(), f.getY(), f.getX() + f.getW(), f.getY() + f.getH()), paint);
                canvas.drawBitmap(faceBitmap, f.getX(), f.getY(), null);
             } else {
                Log.v("SkinMigrationAssistant", "Error adding mirrored limb, the faceBitmap is NULL! " + face.getType().toString());
             }
          } catch (Exception e) {
             Log.v("SkinMigrationAssistant", "Exception rendering flipped part: " + e.toString());
          }
       }
	}
}

/*
 * Writes bitmaps as PNG to a fixed external path or to app-private storage, and makes mirrored or
 * enlarged copies of bitmaps.
 */
package com.duowan.groundhog.mctools.skin.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SkinUtilities {
   public static void saveBitmap(Bitmap bmp, String filename) {
      try {
         FileOutputStream stream = new FileOutputStream(new File("/mnt/sdcard/" + filename));
         bmp.compress(Bitmap.CompressFormat.PNG,100, stream);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }
   }
   
   
   /**
    * Mode 0 is Context.MODE_PRIVATE, which replaces any existing file; any exception is swallowed
    * and reported only as a false return.
    */
   public static boolean saveBitmapInternalStorage(Context context, Bitmap bmp, String filename) {
	   boolean success = false;
	   try {
		  FileOutputStream stream = context.openFileOutput(filename, 0);
		  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		  stream.close();
		  success = true;
	   } catch (Exception exc) {
		   
	   }
	   
	   return success;
   }


   /**
    * Mirroring comes first and scaling second. With factor 1 and no flips the same bitmap object
    * is returned, not a copy.
    */
   public static Bitmap scaleFlip(Bitmap bitmap, int factor, boolean flipX, boolean flipY) {
      Bitmap working = bitmap;
      if (flipX || flipY) {
         Matrix matrix = new Matrix();
         // A scale of -1 mirrors around x 0, and the translate by the width moves the image back
         // into view.
         matrix.setScale(flipX ? -1 : 1, flipY ? -1 : 1);
         matrix.postTranslate(bitmap.getWidth(), 0);
         working = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
      }
      if (factor != 1) {
         // Filtering is off, so each source pixel becomes a factor by factor block; for example, a
         // factor of 3 turns 16 by 32 into 48 by 96.
         working = Bitmap.createScaledBitmap(working, working.getWidth() * factor, working.getHeight() * factor, false);
      }
      return working;
   }
}

/*
 * Launches skin preview screens and produces small front-face preview bitmaps for skin files, all
 * through one shared instance. openPreview picks a preview activity by file suffix.
 * loadBitmapFromPath and loadCachedBitmap resolve a path, consult SkinBitmapCache, and fall back
 * to loadSkinPreview, which reads, decodes and renders the file.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.duowan.groundhog.mctools.skin.lib.FaceType;
import com.duowan.groundhog.mctools.activity.skin.lib.SkinRenderer;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SkinManager {
    /**
     * Created eagerly when the class loads and never replaced, so every getInstance call returns
     * the same object; the class holds no other state.
     */
    private static SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    private SkinManager() {
    }

    public void openPreview(Activity context, String skinFilePath, String isSlimArmedSkin, int closeResId, int encryptType) {
        // The suffix test is case-sensitive: "skin.zip" opens SkinJsonPreviewActivity with the
        // path under "skinZipPath", while "skin.ZIP" or a png goes to SkinPreviewActivity under
        // "skin"; the other three extras are identical in both branches.
        if (skinFilePath.endsWith(".zip")) {
            Intent intent = new Intent(context,SkinJsonPreviewActivity.class);
            intent.putExtra("skinZipPath", skinFilePath);
            intent.putExtra("isSlimArmedSkin", isSlimArmedSkin);
            intent.putExtra("closeResId",closeResId);
            intent.putExtra("encryptType",encryptType);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, SkinPreviewActivity.class);
            intent.putExtra("skin", skinFilePath);
            intent.putExtra("isSlimArmedSkin", isSlimArmedSkin);
            intent.putExtra("closeResId",closeResId);
            intent.putExtra("encryptType",encryptType);
            context.startActivity(intent);
        }
    }

    public Bitmap loadSkinPreview(String filePath) {
        Bitmap bitmap;
        SkinRenderer renderer = null;
        InputStream stream = null;
        try {
            stream = new FileInputStream(filePath);
            // The raw file stream is passed through EncryptUtil.decodeImage and replaced by its
            // result, so the finally block closes the returned stream.
            stream = EncryptUtil.decodeImage(null, stream, null);
            renderer = new SkinRenderer(stream);
            // Any failure while opening, decoding or rendering yields null instead of an
            // exception, and the file-not-found case is logged separately.
            bitmap = renderer.renderFace(FaceType.FRONT, 3, false, false, false);
            renderer.release();
        } catch (FileNotFoundException e) {
            Log.e("Skin3DManager", "skin file does not exist! filePath=" + filePath);
            return null;
        } catch (Exception e) {
            Log.e("Skin3DManager", "Fail to generate local skin small preview! filePath=" + filePath);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public Bitmap loadCachedBitmap(Long id, String filePath, Context context) {
        Bitmap bitmap = null;
        // Without an id the cache lookup is skipped and the preview is always rendered from disk.
        if (id != null) {
            bitmap = SkinBitmapCache.getInstance().getCachedSkinPreview(id, filePath, context);
        }
        try {
            if (bitmap == null && filePath != null) {
                String fullcachePath = filePath;
                // Only an absolute path ending in .png or .jpg, in any case, is used as given.
                // Anything else is treated as relative to mctools/skin on external storage:
                // "a.png" becomes ".../mctools/skin/a.png", and "/x/a.zip" is also prefixed.
                if (!filePath.startsWith("/") || !(filePath.toLowerCase().endsWith(".png")||filePath.toLowerCase().endsWith(".jpg"))) {
                    fullcachePath = new File(Environment.getExternalStorageDirectory(), "mctools/skin").getAbsolutePath() + File.separator + filePath;
                }
                bitmap = loadSkinPreview(fullcachePath);
                // The result is handed to the cache even when id is null or rendering returned
                // null.
                SkinBitmapCache.getInstance().cacheBitmap(id, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap loadBitmapFromPath(String filePath, Context context) {
        return loadCachedBitmap(null, filePath, context);
    }

}

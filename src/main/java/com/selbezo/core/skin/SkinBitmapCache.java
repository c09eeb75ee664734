/*
 * Singleton that turns skin resources into file names and locations on external storage, and loads
 * small preview bitmaps for them through the SkinPreview returned by SkinPreviewProvider. Previews
 * fetched by id are kept in a map capped at maxCachedBitmaps entries; when the map is full it is
 * emptied completely before the new entry goes in. loadSkinPreview follows the same path rules but
 * bypasses the cache.
 */
package com.selbezo.core.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selbezo.apkplugin.loader.SkinPreviewProvider;
import com.selbezo.apkplugin.api.SkinPreview;
import com.selbezo.model.Constant;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.launcher.exception.LauncherMgrInitException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinBitmapCache {
    private static SkinBitmapCache instance = new SkinBitmapCache();

    private Map<Long, Bitmap> bitmapCache;
    
    private Map<Long, List<Bitmap>> bitmapListCache;
    
    private int maxCachedBitmaps = 10;
    
    private SkinBitmapCache(){
        bitmapListCache = new HashMap<Long, List<Bitmap>>();
        bitmapCache = new HashMap<Long, Bitmap>();
    }
    
    public static SkinBitmapCache getInstance() {
        return instance;
    }
    
    public Bitmap getCachedSkinPreview(Long id, String localPath, Context context) {
        // A hit returns at once; a miss with a null path returns null and caches nothing.
        Bitmap bitmap = bitmapCache.get(id);
        if (bitmap == null) {
            if (localPath != null) {
            	// An absolute path ending in .png or .jpg, in any case, is used as is. Anything
            	// else, such as 123.png, becomes <external storage>/mctools/skin/123.png.
            	if (localPath.startsWith("/") && (localPath.toLowerCase().endsWith(".png") || localPath.toLowerCase().endsWith(".jpg"))) {
            		//keep the path
            	} else {
            		//change to file name
	                File f = new File(Environment.getExternalStorageDirectory(), "mctools/skin");
	                localPath = f.getAbsolutePath() + File.separator + localPath;
            	}
                   try {
					SkinPreview skinPreview = SkinPreviewProvider.getInstance();
					if(skinPreview!=null)
					bitmap = skinPreview.getLocalSkinSmallPreview(localPath);
					// This runs even when no SkinPreview was available, caching null. Since get
					// returns null either way, the next call tries to load again.
					cacheBitmap(id, bitmap);
				} catch (LauncherMgrInitException e) {
					e.printStackTrace();
				}

            }
        }
        return bitmap;
    }
    
    public Bitmap loadSkinPreview(String localPath, Context context){
        Bitmap bitmap = null;
        if (localPath != null) {
        	if (localPath.startsWith("/") && (localPath.toLowerCase().endsWith(".png") || localPath.toLowerCase().endsWith(".jpg"))) {
        		//keep the path
        	} else {
        		//change to file name
                File f = new File(Environment.getExternalStorageDirectory(), "mctools/skin");
                localPath = f.getAbsolutePath() + File.separator + localPath;
        	}
               try {
				SkinPreview skinPreview = SkinPreviewProvider.getInstance();
				if(skinPreview!=null)
				bitmap = skinPreview.getLocalSkinSmallPreview(localPath);
			} catch (LauncherMgrInitException e) {
				e.printStackTrace();
			}
        }
        return bitmap;
    }
    /**
     * get the filename
     */
    public String getSkinFileName(McResources resource){
    	String  finalDownloadURL = null;
    	
    	// A null resource or type yields null; a type other than 2 or 102 yields an empty string.
    	if(resource==null||resource.getBaseTypeId()==null)
    	{
    	
    	}
    	else{
    		finalDownloadURL="";
    		if(resource.getBaseTypeId().intValue()==2)
    		{
    			finalDownloadURL+=resource.getId()+".png";;	
    		}else if(resource.getBaseTypeId().intValue()==102)
    		{
    			// Type 102 gets Constant.LOCAL_SKIN_FILE_PREFIX plus the title, with .png added
    			// only when missing, so a title a.png keeps a single suffix.
    			finalDownloadURL+=Constant.LOCAL_SKIN_FILE_PREFIX+resource.getTitle();
    			if(!finalDownloadURL.endsWith(".png")){
    				finalDownloadURL+=".png";
    			}
    		}
    	}
    	return finalDownloadURL;
    }
    public List<Bitmap> getBitmapList(Integer level) {
        return bitmapListCache.get(level);
    }
    
    public void cacheBitmap(Long id, Bitmap bitmap) {
        // The whole map is reset rather than one entry evicted: the 11th distinct id empties the
        // map, leaving only itself cached.
        if(bitmapCache.size() >= maxCachedBitmaps){
            bitmapCache.clear();
            System.gc();
        }
        bitmapCache.put(id, bitmap);
    }
    
    public File getSkinDirectory() {
        File f = new File(Environment.getExternalStorageDirectory(), "mctools/skin");
        // mkdirs also creates any missing parent folders.
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }
    
    public File getCustomSkinFile() {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append("/games/com.mojang/minecraftpe/");
        sb.append("custom.png");
        return new File(sb.toString());
    }
}

/*
 * Singleton that keeps a per-id status map for texture packs, names their download files and
 * returns their storage folders on external storage. resetTexturePacks turns texture packs off in
 * two preference stores returned by StoragePaths.getPrefs and rewrites the game's
 * resource_packs.txt. Status values are plain Integers, and markDisabled stores 0.
 */
package com.selbezo.core.texture;

import android.os.Environment;

import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TexturePackManager {
    private static TexturePackManager instance = new TexturePackManager();

    /**
     * Public, so it can be read and changed outside the accessors below.
     */
    public Map<Long, Integer> statusById = new HashMap<Long, Integer>();

    private TexturePackManager(){
        
    }
    
    public static TexturePackManager getInstance(){
        return instance;
    }
    
    public String getTexturePackFileName(McResources resource){
        
    	String  finalDownloadURL = null;
    	
    	if(resource==null||resource.getBaseTypeId()==null)
    	{
    	
    	}
    	else{
    		finalDownloadURL="";
    		// Type 4 is named by id, for example 77.zip, and type 104 by title plus .zip. Other
    		// types get an empty string, and a null resource or type gets null.
    		if(resource.getBaseTypeId().intValue()==4)
    		{
    			finalDownloadURL+=resource.getId()+".zip";
    		}else if(resource.getBaseTypeId().intValue()==104)
    		{
    			if(!resource.getTitle().startsWith("")){
    				finalDownloadURL+="";
    			}
    			finalDownloadURL+=resource.getTitle()+".zip";
    		}
    		
    	}
    	return finalDownloadURL;
    }
    
    public void putStatus(Long id, Integer status) {
        statusById.put(id, status);
    }
    
    public boolean hasStatus(Long id){
        // Tells an id stored with a null status apart from one never stored, which getStatus alone
        // cannot do.
        return statusById.containsKey(id);
    }
    
    public Integer getStatus(Long id){
        return statusById.get(id);
    }
    
    /** 重置纹理包设置 */
    public void resetTexturePacks() {
        StoragePaths.getPrefs(0).edit()
                .putBoolean("zz_texture_pack_enable", false).commit();
        StoragePaths.getPrefs(1).edit()
                .putString("texturePack", "").commit();
            File optionFile = new File(Environment.getExternalStorageDirectory(),
            		"games/com.mojang/minecraftpe/resource_packs.txt");
            // The file is written with the single line Minecraft.
            String json = "Minecraft\n";
            FileUtil.writeToFile(optionFile, json, false);
    }
    
    /**
     * 纹理包存放路径
     */
    public File getTextureDirectory() {
        File root = new File(Environment.getExternalStorageDirectory(), "mctools/texture");
        if(!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public void removeStatus(Long id) {
        statusById.remove(id);
    }

    /**
     * 获取资源包的文件路径
     */
    public File getResourcePackDirectory() {
        File root = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/");
        if(!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public void markDisabled(Long id) {
        statusById.put(id, 0);
    }
}

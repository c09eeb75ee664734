package com.duowan.groundhog.mctools.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.wangyi.WyResourceRecordJsonItem;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Skin files on disk carry the "-" prefix. Ids handed to callers have it stripped, and deleteSkin
 * adds it back.
 */
public class SkinPackCache {

    public String skinPackDir;

    public String vendorId = "com.netease";

    public String prefix = "-";

    public String skinRecordDir;

    public final String usersDir = "/storge/stream/users/";

    public final String lastUserIdPath = usersDir + "last_user_id";

    public final String lastPlayDataPattern = usersDir + "%s/last_play_data";

    public Context context;

    public Gson gson = new Gson();

    public List<String> skinNames = new ArrayList<>();

    public SkinPackCache(Context con) {
        context = con;
        vendorId = InstallTypeUtil.getVendorId();
        skinPackDir = StorageUtils.getExternalStoragePath() + InstallTypeUtil.getGameDir() + "/skin_packs/";
        skinRecordDir = StorageUtils.getExternalStoragePath() + InstallTypeUtil.getGameDir() + "/storge/stream/resource_management/skin_records/";
    }

    public String getSkinPackDir() {
        return skinPackDir;
    }

    /**
     * Renames the file in place with the prefix, then writes its record. The record id keeps the
     * prefix, e.g. "abc.png" becomes "-abc.png" with record "-abc.json".
     */
    public void importSkin(File entry, String name) {
        File destFile = new File(entry.getParentFile(), prefix + entry.getName());
        entry.renameTo(destFile);
        String id = destFile.getName().replace(".png", "");
        WyResourceRecordJsonItem item = new WyResourceRecordJsonItem();
        item.path = destFile.getName();
        item.name = name;
        item.second_type = -1;
        item.version = 0;
        item.item_id = id;
        item.is_local = true;
        String json = gson.toJson(item);
        File skinRecordFile = new File(skinRecordDir, id+".json");
        if(skinRecordFile.exists()) {
            skinRecordFile.delete();
        }
        // A failed create is only logged. The write below is still attempted.
        try {
            skinRecordFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtil.writeFile(skinRecordFile, json, false);
    }

    /**
     * Expects the id without the prefix, as returned by listSkinNames.
     */
    public void deleteSkin(String id){
        File destFile = new File(skinPackDir, prefix+id+".png");
        new File(skinRecordDir, prefix+id+".json").delete();
        destFile.delete();
    }

    /**
     * Lists only skins that have a record file. Returns the shared list, cleared and refilled on
     * each call, so earlier results change too.
     */
    public List<String> listSkinNames(){

        skinNames.clear();
        File fileDir = new File(skinPackDir);
        File[] fileArr = fileDir.listFiles();
        if(fileArr !=null && fileArr.length > 0) {
            for (File f : fileArr) {
                String id = f.getName().replace(".png","");
                if(new File(skinRecordDir, id + ".json").exists()){
                    skinNames.add(id.startsWith(prefix) ? id.substring(prefix.length()) : id);
                }
            }
        }

        return skinNames;
    }
}

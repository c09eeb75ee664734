package com.duowan.groundhog.mctools.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.core.prefs.RandomUtil;
import com.selbezo.model.wangyi.WyResourceRecordJsonItem;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WorldRecordCache {

    public String rootDir;

    public String vendorId = "com.netease";

    /**
     * Static and reassigned by every constructor call, so all instances use the directory of the
     * most recently built cache.
     */
    public static String worldRecordsDir;

    public final String usersDir = "/storge/stream/users/";

    public final String lastUserIdPath = usersDir + "last_user_id";

    public final String lastPlayDataPattern = usersDir + "%s/last_play_data";

    public Map<String, String> idMap = new HashMap<>();

    public Map<String, String> nameMap = new HashMap<>();

    public Context context;

    public Gson gson = new Gson();

    public WorldRecordCache(Context con) {
        context = con;
        vendorId = InstallTypeUtil.getVendorId();
        rootDir = StorageUtils.getExternalStoragePath() + InstallTypeUtil.getGameDir();
        worldRecordsDir = rootDir + "/storge/stream/resource_management/world_records/";
    }

    public String getRootDir() {
        return StorageUtils.getExternalStoragePath() + InstallTypeUtil.getGameDir();
    }


    /**
     * Moves the file into the worlds directory under a fresh id of eleven random characters plus
     * "=", then records it under that id. Returns the id, or null if the move fails or anything
     * throws.
     */
    public String importRecord(final File file, String name) {
        String recordId = null;
        try {
            recordId = RandomUtil.randomString(11) + "=";
            File saveFile = new File(StorageUtils.getExternalStoragePath(), InstallTypeUtil.getWorldsDir() + recordId);
            // Draws again until the name is unused, so an existing world is never overwritten.
            while (saveFile.exists()) {
                recordId = RandomUtil.randomString(11) + "=";
                saveFile = new File(StorageUtils.getExternalStoragePath(), InstallTypeUtil.getWorldsDir() + recordId);
            }
//            如果目标地图记录不存在，则加入绑定记录
            if (!file.renameTo(saveFile)) {
                return null;
            }
            saveRecord(recordId, name);
        } catch (Exception e) {
            e.printStackTrace();
            recordId = null;
        }
        return recordId;
    }

    public void deleteRecord(File entry){
        // The record file is the entry's own name plus ".json", e.g. world "abc=" pairs with
        // "abc=.json".
        String[] arrays = entry.getName().split("/");
        if(null !=arrays && arrays.length > 0) {
            String filename = arrays[arrays.length - 1] + ".json";
            File jsonFile = new File(worldRecordsDir, filename);
            if(jsonFile.exists()) {
                jsonFile.delete();
            }
            FileUtil.deleteFile(entry);
        }
    }

    /**
     * Replaces any existing record for pathId. Errors are only logged, never passed to the caller.
     */
    public void saveRecord(String pathId, String name) {
        try {
            WyResourceRecordJsonItem item = new WyResourceRecordJsonItem();
            item.level_id = pathId;
            item.path = pathId;
            item.name = name;
            item.item_id = "-100";
            item.second_type = -1;
            item.is_local = true;
            item.is_copy = false;
            String content = gson.toJson(item);
            File jsonFile = new File(worldRecordsDir, pathId + ".json");
            if(jsonFile.exists()){
                jsonFile.delete();
            }
            jsonFile.createNewFile();
            FileUtil.writeFile(jsonFile,content,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every record whose world under the worlds directory is missing or is not a
     * directory. Does nothing if the records directory cannot be listed.
     */
    public void removeStaleRecords() {
        File[] listFiles = new File(this.worldRecordsDir).listFiles();
        if(null !=listFiles && listFiles.length > 0) {
            for(File f : listFiles){
                // Strips ".json" to get the world id the record was saved under.
                String seed = f.getName().replace(".json", "");
                File mapData = new File(StorageUtils.getExternalStoragePath(), InstallTypeUtil.getWorldsDir() + seed);
                if(!mapData.exists() || !mapData.isDirectory()){
                    f.delete();
                }
            }
        }
    }
}

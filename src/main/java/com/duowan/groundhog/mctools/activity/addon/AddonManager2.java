/*
 * Installs add-on packs from zip archives into the shared behavior and resource pack folders,
 * records them through AddonDao, and enables or disables them per world. importZip unzips next to
 * the archive, then installFromDir finds either a single behavior pack or a folder holding
 * behavior and resource packs, copies them, fills in missing manifest ids and versions, and saves
 * the item. Enabling copies the installed folders into the world's own pack folders and updates
 * the world's JSON pack lists, which getActivePacks later intersects with the packs found in that
 * world.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Context;

import com.duowan.groundhog.mctools.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.GamePaths;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.persistence.AddonDao;
import com.selbezo.persistence.ResourceStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ZipUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddonManager2 implements AddonOperations {

    /**
     * Item store used to look up installed packs by pack id and version, to save items after a
     * successful install and to delete them.
     */
    protected AddonDao addonDao;
    /**
     * Receives the ids of deleted items whose comeFrom is 0, so it stays in step with the item
     * store.
     */
    private ResourceStore addonIdStore;

    public AddonManager2(Context ctx){
        addonDao=new AddonDao(ctx);
        addonIdStore=new ResourceStore(ctx);
    }

    @Override
    public boolean importZip(AddonItem addonItem) {
        boolean flag = false;
        if(null != addonItem){
            String zipPath = addonItem.getZipPath();
            if(null != zipPath && zipPath.endsWith(".zip")) {
                File zip = new File(zipPath);
                if(zip.exists() && !zip.isDirectory()){
                    // Every ".zip" in the name is removed, not just the suffix: "my.zip.pack.zip"
                    // becomes "my.pack", so the unzip folder for "/sdcard/a/my.zip.pack.zip" is
                    // "/sdcard/a/my.pack".
                    String zipName = zip.getName().replace(".zip", "");
                    String unzipDirPath = zip.getParent() + File.separator + zipName;
                    try {
                        // Entry names are decoded as GBK; an unzip failure ends the import with
                        // false before anything is copied.
                        ZipUtil.unzip(zipPath, unzipDirPath, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return flag;
                    }
                    flag = installFromDir(addonItem, new File(unzipDirPath));
                }
            }
        }
        return flag;
    }

    @Override
    public void applyToWorld(AddonItem addonItem, WorldItem worldItem, boolean enable) {
        if(null == addonItem || null == worldItem){
            return;
        }
        String addonPath = addonItem.getPath();
        if(null == addonPath){
            return;
        }
        if(enable){
            File behaviorSrcDir = new File(addonPath);
            File behaviorDestDir = new File(getBehaviorPacksDir(worldItem), behaviorSrcDir.getName());
            // An existing copy in the world is kept as is, so enabling again does not refresh a
            // pack that was already copied.
            if(!behaviorDestDir.exists()){
                FileUtil.copy(behaviorSrcDir, behaviorDestDir);
            }
            if(null != addonItem.getDependentTexturePath()){
                File resourceSrcDir = new File(addonItem.getDependentTexturePath());
                File resourceDestDir = new File(getResourcePacksDir(worldItem), resourceSrcDir.getName());
                if(!resourceDestDir.exists()){
                    FileUtil.copy(resourceSrcDir, resourceDestDir);
                }
            }
        }
        // Runs for both enable and disable, and needs the item's pack id and version to be set,
        // since they form the key written to the world lists.
        updateWorldPackLists(addonItem, worldItem, enable);
    }

    @Override
    public Map<PackKey, AddonItem> getAllAddons() {
        return getInstalledPacks(null);
    }

    /**
     * 获取所有安装MOD
     */
    public Map<PackKey, AddonItem> getInstalledPacks(WorldItem worldItem){
        // With no world, the shared behavior folder is scanned; with a world, its own
        // behavior_packs folder is scanned.
        String behaviorPacksDir = getDefaultBehaviorDir();
        if(null != worldItem){
            behaviorPacksDir = getBehaviorPacksDir(worldItem);
        }

        Map<PackKey, AddonItem> map = new HashMap<>();
        File behaviorDirs = new File(behaviorPacksDir);
        File[] files = behaviorDirs.listFiles();
        if(null != files && files.length > 0){
            for (File behaviorPackDir : files) {
                File behaviorLock = new File(behaviorPackDir, "pack_manifest.json");
                File behaviorMCLock = new File(behaviorPackDir, "pack_manifest.json-mc");
                // A folder counts only if it holds pack_manifest.json or its -mc variant; loose
                // files and folders without one are skipped.
                if (!behaviorPackDir.isDirectory() || (!behaviorLock.exists() && !behaviorMCLock.exists())) {
                    continue;
                }

                PackManifest behManifest = readManifest(behaviorPackDir);
                if(null == behManifest){
                    continue;
                }
                // Only packs that also have a stored item are returned, keyed by that item's pack
                // id and version, so a folder copied by hand without a stored record is left out.
                AddonItem addonItem = addonDao.findByPackIdAndVersion(behManifest.getPackId(), behManifest.getPacksVersion());
                if(null != addonItem){
                    map.put(new PackKey(addonItem.getAddonPackId(), addonItem.getAddonPackVersion()), addonItem);
                }
            }
        }
        return map;
    }

    /**
     * Returns the installed packs of the world that are also listed in its
     * world_behavior_packs.json; a world with no installed packs gives an empty map without
     * reading the list.
     */
    public Map<PackKey, AddonItem> getActivePacks(WorldItem worldItem) {
        Map<PackKey, AddonItem> map = new HashMap<>();
        Map<PackKey, AddonItem> activePacks = getInstalledPacks(worldItem);
        if(null == activePacks || activePacks.size() <= 0){
            return map;
        }

        File behaviorListFile = new File(worldItem.getFolder().getAbsolutePath(),"world_behavior_packs.json");
        List<PackKey> behaviorPacks = readPackKeys(behaviorListFile);
        for(PackKey packKey : behaviorPacks){
            // The lookup relies on PackKey equality, so a listed entry matches only when both its
            // pack id and version equal those of the installed pack.
            AddonItem addonItem = activePacks.get(packKey);
            if(null != addonItem){
                map.put(packKey, addonItem);
            }
        }
        return map;
    }

    @Override
    public AddonItem getAddonByPackId(String packId) {
        // The id is trimmed before the lookup, and the item is returned only if its recorded path
        // is still an existing directory; otherwise the result is null.
        AddonItem addonItem = addonDao.findByPackId(packId.trim());
        if (null != addonItem && null != addonItem.getPath()) {
            File file = new File(addonItem.getPath());
            if (file.exists() && file.isDirectory()) {
                return addonItem;
            }
        }
        return null;
    }

    @Override
    public AddonItem getAddonById(Long id) {
        // Same check as the pack id lookup: a stored item whose folder is gone is reported as
        // null.
        AddonItem addonItem = addonDao.findById(id);
        if (null != addonItem && null != addonItem.getPath()) {
            File file = new File(addonItem.getPath());
            if (file.exists() && file.isDirectory()) {
                return addonItem;
            }
        }
        return null;
    }

    @Override
    public boolean isActiveIn(AddonItem addonItem, WorldItem worldItem){
        if(null == addonItem || null == worldItem){
            return false;
        }

        // Rebuilds the active map from disk on each call, so every check lists the world folder
        // and reads its behavior list file again.
        Map<PackKey, AddonItem> behaviorMap = getActivePacks(worldItem);
        PackKey behaviorKey = new PackKey(addonItem.getAddonPackId(), addonItem.getAddonPackVersion());
        return behaviorMap.containsKey(behaviorKey);
    }

    @Override
    public void deleteAddons(List<AddonItem> list) {
        if (null == list || list.size() <= 0) {
            return;
        }
        List<Long> idList = new ArrayList<>();
        for (AddonItem addonItem : list) {
            // The source archive is deleted unless the item's comeFrom is 1; the installed
            // resource and behavior folders are deleted in every case where a path is set.
            if(addonItem.getZipPath()!= null&&addonItem.getComeFrom()!=1){
                File file = new File(addonItem.getZipPath());
                FileUtil.delete(file);
            }
            if(null!= addonItem.getDependentTexturePath()){
                File dependFile = new File(addonItem.getDependentTexturePath());
                FileUtil.delete(dependFile);
            }
            if(null!= addonItem.getPath()){
                File addonDir = new File(addonItem.getPath());
                FileUtil.delete(addonDir);
            }
            // Only items with comeFrom 0 have their ids removed from the id store, while all items
            // in the list are deleted from the item store.
            if(addonItem.getComeFrom() == 0){
                idList.add(addonItem.getId());
            }
        }
        addonDao.delete(list);
        addonIdStore.removeIds(idList);
    }

    public String getDefaultBehaviorDir(){
        return getBehaviorPacksDir(null);
    }

    public String getBehaviorPacksDir(WorldItem worldItem){
        // A null world or a world without a folder falls back to the shared path from GamePaths;
        // otherwise the result is "<world folder>/behavior_packs".
        if(null == worldItem || null == worldItem.getFolder()){
            return GamePaths.behaviorPacksDir;
        }
        return worldItem.getFolder().getAbsolutePath() + File.separator +"behavior_packs";
    }

    public String getDefaultResourceDir(){
        return getResourcePacksDir(null);
    }

    public String getResourcePacksDir(WorldItem worldItem){
        // Same fallback rule as the behavior folder, resolving to "<world folder>/resource_packs"
        // for a world.
        if(null == worldItem || null == worldItem.getFolder()){
            return GamePaths.resourcePacksDir;
        }
        return worldItem.getFolder().getAbsolutePath() + File.separator + "resource_packs";
    }

    /**
     * Fills in the item's paths, pack ids and versions from the copied packs, saves the item only
     * when a behavior pack with a readable manifest was installed, and always deletes the unzip
     * folder at the end; returns true only in that installed case.
     */
    private boolean installFromDir(AddonItem addonItem, File unzipDir){
        boolean installBeh = false;
        File[] behOrResChildrenFiles = unzipDir.listFiles();
        if(null == behOrResChildrenFiles || !unzipDir.exists() || !unzipDir.isDirectory() || behOrResChildrenFiles.length < 1){
            return installBeh;
        }
        File existingBehFile = null;
        File existingResFile = null;
        //判断两种不同的Addon压缩格式
        if(isBehaviorPack(unzipDir)){
            //Addon内只包含一个BehaviorPack（Addon文件压缩包内不含resource_pack文件夹）
            existingBehFile = unzipDir;
        }else{
            //Addon内global_resources和behaviour_pack文件夹（Addon文件压缩包内含behavior_pack, resource_pack文件夹，文件夹名称多变）
            for(File tmp : behOrResChildrenFiles){
                // Archives made on macOS may contain a "__MACOSX" metadata folder, which is
                // skipped so it is never taken as a pack.
                if(!tmp.isDirectory() || tmp.getName().equals("__MACOSX")){
                    continue;
                }
                // If several subfolders qualify, the last one seen wins, and one folder can count
                // as both a behavior and a resource pack.
                if(isBehaviorPack(tmp)){
                    existingBehFile = tmp;//BehaviorPack (Addon文件压缩包内含behavior_pack, resource_pack文件夹)
                }
                if(isResourcePack(tmp)){
                    existingResFile = tmp;//ResourcePack (Addon文件压缩包内含behavior_pack, resource_pack文件夹)
                }
            }
        }

        File resourcePackFile = null;
        if(null != existingResFile){
            // The target in the shared resource folder is deleted first, so a pack with the same
            // folder name is replaced rather than merged.
            resourcePackFile = prepareTarget(getDefaultResourceDir(), existingResFile.getName());
            FileUtil.copy(existingResFile, resourcePackFile);
            // The raw manifest text is kept so writeManifest can patch only the header fields and
            // leave the rest of the JSON as it was.
            String resourceManifestContent = readManifestText(resourcePackFile);
            PackManifest resManifest = readManifest(resourcePackFile);
            addonItem.setDependentTexturePath(resourcePackFile.getAbsolutePath());
            if(null != resManifest){
                boolean needWriteManifestFile = false;
                if(null == resManifest.getPackId()){
                    //设置Manifest文件内的pack_id和version字段
                    resManifest.setPackId(resourcePackFile.getName());
                    needWriteManifestFile = true;
                }
                if(null == resManifest.getPacksVersion()){
                    resManifest.setPacksVersion("0.1");
                    needWriteManifestFile = true;
                }
                addonItem.setDependentTexturePackId(resManifest.getPackId());
                addonItem.setDependentPackVersion(resManifest.getPacksVersion());

                if(needWriteManifestFile){
                    File manifestFile = new File(resourcePackFile, "pack_manifest.json");
                    File manifestMCFile = new File(resourcePackFile, "pack_manifest.json-mc");
                    if(manifestFile.exists()){
                        writeManifest(resManifest, resourceManifestContent, manifestFile);
                    }
                    if(manifestMCFile.exists()){
                        writeManifest(resManifest, resourceManifestContent, manifestMCFile);
                    }
                }
                // Only items whose encryptType is 2 get a .user.key file written into the copied
                // pack.
                if(addonItem.getEncryptType() == 2){
                    writeUserKey(resourcePackFile);
                }
            }else{
                // A resource pack whose manifest cannot be read cancels the whole install: its
                // copy is deleted and clearing the behavior source skips the behavior step, so the
                // method returns false.
                FileUtil.delete(resourcePackFile);
                existingBehFile = null;
            }
        }
        if(null != existingBehFile){
            //安装BehPack到behaviour_pack目录
            File behaviourPackFile = prepareTarget(getDefaultBehaviorDir(), existingBehFile.getName());
            FileUtil.copy(existingBehFile,behaviourPackFile);
            String behaviourManifestContent = readManifestText(behaviourPackFile);
            PackManifest behManifest = readManifest(behaviourPackFile);
            // The path is set before the manifest check; if the manifest then fails, this folder
            // and any resource copy are deleted and the item is not saved.
            addonItem.setPath(behaviourPackFile.getAbsolutePath());
            if(null != behManifest){
                boolean needWriteManifestFile = false;
                if(null == behManifest.getPackId()){
                    //设置Manifest文件内的pack_id和version字段
                    behManifest.setPackId(existingBehFile.getName());
                    needWriteManifestFile = true;
                }
                if(null == behManifest.getPacksVersion()){
                    behManifest.setPacksVersion("0.1");
                    needWriteManifestFile = true;
                }
                addonItem.setAddonPackId(behManifest.getPackId());
                addonItem.setAddonPackVersion(behManifest.getPacksVersion());
                if(needWriteManifestFile){
                    // pack_manifest.json is rewritten here, and writeManifest creates it if it is
                    // missing. The -mc variant is also updated when it exists, because readManifest
                    // prefers it.
                    writeManifest(behManifest, behaviourManifestContent, new File(behaviourPackFile, "pack_manifest.json"));
                    File behManifestMCFile = new File(behaviourPackFile, "pack_manifest.json-mc");
                    if(behManifestMCFile.exists()){
                        writeManifest(behManifest, behaviourManifestContent, behManifestMCFile);
                    }
                }
                if(addonItem.getEncryptType() == 2){
                    writeUserKey(behaviourPackFile);
                }
                // Saving happens only after the pack ids, versions and paths are all set, so the
                // stored record matches what is on disk.
                addonDao.save(addonItem);
            }else{
                // Undoes both copies made by this install so no folder is left without a stored
                // record.
                FileUtil.delete(behaviourPackFile);
                if(null != resourcePackFile){
                    FileUtil.delete(resourcePackFile);
                }
                existingBehFile = null;
            }
        }
        // The extracted folder is temporary and is removed whether or not the install succeeded.
        FileUtil.delete(unzipDir);
        if(null != existingBehFile){
            installBeh = true;
        }
        return installBeh;
    }

    @Override
    public void writeUserKey(File packPath){
        FileOutputStream fileOutputStream=null;
        try{
            Map<String, String> map=new HashMap<>();
            File userKey = new File(packPath,".user.key");
            File blurFile=new File(packPath,".blur");
            userKey.deleteOnExit();
            userKey.createNewFile();
            map.put("userId", String.valueOf(MyApplication.getInstance().getUserId()));
            // The blurMd5 entry is added only when ".blur" exists as a regular file in the pack
            // folder.
            if (blurFile != null&& blurFile.exists()&&blurFile.isFile()) {
                map.put("blurMd5",new MD5().getMD5(blurFile));
            }
            map.put("name","");
            String json = new Gson().toJson(map);
            byte[] bytes = LauncherMiscUtil.encryptFileData(json.getBytes());
            fileOutputStream=new FileOutputStream(userKey);
            fileOutputStream.write(bytes);
            map.clear();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A folder counts as a behavior pack when its direct children include both pack_manifest.json
     * and an "entities" entry; the -mc variant is not checked here.
     */
    public boolean isBehaviorPack(File acPack){
        List<String> fileList = Arrays.asList(acPack.list());
        if (fileList.contains("pack_manifest.json") && fileList.contains("entities")) {
            return true;
        }
        return false;
    }

    /**
     * A folder counts as a resource pack when its direct children include both pack_manifest.json
     * and a "textures" entry.
     */
    public boolean isResourcePack(File existingResFile){
        List<String> fileList = Arrays.asList(existingResFile.list());
        if (fileList.contains("pack_manifest.json") && fileList.contains("textures")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when neither manifest file exists, when the text cannot be read or parsed, or
     * when the JSON has no "header" object; otherwise Gson maps the header onto a PackManifest.
     */
    public PackManifest readManifest(File targetDir) {
        PackManifest packManifest = null;
        File manifestFile = new File(targetDir, "pack_manifest.json");
        File manifestMCFile = new File(targetDir, "pack_manifest.json-mc");
        String content = null;
        // The -mc variant takes priority over pack_manifest.json whenever both exist, so writes
        // meant to change what is read must also reach the -mc file.
        if (manifestMCFile.exists() && manifestMCFile.isFile()) {
            content = readFileText(manifestMCFile);
        } else if (manifestFile.exists() && manifestFile.isFile()) {
            content = readFileText(manifestFile);
        } else {
            return packManifest;
        }
        if (null != content) {
            try {
                JSONObject json = new JSONObject(content);
                JSONObject header = json.optJSONObject("header");
                if (null != header) {
                    packManifest = new Gson().fromJson(header.toString(), new TypeToken<PackManifest>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return packManifest;
    }

    /**
     * Uses the same -mc first order as readManifest, so the text saved for a later rewrite matches
     * the file the manifest was parsed from.
     */
    private String readManifestText(File targetDir){
        String content = null;
        File manifestFile = new File(targetDir, "pack_manifest.json");
        File manifestMCFile = new File(targetDir, "pack_manifest.json-mc");
        if(manifestMCFile.exists() && manifestMCFile.isFile()){
            content = readFileText(manifestMCFile);
        }else if(manifestFile.exists() && manifestFile.isFile()){
            content = readFileText(manifestFile);
        }else{
            return content;
        }
        return content;
    }

    /**
     * Sets pack_id and packs_version in the header of the given JSON text and overwrites the file
     * with the result; when no text is given, the file's own content is used, and errors are
     * printed rather than thrown.
     */
    private void writeManifest(PackManifest packManifest, String content, File file){
        FileOutputStream fileOutputStream=null;
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            if(StringUtil.isEmpty(content)) {
                content = readFileText(file);
            }
            JSONObject json = new JSONObject(content);
            JSONObject header = json.optJSONObject("header");
            // Only an existing header is patched; the other top-level keys of the original JSON
            // are written back unchanged.
            if (null != header) {
                header.put("pack_id", packManifest.getPackId());
                header.put("packs_version", packManifest.getPacksVersion());
            }
            json.put("header", header);
            String manifestContent = json.toString();
            byte[] manifestBytes = manifestContent.getBytes();
            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(manifestBytes, 0, manifestBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fileOutputStream != null){
                try {
                    if (null != fileOutputStream) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file into one buffer sized by file.length() and decodes it as UTF-8; returns
     * null on an I/O error.
     */
    protected String readFileText(File file){
        byte[] buffer = null;
        BufferedInputStream bis = null;
        try {
            buffer = new byte[(int) file.length()];
            bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(buffer, 0, (int)file.length());
            return new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(bis != null){
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads both world list files, adds or removes the behavior key, and rewrites a list only when
     * it actually changes.
     */
    protected void updateWorldPackLists(AddonItem addonItem, WorldItem worldItem, boolean enable){
        File behaviorListFile = new File(worldItem.getFolder(),"world_behavior_packs.json");
        List<PackKey> behaviorPacks = readPackKeys(behaviorListFile);
        File resourceListFile = new File(worldItem.getFolder(),"world_resource_packs.json");
        List<PackKey> resourcePacks = readPackKeys(resourceListFile);
        PackKey packKey = new PackKey(addonItem.getAddonPackId(), addonItem.getAddonPackVersion());
        if(enable && !behaviorPacks.contains(packKey)){
            behaviorPacks.add(packKey);//ModPack新增到世界启用UUIDList
            writePackKeys(behaviorListFile, behaviorPacks);
            // The resource key is handled only when the behavior key was newly added, and only
            // when the item has both a resource pack id and version.
            if(null != addonItem.getDependentTexturePackId() && null != addonItem.getDependentPackVersion()){
                PackKey texturePackKey = new PackKey(addonItem.getDependentTexturePackId(), addonItem.getDependentPackVersion());
                if(!resourcePacks.contains(texturePackKey)){
                    resourcePacks.add(texturePackKey);//TexturePack新增到世界启用UUIDList
                    writePackKeys(resourceListFile, resourcePacks);
                }
            }
        }
        // Disabling removes the matching resource key as well, even if another enabled add-on uses
        // the same resource pack.
        if(!enable && behaviorPacks.contains(packKey)){
            behaviorPacks.remove(packKey);//ModPack从世界启用UUIDList移除
            writePackKeys(behaviorListFile, behaviorPacks);
            if(null != addonItem.getDependentTexturePackId() && null != addonItem.getDependentPackVersion()){
                PackKey texturePackKey = new PackKey(addonItem.getDependentTexturePackId(), addonItem.getDependentPackVersion());
                if(resourcePacks.contains(texturePackKey)){
                    resourcePacks.remove(texturePackKey);//TexturePack从世界启用UUIDList移除
                    writePackKeys(resourceListFile, resourcePacks);
                }
            }
        }
    }

    /**
     * Returns an empty list when the file is missing or unreadable; if parsing fails partway, the
     * entries read before the error are kept.
     */
    private List<PackKey> readPackKeys(File listFile){
        List<PackKey> list = new ArrayList<>();
        if(listFile.exists()){
            String manifestContent = readFileText(listFile);
            if(null != manifestContent){
                try {
                    JSONArray jsonArray = new JSONArray(manifestContent);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Missing "pack_id" or "version" keys become empty strings, so such an
                        // entry never matches a real installed pack.
                        list.add(new PackKey(jsonObject.optString("pack_id"), jsonObject.optString("version")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Overwrites the whole file with the Gson form of the list; the writer is flushed and closed
     * before the underlying stream.
     */
    protected void writePackKeys(File file, List<PackKey> packKeys) {
        FileOutputStream fos=null;
        OutputStreamWriter out=null;
        try{
            fos=new FileOutputStream(file);
            out=new OutputStreamWriter(fos,"UTF-8");
            out.write(new Gson().toJson(packKeys));
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            if(out!=null){
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes an existing file or folder at "<dir>/<fileName>" so the following copy starts from
     * an empty target.
     */
    private File prepareTarget(String dir, String fileName){
        File dirFile = new File(dir, fileName);
        if(dirFile.exists()){
            FileUtil.delete(dirFile);
        }
        return dirFile;
    }

    @Override
    public boolean hasValidPack(File behFile) {
        if(behFile == null || !behFile.exists()) {
            return false;
        }
        File[] behFiles = behFile.listFiles();
        if(behFiles == null || behFiles.length <= 0) {
            return false;
        }
        for (File behaviorPackDir : behFiles) {
            File manifest = new File(behaviorPackDir, "pack_manifest.json");
            File oldVision = new File(behaviorPackDir, "manifest.json");
            // Unlike getInstalledPacks, this accepts the "manifest.json" format and does not look
            // at the -mc variant.
            if (behaviorPackDir.isDirectory() && (manifest.exists() || oldVision.exists())) {
                PackManifest packManifest = readManifestFromDir(behaviorPackDir);
                if (packManifest == null) {
                    continue;
                }
                if (StringUtil.isEmpty(packManifest.getPackId()) || StringUtil.isEmpty(packManifest.getPacksVersion())) {
                    continue;
                }
                // 找到第一个合格包后立即返回
                return true;
            }
        }
        // 所有子目录都不合格
        return false;
    }

    /**
     * Prefers "manifest.json" over "pack_manifest.json" when both exist, and returns null when
     * neither is a readable file.
     */
    private PackManifest readManifestFromDir(File dir) {
        String manifestContent = null;
        File manifestFile = new File(dir, "pack_manifest.json");
        File oldVisionFile = new File(dir, "manifest.json");
        if (oldVisionFile != null && oldVisionFile.exists() && oldVisionFile.isFile()) {
            manifestContent = readFileText(oldVisionFile);
        } else if (manifestFile != null && manifestFile.exists() && manifestFile.isFile()) {
            manifestContent = readFileText(manifestFile);
        }
        if (manifestContent != null) {
            return parseManifest(manifestContent);
        }
        return null;
    }

    /**
     * Manifests with "format_version" take their id from header "uuid" and their version from the
     * JSON text of the "version" array, e.g. [1,0,0] becomes "[1,0,0]"; other manifests use header
     * "pack_id" and "packs_version", defaulting to empty strings.
     */
    private PackManifest parseManifest(String manifestContent) {
        PackManifest packManifest = null;
        try {
            JSONObject manifestJson = new JSONObject(manifestContent);
            if (manifestJson.has("format_version")) {
                JSONObject header = manifestJson.optJSONObject("header");
                if (null != header) {
                    // optString returns an empty string for a missing uuid, so the manifest is
                    // still built and hasValidPack rejects it through its empty check.
                    String uuid = header.optString("uuid");
                    JSONArray version = header.optJSONArray("version");
                    if (null != uuid && null != version) {
                        packManifest = new PackManifest();
                        packManifest.setPackId(uuid);
                        packManifest.setPacksVersion(version.toString());
                    }
                }
            }else{
                JSONObject header = manifestJson.optJSONObject("header");
                if (null != header) {
                    String packId = header.optString("pack_id", "");
                    String packsVersion = header.optString("packs_version", "");
                    packManifest = new PackManifest();
                    packManifest.setPackId(packId);
                    packManifest.setPacksVersion(packsVersion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packManifest;
    }
}

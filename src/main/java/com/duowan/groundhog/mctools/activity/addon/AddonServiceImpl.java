/*
 * Installs, enables and removes add-on packs on disk and in the add-on database. delete unzips a
 * downloaded zip, and installFromFolder copies its behavior pack and optional resource pack into
 * the default pack folders, fills in missing manifest ids and records them on the AddonItem.
 * install copies those folders into a world and adds or removes {pack_id, version} keys in the
 * world's world_behavior_packs.json and world_resource_packs.json. scanPacks finds packs by
 * reading each folder's manifest header and matching id and version against AddonItemDao rows, so
 * listing and installed checks need both the folder and a saved row.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Context;

import com.duowan.groundhog.mctools.MyApplication;
import com.google.gson.Gson;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.GamePaths;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.persistence.AddonItemDao;
import com.selbezo.persistence.McResourcesDao;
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

public class AddonServiceImpl implements AddonStore {
    /**
     * AddonItem rows; installFromFolder saves through it, scanPacks resolves manifests against it,
     * and save deletes from it.
     */
    private AddonItemDao addonStore;

    /**
     * Only used by save, which deletes rows by id for items whose comeFrom is 0.
     */
    private McResourcesDao itemStore;
    public AddonServiceImpl(Context context){
        addonStore = new AddonItemDao(context);
        itemStore = new McResourcesDao(context);
    }

    /**
     * 清空文件夹
     */
    private File prepareFile(String targetPath, String zipName) {
        // Any earlier file or folder of this name is removed first, so a reinstall copies into an
        // empty target; the File is returned whether or not anything existed.
        File z = new File(targetPath, zipName);
        if (z.exists())
            FileUtil.deleteFile(z);
        return z;
    }

    /**
     * 安装附件
     */
    private boolean installFromFolder(AddonItem item, File contentFolder) {
        // The result is true only when a behavior pack was copied and its manifest parsed; a
        // resource pack on its own does not count.
        boolean installed = true;
        File[] files = contentFolder.listFiles();
        //如果文件不合法不可安装
        if (files != null && contentFolder.exists() && contentFolder.isDirectory() && files.length>=1) {
            File bfolder = null;
            File rfolder = null;
            File resourceFolder = null;
            // If the unzipped root is itself a behavior pack it is used directly and no resource
            // pack is looked for; otherwise each direct subfolder is tested, and when several
            // match, the last one listed wins.
            if (isBehaviorPackDir(contentFolder)) {
                bfolder = contentFolder;
            } else {
                //遍历下面目录
                for (File f : files) {
                    // A subfolder holding pack_manifest.json together with both entities and
                    // textures is taken as both the behavior and the resource pack.
                    if (f.isDirectory() && !f.getName().equals("__MACOSX")) {
                        if (isBehaviorPackDir(f)) {
                            bfolder = f;
                        }
                        if (isResourcePackDir(f)) {
                            rfolder = f;
                        }
                    }
                }
            }
            if(rfolder!=null){
                // The resource pack keeps its own folder name, e.g. an unzipped .../pack/res
                // becomes <default resource dir>/res.
                resourceFolder = prepareFile(getDefaultResourceDir(), rfolder.getName());
                FileUtil.copyDirectory(rfolder,resourceFolder);
                // readManifestText prefers pack_manifest.json-mc over pack_manifest.json and gives
                // null when neither exists; parseManifest gives null for null text, text that is
                // not a JSON object, or a missing header object.
                String fileText = readManifestText(resourceFolder);
                PackManifest manifest = parseManifest(fileText);
                item.setDependentTexturePath(resourceFolder.getAbsolutePath());
                if (manifest != null) {
                    boolean needsave = false;
                    // Missing header fields are filled in: the pack id falls back to the copied
                    // folder's name and the version to "0.1", and needsave marks that the manifest
                    // files must be rewritten to carry those values.
                    if (manifest.getPackId() == null) {
                        manifest.setPackId(resourceFolder.getName());
                        needsave |= true;
                    }
                    if (manifest.getPacksVersion() == null) {
                        manifest.setPacksVersion("0.1");
                        needsave |= true;
                    }
                    item.setDependentTexturePackId(manifest.getPackId());
                    item.setDependentPackVersion(manifest.getPacksVersion());
                    // Each manifest variant present is rewritten from the same fileText, which
                    // came from the -mc file when both exist.
                    if (needsave) {
                        File manifestFile = new File(resourceFolder, "pack_manifest.json");
                        File mcManifestFile = new File(resourceFolder, "pack_manifest.json-mc");
                        if (manifestFile.exists()) {
                            writeManifest(manifest, fileText, manifestFile);
                        }
                        if (mcManifestFile.exists()) {
                            writeManifest(manifest, fileText, mcManifestFile);
                        }
                    }
                    // For items with encrypt type 2, load writes a user key file into the copied
                    // pack.
                    if(item.getEncryptType()==2){
                        load(resourceFolder);
                    }
                }
                else
                {
                    //删除资源包
                    FileUtil.deleteFile(resourceFolder);
                    // A resource pack without a readable manifest header is removed and the
                    // behavior pack is dropped as well, so the add-on is reported as not
                    // installed.
                    bfolder = null;
                }
            }
            if (bfolder != null) {
                // The behavior pack is copied to the default behavior folder the same way; the
                // path set on the item below is what findById and findByName later check for an
                // existing directory.
                File behaviorFolder = prepareFile(getDefaultBehaviorDir(), bfolder.getName());
                FileUtil.copyDirectory(bfolder, behaviorFolder);
                String fileText = readManifestText(behaviorFolder);
                PackManifest manifest = parseManifest(fileText);
                item.setPath(behaviorFolder.getAbsolutePath());
                if (manifest != null) {
                    boolean needsave = false;
                    // The rewrite matters here because scanPacks later reads this manifest and
                    // looks the item up by pack id and version, so the file must carry the same
                    // values stored on the item; the fallback id equals behaviorFolder's name
                    // because prepareFile reused bfolder's name.
                    if (manifest.getPackId() == null) {
                        manifest.setPackId(bfolder.getName());
                        needsave |= true;
                    }
                    if (manifest.getPacksVersion() == null) {
                        manifest.setPacksVersion("0.1");
                        needsave |= true;
                    }
                    item.setAddonPackId(manifest.getPackId());
                    item.setAddonPackVersion(manifest.getPacksVersion());
                    if (needsave) {
                        File manifestFile = new File(behaviorFolder, "pack_manifest.json");
                            // Only pack_manifest.json is rewritten here; if just the -mc file
                            // existed, writeManifest creates pack_manifest.json and fills it from
                            // the -mc text.
                            writeManifest(manifest, fileText, manifestFile);
                    }
                    if(item.getEncryptType()==2){
                        load(behaviorFolder);
                    }
                    // The item is saved only on this path, after its pack ids, versions and paths
                    // are all set.
                    addonStore.save(item);
                }
                else
                {
                    // On a bad behavior manifest both copied packs are removed, so nothing of this
                    // add-on stays in the default folders.
                    FileUtil.deleteFile(behaviorFolder);
                    if(resourceFolder!=null){
                        FileUtil.deleteFile(resourceFolder);
                    }
                    bfolder = null;
                }

            }
            // Once a non-empty folder was accepted, the unzipped folder is removed whether or not
            // the install succeeded.
            FileUtil.deleteFile(contentFolder);
            installed = bfolder!=null;
        }
        else
        {
            installed = false;
        }
        return installed;
    }

    /**
     * 把包结构写入文件
     */
    private void writeManifest(PackManifest manifest, String fileText, File manifestFile) {
        FileOutputStream fos = null;
        try {
            // Creating the file first lets the fallback read below work on a path that did not
            // exist; an empty file gives empty text, JSONObject rejects it, and the exception is
            // printed, leaving the file empty.
            if (!manifestFile.exists()) {
                manifestFile.createNewFile();
            }
            if (StringUtil.isBlank(fileText)) {
               fileText = readFileText(manifestFile);
            }

            JSONObject content = new JSONObject(fileText);
            //判断json对象中是否有header属性
            JSONObject manifestHeaderObject = content.optJSONObject("header");
            // Only an existing header gets the new pack_id and packs_version; every other key of
            // the manifest is kept as read.
            if (manifestHeaderObject != null) {
                manifestHeaderObject.put("pack_id", manifest.getPackId());
                manifestHeaderObject.put("packs_version", manifest.getPacksVersion());
            }
            // With a null header, JSONObject.put removes the key instead of storing it.
            content.put("header", manifestHeaderObject);
            String jStr = content.toString();
            // Opened with append false, so the whole file is replaced by the re-serialized JSON;
            // getBytes encodes with the platform default charset.
            fos = new FileOutputStream(manifestFile, false);
            byte[] jBytes = jStr.getBytes();
            fos.write(jBytes, 0, jBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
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
     * 把pack key列表写入文件
     */
    private void saveKeys(File file, List<PackKey> keys) {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            Gson gson = new Gson();
            // The file is truncated and rewritten with the whole list as a Gson JSON array;
            // reading it back through loadPackKeys depends on PackKey serializing to pack_id and
            // version fields.
            fos = new FileOutputStream(file);
            osw = new OutputStreamWriter(fos, "UTF-8");
            String keysStr = gson.toJson(keys);
            osw.write(keysStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is flushed and closed before fos, so characters still buffered in the
            // encoder reach the file.
            if (osw != null) {
                try {
                    osw.flush();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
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
     * Parses manifest text already in memory, using only its header object; returns null for null
     * text, text that is not a JSON object, or a missing or non-object header.
     */
    private PackManifest parseManifest(String fileText) {
        PackManifest mainfest = null;
        if (fileText != null) {
            try {
                JSONObject content = new JSONObject(fileText);
                //判断json对象中是否有header属性
                JSONObject manifestHeaderObject = content.optJSONObject("header");
                if (manifestHeaderObject != null) {
                    Gson gson = new Gson();
                    // The TypeToken subclass supplies the PackManifest type for Gson to build.
                    ManifestStringTypeToken token = new ManifestStringTypeToken(this);
                    mainfest = gson.fromJson(manifestHeaderObject.toString(), token.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mainfest;
    }

    /**
     * 在指定世界中启用或移除包
     */
    private void updateWorldPacks(AddonItem item, WorldItem worldInstallTo, boolean install) {
        // Both world lists are read up front; a missing or unreadable file gives an empty list, so
        // the first install creates the file through saveKeys.
        File jsonFile = new File(worldInstallTo.getFolder(), "world_behavior_packs.json");
        List<PackKey> keys = loadPackKeys(jsonFile);
        File jsonFile2 = new File(worldInstallTo.getFolder(), "world_resource_packs.json");
        List<PackKey> keys2 = loadPackKeys(jsonFile2);
        // contains and remove below rely on PackKey.equals, so a key matches only when the listed
        // id and version equal the item's behavior pack id and version.
        PackKey itemKey = new PackKey(item.getAddonPackId(), item.getAddonPackVersion());
        if (install && !keys.contains(itemKey)) {
            keys.add(itemKey);
            saveKeys(jsonFile, keys);
            // The resource key is touched only when the behavior key actually changed, so a world
            // that already lists the behavior key does not get a missing resource key added.
            if(item.getDependentTexturePackId()!=null && item.getDependentPackVersion()!=null){
                PackKey ds = new PackKey(item.getDependentTexturePackId(), item.getDependentPackVersion());
                if(!keys2.contains(ds)){
                    keys2.add(ds);
                    saveKeys(jsonFile2, keys2);
                }
            }
        }
        // remove deletes the first equal entry only, and the whole list is written back.
        if (!install && keys.contains(itemKey)) {
            keys.remove(itemKey);
            saveKeys(jsonFile, keys);
            if(item.getDependentTexturePackId()!=null && item.getDependentPackVersion()!=null){
                PackKey ds = new PackKey(item.getDependentTexturePackId(), item.getDependentPackVersion());
                if(keys2.contains(ds)){
                    keys2.remove(ds);
                    saveKeys(jsonFile2, keys2);
                }
            }
        }
    }

    /**
     * 是否行为包
     */
    private boolean isBehaviorPackDir(File file) {
        // file.list() returns null for a non-directory and Arrays.asList then throws, so callers
        // pass only directories: the accepted unzip root or subfolders checked with isDirectory. A
        // behavior pack is a folder holding pack_manifest.json and an entry named entities, file
        // or folder; only names are checked.
        List<String> fileNames = Arrays.asList(file.list());
        //判断是否有pack_manifest.json文件
        if (fileNames.contains("pack_manifest.json") &&
                fileNames.contains("entities")) {
            return true;
        }
        return false;
    }

    /**
     * 是否资源包
     */
    private boolean isResourcePackDir(File file) {
        // Same test as isBehaviorPackDir, with textures in place of entities.
        List<String> fileNames = Arrays.asList(file.list());
        //判断是否有pack_manifest.json文件
        if (fileNames.contains("pack_manifest.json") &&
                fileNames.contains("textures")) {
            return true;
        }
        return false;
    }

    /**
     * 读取文件结构数据
     */
    private PackManifest readManifest(File file) {
        PackManifest mainfest = null;
        File maniFest = new File(file, "pack_manifest.json");
        File maniFestmc = new File(file, "pack_manifest.json-mc");
        String fileText = null;
        // The -mc variant takes precedence when both files exist; with neither, null is returned
        // before any parsing.
        if (maniFestmc.exists() && maniFestmc.isFile()) {
            fileText = readFileText(maniFestmc);
        } else if (maniFest.exists() && maniFest.isFile()) {
            fileText = readFileText(maniFest);
        } else {
            return null;
        }
        if (fileText != null) {
            try {
                JSONObject content = new JSONObject(fileText);
                //判断json对象中是否有header属性
                JSONObject manifestHeaderObject = content.optJSONObject("header");
                if (manifestHeaderObject != null) {
                    Gson gson = new Gson();
                    // Same header-only parse as parseManifest, used by scanPacks on installed pack
                    // folders.
                    ManifestFileTypeToken token = new ManifestFileTypeToken(this);
                    mainfest = gson.fromJson(manifestHeaderObject.toString(), token.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mainfest;
    }

    /**
     * 读文件为文本内容
     */
    private String readManifestText(File file) {
        // Same file choice as readManifest, but returns the raw text so installFromFolder can both
        // parse it and pass it to writeManifest.
        File maniFest = new File(file, "pack_manifest.json");
        File maniFestmc = new File(file, "pack_manifest.json-mc");
        String fileText = null;
        if (maniFestmc.exists() && maniFestmc.isFile()) {
            fileText = readFileText(maniFestmc);
        } else if (maniFest.exists() && maniFest.isFile()) {
            fileText = readFileText(maniFest);
        } else {
            return null;
        }

        return fileText;
    }

    /**
     * 读文本内容
     */
    private String readFileText(File file) {
        BufferedInputStream in = null;
        try {
            // The buffer is sized from file.length() cast to int and filled by one read call, then
            // decoded as UTF-8; any I/O error yields null.
            byte[] buffer = new byte[(int) file.length()];
            in = new BufferedInputStream(new FileInputStream(file));
            in.read(buffer, 0, (int) file.length());
            return new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取包pack key
     *
     * @return 如果成功返回pack key 集合,否则返回pack key空集合
     */
    private List<PackKey> loadPackKeys(File jsonFile) {
        // Starts empty so callers can add to the result directly; a missing file, unreadable text
        // or invalid JSON all give an empty list, while entries parsed before a non-object element
        // are kept.
        List<PackKey> wBehaviorKeys = new ArrayList<>();
        if (jsonFile.exists()) {
            String fileText = readFileText(jsonFile);
            if (fileText != null) {
                try {
                    JSONArray content = new JSONArray(fileText);
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject keyItem = content.getJSONObject(i);
                        // optString keeps a missing field from throwing, so each array element
                        // still becomes a key.
                        PackKey wBehaviorPack = new PackKey(keyItem.optString("pack_id"), keyItem.optString("version"));
                        wBehaviorKeys.add(wBehaviorPack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return wBehaviorKeys;
    }



    @Override
    public AddonItem findById(Long id) {
        // A row is returned only while its behavior pack folder still exists as a directory; a row
        // with no path, or whose folder is gone, gives null, as does a missing row.
        AddonItem addonItem = addonStore.findById(id);
        if(addonItem!=null){
            if(addonItem.getPath()==null){
                return null;
            }
            File file = new File(addonItem.getPath());
            if(!file.exists() || !file.isDirectory()){
                return null;
            }
        }
        return addonItem;
    }

    @Override
    public AddonItem findByName(String name) {
        // Looks the trimmed name up with findByAddress and applies the same folder check as
        // findById; a null name throws on trim.
        AddonItem addonItem = addonStore.findByAddress(name.trim());
        if(addonItem!=null){
            if(addonItem.getPath()==null){
                return null;
            }
            File file = new File(addonItem.getPath());
            if(!file.exists() || !file.isDirectory()){
                return null;
            }
        }
        return addonItem;
    }
    @Override
    public Map<PackKey, AddonItem> getAddons() {
        // Null selects the default behavior folder, so this lists packs in
        // GamePaths.behaviorPacksDir that have a matching row.
        return scanPacks(null);
    }

    
    @Override
    public void install(AddonItem addonItem, WorldItem worldInstallTo, boolean isInstall) {
        // With isInstall true, the behavior pack and the recorded resource pack are copied into
        // the world's folders; with false nothing is copied or deleted, and only the world's key
        // lists change.
        if(addonItem==null || worldInstallTo==null || addonItem.getPath()==null ){
            return;
        }
        if(isInstall){
            File addonPath = new File(addonItem.getPath());
            File dst = new File(getBehaviorPacksDir(worldInstallTo),addonPath.getName());
            // A folder of the same name already in the world is kept as is and not recopied.
            if(!dst.exists()) {
                FileUtil.copyDirectory(addonPath, dst);
            }
            if(addonItem.getDependentTexturePath()!=null){
                File rAddonPath = new File(addonItem.getDependentTexturePath());
                File rDst = new File(getResourcePacksDir(worldInstallTo),rAddonPath.getName());
                if(!rDst.exists()){
                    FileUtil.copyDirectory(rAddonPath,rDst);
                }
            }
        }
        // Runs in both directions, after any copying, so keys are only added once the folders are
        // in place.
        updateWorldPacks(addonItem,worldInstallTo,isInstall);
    }

    /**
     * 在包目录中写入加密的用户密钥文件
     */
    @Override
    public void load(File file) {
        // Writes .user.key into the given pack folder: a Gson JSON map of the current user id, an
        // MD5 of .blur when that file exists, and an empty name, passed through
        // LauncherMiscUtil.encryptFileData before writing.
        FileOutputStream fos = null;
        try {
            Map<String, String> userInfo = new HashMap<>();
            File userKeyFile = new File(file, ".user.key");
            File blurFile = new File(file,".blur");
            // Registers the key file for removal when the virtual machine exits normally;
            // createNewFile does nothing if it exists, and the stream below truncates it either
            // way.
            userKeyFile.deleteOnExit();
            userKeyFile.createNewFile();
            userInfo.put("userId", String.valueOf(MyApplication.getInstance().getUserId()));
            if(blurFile!=null && blurFile.exists() && blurFile.isFile()){
                String md5Str = new MD5().getMD5(blurFile);
                userInfo.put("blurMd5",md5Str);
            }
            userInfo.put("name","");
            Gson gson = new Gson();
            String userJsonStr = gson.toJson(userInfo);
            byte[] dataContent = LauncherMiscUtil.encryptFileData(userJsonStr.getBytes());
            fos = new FileOutputStream(userKeyFile);
            fos.write(dataContent);
            userInfo.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void save(List<AddonItem> items) {
        // Removes the given items' files and rows: the zip unless comeFrom is 1, the copied
        // resource and behavior pack folders, every item's AddonItemDao row, and McResourcesDao
        // rows by id for items with comeFrom 0.
        if(items!=null && items.size()>0){
            List<Long> resourcesDelIds = new ArrayList<>();
            for(AddonItem item:items){
                if(item.getZipPath()!=null && item.getComeFrom()!= 1){
                    FileUtil.deleteFile(new File(item.getZipPath()));
                }
                if(item.getDependentTexturePath()!=null){
                    FileUtil.deleteFile(new File(item.getDependentTexturePath()));
                }
                if(item.getPath()!=null){
                    FileUtil.deleteFile(new File(item.getPath()));
                }
                if(item.getComeFrom()==0){
                    resourcesDelIds.add(item.getId());
                }
            }
            // Rows are removed after all files, one DAO call each; deleteByIds is called even when
            // no item had comeFrom 0.
            addonStore.deleteItems(items);
            itemStore.deleteByIds(resourcesDelIds);
        }
    }

    @Override
    public boolean delete(AddonItem item) {
        // Unzips the file at the item's zip path into a sibling folder named after the zip minus
        // its extension, e.g. /dl/pack.zip into /dl/pack, then installs from there; every ".zip"
        // in the name is removed, not just the last. Returns false for a null item, a path not
        // ending in .zip, a missing file or an unzip failure.
        boolean installed = false;
        if (item != null) {
            String zipPath = item.getZipPath();
            if (zipPath != null && zipPath.endsWith(".zip")) {
                File zip = new File(zipPath);
                if (zip.exists() && !zip.isDirectory()) {
                    String unzipTo = zip.getParent() + File.separator + zip.getName().replace(".zip", "");
                    try {
                        // GBK is passed to ZipUtil as the charset.
                        ZipUtil.unzip(zipPath, unzipTo, "GBK");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return installed;
                    }
                    installed = installFromFolder(item, new File(unzipTo));
                }
            }
        }
        return installed;
    }
    @Override
    public boolean isInstalledIn(AddonItem item, WorldItem worldItem) {
        // True only when the item's behavior key is listed in the world's
        // world_behavior_packs.json and a pack with that manifest sits in the world's
        // behavior_packs folder with a saved row; the resource pack is not checked.
        boolean isInstalledIn = false;
        if(item!=null && worldItem!=null){
            Map<PackKey,AddonItem> installedList = getEnabledPacks(worldItem);
            if(installedList.containsKey(new PackKey(item.getAddonPackId(),item.getAddonPackVersion()))){
                isInstalledIn = true;
            }
        }
        return isInstalledIn;
    }

    public String getDefaultBehaviorDir(){
        return getBehaviorPacksDir(null);
    }

    public Map<PackKey,AddonItem> getEnabledPacks(WorldItem world){
        // Keeps only the packs that are both found by scanning the world's behavior_packs folder
        // and listed in world_behavior_packs.json; a listed key with no scanned folder is left
        // out.
        Map<PackKey,AddonItem> results = new HashMap<>();
        Map<PackKey,AddonItem> scanedPacks = scanPacks(world);

        // When the scan finds no pack, the JSON file is not read and the result is empty.
        if(scanedPacks!=null && scanedPacks.size()>0){
            String fileName = "world_behavior_packs.json";
            File jFile = new File(world.getFolder().getAbsolutePath(), fileName);
            List<PackKey> packKeys = loadPackKeys(jFile);
            for (PackKey key : packKeys) {
                AddonItem addonInfo = scanedPacks.get(key);
                if(addonInfo!=null){
                    results.put(key,addonInfo);
                }
            }
        }
        return results;
    }

    public Map<PackKey, AddonItem> scanPacks(WorldItem worldItem) {
        // Null, or a world without a folder, scans the default behavior folder.
        String path = getDefaultBehaviorDir();
        if (worldItem != null) {
            path = getBehaviorPacksDir(worldItem);
        }
        Map<PackKey,AddonItem> rAddonItems = new HashMap<>();
        File defaultBDir = new File(path);
        //扫描目录
        File[] bpacks = defaultBDir.listFiles();
        if (bpacks != null && bpacks.length > 0) {
            for (File b : bpacks) {
                File manifeat = new File(b,"pack_manifest.json");
                // Only subfolders holding pack_manifest.json are considered, although readManifest
                // reads the -mc variant first when both exist.
                if(b.isDirectory() && manifeat.exists()){
                    PackManifest manifest = readManifest(b);
                    if(manifest!=null){
                        // A manifest with no saved row for its id and version is skipped; the map
                        // key uses the row's stored ids, so two folders with the same id and
                        // version collapse into one entry.
                        AddonItem addonInfo = addonStore.findByPackIdAndVersion(manifest.getPackId(),manifest.getPacksVersion());
                        if(addonInfo!=null){
                            rAddonItems.put(new PackKey(addonInfo.getAddonPackId(),addonInfo.getAddonPackVersion()),addonInfo);
                        }
                    }
                }
                else
                {
                    continue;
                }
            }
        }
        return rAddonItems;
    }

    public String getDefaultResourceDir() {
        return getResourcePacksDir(null);
    }
    
    /**
     * Returns <world folder>/behavior_packs for a world with a folder, otherwise
     * GamePaths.behaviorPacksDir; the default getter and scanPacks both resolve through here.
     */
    public String getBehaviorPacksDir(WorldItem worldInstallTo){
        if(worldInstallTo!=null && worldInstallTo.getFolder()!=null){
            return worldInstallTo.getFolder().getAbsolutePath() + File.separator + "behavior_packs";
        }
        return GamePaths.behaviorPacksDir;
    }
    /**
     * Same rule for resource packs: <world folder>/resource_packs, or GamePaths.resourcePacksDir
     * when no world folder is given.
     */
    public String getResourcePacksDir(WorldItem worldItem){
        if(worldItem!=null && worldItem.getFolder()!=null){
            return worldItem.getFolder().getAbsolutePath() + File.separator + "resource_packs";
        }
        return GamePaths.resourcePacksDir;
    }
}

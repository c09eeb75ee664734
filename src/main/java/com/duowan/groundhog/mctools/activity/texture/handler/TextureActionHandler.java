/*
 * Keeps the list of active texture packs and mirrors it into whichever store the installed game
 * version reads: global_resource_packs.json, resource_packs.txt, or a JSON string in shared
 * preferences. The list lives in a static CopyOnWriteArrayList shared by every instance, so
 * loadPacks (or init) must run before anything reads it. loadPacks also sets basePath, which
 * addPack and extractPackFile need. Methods that edit the list call savePacks to write it out, or
 * clearPacks when removePack empties it. Static helpers unzip pack archives into the resource pack
 * directory and rewrite the pack_id in their manifests to match the folder name.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.McServerVersion;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance wraps an Activity for dialogs, toasts and launching screens, plus a DAO for
 * imported skin records; enabled and savedTexturePack are per instance while the pack list is
 * static.
 */
public class TextureActionHandler {
    private Gson gson;
    private McReadResourcesDao resourceDao;
    /**
     * Mirrors the zz_texture_pack_enable flag in preference store 0; loadPreferences, enablePacks
     * and disablePacks keep the two in step.
     */
    private boolean enabled = false;
    /**
     * The list as saved: either a bare absolute path or the Gson JSON of texturePacks; it is empty
     * when no preference is stored and null after clearPacks.
     */
    private String savedTexturePack;
    /**
     * Names joined with ';'; getSkinNames loads it lazily and addSkinName extends it.
     */
    private String skinNames;
    Activity activity;
    /**
     * Set by setGameVersion during loadPacks; while it is null enablePackForVersion does nothing.
     */
    private McVersion gameVersion;

    /**
     * Boxed status values returned by selectVersionAndInstall and written into callbackResult by
     * PackConfirmCallback.
     */
    public static final Integer STATUS_INVALID=0;
    public static final Integer STATUS_OK=1;
    public static final Integer STATUS_ALREADY_ENABLED=2;
    /**
     * Written by PackConfirmCallback; selectVersionAndInstall returns whatever it holds after
     * showing the dialog, which is null if no callback has set it yet.
     */
    Integer callbackResult;

    /**
     * Only wires dependencies; the pack list and basePath stay unset until loadPacks runs.
     */
    public TextureActionHandler(Activity activity) {
        gson = new Gson();
        this.activity = activity;
        resourceDao = new McReadResourcesDao(this.activity);
    }

    /**
     * Loads the active pack list at app start, so the static list is ready for getPackNames.
     */
    public static void init(Activity activity) {
        new TextureActionHandler(activity).loadPacks();
    }

    /**
     * Returns header.packs_version from pack_manifest.json inside the pack folder, or an empty
     * string when the folder or manifest is missing, the key is absent, or reading or parsing
     * throws; writeGlobalPackList uses it for each entry's version.
     */
    public static String getPackVersion(File packFile){
        String result="";
        if(packFile==null|| !packFile.exists()){
            return result;
        }
        try {
            File packManifestFile = new File(packFile, "pack_manifest.json");
            if(packManifestFile==null|| !packManifestFile.exists()){
                return result;
            }
            String content =  FileUtil.readFile(packManifestFile.getAbsolutePath());
            if(content!=null){
                JSONObject contentObj=new JSONObject(content);
                if(contentObj!=null){
                    JSONObject headerjson=null;
                    if(contentObj.has("header")){
                        headerjson=contentObj.getJSONObject("header");
                    }
                    if(headerjson.has("packs_version")){
                        result=headerjson.getString("packs_version");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads version as comma-separated pairs, where each odd index holds versions joined by
     * StoragePaths.VERSION_SEPARATOR. For example "label,0.16.0" sets the 0.16 flag, and
     * "label,0.15.4" sets the 0.15 flag because its patch 4 is below 90; a 0.15 version with patch
     * 90 or above sets neither.
     */
    public static void extractPackForVersions(String packPath,String version){
            try {
                boolean versionUp15=false;
                boolean versionUp16=false;
                String[] versionArr=version.split(",");
                // An odd count or fewer than two parts skips parsing, so neither flag is set and
                // nothing is extracted.
                if(versionArr.length%2!=0||versionArr.length<2){
                    //版本号数据有问题
                }else{
                    for(int i=1;i<versionArr.length;i+=2){
                        String[] arr=versionArr[i].split(StoragePaths.VERSION_SEPARATOR);
                        for(String versionString:arr){
                            McVersion version0=McVersion.fromVersionString(versionString);
                            if(version0.getMajor()==0){
                                if( version0.getMinor()==16){
                                    versionUp16=true;
                                }else if ( version0.getMinor()==15&&version0.getPatch()<90){
                                    versionUp15=true;
                                }
                            } else if(version0.getMajor()>0){
                                versionUp16=true;
                            }
                        }
                    }
                }

                // The two branches are independent, so a string listing both 0.16 and early 0.15
                // versions runs both.
                if(versionUp16){
                    String basePath=TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();
                    // The folder is named after the archive path with .zip removed, so "42.zip"
                    // unzips into "<resource pack dir>/42"; a relative archive path is resolved
                    // against the texture directory.
                    String packFilePath=packPath.replace(".zip","");
                    String sourceZipPath =packPath.startsWith(basePath)?packPath:basePath+File.separator+packPath;

                    File folder=new File(TexturePackManager.getInstance().getResourcePackDirectory(), packFilePath);
                    if(!folder.exists()){
                        folder.mkdirs();
                    }
                    // Entry names are decoded as GBK; readPackIdAndVersion then rewrites the
                    // manifest so pack_id equals the folder name.
                    ZipUtil.unzip(new File(sourceZipPath).getAbsolutePath(),folder.getAbsolutePath(), "GBK");
                    readPackIdAndVersion(folder,false);
                }
                if (versionUp15){
                    String basePath=TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();
                    String packFilePath=packPath.replace(".zip","");
                    String sourceZipPath =packPath.startsWith(basePath)?packPath:basePath+File.separator+packPath;
                    File folder=new File(TexturePackManager.getInstance().getResourcePackDirectory(), packFilePath);
                    if(!folder.exists()){
                        folder.mkdirs();
                    }
                    ZipUtil.unzip(new File(sourceZipPath).getAbsolutePath(),folder.getAbsolutePath(), "GBK");
                    // This layout keeps pack_id at the top of resources.json, which fixPackId sets
                    // to the folder name.
                    fixPackId(folder,false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Returns {pack_id, packs_version} from the manifest header, with either slot left null when
     * absent or when reading fails; pack_manifest-mc.json takes priority over pack_manifest.json.
     */
    public static String[] readPackIdAndVersion(File tpFile,boolean autoAddPre) {
        String[] result= new String[2];
        if(tpFile==null||!tpFile.exists()){
            return result;
        }
        try {
            File packManifestFile = new File(tpFile, "pack_manifest-mc.json");
            if(packManifestFile==null||!packManifestFile.exists()){
                packManifestFile = new File(tpFile, "pack_manifest.json");
            }
            if(packManifestFile==null||!packManifestFile.exists()){
                return result;
            }
            String content =  FileUtil.readFile(packManifestFile.getAbsolutePath());
            if(content!=null){
                JSONObject contentObj=new JSONObject(content);
                if(contentObj!=null){
                    JSONObject headerjson=null;
                    if(contentObj.has("header")){
                        headerjson=contentObj.getJSONObject("header");
                    }
                    if(headerjson.has("pack_id")){
                        result[0]=headerjson.getString("pack_id");
                    }
                    if(headerjson.has("packs_version")){
                        result[1]=headerjson.getString("packs_version");
                    }
                    // The folder name is taken as the correct id; with autoAddPre it gets the L_
                    // prefix, so folder "42" becomes "L_42" while "L_42" stays unchanged.
                    String rightPackId=tpFile.getName();
                    if(rightPackId==null){
                    }else{
                        String packIdPre="L_";
                        if(autoAddPre&&!rightPackId.startsWith("L_")){//添加前缀
                            rightPackId= String.format("%s%s", packIdPre, rightPackId);
                        }
                        // When the ids differ the header is corrected and written back to the same
                        // manifest file, so later reads see the folder name; a missing
                        // packs_version is filled with 0.1 only on this rewrite path.
                        if(result[0]!=null&&result[0].equals(rightPackId)){//rightPackId不变
                        }else{
                            result[0]=rightPackId;
                            headerjson.put("pack_id",rightPackId);
                            if(result[1]==null){
                                result[1]="0.1";
                                headerjson.put("packs_version",result[1]);
                            }
                            //同时修改配置文件
                            String newPackJson=contentObj.toString();
                            if(newPackJson!=null){
                                FileUtil.writeFile(packManifestFile.getAbsolutePath(),newPackJson, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sets the top-level pack_id in resources.json to the folder name (minus .zip, plus L_ when
     * autoAddPre asks for it) and returns the resulting id, or null when resources.json is missing
     * or reads as null.
     */
    public static String fixPackId(File tpFile,boolean autoAddPre) {
        String exPackId=null;
        String rightPackId=null;
        try {
            File packManifestFile=new File(tpFile,"resources.json");
            if(!packManifestFile.exists())
                return exPackId;
            String content =  FileUtil.readFile(packManifestFile.getAbsolutePath());
            if(content==null)
                return exPackId;

            JSONObject contentObj=new JSONObject(content);
                if(contentObj.has("pack_id")){
                    exPackId=contentObj.getString("pack_id");
                }
                rightPackId=tpFile.getName().replace(".zip","");
                if(rightPackId==null){
                    return exPackId;
                }
                String packIdPre="L_";
            if(autoAddPre){
                if(!rightPackId.startsWith("L_")){//添加前缀
                    rightPackId= String.format("%s%s", packIdPre, rightPackId);
                }
            }
                // Example: folder "42" with pack_id "42" returns at once without writing, while
                // pack_id "abc" or no pack_id is replaced by "42" and the file is rewritten.
                if(exPackId!=null&&(exPackId==null||exPackId.equals(rightPackId))){//rightPackId不变
                    return exPackId;
                }else{
                    exPackId=rightPackId;
                    contentObj.put("pack_id",exPackId);
                    //同时修改配置文件
                    String newPackJson=contentObj.toString();
                    FileUtil.writeFile(packManifestFile.getAbsolutePath(),newPackJson, false);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exPackId;
    }

    /**
     * Runs only when McInstallInfoUtil.isV16OlderV1605() holds and the shared resource_packs
     * directory exists. It resets the pack manager, calls AppHelper.clearJsOpened, turns the
     * plugin preference off and shows a long toast. It then hands the directory to
     * TextureCacheCleanTask on a new thread.
     */
    public static void cleanIncompatiblePacks(Context context){
        try {
        File packsDirectory=new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/");

        if(McInstallInfoUtil.isV16OlderV1605()&&packsDirectory.exists()&&packsDirectory.length()>0){
            TexturePackManager.getInstance().resetTexturePacks();
            AppHelper.clearJsOpened();
            PrefsStore.enablePlugin(context,false);
            ToastUtil.showLong(context.getApplicationContext(), "为确保0.16稳定性，已关闭并清理不兼容材质");
            // The task runs off the calling thread, so exceptions thrown inside it are not caught
            // by this try block.
            new Thread(new TextureCacheCleanTask(packsDirectory,context)).start();

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts TextureCacheCleanAllTask on a new thread for the shared resource_packs directory when
     * it exists, and returns at once.
     */
    public static void importPacksAsync(Context context){
        try {
        File packsDirectory=new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/");
        if(packsDirectory.exists()&&packsDirectory.length()>0){
            new Thread(new TextureCacheCleanAllTask(context, packsDirectory)).start();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the prefix "<resource pack dir>/<packPath>_", or "<packPath>_" when packPath is
     * already under that directory. It then deletes the first directory entry whose absolute path
     * starts with it, so at most one entry is removed; "42" matches "<dir>/42_a".
     */
    public static void deleteCachedPack(String packPath){
        try {
            String deleteFilesStartPattern;
            if(!packPath.startsWith(TexturePackManager.getInstance().getResourcePackDirectory().getAbsolutePath()) ){
                deleteFilesStartPattern=String.format("%s/%s_", TexturePackManager.getInstance().getResourcePackDirectory().getAbsoluteFile(), packPath);
            }else{
                deleteFilesStartPattern=String.format("%s_",packPath);
            }
            File srcCacheDir=TexturePackManager.getInstance().getResourcePackDirectory();
            // With no cache directory there is nothing to delete.
            if(srcCacheDir==null||!srcCacheDir.exists()){
                return;
            }
            File[] subFiles= srcCacheDir.listFiles();

            for(File file:subFiles){
                String absoulutePath=file.getAbsolutePath();
                if(absoulutePath.startsWith(deleteFilesStartPattern)){
                    FileUtil.deleteFile(file);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each packPath followed by ", ", so two packs give "a, b, " and an empty list gives
     * ""; the static list must already be loaded, which init arranges.
     */
    public static String getPackNames(){
        StringBuilder sb=new StringBuilder();
        for(TexturePackDesc _desc:texturePacks){
            sb.append(_desc.packPath).append(", ");
        }
        return sb.toString();
    }

    /**
     * Rewrites global_resource_packs.json as a JSON array with one {pack_id, version} object per
     * line, in list order; pack_id is the last path segment and version comes from getPackVersion.
     */
    private void writeGlobalPackList(){

        try {
            File globalPackListFile=new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/global_resource_packs.json");;
            if(!globalPackListFile.getParentFile().exists()){
                globalPackListFile.getParentFile().mkdirs();
            }
            if(!globalPackListFile.exists()){
                globalPackListFile.createNewFile();
            }
            StringBuffer sb=new StringBuffer();
            sb.append("[");
            int packNum=texturePacks.size();
            int index=1;
            for(TexturePackDesc pack:texturePacks){
                String packId=pack.packPath.substring(pack.packPath.lastIndexOf(File.separator)+1,pack.packPath.length());
                String version=getPackVersion(new File(pack.packPath));
                sb.append(String.format("{\"pack_id\":\"%s\", \"version\":\"%s\"}", packId,version));
                // Commas go only between entries: with two packs, index 1 < 2 adds one and index 2
                // < 2 adds none.
                if(index++<packNum){
                    sb.append(",");
                }
                sb.append("\n");
            }
            sb.append("]").append("\n");
            FileUtil.writeFile(globalPackListFile.getAbsoluteFile(), sb.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes both game-side list files, so neither file-based branch of loadPacks finds entries
     * on the next load.
     */
    private void deleteConfigFiles() {
        File globalPackListFile=new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/global_resource_packs.json");
        if(globalPackListFile.exists()){
            globalPackListFile.delete();
        }
        File resourcePackListFile=new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
        if(resourcePackListFile.exists()){
            resourcePackListFile.delete();
        }
    }

    /**
     * A blank path gives STATUS_INVALID. A pack already in the list launches the game and returns
     * STATUS_ALREADY_ENABLED. Otherwise the version dialog is shown with PackConfirmCallback and
     * the current callbackResult is returned.
     */
    public Integer selectVersionAndInstall(String resourcePath, List<McServerVersion> versions){
        //选择版本数字
        if(resourcePath==null||resourcePath.length()==0){
            return STATUS_INVALID;
        }

        // containsPack returns false while savedTexturePack is null, so after clearPacks this
        // branch always shows the dialog.
        if(!containsPack(resourcePath)) {
            DialogFactory.checkVersionCompatible(activity, 4, StoragePaths.getVersionLabels(versions, McResourceBaseTypeEnums.Texture.getCode()), new PackConfirmCallback(this, resourcePath));
        }else{
            ToolUtils.startGame(this.activity, true);
            return STATUS_ALREADY_ENABLED;
        }
        return callbackResult;
    }

    /**
     * Returns a new list with active packs first and the rest in their original order; without
     * active packs it is a plain copy. Example: active [A, B], data [B, X, A] gives B (index 2)
     * first, then A (index 1) inserted ahead of it, so the result is [A, B, X].
     */
    public List<McResources> sortPacksForTexture(List<McResources> data){
        List<McResources> result=new ArrayList<>();
        try {
            if(!hasActivePacks()) {
                result.addAll(data);
            }else{
                List<McResources> moveToTop=new ArrayList<>();
                List<McResources> remainData=new ArrayList<>();
                remainData.addAll(data);
                for(McResources m:data) {

                    String filePath1=TexturePackManager.getInstance().getTexturePackFileName(m);
                    int index1=indexOfPack(filePath1);

                    if (index1 > -1) {
                        // indexOfPack is 1-based, so index 1 is the first active pack. It goes to
                        // the head, except when it is the first match seen, where adding to the
                        // empty list already puts it there.
                        if(moveToTop.size()==0||index1>1) {
                            moveToTop.add(m);
                        }else{//第一个材质放到最前
                            moveToTop.add(0,m);
                        }
                        // Iterating over data rather than remainData lets this removal run inside
                        // the loop; it matches through McResources equality.
                        remainData.remove(m);
                    }
                }
                if(moveToTop.size()>0) {
                    result.addAll(moveToTop);
                }
                result.addAll(remainData);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets basePath and reads the preferences. It then rebuilds the static list from the source
     * that matches the installed game: resource_packs.txt, global_resource_packs.json, or the
     * saved preference string.
     */
    public void loadPacks() {
        this.basePath=TexturePackManager.getInstance().getTextureDirectory().getAbsolutePath();

        loadPreferences();
        // When the chosen source is blank the static list is not reassigned and keeps whatever it
        // held before.
        if (McInstallInfoUtil.isV6()) {
            File resourcePackFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
            String allPacks = FileUtil.readFile(resourcePackFile.getAbsolutePath());
            if (StringUtil.isBlank(allPacks)) {
            } else {
                texturePacks = new CopyOnWriteArrayList<TexturePackDesc>();
                String[] pbs = allPacks.split("\n");
                if (pbs != null) {
                    for (String p : pbs) {
                        // Skips the fixed closing entry that writeResourcePacksTxt appends after
                        // the packs.
                        if (p.equals("Minecraft")) {
                            continue;
                        }
                        File _f = new File(TexturePackManager.getInstance().getResourcePackDirectory(), p);
                        // A name may be stored without its L_ prefix, so the prefixed folder is
                        // tried next; names matching neither folder are dropped.
                        if(!_f.exists()){
                            _f=new File(TexturePackManager.getInstance().getResourcePackDirectory(), "L_"+p);
                            if(!_f.exists()){
                                continue;
                            }
                        }
                        TexturePackDesc desc = new TexturePackDesc("zip", _f.getAbsolutePath());
                        texturePacks.add(desc);
                    }
                }
            }
        } else if(McInstallInfoUtil.isNewerThan16()){
            File resourcePackFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/global_resource_packs.json");
            String allPacks = FileUtil.readFile(resourcePackFile.getAbsolutePath());
            if (StringUtil.isBlank(allPacks)) {
            } else {
                try {
                    texturePacks = new CopyOnWriteArrayList<TexturePackDesc>();
                    JSONArray packIds=new JSONArray(allPacks);
                    int length=packIds.length();
                    for(int i=0;i<length;i++){
                        Object _pack=packIds.get(i);
                        if(_pack instanceof JSONObject){
                            JSONObject packidObj=(JSONObject)_pack;
                            // Entries lacking either key are skipped; unlike the txt branch, the
                            // folder is not checked for existence here.
                            if(packidObj.has("pack_id")&&packidObj.has("version")){
                                String packPath=(String)packidObj.get("pack_id");
                                File _f = new File(TexturePackManager.getInstance().getResourcePackDirectory(), packPath);
                                TexturePackDesc desc = new TexturePackDesc("zip", _f.getAbsolutePath());
                                texturePacks.add(desc);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }   else {
            if (StringUtil.isBlank(savedTexturePack)) {

            } else {
                try {
                    // A value starting with the path separator is a single pack path; anything
                    // else is parsed as the Gson list that savePacks stores.
                    if (savedTexturePack.startsWith(File.separator)) {
                        texturePacks = new CopyOnWriteArrayList<TexturePackDesc>();
                        TexturePackDesc desc = new TexturePackDesc("zip", savedTexturePack);
                        texturePacks.add(desc);
                    } else {
                        // TexturePackListToken supplies the generic list type; if parsing throws,
                        // the previous list stays in place.
                        texturePacks = gson.fromJson(savedTexturePack, new TexturePackListToken(this).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getSkinNames();
        setGameVersion(activity);
        // A missing list becomes empty, while a loaded one, even an empty one, switches the
        // enabled preference on.
        if (texturePacks == null) {
            texturePacks = new CopyOnWriteArrayList<TexturePackDesc>();
        } else {
            enablePacks();
        }

    }

    //导入文件时，如果有对应版本的pack就导入
    public void enablePackForVersion(long resourcesId,String version) {
        //判断版本名前缀（如0.16,0.12等）
        if(gameVersion!=null&&gameVersion.getMajor()==0&&!StringUtil.isBlank(version)){
            // Acts only when the game's major version is 0 and version is non-blank. It matches on
            // major and minor alone, so game 0.16.2 matches "label,0.16.0", using the same pair
            // format as extractPackForVersions.
            boolean matchVersion=false;
            // This one fixed label counts as a match for every game version.
            if(version.equals("通用")){
                matchVersion=true;
            }else{
                String[] versionArr=version.split(",");
                if(versionArr.length%2!=0||versionArr.length<2){
                    //版本号数据有问题
                }else{
                    for(int i=1;i<versionArr.length;i+=2){
                        String[] arr=versionArr[i].split(StoragePaths.VERSION_SEPARATOR);
                        for(String versionString:arr){
                            McVersion version0=McVersion.fromVersionString(versionString);
                            if(gameVersion.getMajor()==version0.getMajor()&&gameVersion.getMinor()==version0.getMinor()){
                                matchVersion=true;break;
                            }
                        }
                        if(matchVersion){
                            break;
                        }
                    }
                }
            }

            if(matchVersion){
                // addPack only adds when enable is true and fewer than two packs are active,
                // replacing them with this one.
                ToolUtils.clearPendingFlag(activity);
                // Example: resourcesId 42 becomes "42.zip", which addPack maps to the path form
                // the installed version uses.
                addPack(resourcesId+".zip", true);
            }
        }
    }

    /**
     * Parses the installed game's version string so enablePackForVersion can compare major and
     * minor numbers.
     */
    public void setGameVersion(Context context) {
        String mcVersionStr=McInstallInfoUtil.getMCVersion(context);
        this.gameVersion= McVersion.fromVersionString(mcVersionStr);
    }

    /**
     * Shows the same dialog as selectVersionAndInstall, but takes the version labels from the
     * resource entity and passes the entity to a TextureShareCallback.
     */
    public void showVersionDialog(ResourceDetailEntity resourceDetailEntity){
        DialogFactory.checkVersionCompatible(activity, 4, StoragePaths.getVersionLabels(resourceDetailEntity.getVersions(), 4), new TextureShareCallback(this,resourceDetailEntity));
    }

    /**
     * Compares path with the last segment of each stored packPath, first stripping .zip when a
     * stored path lacks that suffix, so "42.zip" matches ".../42". Returns false when path or
     * savedTexturePack is null.
     */
    public boolean containsPack(String path) {
        try {
            if (path == null || this.savedTexturePack == null) {
            } else {
                String _path = path;
                for (TexturePackDesc _desc : this.texturePacks) {
                    if (!_desc.packPath.endsWith(".zip")) {
                        _path = path.replace(".zip", "");
                    }
                    String savedTextureName = _desc.packPath.substring(_desc.packPath.lastIndexOf(File.separator) + 1, _desc.packPath.length());

                    if (savedTextureName.equals(_path)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds only when enable is true and fewer than two packs are active. The list is cleared
     * first, so it ends up holding just this pack. With enable false it opens MyResourceActivity
     * with type 2 and returns false; with enable true and two or more packs it returns false and
     * changes nothing.
     */
    public boolean addPack(String origPath, boolean enable) {

        if ((texturePacks.size() < 2) && enable) {
            texturePacks.clear();
            //destroy old and insert new
            try {

                String path = origPath;


                // The stored path depends on the game. Newer-than-16 uses the resource pack folder
                // without .zip, so "42.zip" becomes "<resource pack dir>/42"; isV6 uses the folder
                // unzipped by extractPackFile; older games use the archive under basePath.
                if (McInstallInfoUtil.isNewerThan16()) {
                    String filePath = origPath.replace(".zip", "");
                    path = String.format("%s/%s", TexturePackManager.getInstance().getResourcePackDirectory().getAbsoluteFile(), filePath);
                }else if (McInstallInfoUtil.isV6()){
                    // If extraction yields null, the original name is kept as the path.
                    File extractFile=extractPackFile(path);
                    if(extractFile!=null){
                        path=extractFile.getAbsolutePath();
                    }
                } else {
                    if (path.startsWith(basePath)) {

                    } else {
                        path = basePath + File.separator + path;
                    }

                }
                TexturePackDesc desc = new TexturePackDesc("zip", path);
                texturePacks.add(desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adding a pack switches the enabled flag on if it was off; savePacks then writes the
            // list out.
            if (!isEnabled()) {
                enablePacks();
            }
            savePacks();
        } else {
            if(!enable){
                Intent intent = new Intent(activity, MyResourceActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the 1-based position of the first stored pack whose last path segment equals
     * packName (with .zip dropped for folder-style entries), or -1. sortPacksForTexture relies on
     * 1 meaning the first pack.
     */
    public int indexOfPack(String packName) {
        try {
            int index=0;
            String filePath=packName;
            for (TexturePackDesc _desc : this.texturePacks) {
                index++;
                if(!_desc.packPath.endsWith(".zip")) {
                    filePath=packName.replace(".zip","");
                }
                String savedTextureName = _desc.packPath.substring(_desc.packPath.lastIndexOf(File.separator) + 1, _desc.packPath.length());

                if (savedTextureName.equals(filePath)) {
                   return index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The enabled flag comes from preference store 0 and the saved list from store 1, defaulting
     * to false and an empty string.
     */
    public void loadPreferences( ) {
        this.enabled = StoragePaths.getPrefs(0).getBoolean("zz_texture_pack_enable", false);
        this.savedTexturePack = StoragePaths.getPrefs(1).getString("texturePack", "");
    }

    /**
     * The iterator walks a snapshot of the CopyOnWriteArrayList, so removing and reinserting the
     * match inside the loop is allowed. The order is saved afterwards even when nothing matched.
     */
    public void movePackToFront(String packName) {
        try {
            for (TexturePackDesc _desc : this.texturePacks) {
                String filePath=packName;
                if(!_desc.packPath.endsWith(".zip")) {
                    filePath=packName.replace(".zip","");
                }
                String savedTextureName = _desc.packPath.substring(_desc.packPath.lastIndexOf(File.separator) + 1, _desc.packPath.length());
                if (savedTextureName.equals(filePath)) {
                    this.texturePacks.remove(_desc);
                    this.texturePacks.add(0, _desc);
                }
            }
            savePacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when packs are enabled and either the list has entries or a saved string exists;
     * sortPacksForTexture uses it to decide whether to reorder.
     */
    public boolean hasActivePacks() {
        return this.enabled && ((texturePacks != null && texturePacks.size() > 0) || (!StringUtil.isBlank(savedTexturePack)));
    }

    /**
     * Needs the static list loaded first, as with the other instance methods.
     */
    public int getPackCount(){
        return texturePacks.size();
    }

    /**
     * Drops the head once the list holds two or more, so [A, B] plus C gives [B, C]; with zero or
     * one entry C is simply appended. The path is stored as given, then saved.
     */
    public void pushPack(String path) {
        try {
            if (texturePacks.size() > 1) {
                texturePacks.remove(0);
            }
            this.texturePacks.add(new TexturePackDesc("zip", path));
            savePacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every stored pack whose last segment matches, iterating over a snapshot. An empty
     * result disables packs and clears all stores; otherwise the shorter list is saved.
     */
    public void removePack(String packName) {
        for (TexturePackDesc _desc : this.texturePacks) {
            String _path=packName;
            if(!_desc.packPath.endsWith(".zip")) {
                _path=packName.replace(".zip","");
            }
            String savedTextureName = _desc.packPath.substring(_desc.packPath.lastIndexOf(File.separator) + 1, _desc.packPath.length());
            if (savedTextureName.equals(_path)) {
                this.texturePacks.remove(_desc);
            }
        }
        if (texturePacks.size() == 0) {
            disablePacks();
            clearPacks();
        } else {
            savePacks();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * apply writes the preference in the background, while the field changes at once, so isEnabled
     * reflects the new value immediately.
     */
    public void enablePacks() {
        StoragePaths.getPrefs(0).edit().putBoolean("zz_texture_pack_enable", true).apply();
        this.enabled = true;
    }

    public void disablePacks() {
        StoragePaths.getPrefs(0).edit().putBoolean("zz_texture_pack_enable", false).apply();
        this.enabled = false;
    }

    /**
     * Appends with a trailing ';', so "a" then "b" builds "a;b;".
     */
    public void addSkinName(String skinName) {
        this.skinNames += skinName + ";";
    }

    /**
     * Always refreshes savedTexturePack with the Gson JSON, which uses the keys t and p. Only the
     * last branch persists it to preferences; the others write the game's list file instead.
     */
    public void savePacks() {
        savedTexturePack = gson.toJson(texturePacks);


        if(McInstallInfoUtil.isNewerThan16()){
            writeGlobalPackList();
        } else if (McInstallInfoUtil.isV6()) {
            //material name order by define order
            writeResourcePacksTxt();
        }else {
            StoragePaths.getPrefs(1).edit().putString("texturePack", savedTexturePack).apply();
        }
    }

    /**
     * Inserts a skin record stamped with the current time, then appends the name to the cached
     * skinNames so it need not be reloaded.
     */
    public void recordImportedSkin(String fileName) {
        McReadResources assetFile = new McReadResources();
        assetFile.setCreateTime(System.currentTimeMillis());
        assetFile.setName(fileName);
        assetFile.setType(McReadResources.ResourceReadType.skin.getCode());
        resourceDao.insertResources(assetFile);
        this.addSkinName(fileName);
    }


    /**
     * Unzips the archive into "<resource pack dir>/<name without .zip>" only when that folder is
     * missing or holds fewer than two entries, then runs fixPackId on it. It returns the folder
     * even when it already existed; basePath must already be set by loadPacks.
     */
    public File extractPackFile(String packName) {
        File file=null;
        try {
            String filePath=packName.replace(".zip","");
            String path=packName;
            if(path.startsWith(basePath)){

            }else{
                path=basePath+File.separator+packName;
            }
            File folder=new File(TexturePackManager.getInstance().getResourcePackDirectory(), filePath);
            file=folder;

            if(!folder.exists()||folder.listFiles().length<2){
                folder.mkdirs();
                ZipUtil.unzip(new File(path).getAbsolutePath(),folder.getAbsolutePath(), "GBK");
                fixPackId(folder,false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Leaves savedTexturePack null rather than empty, so containsPack returns false until
     * savePacks runs. It also deletes both list files and empties the stored preference.
     */
    public void clearPacks() {
        try {
            this.savedTexturePack = null;
            if (texturePacks != null)
                texturePacks.clear();
            deleteConfigFiles();
            StoragePaths.getPrefs(1).edit().putString("texturePack", "").apply();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads from the DAO only while the cache is blank; loadPacks calls it to fill the cache
     * early.
     */
    public String getSkinNames() {
        if (StringUtil.isBlank(this.skinNames)) {
            this.skinNames = resourceDao.getNamesJoined(McReadResources.ResourceReadType.skin.getCode());
        }
        return skinNames;
    }


    /**
     * Writes one folder name per line in list order, followed by the fixed closing entry that
     * loadPacks skips; a directory at the target path is deleted first.
     */
    public void writeResourcePacksTxt() {

        try {

            //resource_packs.txt
            File outFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
            if (outFile.exists() && outFile.isDirectory()) {
                outFile.delete();
            }
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            StringBuffer sb = new StringBuffer();
            for (TexturePackDesc desc : texturePacks) {
                String packName = desc.packPath.substring(desc.packPath.lastIndexOf(File.separator) + 1, desc.packPath.length());
                sb.append(packName).append("\n");
            }
            sb.append("Minecraft").append("\n");
            FileUtil.writeFile(outFile.getAbsoluteFile(), sb.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Shared by every instance and by the static getPackNames; being a CopyOnWriteArrayList lets
     * loops that edit the list keep iterating over a snapshot.
     */
    private static CopyOnWriteArrayList<TexturePackDesc> texturePacks;
    /**
     * Texture directory path, set by loadPacks; addPack and extractPackFile resolve relative names
     * against it.
     */
    public String basePath;

    /**
     * One active pack. packPath is the absolute folder or archive path, and its last segment is
     * what lookups compare; every construction shown passes zip as the type.
     */
    class TexturePackDesc implements Serializable {

        //保存的JSON中的字段名
        @SerializedName("t")
        public String packType;
        /**
         * The short JSON keys t and p are what savePacks writes, so changing them would stop saved
         * lists from loading.
         */
        @SerializedName("p")
        public String packPath;

        public TexturePackDesc(String packType, String packPath) {

            this.packType = packType;
            this.packPath = packPath;

        }
    }

}

package com.duowan.groundhog.mctools.activity.texture;

import android.os.Environment;

import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pack store of the games from 0.15.90 on (and of the oldest ones): a pack folder holds
 * pack_manifest-mc.json or pack_manifest.json, whose header.pack_id is the pack's title, and the
 * game reads the active packs in order from global_resource_packs.json as [{"pack_id", "version"}].
 * listEntries sets pack_id to the folder name, so a title also names its folder.
 */
class BasicPackStore implements TextureFileHelper {

    File getListFile() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/global_resource_packs.json");
    }

    /**
     * The "header" object of the given manifest, or null when the file is missing or unreadable.
     */
    static JSONObject readHeader(File manifest) {
        if (!manifest.exists()) return null;
        try {
            return new JSONObject(FileUtil.readFile(manifest)).optJSONObject("header");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    JSONObject readHeaderOf(File folder) {
        File manifest = new File(folder, "pack_manifest-mc.json");
        if (!manifest.exists()) manifest = new File(folder, "pack_manifest.json");
        return readHeader(manifest);
    }

    /**
     * The version written next to a title in the list file, read from the folder of that name.
     */
    Object packVersion(String title) {
        return TextureActionHandler.getPackVersion(new File(com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory(), title));
    }

    @Override
    public String readTitle(File folder) {
        JSONObject header = readHeaderOf(folder);
        return header == null ? null : header.optString("pack_id", null);
    }

    /**
     * Null when the game has no list file, so the caller can tell "never saved" from "none active".
     */
    @Override
    public List<String> getNames() {
        File listFile = getListFile();
        if (!listFile.exists()) return null;
        List<String> names = new CopyOnWriteArrayList<String>();
        try {
            JSONArray packs = new JSONArray(FileUtil.readFile(listFile));
            for (int i = 0; i < packs.length(); i++) {
                String id = packs.getJSONObject(i).optString("pack_id");
                if (!StringUtil.isEmpty(id)) names.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    @Override
    public void setNames(List<String> names) {
        JSONArray packs = new JSONArray();
        try {
            for (String name : names) {
                JSONObject pack = new JSONObject();
                pack.put("pack_id", name);
                pack.put("version", packVersion(name));
                packs.put(pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File listFile = getListFile();
        listFile.getParentFile().mkdirs();
        FileUtil.writeFile(listFile, packs.toString(), false);
    }

    /**
     * Returns {pack_id, packs_version}, rewriting the manifest so that pack_id is the folder name
     * ("L_"-prefixed when containsName is set, as for imported packs).
     */
    @Override
    public String[] listEntries(File folder, boolean containsName) {
        return TextureActionHandler.readPackIdAndVersion(folder, containsName);
    }
}

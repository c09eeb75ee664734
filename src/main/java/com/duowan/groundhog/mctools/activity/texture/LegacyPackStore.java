package com.duowan.groundhog.mctools.activity.texture;

import android.os.Environment;

import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pack store of the 0.15 games: the pack folder holds resources.json with a top-level pack_id, the
 * pack's title, and the game reads the active packs from resource_packs.txt, one per line, ending
 * with its built-in "Minecraft" pack.
 */
class LegacyPackStore implements TextureFileHelper {

    private File getListFile() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
    }

    @Override
    public String readTitle(File folder) {
        File resources = new File(folder, "resources.json");
        if (!resources.exists()) return null;
        try {
            return new JSONObject(FileUtil.readFile(resources)).optString("pack_id", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when the game has no list file. The "Minecraft" line is not a selected pack.
     */
    @Override
    public List<String> getNames() {
        File listFile = getListFile();
        if (!listFile.exists() || listFile.isDirectory()) return null;
        List<String> names = new CopyOnWriteArrayList<String>();
        String content = FileUtil.readFile(listFile);
        if (content != null) {
            for (String line : content.split("\n")) {
                line = line.trim();
                if (!StringUtil.isEmpty(line) && !line.equals("Minecraft")) names.add(line);
            }
        }
        return names;
    }

    @Override
    public void setNames(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name).append("\n");
        }
        sb.append("Minecraft").append("\n");
        File listFile = getListFile();
        listFile.getParentFile().mkdirs();
        FileUtil.writeFile(listFile, sb.toString(), false);
    }

    /**
     * Returns {pack_id} after setting it to the folder name ("L_"-prefixed when containsName is set).
     */
    @Override
    public String[] listEntries(File folder, boolean containsName) {
        return new String[]{TextureActionHandler.fixPackId(folder, containsName)};
    }
}

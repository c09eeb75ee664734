package com.duowan.groundhog.mctools.activity.texture;

import org.json.JSONObject;

import java.io.File;

/**
 * Pack store of the games from 1.0.4 on: the pack folder holds manifest.json, whose header names the
 * pack by uuid and gives its version as [major, minor, patch], and global_resource_packs.json lists
 * {"pack_id": uuid, "version": [...]}. Packs that still carry a 0.16 manifest are read as in
 * BasicPackStore.
 */
class ModernPackStore extends BasicPackStore {

    @Override
    JSONObject readHeaderOf(File folder) {
        JSONObject header = readHeader(new File(folder, "manifest.json"));
        return header != null ? header : super.readHeaderOf(folder);
    }

    @Override
    public String readTitle(File folder) {
        JSONObject header = readHeaderOf(folder);
        if (header == null) return null;
        return header.has("uuid") ? header.optString("uuid") : header.optString("pack_id", null);
    }

    /**
     * The uuid does not name the folder, so the folders are searched for the one with this title.
     */
    @Override
    Object packVersion(String title) {
        File[] folders = com.selbezo.core.texture.TexturePackManager.getInstance().getResourcePackDirectory().listFiles();
        if (folders != null) {
            for (File folder : folders) {
                JSONObject header = readHeader(new File(folder, "manifest.json"));
                if (header != null && title.equals(header.optString("uuid"))) return header.opt("version");
            }
        }
        return super.packVersion(title);
    }

    /**
     * A manifest.json pack keeps its uuid, so nothing is rewritten: returns {uuid, version}.
     */
    @Override
    public String[] listEntries(File folder, boolean containsName) {
        JSONObject header = readHeader(new File(folder, "manifest.json"));
        if (header == null || !header.has("uuid")) return super.listEntries(folder, containsName);
        return new String[]{header.optString("uuid"), header.has("version") ? header.opt("version").toString() : null};
    }
}

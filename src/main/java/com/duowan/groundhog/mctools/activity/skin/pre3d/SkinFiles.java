package com.duowan.groundhog.mctools.activity.skin.pre3d;

import android.content.Context;

import com.duowan.groundhog.mctools.activity.skin.model.SkinDefinition;
import com.duowan.groundhog.mctools.activity.skin.model.SkinPart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files of a skin for the 3D preview. A skin is a PNG or a skin pack (.zip) holding the PNG and a
 * geometry file (.json) that describes the model.
 */
public class SkinFiles {
    private static final String UNPACK_DIR = "skin_preview";

    private static File unpacked;

    /**
     * The bytes of the skin image: the file itself, or the first PNG in a skin pack. Null when it
     * can't be read.
     */
    public static byte[] read(String path) {
        try {
            if (!path.toLowerCase().endsWith(".zip")) {
                return FileUtil.readBytes(path);
            }
            ZipFile zip = new ZipFile(path);
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".png")) {
                        return FileUtil.readBytes(zip.getInputStream(entry));
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One step towards the geometry file: a skin pack is unpacked into the cache and its folder
     * returned; a folder gives the geometry file in it; a .json file is the answer itself.
     * Anything else, or a folder without geometry, gives null.
     */
    public static String resolvePath(String path, Context context) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (path.toLowerCase().endsWith(".zip")) {
            clear();
            File dir = new File(context.getCacheDir(), UNPACK_DIR);
            try {
                FileUtil.unzip(file, dir.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            unpacked = dir;
            return dir.getAbsolutePath();
        }
        if (file.isDirectory()) {
            File found = findGeometry(file);
            return found == null ? null : found.getAbsolutePath();
        }
        return path.toLowerCase().endsWith(".json") && file.isFile() ? path : null;
    }

    private static File findGeometry(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().startsWith("geometry") && f.getName().toLowerCase().endsWith(".json")) {
                return f;
            }
        }
        for (File f : files) {
            if (f.isDirectory()) {
                File found = findGeometry(f);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the model for a skin image of the given height from a geometry file. Of the models in
     * the file it takes the first whose texture height and slim-arm kind ("slim" in its name)
     * match, else the first of the right kind, else the first. Null when the file holds none.
     */
    public static SkinDefinition parse(String path, int textureHeight, boolean slim) {
        String text = FileUtil.readFile(path);
        if (text == null) {
            return null;
        }
        JsonObject root = new JsonParser().parse(text).getAsJsonObject();
        List<String> names = new ArrayList<String>();
        List<JsonObject> models = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("geometry.")) {
                names.add(e.getKey());
                models.add(e.getValue().getAsJsonObject());
            } else if (e.getKey().equals("minecraft:geometry")) {
                JsonArray list = e.getValue().getAsJsonArray();
                for (JsonElement g : list) {
                    JsonObject model = g.getAsJsonObject();
                    JsonObject desc = model.getAsJsonObject("description");
                    model.addProperty("textureheight", desc.get("texture_height").getAsInt());
                    model.addProperty("texturewidth", desc.get("texture_width").getAsInt());
                    names.add(desc.get("identifier").getAsString());
                    models.add(model);
                }
            }
        }
        if (models.isEmpty()) {
            return null;
        }
        int pick = -1;
        for (int i = 0; i < models.size() && pick < 0; i++) {
            JsonElement h = models.get(i).get("textureheight");
            if (names.get(i).toLowerCase().contains("slim") == slim && h != null && h.getAsInt() == textureHeight) {
                pick = i;
            }
        }
        for (int i = 0; i < models.size() && pick < 0; i++) {
            if (names.get(i).toLowerCase().contains("slim") == slim) {
                pick = i;
            }
        }
        SkinDefinition definition = new Gson().fromJson(models.get(Math.max(pick, 0)), SkinDefinition.class);
        if (definition.parts == null) {
            definition.parts = new ArrayList<SkinPart>();
        }
        for (SkinPart part : definition.parts) {
            part.childrenName = part.parentName == null ? "" : part.parentName;
        }
        return definition;
    }

    /**
     * Deletes the last unpacked skin pack.
     */
    public static void clear() {
        if (unpacked != null) {
            FileUtil.deleteDir(unpacked);
            unpacked = null;
        }
    }
}

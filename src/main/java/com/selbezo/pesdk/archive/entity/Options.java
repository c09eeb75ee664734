package com.selbezo.pesdk.archive.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's options.txt, one "key:value" a line. Every line is kept in order; the typed accessors
 * cover the keys the app changes.
 */
public class Options {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public Map<String, String> getValues() {
        return values;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    private Integer getInt(String key) {
        String v = values.get(key);
        if (v == null) {
            return null;
        }
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Integer getGame_thirdperson() {
        return getInt("game_thirdperson");
    }

    public void setGame_thirdperson(int value) {
        set("game_thirdperson", String.valueOf(value));
    }

    public String getDev_autoloadlevel() {
        return get("dev_autoloadlevel");
    }

    public void setDev_autoloadlevel(String value) {
        set("dev_autoloadlevel", value);
    }

    public Integer getGame_haseverloggedintoxbl() {
        return getInt("game_haseverloggedintoxbl");
    }

    public void setGame_haseverloggedintoxbl(int value) {
        set("game_haseverloggedintoxbl", String.valueOf(value));
    }

    public Integer getGfx_guiscale() {
        return getInt("gfx_guiscale");
    }

    public void setGfx_guiscale(int value) {
        set("gfx_guiscale", String.valueOf(value));
    }
}

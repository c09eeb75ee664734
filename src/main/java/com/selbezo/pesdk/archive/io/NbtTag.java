package com.selbezo.pesdk.archive.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One named tag of the game's little-endian NBT files (level.dat, entities.dat). The value is a
 * Byte, Short, Integer, Long, Float, Double, byte[], String, List of NbtTag, Map of name to NbtTag
 * or int[], as the type says. Tags the app does not know are kept as read and written back.
 */
public class NbtTag {
    public static final byte END = 0;
    public static final byte BYTE = 1;
    public static final byte SHORT = 2;
    public static final byte INT = 3;
    public static final byte LONG = 4;
    public static final byte FLOAT = 5;
    public static final byte DOUBLE = 6;
    public static final byte BYTE_ARRAY = 7;
    public static final byte STRING = 8;
    public static final byte LIST = 9;
    public static final byte COMPOUND = 10;
    public static final byte INT_ARRAY = 11;

    public byte type;
    public String name;
    public Object value;
    /** Element type of a LIST tag. */
    public byte listType;

    public NbtTag(byte type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public static NbtTag compound(String name) {
        return new NbtTag(COMPOUND, name, new LinkedHashMap<String, NbtTag>());
    }

    public static NbtTag list(String name, byte listType) {
        NbtTag tag = new NbtTag(LIST, name, new ArrayList<NbtTag>());
        tag.listType = listType;
        return tag;
    }

    @SuppressWarnings("unchecked")
    public Map<String, NbtTag> map() {
        return (Map<String, NbtTag>) value;
    }

    @SuppressWarnings("unchecked")
    public List<NbtTag> items() {
        return (List<NbtTag>) value;
    }

    public NbtTag get(String key) {
        return type == COMPOUND ? map().get(key) : null;
    }

    public NbtTag put(NbtTag tag) {
        map().put(tag.name, tag);
        return tag;
    }

    public long getLong(String key, long def) {
        NbtTag t = get(key);
        return t != null && t.value instanceof Number ? ((Number) t.value).longValue() : def;
    }

    public int getInt(String key, int def) {
        return (int) getLong(key, def);
    }

    public float getFloat(String key, float def) {
        NbtTag t = get(key);
        return t != null && t.value instanceof Number ? ((Number) t.value).floatValue() : def;
    }

    public String getString(String key, String def) {
        NbtTag t = get(key);
        return t != null && t.value instanceof String ? (String) t.value : def;
    }

    /** Sets a number, keeping the tag's stored type when it is already there. */
    public void setNumber(String key, byte defType, Number n) {
        NbtTag t = get(key);
        byte ty = t != null ? t.type : defType;
        Object v;
        switch (ty) {
            case BYTE: v = n.byteValue(); break;
            case SHORT: v = n.shortValue(); break;
            case INT: v = n.intValue(); break;
            case LONG: v = n.longValue(); break;
            case FLOAT: v = n.floatValue(); break;
            default: v = n.doubleValue(); ty = DOUBLE; break;
        }
        put(new NbtTag(ty, key, v));
    }

    public void setString(String key, String s) {
        put(new NbtTag(STRING, key, s));
    }
}

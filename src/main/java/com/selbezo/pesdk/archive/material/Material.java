package com.selbezo.pesdk.archive.material;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An item or block of the game, as the item data files list it. The static maps hold what the
 * last MaterialLoader read: every material by key, the pages by id, and each page's materials.
 */
public class Material {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_COMPOSED = 1;
    public static final int TYPE_SMELTER = 2;
    public static final int TYPE_POTION = 3;

    public static Map<MaterialKey, Material> materialMap = new HashMap<MaterialKey, Material>();
    public static Map<Integer, MaterialType> materialTypeMaps = new LinkedHashMap<Integer, MaterialType>();
    public static Map<Integer, List<Material>> materialTypeDataMaps = new LinkedHashMap<Integer, List<Material>>();

    private final int id;
    private final short damage;
    private final String name;
    private final int type;
    private final boolean subtypes;

    public Material(int id, short damage, String name, int type, boolean subtypes) {
        this.id = id;
        this.damage = damage;
        this.name = name;
        this.type = type;
        this.subtypes = subtypes;
    }

    public int getId() {
        return id;
    }

    public short getDamage() {
        return damage;
    }

    public String getName() {
        return name;
    }

    /** TYPE_NONE, or the kind of recipe that makes it: TYPE_COMPOSED, TYPE_SMELTER, TYPE_POTION. */
    public int getType() {
        return type;
    }

    /** Whether other damage values of the same id are other items (wool colours, planks ...). */
    public boolean hasSubtypes() {
        return subtypes;
    }
}

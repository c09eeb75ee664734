package com.selbezo.pesdk.archive.material;

/**
 * Looks up a material or its icon by item id and damage value; the optional type (the recipe table
 * that asks) is carried along but is no part of the key, so every kind of table finds the item.
 */
public class MaterialKey {
    public final short typeId;
    public final short damage;
    public final int type;

    public MaterialKey(short typeId, short damage) {
        this(typeId, damage, 0);
    }

    public MaterialKey(short typeId, short damage, int type) {
        this.typeId = typeId;
        this.damage = damage;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MaterialKey)) {
            return false;
        }
        MaterialKey k = (MaterialKey) o;
        return k.typeId == typeId && k.damage == damage;
    }

    @Override
    public int hashCode() {
        return typeId << 16 | (damage & 0xffff);
    }

    @Override
    public String toString() {
        return typeId + ":" + damage;
    }
}

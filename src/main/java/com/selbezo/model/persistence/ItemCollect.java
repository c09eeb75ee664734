package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 悬浮窗中收藏的物品
 */
@DatabaseTable(tableName = "tb_items_collect")
public class ItemCollect implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;
    /** 物品id */
    @DatabaseField
    private int itemId;
    /** 物品的附加值（子类型） */
    @DatabaseField
    private int damage;
    @DatabaseField
    private String name;
    @DatabaseField
    private long createTime;
    /** 附魔信息 */
    @DatabaseField
    private String ext1;

    public Integer getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    /** One item of the collection: the same item, sub-type and enchantments, whatever its row. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemCollect)) {
            return false;
        }
        ItemCollect other = (ItemCollect) o;
        return itemId == other.itemId && damage == other.damage && Objects.equals(ext1, other.ext1);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, damage, ext1);
    }
}

package com.duowan.groundhog.mctools.activity.item;

import com.selbezo.pesdk.archive.entity.EntityType;

import java.io.Serializable;

/**
 * One entity kind present in a world: its shown name, the string resource of that name, how many
 * there are and the entity type.
 */
public class DataItem implements Serializable {
    private CharSequence name;
    private Integer tag;
    private Integer count;
    private EntityType entityType;

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }
}

package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.io.NbtTag;
import com.selbezo.pesdk.archive.util.Vector3f;

import java.util.List;

/**
 * An entity of entities.dat (or the player of level.dat). Its tag is kept whole, so the values the
 * app does not edit are written back as read.
 */
public class Entity {
    protected NbtTag tag;

    public Entity() {
        tag = NbtTag.compound("");
        tag.setNumber("id", NbtTag.INT, 0);
        setLocation(new Vector3f());
        tag.setNumber("OnGround", NbtTag.BYTE, 1);
        tag.setNumber("Air", NbtTag.SHORT, 300);
        tag.setNumber("Fire", NbtTag.SHORT, 0);
        tag.setNumber("FallDistance", NbtTag.FLOAT, 0f);
    }

    public NbtTag getTag() {
        return tag;
    }

    public void setTag(NbtTag tag) {
        this.tag = tag;
    }

    public int getEntityTypeId() {
        return tag.getInt("id", 0);
    }

    public void setEntityTypeId(int id) {
        tag.setNumber("id", NbtTag.INT, id);
    }

    public EntityType getEntityType() {
        return EntityType.getById(getEntityTypeId());
    }

    public Vector3f getLocation() {
        NbtTag pos = tag.get("Pos");
        if (pos == null || pos.type != NbtTag.LIST || pos.items().size() < 3) {
            return new Vector3f();
        }
        List<NbtTag> p = pos.items();
        return new Vector3f(((Number) p.get(0).value).floatValue(), ((Number) p.get(1).value).floatValue(),
                ((Number) p.get(2).value).floatValue());
    }

    public void setLocation(Vector3f location) {
        NbtTag pos = NbtTag.list("Pos", NbtTag.FLOAT);
        pos.items().add(new NbtTag(NbtTag.FLOAT, "", location.getX()));
        pos.items().add(new NbtTag(NbtTag.FLOAT, "", location.getY()));
        pos.items().add(new NbtTag(NbtTag.FLOAT, "", location.getZ()));
        tag.put(pos);
    }

    /** Builds the entity class that its id names, wrapping the tag. */
    public static Entity fromTag(NbtTag tag) {
        EntityType type = EntityType.getById(tag.getInt("id", 0));
        Entity entity;
        try {
            entity = type.getEntityClass().newInstance();
        } catch (Exception e) {
            entity = new Entity();
        }
        entity.tag = tag;
        return entity;
    }
}

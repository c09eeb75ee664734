package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.io.NbtTag;

public class LivingEntity extends Entity {

    public LivingEntity() {
        super();
        tag.setNumber("Health", NbtTag.SHORT, getMaxHealth());
        tag.setNumber("AttackTime", NbtTag.SHORT, 0);
        tag.setNumber("DeathTime", NbtTag.SHORT, 0);
        tag.setNumber("HurtTime", NbtTag.SHORT, 0);
    }

    public short getHealth() {
        return (short) tag.getInt("Health", getMaxHealth());
    }

    public void setHealth(short health) {
        tag.setNumber("Health", NbtTag.SHORT, health);
    }

    public int getMaxHealth() {
        return 20;
    }
}

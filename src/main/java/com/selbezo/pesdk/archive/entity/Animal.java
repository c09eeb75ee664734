package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.io.NbtTag;

/**
 * A passive mob; Age below zero is a baby that grows up when it reaches zero.
 */
public class Animal extends LivingEntity {

    public Animal() {
        super();
        tag.setNumber("Age", NbtTag.INT, 0);
        tag.setNumber("InLove", NbtTag.INT, 0);
    }

    public int getAge() {
        return tag.getInt("Age", 0);
    }

    public void setAge(int age) {
        tag.setNumber("Age", NbtTag.INT, age);
    }

    @Override
    public int getMaxHealth() {
        return 10;
    }
}

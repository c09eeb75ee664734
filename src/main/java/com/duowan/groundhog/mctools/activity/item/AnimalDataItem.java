package com.duowan.groundhog.mctools.activity.item;

import com.selbezo.pesdk.archive.entity.EntityType;

import java.io.Serializable;

/**
 * One creature kind that can be added to a world: its shown name and its entity type.
 */
public class AnimalDataItem implements Serializable {
    private String name;
    private EntityType animalType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EntityType getAnimalType() {
        return animalType;
    }

    public void setAnimalType(EntityType animalType) {
        this.animalType = animalType;
    }
}

package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * The string resource that names each entity kind. initNamesMap holds the kinds of the oldest
 * supported game and is filled when the class loads; each addNewNamesMapNNN adds the kinds that game version NNN brought.
 */
public class EntityTypeLocalization {
    public static Map<EntityType, Integer> namesMap = new EnumMap<EntityType, Integer>(EntityType.class);

    static {
        initNamesMap();
    }

    public static void initNamesMap() {
        namesMap.clear();
        namesMap.put(EntityType.CHICKEN, R.string.entity_chicken);
        namesMap.put(EntityType.COW, R.string.entity_cow);
        namesMap.put(EntityType.PIG, R.string.entity_pig);
        namesMap.put(EntityType.SHEEP, R.string.entity_sheep);
        namesMap.put(EntityType.WOLF, R.string.entity_wolf);
        namesMap.put(EntityType.VILLAGER, R.string.entity_villager);
        namesMap.put(EntityType.MUSHROOM_COW, R.string.entity_mushroom_cow);
        namesMap.put(EntityType.ZOMBIE, R.string.entity_zombie);
        namesMap.put(EntityType.CREEPER, R.string.entity_creeper);
        namesMap.put(EntityType.SKELETON, R.string.entity_skeleton);
        namesMap.put(EntityType.SPIDER, R.string.entity_spider);
        namesMap.put(EntityType.PIG_ZOMBIE, R.string.entity_pigzombie);
        namesMap.put(EntityType.SLIME, R.string.entity_slime);
        namesMap.put(EntityType.ENDERMAN, R.string.entity_enderman);
        namesMap.put(EntityType.SILVERFISH, R.string.entity_silverfish);
        namesMap.put(EntityType.PLAYER, R.string.entity_player);
        namesMap.put(EntityType.ITEM, R.string.entity_item);
        namesMap.put(EntityType.PRIMED_TNT, R.string.entity_primedtnt);
        namesMap.put(EntityType.FALLING_BLOCK, R.string.entity_falling_block);
        namesMap.put(EntityType.ARROW, R.string.entity_arrow);
        namesMap.put(EntityType.SNOWBALL, R.string.entity_snowball);
        namesMap.put(EntityType.EGG, R.string.entity_egg);
        namesMap.put(EntityType.PAINTING, R.string.entity_painting);
        namesMap.put(EntityType.UNKNOWN, R.string.entity_unknown);
    }

    public static void addNewNamesMap012() {
        namesMap.put(EntityType.BAT, R.string.entity_BAT);
        namesMap.put(EntityType.OCELOT, R.string.entity_OCELOT);
        namesMap.put(EntityType.IRON_GOLEM, R.string.entity_IRON_GOLEM);
        namesMap.put(EntityType.SNOW_GOLEM, R.string.entity_SNOW_GOLEM);
        namesMap.put(EntityType.SQUID, R.string.entity_SQUID);
        namesMap.put(EntityType.CAVE_SPIDER, R.string.entity_CAVE_SPIDER);
        namesMap.put(EntityType.GHAST, R.string.entity_GHAST);
        namesMap.put(EntityType.LAVA_SLIME, R.string.entity_LAVA_SLIME);
        namesMap.put(EntityType.BLAZE, R.string.entity_BLAZE);
        namesMap.put(EntityType.ZOMBIE_VILLAGER, R.string.entity_ZOMBIE_VILLAGER);
    }

    public static void addNewNamesMap013() {
        namesMap.put(EntityType.RABBIT, R.string.entity_RABBIT);
        namesMap.put(EntityType.WITCH, R.string.entity_WITCH);
    }

    public static void addNewNamesMap014() {
        namesMap.put(EntityType.EXPERIENCE_ORB, R.string.entity_EXPERIENCE_ORB);
        namesMap.put(EntityType.EXPERIENCE_POTION, R.string.entity_EXPERIENCE_POTION);
        namesMap.put(EntityType.FISHING_HOOK, R.string.entity_FISHING_HOOK);
        namesMap.put(EntityType.FIREBALL, R.string.entity_FIREBALL);
        namesMap.put(EntityType.SMALL_FIREBALL, R.string.entity_SMALL_FIREBALL);
        namesMap.put(EntityType.LIGHTNING_BOLT, R.string.entity_LIGHTNING_BOLT);
    }

    public static void addNewNamesMap015() {
        namesMap.put(EntityType.HORSE, R.string.entity_HORSE);
        namesMap.put(EntityType.DONKEY, R.string.entity_DONKEY);
        namesMap.put(EntityType.MULE, R.string.entity_MULE);
        namesMap.put(EntityType.SKELETON_HORSE, R.string.entity_SKELETON_HORSE);
        namesMap.put(EntityType.ZOMBIE_HORSE, R.string.entity_ZOMBIE_HORSE);
        namesMap.put(EntityType.STRAY, R.string.entity_STRAY);
        namesMap.put(EntityType.HUSK, R.string.entity_HUSK);
    }

    public static void addNewNamesMap016() {
        namesMap.put(EntityType.GUARD, R.string.entity_GUARD);
        namesMap.put(EntityType.ELDERGUARDIAN, R.string.entity_ELDERGUARDIAN);
        namesMap.put(EntityType.WITHER, R.string.entity_WITHER);
    }

    public static void addNewNamesMap017() {
        namesMap.put(EntityType.ENDERDRAGON, R.string.entity_ENDERDRAGON);
        namesMap.put(EntityType.SHULKER, R.string.entity_SHULKER);
        namesMap.put(EntityType.ENDERMITE, R.string.entity_ENDERMITE);
    }

    public static void addNewNamesMap110() {
        namesMap.put(EntityType.POLARBEAR, R.string.entity_POLARBEAR);
    }
}

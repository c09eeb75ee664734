package com.selbezo.pesdk.archive.entity;

/**
 * Entity kinds by the numeric id that entities.dat stores, with the class that models each.
 */
public enum EntityType {
    CHICKEN(10, Animal.class),
    COW(11, Animal.class),
    PIG(12, Animal.class),
    SHEEP(13, Sheep.class),
    WOLF(14, Animal.class),
    VILLAGER(15, LivingEntity.class),
    MUSHROOM_COW(16, Animal.class),
    SQUID(17, LivingEntity.class),
    RABBIT(18, Animal.class),
    BAT(19, LivingEntity.class),
    IRON_GOLEM(20, LivingEntity.class),
    SNOW_GOLEM(21, LivingEntity.class),
    OCELOT(22, Animal.class),
    HORSE(23, Animal.class),
    DONKEY(24, Animal.class),
    MULE(25, Animal.class),
    SKELETON_HORSE(26, Animal.class),
    ZOMBIE_HORSE(27, Animal.class),
    POLARBEAR(28, Animal.class),
    ZOMBIE(32, LivingEntity.class),
    CREEPER(33, LivingEntity.class),
    SKELETON(34, LivingEntity.class),
    SPIDER(35, LivingEntity.class),
    PIG_ZOMBIE(36, LivingEntity.class),
    SLIME(37, LivingEntity.class),
    ENDERMAN(38, LivingEntity.class),
    SILVERFISH(39, LivingEntity.class),
    CAVE_SPIDER(40, LivingEntity.class),
    GHAST(41, LivingEntity.class),
    LAVA_SLIME(42, LivingEntity.class),
    BLAZE(43, LivingEntity.class),
    ZOMBIE_VILLAGER(44, LivingEntity.class),
    WITCH(45, LivingEntity.class),
    STRAY(46, LivingEntity.class),
    HUSK(47, LivingEntity.class),
    GUARD(49, LivingEntity.class),
    ELDERGUARDIAN(50, LivingEntity.class),
    WITHER(52, LivingEntity.class),
    ENDERDRAGON(53, LivingEntity.class),
    SHULKER(54, LivingEntity.class),
    ENDERMITE(55, LivingEntity.class),
    PLAYER(63, Player.class),
    ITEM(64, Entity.class),
    PRIMED_TNT(65, Entity.class),
    FALLING_BLOCK(66, Entity.class),
    EXPERIENCE_POTION(68, Entity.class),
    EXPERIENCE_ORB(69, Entity.class),
    FISHING_HOOK(77, Entity.class),
    ARROW(80, Entity.class),
    SNOWBALL(81, Entity.class),
    EGG(82, Entity.class),
    PAINTING(83, Entity.class),
    FIREBALL(85, Entity.class),
    LIGHTNING_BOLT(93, Entity.class),
    SMALL_FIREBALL(94, Entity.class),
    UNKNOWN(-1, Entity.class);

    private final int id;
    private final Class<? extends Entity> entityClass;

    EntityType(int id, Class<? extends Entity> entityClass) {
        this.id = id;
        this.entityClass = entityClass;
    }

    public int getId() {
        return id;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    /** The low byte of newer ids is the kind; UNKNOWN when no kind has it. */
    public static EntityType getById(int id) {
        int kind = id & 0xff;
        for (EntityType type : values()) {
            if (type.id == kind) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

// Stand-in for the running game's world and player (the game's native side): what the launcher plugin changes in the game is kept here, so it can be read back.
package com.mojang.minecraftpe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameWorld {
    /** The game's mob effects, each at the index of its effect id. */
    private static final List<String> EFFECTS = Arrays.asList(null, "speed", "slowness", "haste", "mining_fatigue",
            "strength", "instant_health", "instant_damage", "jump_boost", "nausea", "regeneration", "resistance",
            "fire_resistance", "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness",
            "poison", "wither", "health_boost", "absorption", "saturation");

    /** One inventory slot; enchants are enchantment id, level pairs, or null. */
    public static class ItemStack {
        public int id;
        public int damage;
        public int count;
        public int[] enchants;
        public String name;
    }

    /** A mob spawned with properties: its entity type, armour (slot, item id pairs) and held item (id, count, damage), or null. */
    public static class Mob {
        public int type;
        public int[] armor;
        public int[] held;
    }

    public static final List<ItemStack> inventory = new ArrayList<ItemStack>();
    /** The entity type of each mob spawned beside the player. */
    public static final List<Integer> mobs = new ArrayList<Integer>();
    /** The mobs spawned with properties, in the order spawned (each is in mobs too). */
    public static final List<Mob> spawned = new ArrayList<Mob>();
    /** The player's effects: effect id to its duration and level. */
    public static final Map<Integer, int[]> effects = new LinkedHashMap<Integer, int[]>();
    public static int time;
    public static float rain;
    public static float lightning;
    public static float x;
    public static float y;
    public static float z;
    /** The format codes (bold, italic, colour) the game puts before what the player types in chat. */
    public static String chatFormat = "";

    /** The id of the game's effect of that name, or null. */
    public static Integer effectId(String name) {
        int id = EFFECTS.indexOf(name);
        return id > 0 ? id : null;
    }

    static void reset() {
        inventory.clear();
        mobs.clear();
        spawned.clear();
        effects.clear();
        time = 0;
        rain = 0;
        lightning = 0;
        x = y = z = 0;
        chatFormat = "";
    }
}

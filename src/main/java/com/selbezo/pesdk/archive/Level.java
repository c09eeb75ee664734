package com.selbezo.pesdk.archive;

import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.io.NbtTag;

import java.util.ArrayList;
import java.util.List;

/**
 * A world's level.dat: its root tag, with typed access to the values the app shows and edits, and
 * the entities and tile entities of entities.dat once they are set.
 */
public class Level {
    private NbtTag root;
    private int storageVersion;
    private Player player;
    private List<Entity> entities = new ArrayList<Entity>();
    private List<NbtTag> tileEntities = new ArrayList<NbtTag>();

    public Level() {
        this(NbtTag.compound(""), 3);
    }

    public Level(NbtTag root, int storageVersion) {
        this.root = root;
        this.storageVersion = storageVersion;
    }

    public NbtTag getRoot() {
        return root;
    }

    public int getStorageVersion() {
        return storageVersion;
    }

    public String getLevelName() {
        return root.getString("LevelName", "");
    }

    public void setLevelName(String name) {
        root.setString("LevelName", name);
    }

    /** 0 survival, 1 creative, 2 adventure. */
    public int getGameType() {
        return root.getInt("GameType", 0);
    }

    public void setGameType(int gameType) {
        root.setNumber("GameType", NbtTag.INT, gameType);
    }

    public long getLastPlayed() {
        return root.getLong("LastPlayed", 0L);
    }

    public void setLastPlayed(long lastPlayed) {
        root.setNumber("LastPlayed", NbtTag.LONG, lastPlayed);
    }

    public long getRandomSeed() {
        return root.getLong("RandomSeed", 0L);
    }

    public void setRandomSeed(long seed) {
        root.setNumber("RandomSeed", NbtTag.LONG, seed);
    }

    public int getSpawnX() {
        return root.getInt("SpawnX", 0);
    }

    public void setSpawnX(int x) {
        root.setNumber("SpawnX", NbtTag.INT, x);
    }

    public int getSpawnY() {
        return root.getInt("SpawnY", 0);
    }

    public void setSpawnY(int y) {
        root.setNumber("SpawnY", NbtTag.INT, y);
    }

    public int getSpawnZ() {
        return root.getInt("SpawnZ", 0);
    }

    public void setSpawnZ(int z) {
        root.setNumber("SpawnZ", NbtTag.INT, z);
    }

    public long getTime() {
        return root.getLong("Time", 0L);
    }

    public void setTime(long time) {
        root.setNumber("Time", NbtTag.LONG, time);
    }

    public int getNetworkVersion() {
        return root.getInt("NetworkVersion", 0);
    }

    /** The "Player" compound; null when the level has none (newer worlds keep it elsewhere). */
    public Player getPlayer() {
        if (player == null) {
            NbtTag tag = root.get("Player");
            if (tag != null && tag.type == NbtTag.COMPOUND) {
                player = new Player();
                player.setTag(tag);
            }
        }
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
        NbtTag tag = player.getTag();
        tag.name = "Player";
        root.put(tag);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public List<NbtTag> getTileEntities() {
        return tileEntities;
    }

    public void setTileEntities(List<NbtTag> tileEntities) {
        this.tileEntities = tileEntities;
    }
}

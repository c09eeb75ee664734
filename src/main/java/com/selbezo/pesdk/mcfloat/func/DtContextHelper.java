package com.selbezo.pesdk.mcfloat.func;

/**
 * The world the game has entered, as the game side reports it: enterMapFlag is 2 while a world is
 * open, worldDir its folder name under the worlds folder and playerId the local player's entity.
 */
public class DtContextHelper {
    public static class LevelContext {
        public int enterMapFlag = 0;
        public String worldDir;
        public String worldName;
        public long playerId = 0;
    }

    public static LevelContext levelContext = new LevelContext();

    public static int getEnterMapFlag() {
        return levelContext.enterMapFlag;
    }

    public static String getGameWorldDir() {
        return levelContext.worldDir;
    }

    public static String getGameWorldName() {
        return levelContext.worldName;
    }
}

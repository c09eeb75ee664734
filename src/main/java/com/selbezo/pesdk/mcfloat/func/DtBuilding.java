package com.selbezo.pesdk.mcfloat.func;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick-building state the game reads when the player places a block: which shape (buildType 1
 * line, 2 cuboid, 3 ball) and its sizes, plus the music box mode. Each build the game makes is
 * kept in history so that it can be revoked; the music boxes placed are kept in musicBoxList.
 */
public class DtBuilding {
    public static boolean allowBuilding = false;
    public static int buildType = 0;
    public static int lineLength = 5;
    public static int lineInterval = 0;
    public static int lineVertical = 0;
    public static int lineDestroy = 0;
    public static int cuboidType = 1;
    public static int cuboidLength = 5;
    public static int cuboidWidth = 5;
    public static int cuboidHeight = 5;
    public static int ballType = 1;
    public static int ballRadius = 5;
    public static boolean allowMusic = false;
    public static int musicData = 0;
    /** One entry per build: the block positions (x, y, z triples) it changed. */
    public static final List<int[]> history = new ArrayList<int[]>();
    /** Positions (x, y, z) of the music boxes placed while the music mode is on. */
    public static final List<int[]> musicBoxList = new ArrayList<int[]>();

    public static void resetSwithes() {
        allowBuilding = false;
        buildType = 0;
        lineDestroy = 0;
    }

    public static int getHistorySize() {
        return history.size();
    }

    public static void clearHistory() {
        history.clear();
    }

    public static void clearMusicBoxList() {
        musicBoxList.clear();
    }
}

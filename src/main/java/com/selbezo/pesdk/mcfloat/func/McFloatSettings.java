package com.selbezo.pesdk.mcfloat.func;

/**
 * Options the float window sets for the running game, which reads them on its next tick.
 * CommandBlockConfig is the command of the chosen command block entry, null for none.
 */
public class McFloatSettings {
    public static String CommandBlockConfig = null;
    public static boolean bOptionPlayerInvincible = false;
    public static boolean bUpdateGameMode = false;
    public static int nOptionGameMode = 0;
}

// Stand-in for the game launcher's mob effect id table (0.12 and later): the ids come from the running game, so there are none to read.
package com.selbezo.pesdkb.mcpelauncher.api.modpe;

public class MobEffectV3 {
    public static void initIds() {
    }
}

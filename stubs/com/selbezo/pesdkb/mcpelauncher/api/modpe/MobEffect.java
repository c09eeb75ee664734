// Stand-in for the game launcher's mob effect id table (0.11 line): the ids come from the running game, so there are none to read.
package com.selbezo.pesdkb.mcpelauncher.api.modpe;

public class MobEffect {
    public static void initIds() {
    }
}

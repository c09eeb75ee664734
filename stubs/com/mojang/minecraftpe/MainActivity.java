// Stand-in for the game's own activity (com.mojang.minecraftpe): the game is not installed, so this is a plain activity; each one starts a new game (GameWorld).
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    /** The game's activity while it runs, else null. */
    public static MainActivity running;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
        GameWorld.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (running == this) {
            running = null;
        }
    }
}

// Stand-in for the game launcher's native memory patcher: only the game line it patches for (10 = 0.10 ... 13 = 0.13) is kept.
package com.selbezo.pesdkb.pokerface;

public class PokerFace {
    public static int ver = 10;
}

package com.norratia.android;

/** How far the SDK's start went: 0 before its screen was built, 1 once it was. */
public final class NorratiaInitializer {
    private static int state;

    private NorratiaInitializer() {
    }

    public static void update(int newState) {
        state = newState;
    }

    public static int getState() {
        return state;
    }
}

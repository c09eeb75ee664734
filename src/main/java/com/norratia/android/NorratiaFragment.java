package com.norratia.android;

import java.util.concurrent.CopyOnWriteArrayList;

/** Screens that show SDK settings register here and reload when the settings change. */
public final class NorratiaFragment {
    public interface FragmentListener {
        void reload();
    }

    private static final CopyOnWriteArrayList<FragmentListener> listeners = new CopyOnWriteArrayList<FragmentListener>();

    private NorratiaFragment() {
    }

    public static void addListener(FragmentListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(FragmentListener listener) {
        listeners.remove(listener);
    }

    public static void notifyChanged() {
        for (FragmentListener listener : listeners) {
            listener.reload();
        }
    }
}

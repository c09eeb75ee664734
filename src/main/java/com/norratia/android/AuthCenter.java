package com.norratia.android;

import java.util.concurrent.CopyOnWriteArrayList;

/** Passes sign-in changes of the share targets to the screens that listen. */
public final class AuthCenter {
    private final CopyOnWriteArrayList<AuthListener> listeners = new CopyOnWriteArrayList<AuthListener>();

    public void addAuthListener(AuthListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeAuthListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public void addListener(AuthListener listener) {
        addAuthListener(listener);
    }

    public void removeListener(AuthListener listener) {
        removeAuthListener(listener);
    }

    public void notifyAuthChange(String target, boolean loggedIn) {
        for (AuthListener listener : listeners) {
            listener.onAuthChange(target, loggedIn);
        }
    }

    public void notifyUsernameUpdate(String target) {
        for (AuthListener listener : listeners) {
            listener.onUsernameUpdate(target);
        }
    }
}

package com.norratia.android;

/** Told when a share target signs in or out, or its user name changes; the argument is the target's name. */
public interface AuthListener {
    void onAuthChange(String target, boolean loggedIn);

    void onUsernameUpdate(String target);
}

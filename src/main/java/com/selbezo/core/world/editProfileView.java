/*
 * Calls the listener's onLevelDataLoad on the UI thread after attendButtonView's load, whether or
 * not it succeeded.
 */
package com.selbezo.core.world;

class editProfileView implements Runnable {
    private final attendButtonView parent;

    editProfileView(attendButtonView attendButtonView) {
        super();
        parent = attendButtonView;
    }

    public void run() {
        parent.listener.onLevelDataLoad();
    }
}

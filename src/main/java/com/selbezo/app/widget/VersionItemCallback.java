/*
 * Receives the dialog type, the tapped row position and that row's version name.
 */
package com.selbezo.app.widget;

public interface VersionItemCallback {
    void onVersionItemClick(int type,int index,String versionName);
}

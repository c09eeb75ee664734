/*
 * Serializable record of a game's package name, install state and version code.
 */
package com.melvator.boxgamenative.model;

import java.io.Serializable;

public class GameInfo implements Serializable {
    public String packageName;
    public boolean isInstalled;
    public int versionCode;
}

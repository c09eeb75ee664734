/*
 * Exposes the base MainActivity unchanged under this package's class name, adding no behavior.
 */
package com.duowan.groundhog.mctools.activity;

import com.mojang.minecraftpe.MainActivity;

public class LauncherActivity extends MainActivity {
}

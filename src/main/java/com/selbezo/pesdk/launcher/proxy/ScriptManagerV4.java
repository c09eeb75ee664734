package com.selbezo.pesdk.launcher.proxy;

/**
 * Script manager for the 0.13 game line: the same script handling as V2.
 */
public class ScriptManagerV4 extends ScriptManagerV2 {
}

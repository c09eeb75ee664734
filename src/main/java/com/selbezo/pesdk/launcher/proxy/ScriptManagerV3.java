package com.selbezo.pesdk.launcher.proxy;

/**
 * Script manager for the 0.12 game line: the same script handling as V2.
 */
public class ScriptManagerV3 extends ScriptManagerV2 {
}

/*
 * Declares an empty class with no fields or methods, carrying no behavior.
 */
package com.selbezo.pesdk.launcher.impl;

public class LauncherFuncStub {
}

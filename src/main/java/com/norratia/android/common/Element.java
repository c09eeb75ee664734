package com.norratia.android.common;

/** An entry of the capture settings of a device. */
public class Element {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.selbezo.util;

public class Placeholder {
}

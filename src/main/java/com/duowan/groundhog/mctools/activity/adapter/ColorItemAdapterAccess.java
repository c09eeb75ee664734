/*
 * Declares an empty package-private class with no members.
 */
package com.duowan.groundhog.mctools.activity.adapter;

class ColorItemAdapterAccess {
}

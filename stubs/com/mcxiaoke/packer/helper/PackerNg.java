// Stand-in for the packer-ng channel helper: it reads the channel written into a packed APK; an
// unpacked build has none, so it answers null.
package com.mcxiaoke.packer.helper;

import android.content.Context;

public class PackerNg {
    public static String a(Context context) {
        return null;
    }
}

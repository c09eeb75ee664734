// Stand-in for the dex installer that adds plugin dex files to an Android class loader: on the JVM the loader holds no dex path list, so install always reports the missing field.
package com.selbezo.dex.install;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class DexInstaller {
    public static void install(ClassLoader loader, File dexCacheDir, List<File> files)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException,
            InvocationTargetException, NoSuchMethodException, IOException {
        throw new NoSuchFieldException("pathList");
    }
}

/*
 * Filters entries for the import browser. It accepts any directory whose name does not start with
 * a dot. It accepts .js and .modpkg files only when existingItems is null and
 * EncryptUtil.isEcrypteFile(file, 6) returns less than 2. Everything else is rejected.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.pesdk.mcfloat.util.EncryptUtil;

import java.io.File;
import java.io.FileFilter;

class PluginFileFilter implements FileFilter {

    final PluginImportActivity activity;

    PluginFileFilter(PluginImportActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.isDirectory() && !pathname.getName().startsWith(".")) {
            return true;
        } else if (activity.existingItems == null && pathname.getName().endsWith(".js")
                && EncryptUtil.isEcrypteFile(pathname, 6) < 2) {
            return true;
        } else if (activity.existingItems == null && pathname.getName().endsWith(".modpkg")
                && EncryptUtil.isEcrypteFile(pathname, 6) < 2) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Runnable that importWorld starts on a new thread. Unless the fragment has been detached, it asks
 * ToolUtils.saveMapAs to save the world to the given path and report through ImportCallback.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.pesdk.archive.WorldItem;

class ImportTask implements Runnable {
    final MyResourceFragment2 fragment;
    final String path;
    final WorldItem item;

    ImportTask(MyResourceFragment2 fragment, String path, WorldItem item) {
        this.fragment = fragment;
        this.path = path;
        this.item = item;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        ToolUtils.saveMapAs(fragment.activity, path, item, new ImportCallback(this));
    }
}

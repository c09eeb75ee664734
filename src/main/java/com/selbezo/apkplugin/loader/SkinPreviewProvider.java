package com.selbezo.apkplugin.loader;

import com.selbezo.apkplugin.api.SkinPreview;
import com.selbezo.pesdk.launcher.exception.LauncherMgrInitException;

/**
 * Gives the skin preview of the skin plugin (sk.dat), whose SkinPreviewImpl PluginLoader installs
 * into the app's class loader. Until that has happened there is none and both calls throw.
 */
public class SkinPreviewProvider {
    private static final String IMPL_CLASS = "com.selbezo.apkplugin.impl.SkinPreviewImpl";
    private static SkinPreview instance;

    public static synchronized SkinPreview getInstance() throws LauncherMgrInitException {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public static SkinPreview create() throws LauncherMgrInitException {
        try {
            Class<?> c = Class.forName(IMPL_CLASS, true, SkinPreviewProvider.class.getClassLoader());
            return (SkinPreview) c.newInstance();
        } catch (Throwable e) {
            throw new LauncherMgrInitException("skin preview plugin is not loaded", e);
        }
    }
}

package com.norratia.android.core;

import com.norratia.android.common.Element;

/** A GL renderer that the capture settings of a device rule out. */
public class RendererInfo extends Element {
    public final String renderer;
    public final String vendor;
    public final String version;

    public RendererInfo(String renderer, String vendor, String version) {
        this.renderer = renderer;
        this.vendor = vendor;
        this.version = version;
    }
}

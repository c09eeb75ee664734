package com.norratia.android.server.model.sdk;

import com.a.a.a.b_2;

/**
 * One renderer entry. All three strings start null and are passed to RendererInfo as given.
 */
public class DeviceInfoBuilderModel$UnsupportedRenderer
{
    @b_2(a = "renderer")
    public String renderer;

    @b_2(a = "vendor")
    public String vendor;

    @b_2(a = "version")
    public String version;
}

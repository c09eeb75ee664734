package com.norratia.android.server.model.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * One renderer entry. All three strings start null and are passed to RendererInfo as given.
 */
public class DeviceInfoBuilderModel$UnsupportedRenderer
{
    @SerializedName(value = "renderer")
    public String renderer;

    @SerializedName(value = "vendor")
    public String vendor;

    @SerializedName(value = "version")
    public String version;
}

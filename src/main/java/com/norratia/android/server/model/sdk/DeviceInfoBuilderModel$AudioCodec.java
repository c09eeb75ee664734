package com.norratia.android.server.model.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Audio encoder settings. name stays null unless it is set, and createByName defaults to true.
 */
public class DeviceInfoBuilderModel$AudioCodec
{
    @SerializedName(value = "name")
    public String name = null;
    @SerializedName(value = "create_by_name")
    public boolean createByName = true;
}

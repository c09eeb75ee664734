package com.norratia.android.server.model.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Video encoder settings. dimensions null makes build() skip any padding rule. colorFormat
 * defaults to -1 and createByName to true.
 */
public class DeviceInfoBuilderModel$VideoCodec
{
    @SerializedName(value = "dimensions")
    public DimensionsModel dimensions = null;

    @SerializedName(value = "name")
    public String name                        = null;

    @SerializedName(value = "mime")
    public String mimeFormat                  = null;

    @SerializedName(value = "color_format")
    public int colorFormat                = -1;

    @SerializedName(value = "create_by_name")
    public boolean createByName           = true;
}

package com.norratia.android.server.model.sdk;

import com.a.a.a.b_2;

/**
 * Video encoder settings. dimensions null makes build() skip any padding rule. colorFormat
 * defaults to -1 and createByName to true.
 */
public class DeviceInfoBuilderModel$VideoCodec
{
    @b_2(a = "dimensions")
    public DimensionsModel dimensions = null;

    @b_2(a = "name")
    public String name                        = null;

    @b_2(a = "mime")
    public String mimeFormat                  = null;

    @b_2(a = "color_format")
    public int colorFormat                = -1;

    @b_2(a = "create_by_name")
    public boolean createByName           = true;
}

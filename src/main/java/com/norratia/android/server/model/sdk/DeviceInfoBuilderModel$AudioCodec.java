package com.norratia.android.server.model.sdk;

import com.a.a.a.b_2;

/**
 * Audio encoder settings. name stays null unless it is set, and createByName defaults to true.
 */
public class DeviceInfoBuilderModel$AudioCodec
{
    @b_2(a = "name")
    public String name = null;
    @b_2(a = "create_by_name")
    public boolean createByName = true;
}

package com.norratia.android.server.model.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Per-orientation buffer layout. All strides and offsets start at 0. They are either set directly
 * or, when paddingRule is positive and dimensions exist, overwritten by
 * DeviceInfoBuilderModel.build(). useHW2D defaults to true and swapUV to false.
 */
public class DeviceInfoBuilderModel$ImageBuffer
{
    @SerializedName(value = "swap_uv")
    public boolean swapUV                = false;

    @SerializedName(value = "padding_rule")
    public int paddingRule           = 0;

    @SerializedName(value = "chroma_offset_portrait")
    public int chromaOffsetPortrait  = 0;

    @SerializedName(value = "chroma_offset_landscape")
    public int chromaOffsetLandscape = 0;

    @SerializedName(value = "planar_offset_portrait")
    public int planarOffsetPortrait  = 0;

    @SerializedName(value = "planar_offset_landscape")
    public int planarOffsetLandscape = 0;

    @SerializedName(value = "stride_y_portrait")
    public int strideYPortrait       = 0;

    @SerializedName(value = "stride_y_landscape")
    public int strideYLandscape      = 0;

    @SerializedName(value = "stride_u_portrait")
    public int strideUPortrait       = 0;

    @SerializedName(value = "stride_u_landscape")
    public int strideULandscape      = 0;

    @SerializedName(value = "stride_v_portrait")
    public int strideVPortrait       = 0;

    @SerializedName(value = "stride_v_landscape")
    public int strideVLandscape      = 0;

    @SerializedName(value = "stride_uv_portrait")
    public int strideUVPortrait      = 0;

    @SerializedName(value = "stride_uv_landscape")
    public int strideUVLandscape     = 0;

    @SerializedName(value = "use_hw2d")
    public boolean useHW2D = true;
}

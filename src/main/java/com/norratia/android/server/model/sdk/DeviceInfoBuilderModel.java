/*
 * Holds a device's encoder and image-buffer configuration, with JSON keys taken from the
 * SerializedName annotations, and turns it into a VideoInfo. The fluent setters write into the
 * nested VideoCodec, AudioCodec and ImageBuffer objects and return the same builder, so calls can
 * be chained. build() first derives the plane strides and offsets for both orientations, but only
 * when the padding rule is positive and dimensions are set. It then copies the fields into a new
 * VideoInfo and converts each excluded renderer into a RendererInfo.
 */
package com.norratia.android.server.model.sdk;

import com.google.gson.annotations.SerializedName;
import com.norratia.android.NorratiaLog;
import com.norratia.android.core.RendererInfo;
import com.norratia.android.server.api.VideoInfo;

import java.util.Vector;

public class DeviceInfoBuilderModel
{
    /**
     * Bit flags combined in ImageBuffer.paddingRule; for example 7 turns on all three, rounding
     * both strides up to a multiple of 16 and each total plane size up to a multiple of 2048.
     */
    static final int HORIZONTAL_STRIDE_MOD_16 = 4;
    static final int TOTAL_SIZE_MOD_2048     = 2;
    static final int VERTICAL_STRIDE_MOD_16   = 1;

    @SerializedName(value = "name")
    public String name                 = null;

    @SerializedName(value = "video_codec")
    public VideoCodec videoCodec = new VideoCodec();

    @SerializedName(value = "audio_codec")
    public AudioCodec audioCodec = new AudioCodec();

    @SerializedName(value = "image_buffer")
    public ImageBuffer imageBuffer = new ImageBuffer();

    @SerializedName(value = "unsupported_renderers")
    public Vector<UnsupportedRenderer> unsupportedRenderers = new Vector<>();


    @SerializedName(value = "circular_buffer_size")
    public int circularBufferSize     = 2;

    @SerializedName(value = "target_frame_time")
    public double targetFrameTime       = 0.02666666667d;

    @SerializedName(value = "is_test_config")
    public boolean testConfig           = false;

    @SerializedName(value = "disable_device")
    public boolean disableDevice        = false;

    /**
     * Parameters come in the order version, vendor, renderer, which is the reverse of the
     * RendererInfo constructor call in build(). Entries are appended without checking for
     * duplicates.
     */
    public DeviceInfoBuilderModel addUnsupportedRenderer(String version, String vendor, String renderer) {
        UnsupportedRenderer renderInfo = new UnsupportedRenderer();
        renderInfo.renderer = renderer;
        renderInfo.vendor = vendor;
        renderInfo.version = version;
        unsupportedRenderers.add(renderInfo);
        return this;
    }

    /**
     * Mutates imageBuffer before copying, so any stride or offset set by hand is overwritten
     * whenever the padding rule applies. Calling build() again with unchanged inputs gives the
     * same numbers.
     */
    public VideoInfo build() {
        // Derive strides and plane offsets for both orientations from the padding rule flags
        if (this.imageBuffer.paddingRule > 0) {
            int portraitSquareSize;
            int portraitTotalSize;
            int shorterSide;
            int landscapeSquareSize;
            int landscapeTotalSize;
            int landscapeStride;

            // Without dimensions, nothing can be derived, so the imageBuffer values stay exactly
            // as they were set.
            if (this.videoCodec.dimensions == null) {
                NorratiaLog.warn("You must include dimensions when using a codec padding rule! Ignoring padding rule.");
            } else {

                // Odd sizes only log a warning; the derivation still runs, and the halved values
                // below then truncate.
                if (((this.videoCodec.dimensions.height % 2) + (this.videoCodec.dimensions.width % 2) > 0) ) {

                    NorratiaLog.warn("Video dimensions should be even! Current dimensions: " + this.videoCodec.dimensions.width + "x" + this.videoCodec.dimensions.height);
                }
                // Portrait layout treats the shorter side as the row width and the longer side
                // (portraitSquareSize) as the row count, whatever the order in which width and
                // height were given.
                if (this.videoCodec.dimensions.height < this.videoCodec.dimensions.width) {
                    shorterSide = this.videoCodec.dimensions.height;
                } else {
                    shorterSide = this.videoCodec.dimensions.width;
                }
                if (this.videoCodec.dimensions.height > this.videoCodec.dimensions.width) {
                    portraitSquareSize = this.videoCodec.dimensions.height;
                } else {
                    portraitSquareSize = this.videoCodec.dimensions.width;
                }
                // (x + 15) & -16 rounds a non-negative x up to the next multiple of 16. For
                // 1920x1080: shorterSide 1080 gives 1088, while 720 stays 720.
                if ((this.imageBuffer.paddingRule & HORIZONTAL_STRIDE_MOD_16) > 0) {
                    portraitTotalSize = ((shorterSide + 15) & -16);
                } else {
                    portraitTotalSize = shorterSide;
                }
                // The Y and UV strides share the padded width, and the separate U and V planes
                // take half of it (1088 gives 544).
                this.imageBuffer.strideYPortrait = portraitTotalSize;
                this.imageBuffer.strideUVPortrait = portraitTotalSize;
                this.imageBuffer.strideUPortrait = portraitTotalSize / 2;
                this.imageBuffer.strideVPortrait = portraitTotalSize / 2;
                if ((this.imageBuffer.paddingRule & VERTICAL_STRIDE_MOD_16) > 0) {
                    landscapeSquareSize = ((portraitSquareSize + 15) & -16);
                } else {
                    landscapeSquareSize = portraitSquareSize;
                }
                // portraitTotalSize is reused here: it now holds the padded luma plane size, row
                // stride times padded row count (1088 * 1920 = 2088960).
                portraitTotalSize = this.imageBuffer.strideYPortrait * landscapeSquareSize;
                // Rounds up to a multiple of 2048 in the same way; 2088960 is already 1020 * 2048,
                // so it is unchanged.
                if ((this.imageBuffer.paddingRule & TOTAL_SIZE_MOD_2048) > 0) {
                    portraitTotalSize = (portraitTotalSize + 2047) & -2048;
                }
                // Padding bytes between the end of the unpadded luma data and the chroma start:
                // 2088960 - 1080 * 1920 = 15360.
                this.imageBuffer.chromaOffsetPortrait = (portraitTotalSize - (shorterSide * portraitSquareSize));
                // Difference between half the padded rows times the U stride and the unpadded U
                // plane area, halved. For 1920x1080: 1920 * 544 / 2 - 540 * 1920 / 2 = 522240 -
                // 518400 = 3840.
                this.imageBuffer.planarOffsetPortrait = ((landscapeSquareSize * this.imageBuffer.strideUPortrait) / 2 - ((shorterSide / 2) * portraitSquareSize / 2));
                // Landscape swaps the roles: the longer side becomes the row stride (1920 stays
                // 1920 after rounding).
                if ((this.imageBuffer.paddingRule & HORIZONTAL_STRIDE_MOD_16) > 0) {
                    landscapeStride = ((portraitSquareSize + 15) & -16);
                } else {
                    landscapeStride = portraitSquareSize;
                }
                this.imageBuffer.strideYLandscape = landscapeStride;
                this.imageBuffer.strideUVLandscape = landscapeStride;
                this.imageBuffer.strideULandscape = landscapeStride / 2;
                this.imageBuffer.strideVLandscape = landscapeStride / 2;
                if ((this.imageBuffer.paddingRule & VERTICAL_STRIDE_MOD_16) > 0) {
                    // Landscape row count is the shorter side, padded vertically (1080 gives
                    // 1088).
                    landscapeTotalSize = ((shorterSide + 15) & -16);
                } else {
                    landscapeTotalSize = shorterSide;
                }
                // landscapeSquareSize is reused as the total landscape luma size: 1088 * 1920 =
                // 2088960, which gives the same 15360 and 3840 offsets below for 1920x1080.
                landscapeSquareSize = landscapeTotalSize * this.imageBuffer.strideYLandscape;
                if ((this.imageBuffer.paddingRule & TOTAL_SIZE_MOD_2048) > 0) {
                    landscapeSquareSize = (landscapeSquareSize + 2047) & -2048;
                }
                this.imageBuffer.chromaOffsetLandscape = (landscapeSquareSize - (shorterSide * portraitSquareSize));
                this.imageBuffer.planarOffsetLandscape = ((landscapeTotalSize * this.imageBuffer.strideULandscape) / 2 - (shorterSide * (portraitSquareSize / 2) / 2));
            }
        }
        VideoInfo  vi = new VideoInfo();
        String deviceName = this.name;

        // Passes the same DimensionsModel reference, not a copy, so later changes to it show
        // through in both objects.
        vi.dimensions= videoCodec.dimensions;
        vi.firstText = audioCodec.name;
        vi.secondText = videoCodec.name;
        vi.thirdText = videoCodec.mimeFormat;
        vi.firstNumber = this.videoCodec.colorFormat;
        vi.firstFlag = this.imageBuffer.swapUV;
        vi.secondNumber = this.imageBuffer.chromaOffsetPortrait;
        vi.thirdNumber = this.imageBuffer.chromaOffsetLandscape;
        vi.fourthNumber = this.imageBuffer.planarOffsetPortrait;
        vi.fifthNumber = this.imageBuffer.planarOffsetLandscape;
        vi.sixthNumber = this.imageBuffer.strideYPortrait;
        vi.seventhNumber = this.imageBuffer.strideUVPortrait;
        vi.eighthNumber = this.imageBuffer.strideUPortrait;
        vi.ninthNumber = this.imageBuffer.strideVPortrait;
        vi.tenthNumber = this.imageBuffer.strideYLandscape;
        vi.eleventhNumber = this.imageBuffer.strideUVLandscape;
        vi.twelfthNumber = this.imageBuffer.strideULandscape;
        vi.thirteenthNumber = this.imageBuffer.strideVLandscape;
        vi.secondFlag = this.audioCodec.createByName;
        vi.thirdFlag = this.videoCodec.createByName;
        vi.fourthFlag = this.imageBuffer.useHW2D;

        int i = this.circularBufferSize;
        double  d = this.targetFrameTime;
        vi.fifthFlag = testConfig;
        vi.sixthFlag = disableDevice;
        // With no unsupported renderers this is a zero-length array, not null.
        vi.elements = new RendererInfo[this.unsupportedRenderers.size()];

        for (int j = 0; j < this.unsupportedRenderers.size(); j++)
        {
            UnsupportedRenderer ri = this.unsupportedRenderers.get(j);
            // Arguments go renderer, vendor, version, matching the field names rather than the
            // parameter order of addUnsupportedRenderer.
            RendererInfo rendererInfo =   new RendererInfo(ri.renderer, ri.vendor, ri.version);

            vi.elements[j] = rendererInfo;

        }

        return vi;
    }

    public DeviceInfoBuilderModel setAudioEncoderName(String value) {
        this.audioCodec.name = value;
        return this;
    }

    public DeviceInfoBuilderModel setChromaOffsetLandscape(int value) {
        this.imageBuffer.chromaOffsetLandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setChromaOffsetPortrait(int value) {
        this.imageBuffer.chromaOffsetPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setCircularBufferSize(int value) {
        this.circularBufferSize = value;
        return this;
    }

    /**
     * Only a value above zero triggers the stride and offset derivation in build(); zero or a
     * negative value keeps the values set by the individual setters.
     */
    public DeviceInfoBuilderModel setCodecPaddingRule(int value) {
        this.imageBuffer.paddingRule = value;
        return this;
    }

    public DeviceInfoBuilderModel setColorFormat(int value) {
        this.videoCodec.colorFormat = value;
        return this;
    }

    public DeviceInfoBuilderModel setConfigureAudio(boolean value) {
        this.audioCodec.createByName = value;
        return this;
    }

    public DeviceInfoBuilderModel setConfigureVideo(boolean value) {
        this.videoCodec.createByName = value;
        return this;
    }

    public DeviceInfoBuilderModel setDisableDevice(boolean value) {
        this.disableDevice = value;
        return this;
    }

    /**
     * Stores a fresh copy of width and height, so later edits to the argument do not affect this
     * builder. A null argument throws NullPointerException.
     */
    public DeviceInfoBuilderModel setEncoderDimensions(DimensionsModel value) {
        this.videoCodec.dimensions = new DimensionsModel(value.width, value.height);
        return this;
    }

    public DeviceInfoBuilderModel setEncoderName(String value) {
        this.videoCodec.name = value;
        return this;
    }

    public DeviceInfoBuilderModel setMimeFormat(String value) {
        this.videoCodec.mimeFormat = value;
        return this;
    }

    public DeviceInfoBuilderModel setName(String value) {
        this.name = value;
        return this;
    }

    public DeviceInfoBuilderModel setPlanarOffsetLandscape(int value) {
        this.imageBuffer.planarOffsetLandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setPlanarOffsetPortrait(int value) {
        this.imageBuffer.planarOffsetPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideULandscape(int value) {
        this.imageBuffer.strideULandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideUPortrait(int value) {
        this.imageBuffer.strideUPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideUVLandscape(int value) {
        this.imageBuffer.strideUVLandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideUVPortrait(int value) {
        this.imageBuffer.strideUVPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideVLandscape(int value) {
        this.imageBuffer.strideVLandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideVPortrait(int value) {
        this.imageBuffer.strideVPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideYLandscape(int value) {
        this.imageBuffer.strideYLandscape = value;
        return this;
    }

    public DeviceInfoBuilderModel setStrideYPortrait(int value) {
        this.imageBuffer.strideYPortrait = value;
        return this;
    }

    public DeviceInfoBuilderModel setSwapUV(boolean value) {
        this.imageBuffer.swapUV = value;
        return this;
    }

    public DeviceInfoBuilderModel setTargetFrameTime(double value) {
        this.targetFrameTime = value;
        return this;
    }

    public DeviceInfoBuilderModel setTestConfig(boolean value) {
        this.testConfig = value;
        return this;
    }

    public DeviceInfoBuilderModel setUseHW2D(boolean value) {
        this.imageBuffer.useHW2D = value;
        return this;
    }

    /**
     * Video encoder settings: colorFormat defaults to -1 and createByName to true until set.
     */
    public static class VideoCodec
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

    public static class AudioCodec
    {
        @SerializedName(value = "name")
        public String name = null;
        @SerializedName(value = "create_by_name")
        public boolean createByName = true;
    }

    /**
     * Plane layout for both orientations. Each stride and offset starts at 0 and is either set by
     * hand or derived by build() from paddingRule.
     */
    public static class ImageBuffer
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

    /**
     * JSON form of one renderer entry; build() copies all three strings into a RendererInfo.
     */
    public static class UnsupportedRenderer
    {
        @SerializedName(value = "renderer")
        public String renderer;

        @SerializedName(value = "vendor")
        public String vendor;

        @SerializedName(value = "version")
        public String version;
    }
}

package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

/**
 * A colour with channels 0..255.
 */
public class RgbaColor {
    public int red;
    public int green;
    public int blue;
    public int alpha;

    public RgbaColor() {
    }

    public RgbaColor(int red, int green, int blue, int alpha) {
        set(red, green, blue, alpha);
    }

    public void set(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Takes a packed 0xAARRGGBB value, e.g. -1057346 (0xFFEFDDBE).
     */
    public void set(long argb) {
        set((int) (argb >> 16) & 0xff, (int) (argb >> 8) & 0xff, (int) argb & 0xff, (int) (argb >> 24) & 0xff);
    }

    public int toArgb() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}

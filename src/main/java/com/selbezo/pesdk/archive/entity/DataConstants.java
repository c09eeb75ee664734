package com.selbezo.pesdk.archive.entity;

/**
 * Fixed values of the game's data: the sixteen wool colors a sheep's Color byte names.
 */
public class DataConstants {

    public enum ColorDataItem {
        WHITE(0, "白色", 0xFFF0F0F0),
        ORANGE(1, "橙色", 0xFFEB8844),
        MAGENTA(2, "品红色", 0xFFC354CD),
        LIGHT_BLUE(3, "淡蓝色", 0xFF6689D3),
        YELLOW(4, "黄色", 0xFFDECF2A),
        LIME(5, "黄绿色", 0xFF41CD34),
        PINK(6, "粉红色", 0xFFD88198),
        GRAY(7, "灰色", 0xFF434343),
        LIGHT_GRAY(8, "淡灰色", 0xFFABABAB),
        CYAN(9, "青色", 0xFF287697),
        PURPLE(10, "紫色", 0xFF7B2FBE),
        BLUE(11, "蓝色", 0xFF253192),
        BROWN(12, "棕色", 0xFF51301A),
        GREEN(13, "绿色", 0xFF3B511A),
        RED(14, "红色", 0xFFB3312C),
        BLACK(15, "黑色", 0xFF1E1B1B);

        private final int id;
        private final String colorName;
        private final int colorId;

        ColorDataItem(int id, String colorName, int colorId) {
            this.id = id;
            this.colorName = colorName;
            this.colorId = colorId;
        }

        /** The value of the sheep's Color byte. */
        public int getId() {
            return id;
        }

        public String getColorName() {
            return colorName;
        }

        /** ARGB of the wool. */
        public int getColorId() {
            return colorId;
        }
    }
}

package com.duowan.groundhog.mctools.activity.emoticon;

/**
 * One grid cell of an emoticon pack: the drawable, its resource name and the code written in text
 * as "[pack_code]". Padding cells leave all three unset.
 */
public class EmoticonItem {
    public int resId;
    public String resName;
    public String code;
}

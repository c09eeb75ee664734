/*
 * Data holder for one emoticon pack: display metadata, grid shape, and the items split into pages.
 * spannedCache maps a page index to the title text EmoticonPageChangeListener shows for that page.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.text.Spanned;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonGroup {
    public String title;
    public String description;
    public int width;
    public int height;
    public int columns;
    public int rows;
    public int pageCount;
    public List<List<EmoticonItem>> groups;
    public int type;
    public int id;
    public Map<Integer, Spanned> spannedCache = new HashMap<>();

    public EmoticonGroup() {

    }

}

/*
 * Turns a list of DanmaItem records into danmaku items for the player. The constructor keeps a
 * private copy of the list. b() then builds one item per record, takes any missing type, size or
 * color from the DanmakuManager singleton's config, and returns the shared collection.
 */
package com.duowan.groundhog.mctools.activity.video.danmaku;

import android.graphics.Color;

import com.selbezo.model.entity.video.DanmaItem;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.d;
import master.flame.danmaku.danmaku.model.l;

public class DanmakuItemSource extends a_2 {
    private List<DanmaItem> items;
    /**
     * One collection kept for the life of the source; b() appends every built item to it and
     * returns this same object.
     */
    private d danmakuCache = new d();

    /**
     * A null or empty list leaves items null, which makes b() return null.
     */
    public DanmakuItemSource(List<DanmaItem> list) {
        if (list != null && list.size() > 0) {
            items = new ArrayList<>();
            items.addAll(list);
        }
    }

    @Override
    protected l b() {
        if (items != null && items.size() > 0) {
            for (DanmaItem item : items) {
                // getConfig() stays null until DanmakuManager.init() has run, so b() relies on
                // init having created the config.
                final DanmakuManager.DanmakuConfig config = DanmakuManager.getInstance().getConfig();
                // A showType below 1 falls back to config.displayType, so 0 becomes 1 under the
                // default config.
                int type = item.showType < 1 ? config.displayType : item.showType;
                master.flame.danmaku.danmaku.model.d danmakuItem = i.u.a(type, i);
                if (danmakuItem != null) {
                    danmakuItem.b = item.content;
                    danmakuItem.d(item.showTime);
                    int size = item.fontSize < 1 ? config.textSize : item.fontSize;
                    danmakuItem.j = size * (f - 0.6f);
                    String fontColor = item.fontColor;
                    // An empty color falls back to config.textColor, "#ffffff" by default;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    if(StringUtil.isEmpty(fontColor))fontColor=config.textColor;
                    danmakuItem.e=	Color.parseColor(fontColor);
                    // contrasting color: white for black text, black otherwise
                    danmakuItem.h = danmakuItem.e <= Color.BLACK ? Color.WHITE : Color.BLACK;
                    danmakuItem.a(c);
                    danmakuItem.F = i.s;
                    synchronized (danmakuCache.f()) {
                        danmakuCache.a(danmakuItem);
                    }
                }
            }
            return danmakuCache;
        }
        return null;
    }
}

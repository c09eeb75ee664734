// Stand-in for DanmakuFlameMaster's danmaku factory: makes items of the known types 1 (scroll right
// to left), 4 (bottom), 5 (top), 6 (scroll left to right) and 7 (special); others give null.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

public class DanmakuFactory {
    public d a(int type) {
        return type == 1 || type == 4 || type == 5 || type == 6 || type == 7 ? new d(type) : null;
    }

    public d a(int type, DanmakuContext context) {
        d item = a(type);
        if (item != null && context != null) {
            item.F = context.s;
        }
        return item;
    }
}

// Stand-in for DanmakuFlameMaster's danmaku list (Danmakus, obfuscated name d), kept in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.l;

public class d implements l {
    private final List<master.flame.danmaku.danmaku.model.d> items = new ArrayList<master.flame.danmaku.danmaku.model.d>();
    private final Object lock = new Object();

    /** the lock that guards changes */
    public Object f() {
        return lock;
    }

    public boolean a(master.flame.danmaku.danmaku.model.d item) {
        int index = items.size();
        while (index > 0 && items.get(index - 1).g() > item.g()) {
            index--;
        }
        items.add(index, item);
        return true;
    }

    @Override
    public int a() {
        return items.size();
    }

    public List<master.flame.danmaku.danmaku.model.d> b() {
        return items;
    }
}

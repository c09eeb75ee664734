// Stand-in for DanmakuFlameMaster's display settings: keeps what is set; u is the item factory, s
// the global flag value that items carry.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory u = new DanmakuFactory();
    public int s;
    public int style;
    public float[] styleValues;
    public boolean duplicateMerging;
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public int margin;
    public Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
    public Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** danmaku style and its values */
    public DanmakuContext a(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        s++;
        return this;
    }

    /** duplicate merging */
    public DanmakuContext a(boolean enabled) {
        duplicateMerging = enabled;
        s++;
        return this;
    }

    /** scroll speed factor */
    public DanmakuContext b(float factor) {
        scrollSpeedFactor = factor;
        s++;
        return this;
    }

    /** text scale */
    public DanmakuContext a(float scale) {
        scaleTextSize = scale;
        s++;
        return this;
    }

    /** margin between lines */
    public DanmakuContext a(int margin) {
        this.margin = margin;
        s++;
        return this;
    }

    /** maximum lines per danmaku type */
    public DanmakuContext a(Map<Integer, Integer> lines) {
        maximumLines = lines;
        s++;
        return this;
    }

    /** overlapping allowed per danmaku type */
    public DanmakuContext b(Map<Integer, Boolean> overlapping) {
        preventOverlapping = overlapping;
        s++;
        return this;
    }
}

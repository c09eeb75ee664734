// Stand-in for DanmakuFlameMaster's danmaku item (BaseDanmaku, obfuscated name d): b text, e text
// colour, h shadow colour, i underline colour, j text size, l padding, m priority, w live, F flags.
package master.flame.danmaku.danmaku.model;

public class d {
    public final int type;
    public CharSequence b;
    public int e;
    public int h;
    public int i;
    public float j;
    public int l;
    public int m;
    public boolean w;
    public int F;
    private long time;
    private DanmakuTimer timer;

    public d(int type) {
        this.type = type;
    }

    public void d(long time) {
        this.time = time;
    }

    public long g() {
        return time;
    }

    public void a(DanmakuTimer timer) {
        this.timer = timer;
    }
}

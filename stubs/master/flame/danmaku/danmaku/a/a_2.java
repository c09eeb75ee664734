// Stand-in for DanmakuFlameMaster's parser base (BaseDanmakuParser): b() builds the danmakus; i is
// the context, c the timer, f the display density.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.l;

public abstract class a_2 {
    protected DanmakuContext i;
    protected DanmakuTimer c = new DanmakuTimer();
    protected float f = 1.0f;
    private AbsDisplayer displayer = new AbsDisplayer(1.0f);
    private l danmakus;

    protected abstract l b();

    public AbsDisplayer c() {
        return displayer;
    }

    public a_2 a(DanmakuContext context, AbsDisplayer displayer) {
        this.i = context;
        this.displayer = displayer;
        this.f = displayer.g();
        return this;
    }

    public l d() {
        if (danmakus == null) {
            danmakus = b();
        }
        return danmakus;
    }
}

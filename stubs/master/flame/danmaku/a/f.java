// Stand-in for DanmakuFlameMaster's danmaku view interface (IDanmakuView, obfuscated name f).
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

public interface f {
    /** prepare with a parser and a context */
    void a(a_2 parser, DanmakuContext context);

    /** show the frame rate */
    void b(boolean show);

    /** draw through a cache */
    void a(boolean enable);

    /** prepared */
    boolean a();

    /** paused */
    boolean b();

    void c();

    void a(long ms);

    void d();

    void e();

    void f();

    void g();

    void h();

    void a(d item);

    long getCurrentTime();

    boolean isShown();
}

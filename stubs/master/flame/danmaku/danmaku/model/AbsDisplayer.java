// Stand-in for DanmakuFlameMaster's displayer: only its density (g()) is read.
package master.flame.danmaku.danmaku.model;

public class AbsDisplayer {
    private final float density;

    public AbsDisplayer(float density) {
        this.density = density;
    }

    public float g() {
        return density;
    }
}

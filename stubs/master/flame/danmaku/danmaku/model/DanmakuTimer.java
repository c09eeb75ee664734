// Stand-in for DanmakuFlameMaster's timer that danmakus are shown against.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}

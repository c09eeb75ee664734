// Stand-in for DanmakuFlameMaster's danmaku collection interface (IDanmakus, obfuscated name l).
package master.flame.danmaku.danmaku.model;

public interface l {
    int a();
}

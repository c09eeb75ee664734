// Stand-in for the Baidu CyberPlayer CPU-type callback (obfuscated name x).
package com.baidu.cyberplayer.utils;

public interface x {
    void a(VersionManager.CPU_TYPE cpuType, int status);
}

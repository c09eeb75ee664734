// Stand-in for the Baidu CyberPlayer library version service: it reaches no server; the CPU check
// answers with the device's ABI family and the library download answers with no URL.
package com.baidu.cyberplayer.utils;

import android.os.Build;

public class VersionManager {
    private static final VersionManager instance = new VersionManager();

    public enum CPU_TYPE {
        ARMV7_NEON, X86_NORMAL, UNKNOWN
    }

    public static VersionManager a() {
        return instance;
    }

    /** Reports the CPU type, status 0 when it is one the player library is built for. */
    public void a(int timeoutMs, String ak, String sk, x callback) {
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        CPU_TYPE type = abi.startsWith("arm") ? CPU_TYPE.ARMV7_NEON : abi.startsWith("x86") ? CPU_TYPE.X86_NORMAL : CPU_TYPE.UNKNOWN;
        callback.a(type, type == CPU_TYPE.UNKNOWN ? -1 : 0);
    }

    /** No library download server: answers without a URL and a failure status. */
    public void a(int timeoutMs, CPU_TYPE type, String ak, String sk, y callback) {
        callback.a(null, -1);
    }
}

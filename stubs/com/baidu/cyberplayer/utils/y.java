// Stand-in for the Baidu CyberPlayer library download-URL callback (obfuscated name y).
package com.baidu.cyberplayer.utils;

public interface y {
    void a(String downloadUrl, int status);
}

// Stand-in for the smart DNS SDK's switch class (its obfuscated name kept): the flag is only kept.
package com.privonix.smartdns;

public class d_2 {
    static boolean flag;

    public static void a(boolean value) {
        flag = value;
    }
}

// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): request ids and stack-trace text.
package com.yy.yycloud.bs2.utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

public class Utility {
    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getStackTrace(Throwable t) {
        StringWriter text = new StringWriter();
        t.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}

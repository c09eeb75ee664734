// Stand-in for the YY udb auth SDK (no registry serves it): a request to the auth layer; its bytes are its context.
package com.yy.udbauth;

import java.nio.charset.Charset;

public class AuthRequest {
    public static class AuthBaseReq {
        public String context;

        public String getContext() {
            return context;
        }

        public byte[] marshall() {
            return (context == null ? "" : context).getBytes(Charset.forName("UTF-8"));
        }
    }
}

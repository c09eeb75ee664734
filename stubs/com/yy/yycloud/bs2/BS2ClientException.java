// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): a failure on the client side of an upload.
package com.yy.yycloud.bs2;

public class BS2ClientException extends RuntimeException {
    public BS2ClientException(String message) {
        super(message);
    }

    public BS2ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

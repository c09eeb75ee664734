// Stand-in for the YY udb auth SDK (no registry serves it): any failure of RSA work.
package com.yy.udbauth.rsa;

public class RSAException extends Exception {
    public RSAException(Throwable cause) {
        super(cause);
    }
}

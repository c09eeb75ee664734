// Stand-in for the YY udb auth SDK (no registry serves it): an RSA key that encodes and decodes text.
package com.yy.udbauth.rsa;

import java.security.Key;

public interface RSA {
    String encode(String data) throws RSAException;

    String decode(String data) throws RSAException;

    Key getKey();

    void setKey(String key) throws RSAException;
}

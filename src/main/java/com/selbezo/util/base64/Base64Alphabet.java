package com.selbezo.util.base64;

/**
 * The standard base64 alphabet (RFC 2045) and its padding character.
 */
class Base64Alphabet {

    static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static final char PAD = '=';
}

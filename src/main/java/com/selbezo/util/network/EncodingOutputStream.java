/*
 * Buffered stream that turns strings into bytes with its CharsetEncoder and writes them, returning
 * itself for chained calls.
 */
package com.selbezo.util.network;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;

public class EncodingOutputStream extends BufferedOutputStream {

    private CharsetEncoder encoder;

    public EncodingOutputStream writeString(String s) throws IOException {
        CharBuffer cb= CharBuffer.wrap(s);
        ByteBuffer bb=encoder.encode(cb);
        // The backing array may exceed the encoded data, so only bytes up to limit are written.
        super.write(bb.array(),0,bb.limit());
        return this;
    }

    protected EncodingOutputStream() {
        super(null);
    }
}

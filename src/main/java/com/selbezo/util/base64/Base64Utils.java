/*
 * Wraps byte arrays and strings in in-memory streams and pumps them in 1024-byte chunks through
 * copyStream. The encodeBytes methods write through Base64OutputStream, while encodeString,
 * copyBytes and transferStream read through Base64InputStream instead. I/O errors from the
 * in-memory work are rethrown as a checked Exception carrying the cause.
 */
package com.selbezo.util.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Utils {



    public static String encodeString(String source) throws Exception {
        byte[] buf = null;
        try {
            // Characters outside ASCII are replaced by the charset's replacement byte rather than
            // causing an error.
            buf = source.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException uee) {
            throw new Exception("ASCII is not supported!", uee);
        }
        buf = copyBytes(buf);
        // The bytes become a String using the platform default charset.
        return new String(buf);
    }


    public static void transferStream(InputStream fromStream, OutputStream toStream) throws IOException {
        copyStream(new Base64InputStream(fromStream), toStream);
    }


    public static void encodeStream(InputStream fromStream, OutputStream toStream, int lineBreak) throws IOException {
        Base64OutputStream bos = new Base64OutputStream(toStream, lineBreak);
        copyStream(fromStream, bos);
        // encodeBlock flushes the last partial group without closing toStream, which stays open
        // for the caller.
        bos.encodeBlock();
    }

    /**
     * 对byte数组进行base64编码。
     * @param buf 待编码的byte数组。
     * @return buf的base64编码。
     */
    public static byte[] encodeBytes(byte[] buf) throws Exception {
        // A line length of 0 turns off line breaks.
        return encodeBytesWithLineLength(buf, 0);
    }

    /**
     * 对byte数组进行base64编码。
     * @param buf 待编码的byte数组。
     * @param lineLength 该值为一行内包含的最多字符数，应为4的倍数，0则为不换行。
     * @return buf的base64编码。
     */
    public static byte[] encodeBytesWithLineLength(byte[] buf, int lineLength) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            encodeStream(bais, baos, lineLength);
        }
        catch (IOException ioe) {
            throw new Exception("Unexpected I/O error", ioe);
        }
        finally {
            // Close failures are swallowed so they cannot replace the result or an earlier
            // exception.
            try {
                bais.close();
            }
            catch (Throwable e) {}
            try {
                baos.close();
            }
            catch (Throwable e) {}
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
        return baos.toByteArray();
    }


    private static void copyStream(InputStream fromStream, OutputStream toStream) throws IOException {
        byte[] buf = new byte[1024];
        int rc = 0;
        // read returns -1 only at end of stream; each chunk of rc bytes is written unchanged.
        while ((rc = fromStream.read(buf)) != -1) {
            toStream.write(buf, 0, rc);
        }
    }

    /**
     * 将byte数组经由Base64InputStream读出。
     */
    public static byte[] copyBytes(byte[] buf) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            transferStream(bais, baos);
        }
        catch (IOException ioe) {
            throw new Exception("Unexpected I/O error", ioe);
        }
        finally {
            try {
                bais.close();
            }
            catch (Throwable e) {}
            try {
                baos.close();
            }
            catch (Throwable e) {}
        }
        return baos.toByteArray();
    }
}

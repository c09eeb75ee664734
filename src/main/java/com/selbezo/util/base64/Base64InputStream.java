package com.selbezo.util.base64;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads base64 text from the source stream and gives the decoded bytes. Line breaks and other
 * whitespace between characters are skipped.
 */
public class Base64InputStream extends InputStream {
    /**
     * 源输入流
     */
    private InputStream in = null;
    /**
     * 已解码、待读出的字节
     */
    private int[] buffer = new int[3];
    /**
     * buffer中的有效字节数
     */
    private int count = 0;
    /**
     * 下一个读出的位置
     */
    private int position = 0;
    /**
     * 是否已读到填充字符或流末尾
     */
    private boolean eof = false;

    public Base64InputStream(InputStream in) {
        this.in = in;
    }

    /**
     * Decodes the next group of 4 characters into 1 to 3 bytes: "TWFu" gives 0x4D 0x61 0x6E and
     * "TQ==" gives 0x4D. A character outside the alphabet, or a group cut short, throws.
     */
    private void decodeBlock() throws IOException {
        int[] values = new int[4];
        int got = 0;
        int pads = 0;
        while (got < 4) {
            int c = in.read();
            if (c == -1) {
                if (got == 0) {
                    eof = true;
                    count = 0;
                    return;
                }
                throw new IOException("Bad base64 stream");
            }
            if (Character.isWhitespace((char) c)) {
                continue;
            }
            if (c == Base64Alphabet.PAD) {
                pads++;
                values[got++] = 0;
                continue;
            }
            int v = Base64Alphabet.CHARS.indexOf(c);
            if (v < 0 || pads > 0) {
                throw new IOException("Bad base64 stream");
            }
            values[got++] = v;
        }
        if (pads > 2) {
            throw new IOException("Bad base64 stream");
        }
        int block = (values[0] << 18) | (values[1] << 12) | (values[2] << 6) | values[3];
        buffer[0] = (block >>> 16) & 0xff;
        buffer[1] = (block >>> 8) & 0xff;
        buffer[2] = block & 0xff;
        count = 3 - pads;
        position = 0;
        if (pads > 0) {
            eof = true;
        }
    }

    @Override
    public int read() throws IOException {
        if (position >= count) {
            if (eof) {
                return -1;
            }
            decodeBlock();
            if (count == 0) {
                return -1;
            }
        }
        return buffer[position++];
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}

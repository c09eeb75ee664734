/*
 * Base64-encodes written bytes: each byte is packed into a 24-bit buffer, and every third byte
 * triggers encodeBlock, which writes four characters to the target. A trailing one or two bytes
 * wait until encodeBlock or close runs and are then written with PAD.
 */
package com.selbezo.util.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    /**
     * 目标输出流
     */
    private OutputStream out = null;
    /**
     * 当前待编码的3字节缓冲
     */
    private int buffer = 0;
    /**
     * 缓冲中已有的字节数
     */
    private int count = 0;
    /**
     * 当前行已写出的字符数
     */
    private int lineCount = 0;
    /**
     * 每行最多字符数，0表示不换行
     */
    private int lineLength = 0;

    /**
     * @param out 目标输出流
     * @param lineBreak 每行最多字符数，0表示不换行
     */
    public Base64OutputStream(OutputStream out, int lineBreak) {
        this.out = out;
        this.lineLength = lineBreak;
    }

    /**
     * 将缓冲中的字节编码为4个base64字符，不足3字节时以填充字符补齐
     */
    protected void encodeBlock() throws IOException {
        if (this.count > 0) {
            // lineCount grows by 4 per block, so only a multiple of 4 is ever matched; the break
            // precedes the next block, so output never ends with CRLF.
            if (this.lineLength > 0 && this.lineCount == this.lineLength) {
                this.out.write("\r\n".getBytes());
                this.lineCount = 0;
            }
            // Each shift pair isolates one 6-bit group of the 24 bits: bits 23-18, 17-12, 11-6 and
            // 5-0.
            char c1 = Base64Alphabet.CHARS.charAt((this.buffer << 8) >>> (32 - 6));
            char c2 = Base64Alphabet.CHARS.charAt((this.buffer << 14) >>> (32 - 6));
            char c3 = this.count < 2 ? Base64Alphabet.PAD : Base64Alphabet.CHARS.charAt((this.buffer << 20) >>> (32 - 6));
            char c4 = this.count < 3 ? Base64Alphabet.PAD : Base64Alphabet.CHARS.charAt((this.buffer << 26) >>> (32 - 6));

            this.out.write(c1);
            this.out.write(c2);
            this.out.write(c3);
            this.out.write(c4);

            this.lineCount += 4;
            this.count = 0;
            this.buffer = 0;
        }
    }

    /**
     * 写出剩余字节并关闭目标流
     */
    @Override
    public void close() throws IOException {
        encodeBlock();
        out.close();
    }

    /**
     * 写入一个字节，满3字节即编码
     */
    @Override
    public void write(int value) throws IOException {
        // Byte n of a group lands at shift 16, 8 or 0; for example bytes 0x01, 0x02, 0x03 build
        // buffer 0x010203.
        this.buffer = (((value & 0xff) << (16 - this.count * 8)) | this.buffer);
        this.count++;
        if (this.count == 3) {
            encodeBlock();
        }
    }
}

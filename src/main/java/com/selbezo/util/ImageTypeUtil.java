/*
 * Works out an image file's format from its first bytes. detectImageType asks readHexHeader for
 * the file's opening bytes as uppercase hex text, built by toHex, and compares them against fixed
 * signatures. Any read failure becomes null and then NONE, so callers never see an exception.
 */
package com.selbezo.util;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片格式判断类
 * <p>
 * 摘要： 图片格式判断。根据文件的“头字节”判断图片格式<br />
 * </p>
 */
public class ImageTypeUtil {

    /**
     * 探测图片格式
     * <p>
     * 摘要 ：探测图片格式。由文件路径获取文件的“头字节”判断图片格式 <br/>
     * </p>
     *
     * @param imgFile 图片文件路径
     * @return jpg、png、tiff、gif、bmp、webp，无法识别或读取失败时为 NONE
     */
    public static ImageType detectImageType(String imgFile) {
        // NONE is the default, so any prefix that no branch matches, or a failed read, gives NONE.
        ImageType resultImageType = ImageType.NONE;

        try {
            // Two bytes give four hex digits, for example "FFD8". equalsIgnoreCase lets the
            // lowercase "4d4d" literal match toHex's uppercase output.
            String fileHead = readHexHeader(imgFile, 0, 2);

            if (fileHead == null) {
                resultImageType = ImageType.NONE;
            } else if (fileHead.equalsIgnoreCase("FFD8")) {
                resultImageType = ImageType.JPEG;
            } else if (fileHead.equalsIgnoreCase("8950")) {
                resultImageType = ImageType.PNG;
            } else if (fileHead.equalsIgnoreCase("4749")) {
                resultImageType = ImageType.GIF;
            } else if (fileHead.equalsIgnoreCase("4949") || fileHead.equalsIgnoreCase("4d4d")) {
                resultImageType = ImageType.TIFF;
            } else if (fileHead.equalsIgnoreCase("424D")) {
                resultImageType = ImageType.BMP;
            } else if (fileHead.equalsIgnoreCase("5249")) {
                resultImageType = ImageType.NONE;
                // This shared two-byte prefix is not enough on its own, so the file is reopened
                // and twelve bytes are read. The reset to NONE above keeps other files with this
                // prefix unrecognised.
                String webpHead = readHexHeader(imgFile, 0, 12);
                if (webpHead == null) {
                    resultImageType = ImageType.NONE;
                } else {
                    // The 24 hex digits become empty only if the whole string matches: the first
                    // group at the start, the second at the end, and \w+ covering the eight digits
                    // between them.
                    String webpHeadStrimming = webpHead.replaceFirst("52494646\\w+57454250", "");
                    // 头部为 "RIFF....WEBP" 时替换后为空串，即为 webp 图片
                    if (webpHeadStrimming.equalsIgnoreCase("")) {
                        resultImageType = ImageType.WEBP;
                    }
                }
            } else {
                resultImageType = ImageType.NONE;
            }
        } catch (Exception e) {
            resultImageType = ImageType.NONE;
        }

        return resultImageType;
    }

    /**
     * 读取文件头
     * <p>
     * 摘要： 从文件开头读取字节，写入字节数组 offset 位置起，数组长度为 numBytes<br/>
     * </p>
     *
     * @param filePath  文件路径
     * @param offset    写入字节数组的起始位置
     * @param numBytes  头字节长度
     * @return 所有字节值的十六进制形式，读取失败时为 null
     */
    private static String readHexHeader(String filePath, int offset, int numBytes) {
        FileInputStream fis = null;
        String headHexString = null;

        try {
            fis = new FileInputStream(filePath);
            byte[] bytes = new byte[numBytes];
            // A new array is zero-filled, so bytes the read does not supply stay 00 in the hex. A
            // one-byte file FF gives "FF00".
            fis.read(bytes, offset, bytes.length);
            headHexString = toHex(bytes);
        } catch (Exception e) {
            // do nothing
        } finally {
            // The stream is closed on every path; a failing close is ignored and the hex already
            // built is still returned.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return headHexString;
    }
    /**
     * 转化为十六进制字符串
     * <p>
     * 摘要： 转化为大写的十六进制字符串 <br/>
     * </p>
     * @param bytes 字节数组
     * @return 所有字节值的十六进制形式，数组为空时为 null
     */
    private static String toHex(byte[] bytes) {
        StringBuilder headHexStrb = new StringBuilder();
        String lastHexString = null;
        // An empty or null array yields null, which readHexHeader passes on as a failed read.
        if (bytes != null && bytes.length > 0) {
            String currentHexString = null;
            for (int i = 0; i < bytes.length; ++i) {
                // Masking stops sign extension: byte -1 becomes 255, giving "FF" rather than
                // "FFFFFFFF".
                currentHexString = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
                // Single-digit values are padded so each byte takes two characters: 0x0A gives
                // "0A".
                if (currentHexString.length() < 2) {
                    headHexStrb.append(0);
                }
                headHexStrb.append(currentHexString);
            }

            lastHexString = headHexStrb.toString();
        }
        return lastHexString;
    }
    /**
     * 图片格式
     */
    public enum ImageType {
        JPEG,
        PNG,
        TIFF,
        GIF,
        BMP,
        WEBP,
        NONE
    }



}

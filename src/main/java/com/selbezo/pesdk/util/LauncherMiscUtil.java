package com.selbezo.pesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * File helpers of the launcher: sizes, copying, and the AES encryption of paid resource data.
 * Encrypted file data is Base64 text (AES/ECB/PKCS5Padding), with the default key unless a 16-byte
 * key is given; plugin modules are raw AES with the default key. A failed decryption gives an
 * empty array.
 */
public class LauncherMiscUtil {
    public static final String[] blankArray = new String[0];
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static byte[] defaultKey() throws Exception {
        return MessageDigest.getInstance("MD5").digest("19311931EE".getBytes("UTF-8"));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data, int len) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data, 0, len);
    }

    public static byte[] encryptFileData(byte[] data) {
        try {
            byte[] encrypted = aes(Cipher.ENCRYPT_MODE, defaultKey(), data, data.length);
            return Base64.encode(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] decryptFileData(byte[] data) {
        try {
            return decryptFileDataUsekey(data, defaultKey());
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] decryptFileDataUsekey(byte[] data, byte[] key) {
        try {
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            return aes(Cipher.DECRYPT_MODE, key, raw, raw.length);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] decryptModule(byte[] data, int len) {
        try {
            return aes(Cipher.DECRYPT_MODE, defaultKey(), data, len);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
    }

    /** A byte count given as text, shown in the device's units, e.g. "1.21 MB". */
    public static String getFileSizeWithByte(Context context, String size) {
        long bytes = 0;
        try {
            bytes = Long.parseLong(size.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, bytes);
    }

    /** Bytes of all files under the folder. */
    public static long getMapFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getMapFolderSize(f) : f.length();
            }
        }
        return size;
    }

    public static void saveFile(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            out.close();
        }
    }

    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}

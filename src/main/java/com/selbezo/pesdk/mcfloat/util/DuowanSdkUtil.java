package com.selbezo.pesdk.mcfloat.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers files with a DES key built from LIB_KEY, and loads the native library either from a
 * copied asset or by name.
 */
public class DuowanSdkUtil {

    private static final String LIB_NAME = "dwsdk";
    private static final String LIB_DIR = "mctools/lib";
    private static final String LIB_SRC_NAME = "data.dat";
    private static final String LIB_FILE_NAME = "libdwsdk.so";
    public static String LIB_KEY = "PLACEHOLDER_KEY";
    private static boolean isLibLoaded = false;

    /**
     * A missing path or a directory throws FileNotFoundException. The output goes beside the input
     * with ".d" appended, and the path to it is returned.
     */
    public static String decrypt(String fileName)
            throws FileNotFoundException {
        File file = new File(fileName);
        if (!file.exists() || file.isDirectory()) {
            throw new FileNotFoundException(fileName);
        }
        File mkeyFile = new File(file.getAbsolutePath() + ".d");
        return transit(new FileInputStream(file), mkeyFile, Cipher.DECRYPT_MODE);
    }

    public static String encrypt(String fileName) throws FileNotFoundException {
        File file = new File(fileName);
        if (!file.exists() || file.isDirectory()) {
            throw new FileNotFoundException(fileName);
        }
        // Encrypted output goes beside the input with ".m" appended.
        File mkeyFile = new File(file.getAbsolutePath() + ".m");
        return transit(new FileInputStream(file), mkeyFile, Cipher.ENCRYPT_MODE);
    }

    /**
     * DES takes exactly 8 key bytes: a shorter LIB_KEY is padded with zero bytes, and a longer one
     * keeps only its first 8. getBytes uses the platform default charset.
     */
    private static Key getKey() {
        byte[] buf = new byte[8];
        byte[] key = LIB_KEY.getBytes();
        for (int i = 0; i < key.length && i < buf.length; i++) {
            buf[i] = key[i];
        }
        return new SecretKeySpec(buf, "DES");
    }

    public final static void loadLibrary(Context context) throws Exception {
        // Any existing copy is deleted first, so the load always uses freshly written bytes.
        File libFile = new File(context.getDir("libs", Context.MODE_PRIVATE), LIB_FILE_NAME);

        if (libFile.exists()) {
            libFile.delete();
        }
        transitPlain(context.getAssets().open(LIB_SRC_NAME), libFile);

        try {
            System.load(libFile.getAbsolutePath());
        } catch (Throwable e) {
            throw new Exception("Fail to load example sdk library!(" + libFile.getAbsolutePath() + ")", e);
        } finally {
            // The file is removed whether or not System.load succeeded, after a 300 ms pause.
            Thread.sleep(300);
            libFile.delete();
        }
    }
    
    public final static void loadLibrary2(Context context) {
    	// Resolves "dwsdk" to libdwsdk.so in the app's native library path.
    	System.loadLibrary(LIB_NAME);
    }

    private static String transit(InputStream is, File targetFile, int mode) {

        try {
            // The buffer is sized from available(). Each read is passed to doFinal on its own, so
            // every chunk becomes a separate cipher message.
            int len = is.available();
            FileOutputStream fos = new FileOutputStream(targetFile);

            Key key = getKey();
            // 使用DES算法实例化密码器
            Cipher cipher = Cipher.getInstance("DES");
            // 初始化密码器
            cipher.init(mode, key);
            byte[] buf = new byte[len];
            while (is.read(buf) != -1) {
                fos.write(cipher.doFinal(buf));
            }
            is.close();

            fos.close();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are only printed, so the target path is returned even when a step failed.
        return targetFile.getAbsolutePath();
    }

    private static String transit(InputStream is, String out, int mode) {
        return transit(is, new File(out), mode);
    }

    private static String transitPlain(InputStream is, File targetFile) {

        FileOutputStream fos = null;
        try {
            int len = is.available();
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[len];
            while (is.read(buf) != -1) {
                fos.write(null);
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return targetFile.getAbsolutePath();
    }

}

// Stand-in for the YY udb auth SDK (no registry serves it): RSA in blocks (PKCS#1: 11 bytes of padding in each
// block), and the Base64 text form of keys and cipher text.
package com.yy.udbauth.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;

public class RSAUtil {
    public static byte[] chunkEncryptBlock(Cipher cipher, byte[] data) throws Exception {
        return chunk(cipher, data, cipher.getOutputSize(0) - 11);
    }

    public static byte[] chunkDecryptBlock(Cipher cipher, byte[] data) throws Exception {
        return chunk(cipher, data, cipher.getOutputSize(0));
    }

    private static byte[] chunk(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}

/*
 * Reads and checks a custom encrypted-file format and gates paid texture packs. Protected files
 * start with an optional plain prefix, then a 10-byte marker, a two-unit length, and an encrypted
 * header whose flag bytes pick how the rest is decoded. getEncryptHead builds that header, and
 * decodeImage and isEcrypteFile parse it at the same byte offsets. payTextureMap is shared static
 * state: it must be filled through setPayTextureMap before isPayTexture can refuse any folder.
 */
package com.selbezo.pesdk.mcfloat.util;

import android.content.Context;
import android.os.Environment;

import com.selbezo.apiutil.MD5;
import com.selbezo.pesdk.launcher.LauncherConstants;
import com.selbezo.pesdk.util.LauncherMiscUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EncryptUtil {

    /**
     * Default flag for the three-argument decodeImage. When false, a file whose header byte 6 is 1
     * keeps its plain prefix instead of being decrypted.
     */
    public static boolean isEncryptSkin = false;

    public static List<String> encryptPlugin = new ArrayList<String>();
    
    /**
     * Folder name to "md5;ownerId" value, as read by isPayTexture.
     */
    public static Map<String, String> payTextureMap = new HashMap<String, String>();

    /**
     * Length of the plain prefix that comes before the marker in skin files. Shorter streams are
     * treated as not protected.
     */
    public static final int STEVE_SKIN_LEN = 1350;

    public static final int ECRYPT_VERSION = 10;
    
    public static InputStream decodeImage(Context context, InputStream inputStream, String scriptModeKey) {
        return decodeImage(context, inputStream, scriptModeKey, isEncryptSkin);
    }
    
    /**
     * Returns a stream of the usable image bytes. It may be the caller's stream unchanged, a new
     * in-memory stream, the bundled steve.png asset, or null if the decrypted header is under 22
     * bytes.
     */
    public static InputStream decodeImage(Context context, InputStream inputStream, String scriptModeKey, boolean isEncryptSkin) {
        String decryptKey = "19311931EE";
        // A non-null scriptModeKey replaces the default marker that the 10 bytes after the prefix
        // must equal.
        if (scriptModeKey != null) {
            decryptKey = scriptModeKey;
        }
        int fileLen = 0;
        Reader reader = null;
        byte[] fileData = null;
        try {
            fileLen = inputStream.available();
            if (fileLen < STEVE_SKIN_LEN) {
                return inputStream;
            }
            byte[] tmp = new byte[STEVE_SKIN_LEN];
            // Consumes the plain prefix first so that the marker is read from offset 1350.
            inputStream.read(tmp);
            // read head
            byte[] head = new byte[10];
            inputStream.read(head, 0, head.length);
            if (new String(head).equals(decryptKey)) {
                reader = new InputStreamReader(inputStream);
                char[] buf = new char[1024];
                int len = 0;
                StringBuilder sb = new StringBuilder();
                char[] lenHbuf = new char[1];
                // The length arrives as two characters, high then low: H=0 and L=48 give
                // contentLen 48.
                reader.read(lenHbuf, 0, lenHbuf.length);
                char[] lenLbuf = new char[1];
                reader.read(lenLbuf, 0, lenLbuf.length);
                int contentLen = (lenHbuf[0] << 8) + lenLbuf[0];
                char[] contentbuf = new char[contentLen];
                reader.read(contentbuf, 0, contentbuf.length);
                byte[] encryptHead = LauncherMiscUtil.decryptFileData(new String(contentbuf).getBytes());
                if (encryptHead.length < 22) {
                    return null;
                }
                // Byte 6 is where getEncryptHead stores minVer, and byte 7 is its useIv flag. This
                // matches the offsets written there.
                if (encryptHead[6] == 1 && !isEncryptSkin) {
                    // keep the plain skin data read above
                } else {
                    while (-1 != (len = reader.read(buf))) {
                        sb.append(buf, 0, len);
                    }
                    if (encryptHead[7] == 0) {
                        tmp = LauncherMiscUtil.decryptFileData(sb.toString().getBytes());
                    } else {
                        byte[] key = new byte[16];
                        // The 16-byte key starts at header offset 8, right after the useIv byte.
                        // That is the same place getEncryptHead puts it when useIv is 1.
                        System.arraycopy(encryptHead, 8, key, 0, key.length);
                        tmp = LauncherMiscUtil.decryptFileDataUsekey(new String(sb.toString()).getBytes(), key);
                    }
                }
                fileData = tmp;
            } else {
                // 不加密
                fileData = new byte[fileLen];
                System.arraycopy(tmp, 0, fileData, 0, tmp.length);
                System.arraycopy(head, 0, fileData, tmp.length, head.length);
                tmp = new byte[inputStream.available()];
                inputStream.read(tmp);
                System.arraycopy(tmp, 0, fileData, (STEVE_SKIN_LEN + head.length), tmp.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (fileData != null) {
            inputStream = new ByteArrayInputStream(fileData);
        } else {
            if (context != null) {
                try {
                    inputStream = context.getAssets().open("steve.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return inputStream;
    }

    /**
     * Builds the header and returns two arrays: the encrypted header and the marker bytes. It
     * returns null when the key is not 16 bytes, even if useIv is 0.
     */
    public static byte[][] getEncryptHead(long userId, int payMode, int majVer, int minVer, int useIv, byte[] key) {
        if (key.length != 16) {
            return null;
        }
        int headLen;
        if (useIv == 1) {
            headLen = 22 + 16;
        } else {
            // 2+2+1+1+1+1+8+2+2+2 = 22 bytes with no key. Adding the 16-byte key gives 38.
            headLen = 22;
        }

        try {
            ByteBuffer buffer = ByteBuffer.allocate(headLen);
            buffer.putShort((short) headLen);
            buffer.putShort((short) (payMode));
            // Constant 1 at offset 4. majVer is at 5, minVer at 6 and useIv at 7, which are the
            // bytes read back by isEcrypteFile and decodeImage.
            buffer.put((byte) (1));
            buffer.put((byte) (majVer));
            buffer.put((byte) (minVer));
            buffer.put((byte) (useIv));
            if (useIv == 1) {
                buffer.put(key);
            }
            buffer.putLong(userId);
            Calendar cal = Calendar.getInstance();
            buffer.putShort((short) (cal.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, so January is written as 0.
            buffer.putShort((short) (cal.get(Calendar.MONTH)));
            buffer.putShort((short) (cal.get(Calendar.DAY_OF_MONTH)));

            byte[][] head = { LauncherMiscUtil.encryptFileData(buffer.array()), "19311931EE".getBytes() };

            return head;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0：不是加密文件； 1：加密头第 5 字节为 1； 2：加密头第 6 字节为 1
     */
    public static int isEcrypteFile(File file, int moduleID) {
        String decryptKey = "19311931EE";
        InputStream ins = null;

        ZipFile zipFile = null;
        Enumeration entries = null;
        try {
            if (file == null || !file.exists()) {
                return 0;
            }
            ins = new FileInputStream(file);
            // Module 2 is a skin: the 1350-byte plain prefix is skipped so the marker read starts
            // after it. A shorter file is reported as not encrypted.
            if (moduleID == 2) {
                if (ins.available() >= STEVE_SKIN_LEN) {
                    byte[] tmp = new byte[STEVE_SKIN_LEN];
                    ins.read(tmp);
                } else {
                    return 0;
                }
            } else if (moduleID == 4) {
                // For a zip, the first entry ending in .texture.key is checked. If no entry
                // matches, ins still reads the file from its start.
                if (file.getAbsolutePath().endsWith("zip")) {
                    zipFile = new ZipFile(file);
                    if (zipFile != null && zipFile.entries() != null) {
                        entries = zipFile.entries();
                    }
                    if (entries != null) {
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) entries.nextElement();
                            if (entry.getName().endsWith(".texture.key")) {
                                ins = zipFile.getInputStream(entry);
                                break;
                            }
                        }
                    }
                } else {
                    ins = new FileInputStream(file);
                }
            } else if (moduleID == 6) {
                // A .modpkg archive is checked through its first .js entry, with the same fallback
                // to the file start when none is found.
                if (file.getAbsolutePath().endsWith("modpkg")) {
                    zipFile = new ZipFile(file);
                    if (zipFile != null && zipFile.entries() != null) {
                        entries = zipFile.entries();
                    }
                    if (entries != null) {
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) entries.nextElement();
                            if (entry.getName().endsWith(".js")) {
                                ins = zipFile.getInputStream(entry);
                                break;
                            }
                        }
                    }
                } else {
                    ins = new FileInputStream(file);
                }
            } else if (moduleID == 77) {
                // Module 77 is always opened as a zip and checked through its first .blur entry.
                // An archive that fails to open lands in the catch and returns 0.
                zipFile = new ZipFile(file);
                if (zipFile != null && zipFile.entries() != null) {
                    entries = zipFile.entries();
                }
                if (entries != null) {
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry.getName().endsWith(".blur")) {
                            ins = zipFile.getInputStream(entry);
                            break;
                        }
                    }
                }
            }

            // Every other moduleID reads the marker straight from the start of the file.
            byte[] head = new byte[10];
            ins.read(head);
            if (new String(head).equals(decryptKey)) {
                byte[] lenHbuf = new byte[1];
                ins.read(lenHbuf, 0, lenHbuf.length);
                byte[] lenLbuf = new byte[1];
                ins.read(lenLbuf, 0, lenLbuf.length);
                int contentLen = (lenHbuf[0] << 8) + lenLbuf[0];
                byte[] content = new byte[contentLen];
                ins.read(content, 0, content.length);
                byte[] encryptHead = LauncherMiscUtil.decryptFileData(content);
                if (encryptHead.length >= 22) {
                    if (encryptHead[5] == 1) {
                        return 1;
                    } else if (encryptHead[6] == 1) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    
    /**
     * Folders missing from payTextureMap are free and return true. A listed folder returns true
     * only if its key file exists, the file's MD5 matches, and the owner id equals a set user id
     * (not -1).
     */
    public static boolean isPayTexture(String folderName) {
        try {
            if (payTextureMap.containsKey(folderName)) {
            	// 检测文件是否匹配
            	File keyFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/resource_packs/" + folderName + File.separator + ".texture.key");
            	if (keyFile.exists()) {
            		// The map value is split on ';': the part before is the expected MD5 and the
            		// part after is the owner id. A value without ';' or with a non-numeric id
            		// throws and yields false.
            		String md5 = payTextureMap.get(folderName).split(";")[0];
            		Long textureOwnerId = Long.valueOf(payTextureMap.get(folderName).split(";")[1]);
            		
            		if (md5.equalsIgnoreCase(new MD5().getMD5(keyFile))) {
            			if (LauncherConstants.USER_ID != -1L && textureOwnerId.equals(LauncherConstants.USER_ID)) {
            				return true;
            			}
            		}
            	}
            	return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Clearing first makes the map hold exactly the given packs, so folders left out become free
     * again. The same map instance is kept for all callers.
     */
    public static void setPayTextureMap(Map<String, String> packs) {
        payTextureMap.clear();
        payTextureMap.putAll(packs);
    }
}

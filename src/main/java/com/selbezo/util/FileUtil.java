package com.selbezo.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File reading, writing, copying and deleting. Text is read and written as UTF-8.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static byte[] readBytes(String path) throws IOException {
        return readBytes(new FileInputStream(path));
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The whole file as text, or null when it is missing or cannot be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(readBytes(file.getAbsolutePath()), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(String path) {
        return readFile(new File(path));
    }

    public static String readString(File file) {
        return readFile(file);
    }

    public static String readFileToString(String path) throws IOException {
        return new String(readBytes(path), "UTF-8");
    }

    /**
     * Writes content to file, creating the parent folders; append adds to the end instead of
     * replacing. Returns false when the write failed.
     */
    public static boolean writeFile(File file, String content, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean writeFile(String path, String content, boolean append) {
        return writeFile(new File(path), content, append);
    }

    public static boolean writeString(File file, String content, boolean append) {
        return writeFile(file, content, append);
    }

    public static boolean writeString(String path, String content, boolean append) {
        return writeFile(new File(path), content, append);
    }

    public static boolean writeToFile(File file, String content, boolean append) {
        return writeFile(file, content, append);
    }

    public static boolean writeFileSdcard(String path, String content, boolean append) {
        return writeFile(new File(path), content, append);
    }

    /**
     * Copies one file, creating the target's parent folders. Returns false when the copy failed.
     */
    public static boolean copyFile(File src, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the folder's whole tree into dest, which is created when missing.
     */
    public static void copyDirectory(File src, File dest) {
        if (!dest.exists()) {
            dest.mkdirs();
        }
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            copy(child, new File(dest, child.getName()));
        }
    }

    /**
     * A folder is copied with its tree, a file as one file.
     */
    public static void copy(File src, File dest) {
        if (src.isDirectory()) {
            copyDirectory(src, dest);
        } else {
            copyFile(src, dest);
        }
    }

    /**
     * Deletes a file, or a folder with all it holds. Returns true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteFolder(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteFile(String path) { return deleteByPath(path); }

    public static boolean deleteByPath(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Bytes of a file, or of all files under a folder.
     */
    public static long getTotalSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSize(child);
            }
        }
        return total;
    }

    public static long getFileSize(File file) {
        return getTotalSize(file);
    }

    /**
     * Extracts every entry of the zip under destDir, keeping the entries' folders. An entry whose
     * path leads outside destDir is refused.
     */
    public static void unzip(File zip, String destDir) throws IOException {
        File root = new File(destDir);
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * MIME type from the file name, else from the file's first bytes; null when neither tells.
     */
    public static String getContentType(String path) throws IOException {
        String type = URLConnection.guessContentTypeFromName(path);
        if (type == null) {
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            try {
                type = URLConnection.guessContentTypeFromStream(in);
            } finally {
                in.close();
            }
        }
        return type;
    }

    /**
     * Level 1 logs as info, 2 as error, anything else as debug.
     */
    public static void log(int level, String msg) {
        if (level == 1) {
            Log.i(TAG, msg);
        } else if (level == 2) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void writeLog(int level, String msg) {
        log(level, msg);
    }

    /**
     * A log line of the named log file (e.g. "download.txt"), logged with that name in front.
     */
    public static void writeLogInfo(int level, String msg, String fileName) {
        log(level, fileName + ": " + msg);
    }
}

package com.selbezo.pesdk.archive.io;

import com.selbezo.pesdk.archive.Level;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes level.dat: a little-endian int storage version, an int payload length, then the
 * root compound. A folder stands for the level.dat inside it.
 */
public class LevelDataConverter {

    public static Level read(File file) throws IOException {
        if (file.isDirectory()) {
            file = new File(file, "level.dat");
        }
        InputStream in = new FileInputStream(file);
        byte[] data;
        try {
            data = NbtIO.readAll(in);
        } finally {
            in.close();
        }
        if (data.length < 9) {
            throw new IOException("level.dat too short: " + file);
        }
        int version = NbtIO.readIntLE(data, 0);
        NbtTag root = NbtIO.read(data, 8);
        if (root == null || root.type != NbtTag.COMPOUND) {
            throw new IOException("level.dat has no root compound: " + file);
        }
        return new Level(root, version);
    }

    public static void write(Level level, File file) throws IOException {
        if (file.isDirectory()) {
            file = new File(file, "level.dat");
        }
        if (level.getPlayer() != null) {
            level.getPlayer().flush();
        }
        byte[] payload = NbtIO.toBytes(level.getRoot());
        ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 8);
        NbtIO.writeInt(out, level.getStorageVersion());
        NbtIO.writeInt(out, payload.length);
        out.write(payload);
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream fos = new FileOutputStream(tmp);
        try {
            fos.write(out.toByteArray());
        } finally {
            fos.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        }
    }
}

package com.selbezo.pesdk.archive.io;

import com.selbezo.pesdk.archive.entity.Entity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes entities.dat: "ENT\0", a little-endian int version, an int payload length, then a
 * compound holding the lists "Entities" and "TileEntities".
 */
public class EntityDataConverter {

    public static class EntityData {
        public List<Entity> entities;
        public List<NbtTag> tileEntities;

        public EntityData(List<Entity> entities, List<NbtTag> tileEntities) {
            this.entities = entities;
            this.tileEntities = tileEntities;
        }
    }

    public static EntityData read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        byte[] data;
        try {
            data = NbtIO.readAll(in);
        } finally {
            in.close();
        }
        List<Entity> entities = new ArrayList<Entity>();
        List<NbtTag> tiles = new ArrayList<NbtTag>();
        if (data.length < 13) {
            return new EntityData(entities, tiles);
        }
        NbtTag root = NbtIO.read(data, 12);
        if (root != null && root.type == NbtTag.COMPOUND) {
            NbtTag list = root.get("Entities");
            if (list != null && list.type == NbtTag.LIST) {
                for (NbtTag t : list.items()) {
                    entities.add(Entity.fromTag(t));
                }
            }
            NbtTag tileList = root.get("TileEntities");
            if (tileList != null && tileList.type == NbtTag.LIST) {
                tiles.addAll(tileList.items());
            }
        }
        return new EntityData(entities, tiles);
    }

    public static void write(List<Entity> entities, List<NbtTag> tileEntities, File file) throws IOException {
        NbtTag root = NbtTag.compound("");
        NbtTag list = root.put(NbtTag.list("Entities", NbtTag.COMPOUND));
        for (Entity e : entities) {
            list.items().add(e.getTag());
        }
        NbtTag tiles = root.put(NbtTag.list("TileEntities", NbtTag.COMPOUND));
        if (tileEntities != null) {
            tiles.items().addAll(tileEntities);
        }
        byte[] payload = NbtIO.toBytes(root);
        ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + 12);
        out.write(new byte[]{'E', 'N', 'T', 0});
        NbtIO.writeInt(out, 1);
        NbtIO.writeInt(out, payload.length);
        out.write(payload);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(out.toByteArray());
        } finally {
            fos.close();
        }
    }
}

package com.selbezo.pesdk.archive.io;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the game's NBT in little-endian byte order. level.dat has an 8-byte header
 * (storage version, then payload length); entities.dat has a 12-byte one ("ENT\0", version, length).
 */
public class NbtIO {

    static final class LeIn {
        final byte[] buf;
        int pos;

        LeIn(byte[] buf, int pos) {
            this.buf = buf;
            this.pos = pos;
        }

        int u8() throws EOFException {
            if (pos >= buf.length) throw new EOFException();
            return buf[pos++] & 0xff;
        }

        short i16() throws EOFException {
            return (short) (u8() | (u8() << 8));
        }

        int i32() throws EOFException {
            return u8() | (u8() << 8) | (u8() << 16) | (u8() << 24);
        }

        long i64() throws EOFException {
            return (i32() & 0xffffffffL) | ((long) i32() << 32);
        }

        byte[] bytes(int n) throws EOFException {
            if (n < 0 || pos + n > buf.length) throw new EOFException();
            byte[] b = new byte[n];
            System.arraycopy(buf, pos, b, 0, n);
            pos += n;
            return b;
        }

        String str() throws EOFException {
            int len = i16() & 0xffff;
            return new String(bytes(len), StandardCharsets.UTF_8);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads one named tag starting at offset. */
    public static NbtTag read(byte[] data, int offset) throws IOException {
        LeIn in = new LeIn(data, offset);
        byte type = (byte) in.u8();
        if (type == NbtTag.END) {
            return null;
        }
        String name = in.str();
        return readPayload(in, type, name);
    }

    static NbtTag readPayload(LeIn in, byte type, String name) throws IOException {
        switch (type) {
            case NbtTag.BYTE: return new NbtTag(type, name, (byte) in.u8());
            case NbtTag.SHORT: return new NbtTag(type, name, in.i16());
            case NbtTag.INT: return new NbtTag(type, name, in.i32());
            case NbtTag.LONG: return new NbtTag(type, name, in.i64());
            case NbtTag.FLOAT: return new NbtTag(type, name, Float.intBitsToFloat(in.i32()));
            case NbtTag.DOUBLE: return new NbtTag(type, name, Double.longBitsToDouble(in.i64()));
            case NbtTag.BYTE_ARRAY: return new NbtTag(type, name, in.bytes(in.i32()));
            case NbtTag.STRING: return new NbtTag(type, name, in.str());
            case NbtTag.LIST: {
                byte elementType = (byte) in.u8();
                int count = in.i32();
                NbtTag list = NbtTag.list(name, elementType);
                for (int i = 0; i < count; i++) {
                    list.items().add(readPayload(in, elementType, ""));
                }
                return list;
            }
            case NbtTag.COMPOUND: {
                Map<String, NbtTag> map = new LinkedHashMap<String, NbtTag>();
                while (true) {
                    byte childType = (byte) in.u8();
                    if (childType == NbtTag.END) break;
                    String childName = in.str();
                    map.put(childName, readPayload(in, childType, childName));
                }
                return new NbtTag(type, name, map);
            }
            case NbtTag.INT_ARRAY: {
                int length = in.i32();
                int[] values = new int[Math.max(length, 0)];
                for (int i = 0; i < values.length; i++) values[i] = in.i32();
                return new NbtTag(type, name, values);
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }

    public static void write(NbtTag tag, OutputStream out) throws IOException {
        out.write(tag.type);
        writeString(out, tag.name == null ? "" : tag.name);
        writePayload(tag, out);
    }

    static void writePayload(NbtTag tag, OutputStream out) throws IOException {
        switch (tag.type) {
            case NbtTag.BYTE: out.write(((Number) tag.value).byteValue()); break;
            case NbtTag.SHORT: writeShort(out, ((Number) tag.value).shortValue()); break;
            case NbtTag.INT: writeInt(out, ((Number) tag.value).intValue()); break;
            case NbtTag.LONG: writeLong(out, ((Number) tag.value).longValue()); break;
            case NbtTag.FLOAT: writeInt(out, Float.floatToIntBits(((Number) tag.value).floatValue())); break;
            case NbtTag.DOUBLE: writeLong(out, Double.doubleToLongBits(((Number) tag.value).doubleValue())); break;
            case NbtTag.BYTE_ARRAY: {
                byte[] b = (byte[]) tag.value;
                writeInt(out, b.length);
                out.write(b);
                break;
            }
            case NbtTag.STRING: writeString(out, (String) tag.value); break;
            case NbtTag.LIST: {
                List<NbtTag> items = tag.items();
                out.write(items.isEmpty() && tag.listType == 0 ? NbtTag.END : tag.listType);
                writeInt(out, items.size());
                for (NbtTag t : items) writePayload(t, out);
                break;
            }
            case NbtTag.COMPOUND:
                for (NbtTag t : tag.map().values()) write(t, out);
                out.write(NbtTag.END);
                break;
            case NbtTag.INT_ARRAY: {
                int[] a = (int[]) tag.value;
                writeInt(out, a.length);
                for (int v : a) writeInt(out, v);
                break;
            }
            default:
                throw new IOException("Unknown NBT tag type " + tag.type);
        }
    }

    public static byte[] toBytes(NbtTag tag) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(tag, out);
        return out.toByteArray();
    }

    static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    public static void writeInt(OutputStream out, int v) throws IOException {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    static void writeLong(OutputStream out, long v) throws IOException {
        writeInt(out, (int) v);
        writeInt(out, (int) (v >> 32));
    }

    static void writeString(OutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeShort(out, b.length);
        out.write(b);
    }

    public static int readIntLE(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
    }
}

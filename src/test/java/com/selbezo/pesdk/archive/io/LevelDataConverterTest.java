package com.selbezo.pesdk.archive.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.pesdk.archive.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** level.dat written back keeps what the app does not know about; unreadable files give no level. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataConverterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writingBackKeepsEveryTagAndAnEditChangesOnlyItsValue() throws Exception {
        NbtTag root = NbtTag.compound("");
        root.setString("LevelName", "Old");
        root.setNumber("GameType", NbtTag.INT, 0);
        root.setNumber("Time", NbtTag.INT, 7);
        NbtTag abilities = root.put(NbtTag.compound("abilities"));
        abilities.setNumber("flying", NbtTag.BYTE, 1);
        abilities.setNumber("walkSpeed", NbtTag.FLOAT, 0.1f);
        root.setNumber("rainTime", NbtTag.SHORT, 300);
        root.setNumber("lightning", NbtTag.DOUBLE, 0.5);
        root.put(new NbtTag(NbtTag.BYTE_ARRAY, "Blocks", new byte[] {1, 2, 3}));
        root.put(new NbtTag(NbtTag.INT_ARRAY, "Ids", new int[] {-1, 70000}));
        NbtTag pos = root.put(NbtTag.list("Pos", NbtTag.FLOAT));
        pos.items().add(new NbtTag(NbtTag.FLOAT, "", 1.5f));
        root.put(NbtTag.list("Empty", NbtTag.END));
        File first = tmp.newFile("first.dat");
        LevelDataConverter.write(new Level(root, 5), first);

        Level read = LevelDataConverter.read(first);
        File second = tmp.newFile("second.dat");
        LevelDataConverter.write(read, second);
        assertEquals(5, read.getStorageVersion());
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath()));

        read.setLevelName("New");
        read.setGameType(1);
        read.setTime(8);
        LevelDataConverter.write(read, second);
        Level edited = LevelDataConverter.read(second);
        assertEquals("New", edited.getLevelName());
        assertEquals(1, edited.getGameType());
        assertEquals(NbtTag.INT, edited.getRoot().get("Time").type);
        assertEquals(8L, edited.getTime());
        assertEquals(0.1f, edited.getRoot().get("abilities").getFloat("walkSpeed", 0), 0f);
        assertArrayEquals(new int[] {-1, 70000}, (int[]) edited.getRoot().get("Ids").value);
        assertEquals(1.5f, edited.getRoot().get("Pos").items().get(0).value);
    }

    @Test
    public void unreadableLevelDataGivesNoLevel() throws Exception {
        File shortFile = write("short.dat", new byte[] {3, 0, 0, 0, 1});
        ByteArrayOutputStream notCompound = new ByteArrayOutputStream();
        NbtIO.writeInt(notCompound, 3);
        NbtIO.writeInt(notCompound, 4);
        NbtIO.write(new NbtTag(NbtTag.INT, "", 1), notCompound);
        File flat = write("flat.dat", notCompound.toByteArray());

        for (File file : new File[] {shortFile, flat}) {
            try {
                LevelDataConverter.read(file);
                fail("read " + file.getName());
            } catch (IOException expected) {
            }
            assertNull(ResourceHelper.readLevel(file));
        }
        assertNull(ResourceHelper.readLevel(new File(tmp.getRoot(), "missing.dat")));
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }
}

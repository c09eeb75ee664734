package com.selbezo.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.duowan.groundhog.mctools.activity.JobScreens;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.SeedLevelManager;
import com.selbezo.pesdk.archive.WorldItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The worlds in the game's worlds folder, listed with the names and modes of their level data. */
@RunWith(RobolectricTestRunner.class)
public class WorldListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File worlds;

    @Before
    public void ownStorage() {
        // A task that a test of another class left running may have pinned the storage to that test's folder.
        ShadowEnvironment.reset();
        worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    @Test
    public void worldsMadeInTheFolderAreListedNewestFirstWithNameAndMode() throws Exception {
        File seeded = SeedLevelManager.createLevelBySeed("12345", "Seed World", "", 1);
        File creative = writeWorld("w2", "Creative Land", 1);
        seeded.setLastModified(1_000_000L);
        creative.setLastModified(2_000_000L);

        List<WorldItem> items = ResourceHelper.getWorldItems(context);

        assertEquals(2, items.size());
        assertEquals("Creative Land", items.get(0).getShowName());
        assertEquals(1, items.get(0).getGameType());
        assertEquals("Seed World", items.get(1).getShowName());
        assertEquals(0, items.get(1).getGameType());
        assertEquals(12345L, WorldUtil.loadLevel(seeded).getRandomSeed());
    }

    @Test
    public void idPacksAndNamesFollowTheFolderContents() throws Exception {
        File tagged = writeWorld("tagged", "Tagged", 2);
        new File(tagged, "4321.yydat").createNewFile();
        new File(tagged, "behavior_packs").mkdir();
        File badId = writeWorld("badid", "Bad Id", 0);
        new File(badId, "x1.yydat").createNewFile();
        writeWorld("unnamed", "", 0);
        File broken = new File(worlds, "broken");
        broken.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(broken, "level.dat"));
        out.write(new byte[] {3, 0, 0});
        out.close();
        new File(worlds, "no-level-dat").mkdirs();

        List<WorldItem> items = ResourceHelper.getWorldItems(context);

        assertEquals(4, items.size());
        WorldItem t = find(items, "tagged");
        assertEquals(Long.valueOf(4321), t.getId());
        assertTrue(t.hasAddon);
        assertEquals(2, t.getGameType());
        WorldItem b = find(items, "badid");
        assertEquals(Long.valueOf(-1), b.getId());
        assertFalse(b.hasAddon);
        assertEquals("unnamed", find(items, "unnamed").getShowName());
        assertEquals("broken", find(items, "broken").getShowName());
        assertEquals(-1, find(items, "broken").getGameType());
    }

    @Test
    public void noWorldsFolderGivesAnEmptyListAndClearsTheSelectedWorld() {
        AppUtil.worldFolder = new File(worlds, "gone");
        AppUtil.level = new Level();

        assertTrue(ResourceHelper.getWorldItems(context).isEmpty());
        assertNull(AppUtil.worldFolder);
        assertNull(AppUtil.level);
    }

    private File writeWorld(String folder, String name, int gameType) throws Exception {
        Level level = new Level();
        level.setLevelName(name);
        level.setGameType(gameType);
        return JobScreens.writeWorld(folder, level);
    }

    private static WorldItem find(List<WorldItem> items, String folder) {
        for (WorldItem item : items) {
            if (item.getName().equals(folder)) {
                return item;
            }
        }
        throw new AssertionError("no world in folder " + folder);
    }
}

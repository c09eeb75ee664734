package com.duowan.groundhog.mctools.activity.modify;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.Animal;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.entity.Sheep;
import com.selbezo.pesdk.archive.io.EntityDataConverter;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.archive.util.Vector3f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The world editors, on a world the test makes (level.dat with a player, entities.dat with two cows and a
 * pig) and loads as the world tools do. Nothing in the app opens these screens (see the report), so each is
 * opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldEditorsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File world;

    @Before
    public void loadWorld() throws Exception {
        world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/farm");
        world.mkdirs();
        Level level = new Level();
        level.setLevelName("Farm");
        level.setSpawnX(1);
        level.setSpawnY(2);
        level.setSpawnZ(3);
        Player player = new Player();
        player.setLocation(new Vector3f(10, 64, 20));
        level.setPlayer(player);
        LevelDataConverter.write(level, world);
        List<Entity> entities = new ArrayList<>();
        entities.add(entity(EntityType.PIG));
        entities.add(entity(EntityType.COW));
        entities.add(entity(EntityType.COW));
        EntityDataConverter.write(entities, new ArrayList<>(), new File(world, "entities.dat"));

        AppUtil.level = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loaded = {false};
        AppUtil.loadLevelData(host, () -> loaded[0] = true, world.getPath());
        await("the world loaded", () -> loaded[0]);
    }

    @Test
    public void playerIsMovedAndTheSpawnPointSetToIt() throws Exception {
        ModifyRebornPositionActivity screen = Robolectric.buildActivity(ModifyRebornPositionActivity.class).setup().get();
        assertEquals("64", text(screen, R.id.editreborn_playerYEdit));
        assertEquals("3", text(screen, R.id.editreborn_spawnZEdit));

        set(screen, R.id.editreborn_playerXEdit, "100");
        set(screen, R.id.editreborn_playerYEdit, "130");
        screen.findViewById(R.id.editreborn_confirm).performClick();
        await("level.dat written", () -> level().getPlayer().getLocation().getX() == 100);
        assertTrue("a player placed at 128 or higher can't be hurt", level().getPlayer().getAbilities().isInvulnerable());

        screen = Robolectric.buildActivity(ModifyRebornPositionActivity.class).setup().get();
        screen.findViewById(R.id.editreborn_spawnSet).performClick();
        await("the spawn point written", () -> level().getSpawnX() == 100);
        assertEquals(130, level().getSpawnY());
        assertEquals(20, level().getSpawnZ());
        assertEquals("100", text(screen, R.id.editreborn_spawnXEdit));

        set(screen, R.id.editreborn_playerZEdit, "far");
        screen.findViewById(R.id.editreborn_confirm).performClick();
        assertEquals(context.getString(R.string.bc_invalid_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenAnimalKindIsRemovedFromTheWorld() throws Exception {
        ModifyAnimalActivity animals = openAnimals();
        assertEquals(2, animals.animalAdapter.getCount());

        animals.actionButton.performClick();
        GridView grid = animals.animalGrid;
        int cows = position(animals, EntityType.COW);
        View cow = animals.animalAdapter.getView(cows, null, grid);
        assertEquals(R.drawable.animal11, shadowOf(cow.findViewById(R.id.listitem_creature_img).getBackground()).getCreatedFromResId());
        grid.performItemClick(cow, cows, cows);
        animals.actionButton.performClick();

        awaitSaved();
        assertEquals(0, count(EntityType.COW));
        assertEquals(1, count(EntityType.PIG));
        assertEquals(1, animals.animalAdapter.getCount());
    }

    @Test
    public void newAnimalsAreAddedAtThePlayer() throws Exception {
        ModifyAnimalActivity animals = openAnimals();
        animals.doneButton.performClick();
        AddNewAnimalActivity add = openNext(animals, AddNewAnimalActivity.class);
        add.confirmButton.performClick();
        assertEquals("nothing chosen", context.getString(R.string.mc_addpig), ShadowToast.getTextOfLatestToast());

        int chicken = 0;
        while (add.animals.get(chicken).getAnimalType() != EntityType.CHICKEN) {
            chicken++;
        }
        View chickens = add.adapter.getView(chicken, null, add.animalGrid);
        assertEquals(R.drawable.animal10, shadowOf(chickens.findViewById(R.id.add_animal_img).getBackground()).getCreatedFromResId());
        chickens.performClick();
        add.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(animals).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());

        await("the chickens saved", () -> animals.loadingDialog != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ModifyAnimalActivity.ADULT_AGE, count(EntityType.CHICKEN));
        assertEquals(20f, read().get(3).getLocation().getZ(), 0f);
        assertEquals(2, count(EntityType.COW));
    }

    @Test
    public void countAndAgeOfAnAnimalKindAreChanged() throws Exception {
        ModifyAnimalActivity animals = openAnimals();
        int cows = position(animals, EntityType.COW);
        animals.animalGrid.performItemClick(null, cows, cows);
        ModifyChangeAnimalActivity change = openNext(animals, ModifyChangeAnimalActivity.class);
        assertEquals("2", change.countInput.getText().toString());
        assertEquals(R.drawable.animal11, shadowOf(change.animalIcon.getBackground()).getCreatedFromResId());

        change.countInput.setText("5");
        change.ageButton.performClick();
        change.removeButton.performClick();

        await("the change saved", () -> change.isFinishing());
        assertEquals(5, count(EntityType.COW));
        for (Entity e : read()) {
            if (e.getEntityType() == EntityType.COW) {
                assertEquals("a grown animal is made a baby", 0, ((Animal) e).getAge());
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void savingAnUnchangedCountKeepsEveryAnimal() throws Exception {
        ModifyAnimalActivity animals = openAnimals();
        int cows = position(animals, EntityType.COW);
        animals.animalGrid.performItemClick(null, cows, cows);
        ModifyChangeAnimalActivity change = openNext(animals, ModifyChangeAnimalActivity.class);
        change.removeButton.performClick();
        await("the change saved", () -> change.isFinishing());
        assertEquals(2, count(EntityType.COW));

        animals.animalGrid.performItemClick(null, cows, cows);
        ModifyChangeAnimalActivity bad = openNext(animals, ModifyChangeAnimalActivity.class);
        bad.countInput.setText("");
        bad.removeButton.performClick();
        assertEquals(context.getString(R.string.modify_save_entity_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(bad.isFinishing());
    }

    @Test
    public void creatureKindIsRemovedFromItsGroup() throws Exception {
        ModifyCreatureActivity creatures = Robolectric.buildActivity(ModifyCreatureActivity.class).setup().get();
        await("the creatures listed", () -> creatures.container.getVisibility() == View.VISIBLE);
        assertEquals(2, creatures.adapter.getGroupCount());
        int cows = creatures.items.get(0).getEntityType() == EntityType.COW ? 0 : 1;
        assertEquals(Integer.valueOf(2), creatures.items.get(cows).getCount());

        creatures.expandableList.expandGroup(cows);
        View child = creatures.adapter.getChildView(cows, 0, true, null, creatures.expandableList);
        child.findViewById(R.id.creaturelist_child_btnRemoveAll).performClick();

        awaitSaved();
        assertEquals(0, count(EntityType.COW));
        assertEquals(1, count(EntityType.PIG));
        assertEquals(1, creatures.adapter.getGroupCount());
    }

    /** A sheep's colour button opens the colour picker: the colour tapped is checked, and the world is saved with it. */
    @Test
    public void aColourPickedForTheSheepIsSaved() throws Exception {
        List<Entity> withSheep = read();
        withSheep.add(entity(EntityType.SHEEP));
        EntityDataConverter.write(withSheep, new ArrayList<>(), new File(world, "entities.dat"));
        ModifyCreatureActivity creatures = Robolectric.buildActivity(ModifyCreatureActivity.class).setup().get();
        await("the creatures listed", () -> creatures.container.getVisibility() == View.VISIBLE);
        int sheep = 0;
        while (creatures.items.get(sheep).getEntityType() != EntityType.SHEEP) {
            sheep++;
        }
        creatures.expandableList.expandGroup(sheep);
        creatures.adapter.getChildView(sheep, 0, true, null, creatures.expandableList).findViewById(R.id.creaturelist_child_btnColor).performClick();
        GridView colours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.color_gridview);
        await("the colours shown", () -> colours.getChildCount() == colours.getCount());
        colours.performItemClick(colours.getChildAt(14), 14, 14);
        assertTrue(((CheckBox) colours.getChildAt(14).findViewById(R.id.coloritem_select)).isChecked());

        awaitSaved();
        Entity saved = read().stream().filter(e -> e.getEntityType() == EntityType.SHEEP).findFirst().get();
        assertEquals(14, ((Sheep) saved).getColor());
    }

    /** A world whose level.dat can't be read is told loaded, without the farm's level left for the editors to write into it. */
    @Test
    public void aWorldWithAnUnreadableLevelIsToldLoadedWithNoLevel() throws Exception {
        File broken = new File(world.getParentFile(), "broken");
        broken.mkdirs();
        java.nio.file.Files.write(new File(broken, "level.dat").toPath(), new byte[] {3, 0, 0});
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loaded = {false};
        AppUtil.loadLevelData(host, () -> loaded[0] = true, broken.getPath());
        await("the broken world told", () -> loaded[0]);
        assertNull(AppUtil.level);
    }

    /** The screen's saving dialog, shown when the save starts, is dismissed once entities.dat is written. */
    private static void awaitSaved() {
        Dialog saving = ShadowDialog.getLatestDialog();
        await("the world saved", () -> !saving.isShowing());
    }

    private ModifyAnimalActivity openAnimals() {
        ModifyAnimalActivity animals = Robolectric.buildActivity(ModifyAnimalActivity.class).setup().get();
        await("the animals listed", () -> animals.contentLayout.getVisibility() == View.VISIBLE);
        return animals;
    }

    private static int position(ModifyAnimalActivity animals, EntityType type) {
        for (int i = 0; i < animals.dataItems.size(); i++) {
            if (animals.dataItems.get(i).getEntityType() == type) {
                return i;
            }
        }
        throw new AssertionError("no " + type);
    }

    private static Entity entity(EntityType type) throws Exception {
        Entity e = type.getEntityClass().newInstance();
        e.setEntityTypeId(type.getId());
        if (e instanceof Animal) {
            ((Animal) e).setAge(10);
        }
        return e;
    }

    private Level level() {
        try {
            return LevelDataConverter.read(new File(world, "level.dat"));
        } catch (Exception e) {
            return new Level();
        }
    }

    private List<Entity> read() {
        try {
            return EntityDataConverter.read(new File(world, "entities.dat")).entities;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private long count(EntityType type) {
        return read().stream().filter(e -> e.getEntityType() == type).count();
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}

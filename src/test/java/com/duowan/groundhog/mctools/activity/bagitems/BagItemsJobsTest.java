package com.duowan.groundhog.mctools.activity.bagitems;

import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.ItemStack;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bag of the player in a world the test writes: items picked in the item browser are added and
 * saved to level.dat, and a slot's count is edited. The game is a host program, so the screens are
 * opened directly, with the world loaded as the float window loads it (AppUtil.level).
 */
@RunWith(RobolectricTestRunner.class)
public class BagItemsJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File world;

    @Before
    public void loadWorld() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = McInstallInfoUtil.MC_PACKAGE;
        game.versionName = "0.15.6";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);
        ToolUtils.loadMaterials(context);
        world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/bag");
        world.mkdirs();
    }

    @Test
    public void itemsPickedInTheBrowserAreAddedToTheBagAndSaved() throws Exception {
        writeWorld(slot(0, 1, 0, 5), slot(9, 3, 0, 12));
        BagItemsEditActivity bag = Robolectric.buildActivity(BagItemsEditActivity.class).setup().get();
        waitFor(() -> bag.bagSlots != null);
        idle();
        assertEquals(1, bag.adapter.getCount());
        View dirt = bag.adapter.getView(0, null, null);
        assertEquals("泥土", text(dirt, R.id.txt_name));
        assertEquals(R.drawable.item_3_0, shadowOf(((BitmapDrawable) ((ImageView) dirt.findViewById(R.id.icon)).getDrawable()).getBitmap()).getCreatedFromResId());

        bag.findViewById(R.id.bagItemsConfirm).performClick();
        Intent browse = shadowOf(bag).getNextStartedActivityForResult().intent;
        assertEquals(BrowseItemsActivity.class.getName(), browse.getComponent().getClassName());
        BrowseItemsActivity browser = Robolectric.buildActivity(BrowseItemsActivity.class, browse).setup().get();
        ((EditText) browser.findViewById(R.id.search_box)).setText("沙");
        idle();
        GridView found = (GridView) browser.searchPage.findViewById(R.id.gridView);
        assertEquals(2, found.getAdapter().getCount());
        found.getAdapter().getView(0, null, found).performClick();
        browser.findViewById(R.id.action_bar_save).performClick();
        assertTrue(browser.isFinishing());

        shadowOf(bag).receiveResult(browse, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(2, bag.adapter.getCount());
        waitFor(() -> inventory().size() == 3);
        InventorySlot added = inventory().get(2);
        assertEquals(10, added.getSlot());
        assertEquals(12, added.getContents().getTypeId());
        assertEquals(1, added.getContents().getAmount());
        assertEquals(1, inventory().get(0).getContents().getTypeId());
    }

    @Test
    public void slotEditorClampsCountAndDamageAndTheCountIsSaved() throws Exception {
        writeWorld(slot(9, 35, 3, 2));
        BagItemsEditActivity bag = Robolectric.buildActivity(BagItemsEditActivity.class).setup().get();
        waitFor(() -> bag.bagSlots != null);
        idle();
        ((GridView) bag.findViewById(R.id.bag_items)).performItemClick(null, 0, 0);
        Intent open = shadowOf(bag).getNextStartedActivityForResult().intent;
        assertEquals(2, open.getIntExtra("Count", 0));
        assertEquals(3, open.getShortExtra("Damage", (short) -1));

        EditInventorySlotActivity editor = Robolectric.buildActivity(EditInventorySlotActivity.class, open).setup().get();
        editor.countText.setText("70");
        editor.valueText.setText("300");
        assertEquals("255", editor.valueText.getText().toString());
        assertEquals(255, editor.seekBar.getProgress());
        ((LinearLayout) editor.countText.getParent()).getChildAt(4).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(64, result.getIntExtra("Count", 0));
        assertEquals(255, result.getShortExtra("Damage", (short) 0));

        shadowOf(bag).receiveResult(open, Activity.RESULT_OK, result);
        waitFor(() -> inventory().get(0).getContents().getAmount() == 64);
        assertEquals(35, inventory().get(0).getContents().getTypeId());
    }

    @Test
    public void fullBagsAndEmptyPicksAddNothing() throws Exception {
        List<InventorySlot> slots = new ArrayList<InventorySlot>();
        for (int i = 0; i < 36; i++) {
            slots.add(slot(9 + i, 3, 0, 1));
        }
        writeWorld(slots.toArray(new InventorySlot[0]));
        BagItemsEditActivity bag = Robolectric.buildActivity(BagItemsEditActivity.class).setup().get();
        waitFor(() -> bag.bagSlots != null);
        bag.findViewById(R.id.bagItemsConfirm).performClick();
        assertEquals(context.getString(R.string.beyondLimitToEdit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bag).getNextStartedActivityForResult());

        BrowseItemsActivity browser = Robolectric.buildActivity(BrowseItemsActivity.class).setup().get();
        assertTrue(((ViewPager) browser.findViewById(R.id.pager)).getAdapter().getCount() > 0);
        browser.findViewById(R.id.action_bar_save).performClick();
        assertEquals(context.getString(R.string.select_least_one_item), ShadowToast.getTextOfLatestToast());
        assertTrue(!browser.isFinishing());

        writeWorld(slot(9, 3, 0, 1));
        BagItemsEditActivity small = Robolectric.buildActivity(BagItemsEditActivity.class).setup().get();
        waitFor(() -> small.bagSlots != null);
        small.findViewById(R.id.bagItemsConfirm).performClick();
        Intent browse = shadowOf(small).getNextStartedActivityForResult().intent;
        shadowOf(small).receiveResult(browse, Activity.RESULT_OK, new Intent());
        assertEquals(context.getString(R.string.addItemFail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, small.bagSlots.size());
    }

    /** A gold block, which the browser does not list, stays in the bag, on a slot of its own, when items are added. */
    @Test
    public void itemsTheBrowserDoesNotListStayWhenItemsAreAdded() throws Exception {
        writeWorld(slot(9, 3, 0, 12), slot(10, 41, 0, 7));
        BagItemsEditActivity bag = Robolectric.buildActivity(BagItemsEditActivity.class).setup().get();
        waitFor(() -> bag.bagSlots != null);
        assertEquals(1, bag.bagSlots.size());
        addSand(bag);
        waitFor(() -> inventory().size() == 3);
        assertEquals("{9=3, 10=12, 11=41}", slots(inventory()));

        bag.findViewById(R.id.bagItemsEdit).performClick();
        ((CheckBox) bag.adapter.getView(0, null, null).findViewById(R.id.check_del)).setChecked(true);
        waitFor(() -> inventory().size() == 2);
        addSand(bag);
        waitFor(() -> "{9=12, 10=12, 11=41}".equals(slots(inventory())));
    }

    /** Picks the first item that the search for sand finds, as the bag's confirm button does. */
    private void addSand(BagItemsEditActivity bag) {
        bag.findViewById(R.id.bagItemsConfirm).performClick();
        Intent browse = shadowOf(bag).getNextStartedActivityForResult().intent;
        BrowseItemsActivity browser = Robolectric.buildActivity(BrowseItemsActivity.class, browse).setup().get();
        ((EditText) browser.findViewById(R.id.search_box)).setText("沙");
        idle();
        GridView found = (GridView) browser.searchPage.findViewById(R.id.gridView);
        found.getAdapter().getView(0, null, found).performClick();
        browser.findViewById(R.id.action_bar_save).performClick();
        shadowOf(bag).receiveResult(browse, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
    }

    /** Each slot's item id by slot number; slots that share a number show once. */
    private static String slots(List<InventorySlot> inventory) {
        Map<Integer, Integer> slots = new TreeMap<Integer, Integer>();
        for (InventorySlot slot : inventory) {
            slots.put((int) slot.getSlot(), (int) slot.getContents().getTypeId());
        }
        return slots.toString();
    }

    private static InventorySlot slot(int slot, int typeId, int damage, int amount) {
        return new InventorySlot((byte) slot, new ItemStack((short) typeId, (short) damage, amount));
    }

    /** Writes a world whose player holds the slots, and loads it the way the float window does. */
    private void writeWorld(InventorySlot... slots) throws Exception {
        Level level = new Level();
        level.setLevelName("Bag World");
        Player player = new Player();
        List<InventorySlot> inventory = new ArrayList<InventorySlot>();
        for (InventorySlot slot : slots) {
            inventory.add(slot);
        }
        player.setInventory(inventory);
        level.setPlayer(player);
        LevelDataConverter.write(level, world);
        AppUtil.worldFolder = world;
        AppUtil.level = LevelDataConverter.read(world);
    }

    private List<InventorySlot> inventory() {
        try {
            return LevelDataConverter.read(world).getPlayer().getInventory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

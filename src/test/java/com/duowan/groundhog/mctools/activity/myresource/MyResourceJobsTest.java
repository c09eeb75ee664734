package com.duowan.groundhog.mctools.activity.myresource;

import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.addon.PackKey;
import com.duowan.groundhog.mctools.activity.map.MapDetailActivity;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** My resources: the maps I downloaded, listed on the map tab with their record, and deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class MyResourceJobsTest extends WithContentServer {
    @Test
    public void downloadedMapIsListedWithItsRecordAndDeletedInSelectMode() throws Exception {
        // as on a device: the add-on page scans the game's packs folder, whose path the app fixes when first read
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sky = writeWorld("sky", "Sky Island", 1001L);
        McResources record = new McResources(1001L);
        record.setBaseTypeId(1);
        record.setTitle("Sky Island");
        record.setTypeName("Parkour");
        record.setBriefDesc("Jump from island to island");
        record.setEncryptType(0);
        record.setStatus(McResources.DOWNLOADED);
        McResourcesDao dao = new McResourcesDao(RuntimeEnvironment.getApplication());
        dao.saveOrUpdate(record);
        writeWorld("local", "My Own World", -1L);

        MyResourceActivity screen = Robolectric.buildActivity(MyResourceActivity.class).setup().get();
        MyResourceFragment2 maps = screen.mapFragment;
        waitFor(() -> maps.adapter.getCount() == 2);

        View row = row(maps, "Sky Island");
        assertEquals("Parkour", ((TextView) row.findViewById(R.id.tv_typename)).getText().toString());
        assertEquals("Jump from island to island", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        View own = row(maps, "My Own World");
        assertEquals(screen.getString(R.string.tips_local_published), ((TextView) own.findViewById(R.id.tv_typename)).getText().toString());

        screen.findViewById(R.id.refresh_view).performClick();
        assertTrue(maps.selectMode);
        row(maps, "Sky Island").findViewById(R.id.select_indicator).performClick();
        maps.getView().findViewById(R.id.delete).performClick();
        waitFor(() -> maps.adapter.getCount() == 1);

        assertFalse(sky.exists());
        assertNull(dao.getById(1001L));
        assertEquals("My Own World", rowTitle(maps, 0));
    }

    /** A map downloaded from its detail page becomes a world of the game, which my resources' map tab lists with its record. */
    @Test
    public void mapDownloadedFromItsDetailIsListedInMyResources() throws Exception {
        JobScreens.freshDatabases();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapDetailActivity.class).putExtra("resourceId", 1001L).putExtra("baseType", 1);
        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();
        JobScreens.awaitText(detail, "A small island floating over the sea.");
        detail.findViewById(R.id.down_fix_btn).performClick();
        File storage = Environment.getExternalStorageDirectory();
        File marker = new File(storage, "games/com.mojang/minecraftWorlds/Sky Island/1001.yydat");
        JobScreens.await("the map unpacked and its zip removed", () -> marker.exists() && new File(storage, "mctools/map").list().length == 0);

        MyResourceActivity screen = Robolectric.buildActivity(MyResourceActivity.class).setup().get();
        MyResourceFragment2 maps = screen.mapFragment;
        JobScreens.await("the downloaded map listed", () -> maps.adapter.getCount() == 1);
        assertEquals("生存", ((TextView) row(maps, "Sky Island").findViewById(R.id.tv_typename)).getText().toString());
    }

    /** A key whose add-on a newer load no longer has (one deleted meanwhile) binds as an empty row. */
    @Test
    public void addonRowWhoseKeyALoadDroppedIsBound() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyResourceActivity screen = Robolectric.buildActivity(MyResourceActivity.class).setup().get();
        AddonResourceFragment addons = screen.addonFragment;
        waitFor(() -> addons.addonItems != null);
        addons.selectedKeys.add(new PackKey("gone", "1.0"));

        assertNotNull(addons.adapter.getView(0, null, new FrameLayout(screen)));
    }

    private File writeWorld(String folder, String name, long id) throws Exception {
        File dir = JobScreens.writeWorld(folder, name);
        if (id > 0) {
            new File(dir, id + ".yydat").createNewFile();
        }
        return dir;
    }

    private static View row(MyResourceFragment2 maps, String title) {
        FrameLayout parent = new FrameLayout(maps.getActivity());
        for (int i = 0; i < maps.adapter.getCount(); i++) {
            View row = maps.adapter.getView(i, null, parent);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row titled " + title);
    }

    private static String rowTitle(MyResourceFragment2 maps, int position) {
        View row = maps.adapter.getView(position, null, new FrameLayout(maps.getActivity()));
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}

package com.selbezo.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selbezo.model.persistence.McResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A downloaded resource kept in mctools.db (DatabaseHelper) through its DAO, listed again and removed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedResourceStoreTest {

    @Test
    public void downloadedMapIsSavedListedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        McResourcesDao dao = new McResourcesDao(context);

        McResources map = new McResources(1001L);
        map.setBaseTypeId(1);
        map.setTitle("Sky Island");
        map.setAddress("http://pkg.cdn.example/res/maps/1001.zip");
        map.setEncryptType(0);
        map.setStatus(McResources.DOWNLOADED);
        dao.saveOrUpdate(map);

        assertEquals(1, DatabaseHelper.getInstance(context).getDao(McResources.class).countOf());
        List<McResources> maps = dao.listByBaseType(1);
        assertEquals(1, maps.size());
        assertEquals("Sky Island", maps.get(0).getTitle());
        assertEquals("http://pkg.cdn.example/res/maps/1001.zip", maps.get(0).getAddress());
        assertNotNull(dao.findActiveById(1001L));

        assertEquals(1, dao.deleteById(1001L));
        assertNull(dao.getById(1001L));
        assertTrue(dao.listByBaseType(1).isEmpty());
    }
}

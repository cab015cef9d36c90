/*
 * Writes and reads back rows through the shared AbstractDatabaseManager.daoSession: per-vehicle
 * snapshots whose items are stored as JSON, a hot-spot row, and a button-order row. The session
 * caches entities it has returned, so the tests clear it before reading back. That forces a load
 * from the database instead of returning the object just saved, and proves the values were
 * persisted.
 */
package com.quarero.jmc.core.dao;

import android.database.Cursor;

import com.quarero.jmc.core.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The tables the application opens at start (AbstractDatabaseManager.initDatabase), written and read back. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void aVehiclesStatusSnapshotIsStoredPerVinAndEnvAndReplacedOnTheNextSave() {
        SnapshotDbManager manager = new SnapshotDbManager();
        Snapshot snapshot = new Snapshot();
        // Both snapshots share an environment but not a VIN, so the query below must filter on
        // both to find exactly one.
        snapshot.setEnv("formal");
        snapshot.setVin("LVIN0001");
        // The data column holds the SnapshotDb serialised by GsonUtils, and reading back parses it
        // with the same class.
        snapshot.setData(GsonUtils.toJson(itemsOf("tire_pressure", "2.4")));
        manager.insertOrReplace(snapshot);
        Snapshot other = new Snapshot();
        other.setEnv("formal");
        other.setVin("LVIN0002");
        other.setData(GsonUtils.toJson(itemsOf("tire_pressure", "1.1")));
        manager.insertOrReplace(other);

        // Chained where calls are combined with AND, so only the LVIN0001 row matches.
        List<Snapshot> found = manager.getQueryBuilder().where(SnapshotDao.Properties.Env.eq("formal"))
                .where(SnapshotDao.Properties.Vin.eq("LVIN0001")).list();
        assertEquals(1, found.size());
        SnapshotItem item = GsonUtils.fromJson(found.get(0).getData(), SnapshotDb.class).getList().get(0);
        assertEquals("tire_pressure", item.getCode());
        assertEquals("2.4", item.getValue());

        found.get(0).setData(GsonUtils.toJson(itemsOf("tire_pressure", "2.5")));
        // The found entity carries its id, so insertOrReplace overwrites that row instead of
        // adding a third, and the count stays at two.
        manager.insertOrReplace(found.get(0));
        AbstractDatabaseManager.daoSession.clear();
        List<Snapshot> all = manager.queryAll();
        assertEquals(2, all.size());
        assertEquals("2.5", GsonUtils.fromJson(manager.queryByKey(found.get(0).getId()).getData(), SnapshotDb.class).getList().get(0).getValue());
    }

    @Test
    public void aHotSpotKeepsEveryColumnAndAButtonOrderItsRow() {
        HotSpotDao hotSpots = AbstractDatabaseManager.daoSession.getHotSpotDao();
        // A null id lets the database assign the key, which insert returns; the getters below show
        // the column order after the id.
        long id = hotSpots.insert(new HotSpot(null, "formal", "13800000000", "LVIN0001", "CarWifi", "secret-1", "WPA2"));
        AbstractDatabaseManager.daoSession.clear();

        HotSpot read = hotSpots.load(id);
        assertEquals("formal", read.getEnv());
        assertEquals("13800000000", read.getUsername());
        assertEquals("LVIN0001", read.getVin());
        assertEquals("CarWifi", read.getSsid());
        assertEquals("secret-1", read.getSsidPwd());
        assertEquals("WPA2", read.getMode());
        // Raw SQL pins the table and column names the DAO maps, so renaming a column fails here
        // even when the getters still pass.
        try (Cursor c = AbstractDatabaseManager.daoSession.getDatabase().rawQuery("SELECT ENV, USERNAME FROM HOT_SPOT WHERE _id = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            assertEquals("formal", c.getString(0));
            assertEquals("13800000000", c.getString(1));
        }

        long order = AbstractDatabaseManager.daoSession.getMyButtonOrderDao().insert(new MyButtonOrder());
        assertFalse(AbstractDatabaseManager.daoSession.getMyButtonOrderDao().loadAll().isEmpty());
        // get(0) is this row only while it is the table's sole row in the test's database.
        assertEquals(Long.valueOf(order), AbstractDatabaseManager.daoSession.getMyButtonOrderDao().loadAll().get(0).getId());
    }

    /**
     * Builds a one-item SnapshotDb whose name equals its code and whose state is normal.
     */
    private static SnapshotDb itemsOf(String code, String value) {
        SnapshotItem item = new SnapshotItem();
        item.setCode(code);
        item.setName(code);
        item.setValue(value);
        item.setNormal(true);
        ArrayList<SnapshotItem> list = new ArrayList<>();
        list.add(item);
        SnapshotDb db = new SnapshotDb();
        db.setList(list);
        return db;
    }
}

/*
 * Holds one greenDAO session's DAOs for the MyButtonOrder, HotSpot and Snapshot entities, each
 * bound to a per-session copy of its configuration. The constructor clones each config, sets its
 * identity scope, builds the DAO on it and registers the DAO under its entity class. clear empties
 * those identity scopes.
 */
package com.quarero.jmc.core.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myButtonOrderDaoConfig;
    private final DaoConfig hotSpotDaoConfig;
    private final DaoConfig snapshotDaoConfig;

    private final MyButtonOrderDao myButtonOrderDao;
    private final HotSpotDao hotSpotDao;
    private final SnapshotDao snapshotDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config shared in
        // daoConfigMap; if the map has no entry for this DAO class, get returns null and the clone
        // call throws a NullPointerException.
        myButtonOrderDaoConfig = daoConfigMap.get(MyButtonOrderDao.class).clone();
        myButtonOrderDaoConfig.initIdentityScope(type);

        hotSpotDaoConfig = daoConfigMap.get(HotSpotDao.class).clone();
        hotSpotDaoConfig.initIdentityScope(type);

        snapshotDaoConfig = daoConfigMap.get(SnapshotDao.class).clone();
        snapshotDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, because each DAO takes
        // its config at construction.
        myButtonOrderDao = new MyButtonOrderDao(myButtonOrderDaoConfig, this);
        hotSpotDao = new HotSpotDao(hotSpotDaoConfig, this);
        snapshotDao = new SnapshotDao(snapshotDaoConfig, this);

        // Registering by entity class lets the session's generic operations find the right DAO for
        // an object.
        registerDao(MyButtonOrder.class, myButtonOrderDao);
        registerDao(HotSpot.class, hotSpotDao);
        registerDao(Snapshot.class, snapshotDao);
    }

    public void clear() {
        myButtonOrderDaoConfig.clearIdentityScope();
        hotSpotDaoConfig.clearIdentityScope();
        snapshotDaoConfig.clearIdentityScope();
    }

    public HotSpotDao getHotSpotDao() {
        return hotSpotDao;
    }

    public MyButtonOrderDao getMyButtonOrderDao() {
        return myButtonOrderDao;
    }

    public SnapshotDao getSnapshotDao() {
        return snapshotDao;
    }

}

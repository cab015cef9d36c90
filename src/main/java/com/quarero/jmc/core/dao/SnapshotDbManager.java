/*
 * Binds the generic database manager to the Snapshot entity by handing it greenDAO's Snapshot DAO
 * from daoSession.
 */
package com.quarero.jmc.core.dao;

import org.greenrobot.greendao.AbstractDao;

/**
 * Database access for stored vehicle-status snapshots.
 */
public class SnapshotDbManager extends AbstractDatabaseManager<Snapshot, Long> {

    @Override
    AbstractDao<Snapshot, Long> getAbstractDao() {
        return daoSession.getSnapshotDao();
    }
}

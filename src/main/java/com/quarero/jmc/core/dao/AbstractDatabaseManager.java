/*
 * Wraps a greenDAO DAO with boolean-returning insert, update, delete and query helpers, with one
 * database shared by all subclasses. initDatabase opens the file once and keeps the helper,
 * database, master and session in static fields, so it must run before anything uses daoSession.
 * Each subclass supplies its DAO through getAbstractDao, and every write method delegates to it. A
 * write turns a SQLiteException into a false return, while other exceptions propagate. Query
 * methods return the DAO's results directly, except queryByKey, which maps a SQLiteException to
 * null.
 */
package com.quarero.jmc.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作基类，
 */
public abstract class AbstractDatabaseManager<M, K> implements IDatabase<M, K> {

    /**
     * Static, so every manager instance shares it; it stays null until initDatabase runs.
     */
    protected static DaoSession daoSession;
    private static DaoMaster daoMaster;
    private static SQLiteDatabase db;
    private static DaoMaster.DevOpenHelper mHelper;
    public static final  String DEFAULT_DATABASE_NAME = "jmc.db";

    /**
     * The steps run in dependency order: the helper opens or creates the database file, the master
     * wraps that connection, and the session comes from the master. A second call replaces all
     * four static references.
     */
    public static void   initDatabase(@NonNull Context context) {
        mHelper = new DaoMaster.DevOpenHelper(context, DEFAULT_DATABASE_NAME, null);
        db = mHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    @Override
    public boolean delete(@NonNull M t) {
        // The @NonNull annotation is not enforced at runtime, so this check keeps a null from
        // reaching the DAO and reports it as false.
        if (t == null) return false;
        try {
            getAbstractDao().delete(t);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteAll() {
        try {
            getAbstractDao().deleteAll();
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteByKey(K k) {
        try {
            getAbstractDao().deleteByKey(k);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteByKeyInTx(K... k) {
        try {
            getAbstractDao().deleteByKeyInTx(k);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteList(List<M> list) {
        // A null or empty list returns false without touching the database, so false means either
        // nothing to delete or a failed delete.
        if (list == null || list.size() == 0) return false;
        try {
            getAbstractDao().deleteInTx(list);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    /**
     * Package-private hook that each subclass implements to choose its entity DAO; every method
     * except runInTx reaches the database through it.
     */
    abstract AbstractDao<M, K> getAbstractDao();

    @Override
    public QueryBuilder<M> getQueryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    @Override
    public boolean insert(@NonNull M t) {
        if (t == null) return false;
        try {
            getAbstractDao().insert(t);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean insertList(@NonNull List<M> list) {
        if (list == null || list.size() == 0) return false;
        try {
            getAbstractDao().insertInTx(list);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean insertOrReplace(@NonNull M t) {
        if (t == null) return false;
        try {
            getAbstractDao().insertOrReplace(t);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean insertOrReplaceList(@NonNull List<M> list) {
        if (list == null || list.size() == 0) return false;
        try {
            getAbstractDao().insertOrReplaceInTx(list);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public List<M> queryAll() {
        // Unlike the write methods, no SQLiteException is caught here; it reaches the caller.
        return getAbstractDao().loadAll();
    }

    @Override
    public M queryByKey(K k) {
        try {
            // A missing row and a SQLiteException both give null, so the result alone cannot tell
            // them apart.
            return getAbstractDao().load(k);
        } catch (SQLiteException e) {
            return null;
        }
    }

    @Override
    public List<M> queryRaw(String where, String... arges) {
        // greenDAO appends where to the entity's SELECT statement and binds arges to its
        // placeholders in order; exceptions are not caught.
        return getAbstractDao().queryRaw(where, arges);
    }

    public Query<M> queryRawCreate(String where, Object... args) {
        return getAbstractDao().queryRawCreate(where, args);
    }

    public Query<M> queryRawCreateListArgs(String where, Collection<Object> args) {
        return getAbstractDao().queryRawCreateListArgs(where, args);
    }

    @Override
    public boolean refresh(@NonNull M t) {
        if (t == null) return false;
        try {
            getAbstractDao().refresh(t);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public void runInTx(Runnable runnable) {
        // Uses daoSession directly, so initDatabase must have run. A SQLiteException is rethrown:
        // the work is not committed and the caller receives the exception.
        try {
            daoSession.runInTx(runnable);
        } catch (SQLiteException e) {
            throw e;
        }
    }

    @Override
    public boolean update(@NonNull M t) {
        if (t == null) return false;
        try {
            getAbstractDao().update(t);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean updateInTx(M... m) {
        // Only a null array is rejected; an empty array is still passed to the DAO.
        if (m == null) return false;
        try {
            getAbstractDao().updateInTx(m);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean updateList(List<M> list) {
        // Uses the DAO's Iterable overload of updateInTx, so all rows in the list are updated in
        // one transaction.
        if (list == null || list.size() == 0) return false;
        try {
            getAbstractDao().updateInTx(list);
        } catch (SQLiteException e) {
            return false;
        }
        return true;
    }

}

/*
 * Declares the persistence contract for one entity type M keyed by K. Write operations return a
 * boolean result; reads return entities, lists or a greenDAO QueryBuilder, and runInTx takes a
 * Runnable to run.
 */
package com.quarero.jmc.core.dao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Database operations on one entity type M with key type K.
 */
public interface IDatabase<M, K> {

    boolean insert(M m);

    boolean delete(M m);

    boolean deleteByKey(K key);

    boolean deleteByKeyInTx(K... key);

    boolean deleteList(List<M> mList);

    boolean deleteAll();

    boolean insertOrReplace(M m);

    boolean insertList(List<M> mList);

    boolean insertOrReplaceList(List<M> mList);

    boolean update(M m);

    boolean updateInTx(M... m);

    boolean updateList(List<M> mList);

    M queryByKey(K key);

    List<M> queryAll();

    List<M> queryRaw(String where, String... selectionArg);

    QueryBuilder<M> getQueryBuilder();

    boolean refresh(M m);

    void runInTx(Runnable runnable);
}

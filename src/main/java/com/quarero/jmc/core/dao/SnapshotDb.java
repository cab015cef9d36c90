package com.quarero.jmc.core.dao;

import java.util.ArrayList;

/**
 * The list of status items stored as JSON in Snapshot.data.
 */
public class SnapshotDb {

    private ArrayList<SnapshotItem> list;

    public SnapshotDb() {
    }

    public ArrayList<SnapshotItem> getList() {
        return list;
    }

    public void setList(ArrayList<SnapshotItem> list) {
        this.list = list;
    }
}

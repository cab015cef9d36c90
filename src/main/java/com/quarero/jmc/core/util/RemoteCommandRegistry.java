/*
 * Holds one process-wide RemoteCommand slot and builds the table of remote commands keyed by
 * action name. getRemoteButtonMap creates a new HashMap with new RemoteCommand objects on every
 * call, so one caller's changes to its map do not reach other callers. The slot is independent of
 * that table.
 */
package com.quarero.jmc.core.util;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.view.adapter.RemoteCommand;

import java.util.HashMap;
import java.util.Map;

public class RemoteCommandRegistry {

    /**
     * Null until setTempButtonItem is called; every caller of the class sees the same value.
     */
    private static RemoteCommand tempButtonItem;

    public static RemoteCommand getTempButtonItem() {
        return tempButtonItem;
    }

    public static void setTempButtonItem(RemoteCommand item) {
        // The lock is an interned string literal, so any other code synchronizing on the same
        // literal shares this monitor; getTempButtonItem reads the field without taking it.
        synchronized ("TEMP_BUTTON_ITEM_ONLY") {
            tempButtonItem = item;
        }
    }

    public static Map<String, RemoteCommand> getRemoteButtonMap() {
        // HashMap iteration order is unspecified, so callers should look entries up by key. Keys
        // must stay unique, because a second put with an existing key replaces the earlier
        // command.
        Map<String, RemoteCommand> map = new HashMap<>();

        // Every entry passes the shared R.mipmap.ic icon. The last two arguments pair a group
        // string such as ENGINE, LOCK or TRUNK with OPEN or CLOSE, while the two temperature
        // entries pass AC_TEMPERATURE with T1 or T31.
        map.put("REMOTE_BOOT", new RemoteCommand("0", "vctl0006", "远程启动"
                , R.mipmap.ic, "ENGINE", "OPEN"));
        map.put("REMOTE_CANCEL_BOOT", new RemoteCommand("1", "vctl0007", "取消启动"
                , R.mipmap.ic, "ENGINE", "CLOSE"));
        map.put("REMOTE_DOOR_LOCK", new RemoteCommand("2", "vctl0001", "远程上锁"
                , R.mipmap.ic, "LOCK", "OPEN"));
        map.put("REMOTE_DOOR_UNLOCK", new RemoteCommand("3", "vctl0002", "远程解锁"
                , R.mipmap.ic, "LOCK", "CLOSE"));
        map.put("REMOTE_FLASHING_SIREN", new RemoteCommand("4", "vctl0005", "闪灯鸣笛"
                , R.mipmap.ic, "FIND_VEHICLE", "OPEN"));
        map.put("REMOTE_TRUNK_OPEN", new RemoteCommand("5", "vctl0004", "后备箱开"
                , R.mipmap.ic, "TRUNK", "OPEN"));
        map.put("REMOTE_TRUNK_CLOSE", new RemoteCommand("6", "vctl0003", "后备箱锁"
                , R.mipmap.ic, "TRUNK", "CLOSE"));
        map.put("REMOTE_ONE_BUTTON_REFRIGERATION", new RemoteCommand("7", "vctl0011", "一键制冷"
                , R.mipmap.ic, "AC_TEMPERATURE", "T1"));
        map.put("REMOTE_A_HEATING_SYSTEM", new RemoteCommand("9", "vctl0010", "一件制热"
                , R.mipmap.ic, "AC_TEMPERATURE", "T31"));
        map.put("REMOTE_FRONT_FOG_ELIMINATOR", new RemoteCommand("10", "vctl0008", "前除霜开"
                , R.mipmap.ic, "AC_FRONT_DEFROST", "OPEN"));
        map.put("REMOTE_AIR_CONDITION_CLOSE", new RemoteCommand("11", "vctl0013", "关闭空调"
                , R.mipmap.ic, "AC_SWITCH", "CLOSE"));
        map.put("REMOTE_BACK_FOG_ELIMINATOR", new RemoteCommand("12", "vctl0013", "前除霜关"
                , R.mipmap.ic, "AC_FRONT_DEFROST", "CLOSE"));

        map.put("VEHICLE_SNAPSHOT", new RemoteCommand("13", "vquy0", "车况查询"
                , R.mipmap.ic, "STATUS_QUERY", "OPEN"));
        map.put("LOCATION_CAR", new RemoteCommand("14", "vsec0002", "车辆定位"
                , R.mipmap.ic, "VEHICLE_POSITION", "OPEN"));
        map.put("AUTO_DRAEW_OUT", new RemoteCommand("14", "vctl0014", "自动泊车"
                , R.mipmap.ic, "AUTO_DRAEW_OUT", "OPEN"));
        map.put("REMOTE_HVAC_CockpitCleaning_OPEN", new RemoteCommand("15", "vctl0015", "座舱清洁开"
                , R.mipmap.ic, "HVAC_CockpitCleaning", "OPEN"));
        map.put("REMOTE_HVAC_CockpitCleaning_CLOSE", new RemoteCommand("16", "vctl0016", "座舱清洁关"
                , R.mipmap.ic, "HVAC_CockpitCleaning", "CLOSE"));
        map.put("REMOTE_STATUS_QUERY", new RemoteCommand("17", "vctl0017", "PM2.5查询"
                , R.mipmap.ic, "STATUS_QUERY", "OPEN"));

        return map;
    }
}

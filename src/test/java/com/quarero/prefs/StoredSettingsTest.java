/*
 * Checks the two local stores: PrefsHelper returns a stored value typed by the default passed in,
 * and StorageHelper's config strings are kept apart from those preferences, with both a null write
 * and removal reading back as null.
 */
package com.quarero.prefs;

import android.content.Context;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.util.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesComeBackWithTheTypeOfTheDefault() {
        ((WEApplication) ctx).switchSkin("X1");
        PrefsHelper.putValue(ctx, "count", 3);
        PrefsHelper.putValue(ctx, "remember", true);
        PrefsHelper.putValue(ctx, "last_login_time", 1500000000000L);
        PrefsHelper.putValue(ctx, "scale", 1.5f);
        PrefsHelper.putValue(ctx, "ratio", 2.5d);

        // After switchSkin("X1") above, the stored skin preference reads e315.
        assertEquals("e315", PrefsHelper.getValue(ctx, "skin", "").toString());
        assertEquals(3, PrefsHelper.getValue(ctx, "count", 0));
        assertEquals(true, PrefsHelper.getValue(ctx, "remember", false));
        assertEquals(1500000000000L, PrefsHelper.getValue(ctx, "last_login_time", 0L));
        assertEquals(1.5f, PrefsHelper.getValue(ctx, "scale", 0f));
        // any other type is kept as its text, and a default of that type reads nothing
        assertEquals("2.5", PrefsHelper.getValue(ctx, "ratio", ""));
        assertNull(PrefsHelper.getValue(ctx, "ratio", 0d));
        // A key that was never written returns the default itself.
        assertEquals("e33", PrefsHelper.getValue(ctx, "absent", "e33"));
    }

    @Test
    public void configStringsAreKeptApartFromPreferencesUntilRemoved() {
        StorageHelper.putConfigString(ctx, "CarLocationLatitude", "31.2");
        assertEquals("31.2", StorageHelper.getConfigString(ctx, "CarLocationLatitude"));
        // The same key read through PrefsHelper gives only its default, so the config string is
        // not among the preferences.
        assertEquals("", PrefsHelper.getValue(ctx, "CarLocationLatitude", ""));

        StorageHelper.removeConfigString(ctx, "CarLocationLatitude");
        assertNull(StorageHelper.getConfigString(ctx, "CarLocationLatitude"));
        StorageHelper.putConfigString(ctx, "CarLocationLongitude", "121.4");
        // Writing null empties the key just as removeConfigString does.
        StorageHelper.putConfigString(ctx, "CarLocationLongitude", null);
        assertNull(StorageHelper.getConfigString(ctx, "CarLocationLongitude"));
    }
}

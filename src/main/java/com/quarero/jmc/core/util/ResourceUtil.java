package com.quarero.jmc.core.util;

import com.quarero.jmc.core.R;

/**
 * Finds the id of an image resource from its name or file path (e.g. "res/mipmap-xhdpi/a.png"
 * or "a"), looking in mipmap and then drawable. Returns 0 when there is none.
 */
public class ResourceUtil {

    public static int getResourceId(String name) {
        if (name == null) {
            return 0;
        }
        String resName = name.substring(name.lastIndexOf('/') + 1);
        int dot = resName.indexOf('.');
        if (dot >= 0) {
            resName = resName.substring(0, dot);
        }
        Class<?>[] types = {R.mipmap.class, R.drawable.class};
        for (Class<?> type : types) {
            try {
                return type.getField(resName).getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not of this type
            }
        }
        return 0;
    }
}

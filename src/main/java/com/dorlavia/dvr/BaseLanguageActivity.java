/*
 * Applies the saved interface language whenever an activity built on this class is created,
 * falling back to the device language. Only English is kept as is; every other value becomes
 * Simplified Chinese before the resources are updated and the choice is stored.
 */
package com.dorlavia.dvr;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import java.util.Locale;

public class BaseLanguageActivity extends FragmentActivity {
    protected void setLanguage(String language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        config.locale = language.equals("en") ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        resources.updateConfiguration(config, metrics);
        PreferenceUtil.put("language", language);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be initialised before the saved language can be read.
        PreferenceUtil.init(this);
        String language = PreferenceUtil.get("language", Locale.getDefault().getLanguage());
        setLanguage(language.equals("en") ? "en" : "zh");
    }
}

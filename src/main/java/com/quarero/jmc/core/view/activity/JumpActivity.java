/*
 * On creation, stores a fixed MAC value twice through AppConfig.setMac and sets no layout of its
 * own.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quarero.jmc.core.util.config.AppConfig;

public class JumpActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig.setMac(this, "000000000000");
        AppConfig.setMac(this, "000000000000");
    }

}

package com.quarero.jmc.core;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.DeviceInfoUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Goes from the program's start to the main screen as a user would: agrees on the agreement page,
 * types the stand-in's phone and password on the log-in screen and taps log in.
 */
public class LoggedIn {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    public static Activity logIn(Host host) {
        CarService.register(PHONE, PASSWORD);
        CarService.bindDevice(PHONE, DeviceInfoUtils.getDeviceId(RuntimeEnvironment.getApplication()));
        host.launch();
        Activity web = host.run(Duration.ofSeconds(3));
        ((CheckBox) web.findViewById(R.id.cb_msg_item)).setChecked(true);
        web.findViewById(R.id.bt_agree).performClick();
        Activity login = host.run(Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return host.runUntil(Duration.ofSeconds(10), a -> !(a instanceof com.quarero.jmc.core.view.activity.LoginActivity));
    }
}

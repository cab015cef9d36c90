/*
 * Runs the app through Host, screen by screen, against CarService, which setUp starts and tearDown
 * stops around every test. The tests treat host.run as letting the app run for a set time and
 * returning the screen in front. host.runUntil does the same but stops early once its predicate
 * holds. Screens supplies taps, the path to the log-in screen and toasts, and LoggedIn does a full
 * log-in. The cases cover the agreement gate, remembered credentials, setup deferred until the
 * phone permission is granted, field and server checks, binding by SMS code and an expired
 * session.
 */
package com.quarero.jmc.core.view.account;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;

import com.garrelio.utils.files.StorageUtils;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.AgreementActivity;
import com.quarero.jmc.core.view.activity.BindDeviceActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LicenseActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import static com.quarero.jmc.core.view.account.Screens.click;
import static com.quarero.jmc.core.view.account.Screens.loginScreen;
import static com.quarero.jmc.core.view.account.Screens.text;
import static com.quarero.jmc.core.view.account.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement, log in, remembered credentials, binding this phone, expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Host host = new Host(activity -> { });

    @Before
    public void setUp() {
        CarService.start();
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    /**
     * Fills both log-in fields; an empty string clears a field.
     */
    private static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void agreementMustBeAcceptedAndCanBeRead() {
        // The log file is deleted first, so the later check that it does not exist applies to this
        // run alone.
        File log = new File(StorageUtils.getStoragePath(), "landwind_log.txt");
        log.delete();
        host.launch();
        Activity web = host.run(Duration.ofSeconds(3));
        click(host, web, R.id.bt_agree);
        assertEquals("请先同意用户协议", toast());
        // Without the checkbox ticked, the tap only shows a toast and the agreement screen stays
        // in front.
        assertSame(web, host.run(Duration.ofMillis(200)));

        ((CheckBox) web.findViewById(R.id.cb_msg_item)).setChecked(true);
        click(host, web, R.id.bt_agree);
        // Once the agreement is accepted, the tap opens the log-in screen and finishes the
        // agreement screen.
        Activity login = host.run(Duration.ofSeconds(1));
        assertTrue(login instanceof LoginActivity);
        assertTrue(web.isFinishing());
        // measuring the log file before it was ever written leaves no empty file behind
        assertFalse(log.exists());

        // The agreement link opens a screen with non-empty text, and its back button returns to
        // the same log-in instance.
        click(host, login, R.id.tv_agreement);
        Activity agreement = host.run(Duration.ofMillis(500));
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(text(agreement, R.id.tv_agreement_text).length() > 0);
        click(host, agreement, R.id.iv_title_back);
        assertSame(login, host.run(Duration.ofMillis(500)));
    }

    @Test
    public void logInOpensTheDefaultVehicleInItsSkinAndIsRememberedNextTime() {
        Activity main = LoggedIn.logIn(host);
        assertTrue(main instanceof JMHtabMainActivity);
        PreferenceHelper prefs = PreferenceHelper.getInstance(main);
        // A log-in stores the default vehicle's vin and the username, and sets the skin that
        // vehicle uses.
        assertEquals("LJMSTANDIN0000001", prefs.getString("vin"));
        assertEquals("e33", WEApplication.skinName);
        assertEquals(LoggedIn.PHONE, prefs.getString("username"));

        // Starting again from launch, the log-in screen comes up filled with the remembered phone
        // and password.
        Activity login = loginScreen(host);
        assertTrue(login instanceof LoginActivity);
        assertEquals(LoggedIn.PHONE, text(login, R.id.et_username));
        assertEquals(LoggedIn.PASSWORD, text(login, R.id.et_password));
    }

    @Test
    public void theLogInScreenSetsUpOnceThePhonePermissionIsGranted() {
        LoggedIn.logIn(host);
        String phoneState = "android.permission.READ_PHONE_STATE";
        // With the phone permission denied, the screen leaves the username empty. Granting the
        // permission and delivering the result to the request the screen made then fills in the
        // remembered phone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(phoneState);
        Activity login = loginScreen(host);
        assertEquals("", text(login, R.id.et_username));

        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phoneState);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LoggedIn.PHONE, text(login, R.id.et_username));
    }

    @Test
    public void logInChecksTheFieldsAndTheServerAnswer() {
        CarService.register(LoggedIn.PHONE, LoggedIn.PASSWORD);
        Activity login = loginScreen(host);
        // The checks run in order: an empty phone, a phone that is too short, then a password
        // outside the allowed form, each with its own toast.
        type(login, "", "");
        click(host, login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, "12345", LoggedIn.PASSWORD);
        click(host, login, R.id.btn_login);
        assertEquals(login.getString(R.string.str_forgetpwd_phone_num_incorrect), toast());
        type(login, LoggedIn.PHONE, "abc");
        click(host, login, R.id.btn_login);
        assertEquals("密码为6-20位字母和数字构成", toast());

        // A well-formed but wrong password gets its error toast from the service, and the log-in
        // screen stays in front.
        type(login, LoggedIn.PHONE, "wrong123");
        click(host, login, R.id.btn_login);
        host.runUntil(Duration.ofSeconds(5), a -> "用户名或密码错误".equals(toast()));
        assertEquals("用户名或密码错误", toast());
        assertSame(login, host.front());
    }

    @Test
    public void anUnboundPhoneIsBoundBySmsCodeThenLogsIn() throws Exception {
        // The account is registered but no device is bound, so a correct log-in leads to the bind
        // screen.
        CarService.register(LoggedIn.PHONE, LoggedIn.PASSWORD);
        Activity login = loginScreen(host);
        type(login, LoggedIn.PHONE, LoggedIn.PASSWORD);
        click(host, login, R.id.btn_login);
        Activity bind = host.runUntil(Duration.ofSeconds(5), a -> a instanceof BindDeviceActivity);
        assertTrue(bind instanceof BindDeviceActivity);
        assertTrue(text(bind, R.id.tvNotice).startsWith("138****8000"));

        click(host, bind, R.id.tv_agreement);
        Activity licence = host.run(Duration.ofMillis(500));
        assertTrue(licence instanceof LicenseActivity);
        assertEquals("file:///android_asset/license.html",
                shadowOf((WebView) licence.findViewById(R.id.wv_msg_detail)).getLastLoadedUrl());
        // A read() result of at least 0 means the asset holds at least one byte; -1 would mean it
        // is empty.
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("license.html")) {
            assertTrue(page.read() >= 0);
        }
        licence.finish();
        assertSame(bind, host.run(Duration.ofMillis(500)));

        // Requesting a code starts the countdown text on the button.
        click(host, bind, R.id.tv_get_verify_code);
        host.runUntil(Duration.ofSeconds(5), a -> text(bind, R.id.tv_get_verify_code).endsWith("秒后再次获取"));
        assertTrue(text(bind, R.id.tv_get_verify_code).endsWith("秒后再次获取"));
        EditText code = bind.findViewById(R.id.et_verify_code);
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        code.setText("000000".equals(CarService.lastVerifyCode(LoggedIn.PHONE)) ? "111111" : "000000");
        click(host, bind, R.id.btn_register);
        // The bind is refused until the licence box is ticked.
        assertEquals("请接受许可协议", toast());
        ((CheckBox) bind.findViewById(R.id.cb_accept)).setChecked(true);
        click(host, bind, R.id.btn_register);
        host.runUntil(Duration.ofSeconds(5), a -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());

        // With the sent code, the phone is bound and the log-in completes, leaving a token in the
        // preferences.
        code.setText(CarService.lastVerifyCode(LoggedIn.PHONE));
        click(host, bind, R.id.btn_register);
        Activity main = host.runUntil(Duration.ofSeconds(10), a -> a instanceof JMHtabMainActivity);
        assertTrue(main instanceof JMHtabMainActivity);
        assertNotNull(PreferenceHelper.getInstance(main).getString("token"));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogIn() {
        Activity main = LoggedIn.logIn(host);
        // After the service expires the session, opening the tab at index 4 is expected to send
        // the app back to log-in with the expiry toast.
        CarService.expireSessions(LoggedIn.PHONE);
        ((JMHtabMainActivity) main).bottomView.setSelected(4);
        Activity login = host.runUntil(Duration.ofSeconds(5), a -> a instanceof LoginActivity);
        assertTrue(login instanceof LoginActivity);
        assertEquals("您的登录信息已过期或账号在其他手机上登录", toast());
    }
}

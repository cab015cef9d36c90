/*
 * Covers registering a new phone, resetting a forgotten password and changing the password while
 * logged in. Each test goes through the screens against CarService, which is started and stopped
 * around every test. smsCode taps the code button, waits for the countdown and reads the code
 * CarService holds for that phone. logIn types the phone and a password, then returns the first
 * screen in front that is not the log-in screen.
 */
package com.quarero.jmc.core.view.account;

import android.app.Activity;
import android.widget.EditText;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.DeviceInfoUtils;
import com.quarero.jmc.core.view.activity.BindDeviceActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.RegitsterActivity;
import com.quarero.jmc.core.view.activity.ResetPasswordActivity;
import com.quarero.jmc.core.view.activity.UpdatePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.quarero.jmc.core.view.account.Screens.awaitToast;
import static com.quarero.jmc.core.view.account.Screens.click;
import static com.quarero.jmc.core.view.account.Screens.loginScreen;
import static com.quarero.jmc.core.view.account.Screens.smsCode;
import static com.quarero.jmc.core.view.account.Screens.text;
import static com.quarero.jmc.core.view.account.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Registering, resetting a forgotten password, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * A phone number used only by the registration test.
     */
    private static final String NEW_PHONE = "13900139000";
    private final Host host = new Host(activity -> { });

    @Before
    public void setUp() {
        CarService.start();
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits up to 10 s for any screen other than log-in, so a bind screen would also be returned;
     * the caller checks which screen it got.
     */
    private Activity logIn(Activity login, String password) {
        type(login, R.id.et_username, LoggedIn.PHONE);
        type(login, R.id.et_password, password);
        click(host, login, R.id.btn_login);
        return host.runUntil(Duration.ofSeconds(10), a -> !(a instanceof LoginActivity));
    }

    @Test
    public void registeringGivesTheNewPhoneBackToLogIn() {
        Activity login = loginScreen(host);
        click(host, login, R.id.btn_register);
        // The test expects the register screen to be in front after the 100 ms run inside click.
        Activity register = host.front();
        assertTrue(register instanceof RegitsterActivity);

        type(register, R.id.et_username, NEW_PHONE);
        // The code is fetched before the password is typed, so the first submit still has an empty
        // code field and is refused.
        String code = smsCode(host, register, NEW_PHONE);
        type(register, R.id.et_password, "new12345");
        click(host, register, R.id.btn_register);
        assertEquals("请输入验证码", toast());
        // A code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(register, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        click(host, register, R.id.btn_register);
        assertEquals("验证码错误", awaitToast(host, "验证码错误"));

        type(register, R.id.et_verify_code, code);
        click(host, register, R.id.btn_register);
        // Registering finishes its screen and returns to the same log-in instance, with the new
        // phone filled in.
        assertSame(login, host.runUntil(Duration.ofSeconds(5), a -> register.isFinishing()));
        assertEquals(NEW_PHONE, text(login, R.id.et_username));

        // The account exists with its password: the service now asks to bind this phone.
        type(login, R.id.et_password, "new12345");
        click(host, login, R.id.btn_login);
        assertTrue(host.runUntil(Duration.ofSeconds(5), a -> a instanceof BindDeviceActivity) instanceof BindDeviceActivity);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() {
        CarService.register(LoggedIn.PHONE, LoggedIn.PASSWORD);
        // Registering the account and binding this device's id lets the later log-in go straight
        // to the main screen instead of the bind screen.
        CarService.bindDevice(LoggedIn.PHONE, DeviceInfoUtils.getDeviceId(org.robolectric.RuntimeEnvironment.getApplication()));
        Activity login = loginScreen(host);
        type(login, R.id.et_username, LoggedIn.PHONE);
        click(host, login, R.id.tv_forget_password);
        Activity reset = host.front();
        assertTrue(reset instanceof ResetPasswordActivity);
        // The phone typed on the log-in screen is carried into the reset screen.
        assertEquals(LoggedIn.PHONE, text(reset, R.id.et_username));

        String code = smsCode(host, reset, LoggedIn.PHONE);
        type(reset, R.id.et_verify_code, code);
        // A two-character password breaks the rule and is refused with its toast.
        type(reset, R.id.et_new_password, "12");
        click(host, reset, R.id.btn_register);
        assertEquals("密码为6-20位字母和数字构成", toast());
        type(reset, R.id.et_new_password, "reset123");
        click(host, reset, R.id.btn_register);
        assertEquals("重置密码成功，请重新登录", awaitToast(host, "重置密码成功，请重新登录"));
        assertTrue(reset.isFinishing());

        // Once the reset screen finishes, the same log-in instance is in front, and the new
        // password logs in.
        Activity after = host.run(Duration.ofMillis(200));
        assertSame(login, after);
        assertTrue(logIn(login, "reset123") instanceof JMHtabMainActivity);
    }

    @Test
    public void theLoggedInUserChangesThePasswordWithOldPasswordAndSmsCode() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        // Opens the tab at index 4 and lets it run for 500 ms before the password row is tapped.
        main.bottomView.setSelected(4);
        host.run(Duration.ofMillis(500));
        click(host, main, R.id.rl_my_password);
        Activity update = host.front();
        assertTrue(update instanceof UpdatePwdActivity);

        String code = smsCode(host, update, LoggedIn.PHONE);
        // A wrong old password is refused even with a valid code. The same code is then reused,
        // and the test expects it to still work.
        type(update, R.id.et_old_pwd, "other123");
        type(update, R.id.et_verify_code, code);
        type(update, R.id.et_new_password, "change12");
        click(host, update, R.id.btn_register);
        assertEquals("旧密码输入错误", awaitToast(host, "旧密码输入错误"));

        type(update, R.id.et_old_pwd, LoggedIn.PASSWORD);
        click(host, update, R.id.btn_register);
        assertEquals("修改密码成功，请重新登录", awaitToast(host, "修改密码成功，请重新登录"));
        assertTrue(update.isFinishing());

        // After the change, a fresh pass to the log-in screen must accept the new password.
        assertTrue(logIn(loginScreen(host), "change12") instanceof JMHtabMainActivity);
    }
}

/*
 * Drives the logged-in app through a Host that runs the main looper for set times, with CarService
 * serving the back end between setUp and tearDown. The helpers chain the screens. myTabRow opens a
 * row on the tab at index 4, askCode and commit handle the SMS-code dialog, lockDoors presses the
 * remote door lock and returns the PIN screen, and typePin and draw enter a PIN or a gesture. The
 * gesture is kept in StorageHelper under LoggedIn.PHONE as a digest, so each test starts with none
 * unless it stores one first.
 */
package com.quarero.jmc.core.view.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.garrelio.utils.digest.DigestUtils;
import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.activity.ResetGestrueActivity;
import com.quarero.jmc.core.view.activity.ResetPinActivity;
import com.quarero.jmc.core.view.activity.SelectResetPinGestrueActivity;
import com.quarero.util.StorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.quarero.jmc.core.view.account.Screens.awaitToast;
import static com.quarero.jmc.core.view.account.Screens.click;
import static com.quarero.jmc.core.view.account.Screens.draw;
import static com.quarero.jmc.core.view.account.Screens.smsCode;
import static com.quarero.jmc.core.view.account.Screens.text;
import static com.quarero.jmc.core.view.account.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Setting the gesture after an SMS check, a remote command going on only with the PIN or gesture, changing the PIN. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * The consumer given to Host does nothing; every helper shares this host and follows the top
     * screen through host.front() and runUntil.
     */
    private final Host host = new Host(activity -> { });

    @Before
    public void setUp() {
        // Each test reads its verify codes and command results from this server, so it must run
        // before any screen is opened.
        CarService.start();
        // The app's store outlives a test; this phone has no gesture yet.
        StorageHelper.removeConfigString(RuntimeEnvironment.getApplication(), LoggedIn.PHONE);
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    /**
     * Selects the tab at index 4, lets 500 ms pass before clicking the given row, and returns
     * whatever activity is then in front; callers check or cast its type.
     */
    private Activity myTabRow(JMHtabMainActivity main, int row) {
        main.bottomView.setSelected(4);
        host.run(Duration.ofMillis(500));
        click(host, main, row);
        return host.front();
    }

    /** Asks for the SMS code on the security screen; the code dialog opens. */
    private DialogFragment askCode(Activity select, int row) {
        // The dialog is looked up by its fragment tag only after the sent-code toast has come; a
        // null return means no dialog with that tag was added.
        click(host, select, row);
        awaitToast(host, "短信验证码已发送");
        return (DialogFragment) select.getFragmentManager().findFragmentByTag("EditNameDialog");
    }

    /**
     * Types the code and presses commit, then runs 100 ms for the check; after a wrong code the
     * dialog stays open, so it can be committed again.
     */
    private void commit(DialogFragment dialog, String code) {
        ((EditText) dialog.getDialog().findViewById(R.id.id_txt)).setText(code);
        dialog.getDialog().findViewById(R.id.id_commit).performClick();
        host.run(Duration.ofMillis(100));
    }

    /** Main screen, remote tab, door lock pressed: the PIN screen the command asks for. */
    private PinActivity lockDoors(JMHtabMainActivity main) {
        // Waits up to 10 s for WEApplication.cachedRequests to fill, then uses the tab at index 2,
        // which holds the door-lock button, and waits up to 5 s for the PinActivity the command
        // opens.
        host.runUntil(Duration.ofSeconds(10), a -> !WEApplication.cachedRequests.isEmpty());
        main.bottomView.setSelected(2);
        host.run(Duration.ofMillis(500));
        click(host, main, R.id.remote_lock);
        return (PinActivity) host.runUntil(Duration.ofSeconds(5), a -> a instanceof PinActivity);
    }

    private void typePin(Activity pin, String digits) {
        // keys maps each digit to its key by index, so keys[c - '0'] turns '5' into tv_pin_code_5;
        // any character outside 0 to 9 goes out of range.
        int[] keys = {R.id.tv_pin_code_0, R.id.tv_pin_code_1, R.id.tv_pin_code_2, R.id.tv_pin_code_3, R.id.tv_pin_code_4,
                R.id.tv_pin_code_5, R.id.tv_pin_code_6, R.id.tv_pin_code_7, R.id.tv_pin_code_8, R.id.tv_pin_code_9};
        for (char c : digits.toCharArray()) {
            click(host, pin, keys[c - '0']);
        }
    }

    /** The PIN screen closed with its result; the main screen goes on with the command. */
    private void commandGoesOn(JMHtabMainActivity main, PinActivity pin) {
        // isFinishing shows the PIN screen closed rather than staying on top; awaitToast then
        // waits for the success toast that follows the command.
        assertTrue(pin.isFinishing());
        assertEquals("远程指令执行成功", awaitToast(host, "远程指令执行成功"));
    }

    @Test
    public void theGestureIsSetAfterAnSmsCheckAndDrawnTwice() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        Activity select = myTabRow(main, R.id.rl_my_pin);
        assertTrue(select instanceof SelectResetPinGestrueActivity);
        // With no stored gesture, the row label is the set-gesture string.
        assertEquals(select.getString(R.string.set_geatrue_password), text(select, R.id.tv_get_verify_code_gestrue));

        DialogFragment dialog = askCode(select, R.id.tv_get_verify_code_gestrue);
        // The wrong code is chosen to differ from the server's last one: a real code of 000000
        // makes the wrong one 111111, and any other makes it 000000.
        String code = CarService.lastVerifyCode(LoggedIn.PHONE);
        commit(dialog, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", awaitToast(host, "验证码错误"));
        commit(dialog, code);
        // Only the right code opens the gesture screen and finishes the select screen.
        Activity gesture = host.runUntil(Duration.ofSeconds(5), a -> a instanceof ResetGestrueActivity);
        assertTrue(gesture instanceof ResetGestrueActivity);
        assertTrue(select.isFinishing());

        // draw takes point numbers on the lock view. Three points are refused as too few, and the
        // first four-point pattern asks for a repeat. A different repeat is refused and stores
        // nothing, and the same pattern again saves it.
        View lock = gesture.findViewById(R.id.id_gestureLockViewGroup);
        draw(host, lock, 1, 2, 3);
        assertEquals("手势点数不能小于4个", toast());
        draw(host, lock, 1, 2, 3, 6);
        assertEquals("请再次绘制解锁图案", text(gesture, R.id.tv_show_info));
        draw(host, lock, 1, 2, 3, 5);
        assertEquals("两次手势图案不相同", toast());
        assertNull(StorageHelper.getConfigString(gesture, LoggedIn.PHONE));
        draw(host, lock, 1, 2, 3, 6);
        assertEquals("修改成功", toast());
        assertTrue(gesture.isFinishing());
        // The stored value is the digest of the points joined as a string, "1236" for points 1, 2,
        // 3, 6, keyed by the phone number.
        assertEquals(DigestUtils.digest("1236"), StorageHelper.getConfigString(gesture, LoggedIn.PHONE));
    }

    @Test
    public void aRemoteCommandGoesOnRightAfterTheGestureIsSet() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        commit(askCode(myTabRow(main, R.id.rl_my_pin), R.id.tv_get_verify_code_gestrue), CarService.lastVerifyCode(LoggedIn.PHONE));
        View lock = host.runUntil(Duration.ofSeconds(5), a -> a instanceof ResetGestrueActivity).findViewById(R.id.id_gestureLockViewGroup);
        draw(host, lock, 1, 2, 3, 6);
        draw(host, lock, 1, 2, 3, 6);
        assertEquals("修改成功", toast());
        // Lets the gesture screen finish before lockDoors switches tabs on the main screen.
        host.run(Duration.ofMillis(200));
        PinActivity pin = lockDoors(main);
        // Now that a gesture is stored, the PIN screen takes the same pattern drawn on its lock
        // view.
        draw(host, pin.findViewById(R.id.id_gestureLockViewGroup), 1, 2, 3, 6);
        commandGoesOn(main, pin);
    }

    @Test
    public void aRemoteCommandGoesOnOnlyWithTheVehiclePin() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        PinActivity pin = lockDoors(main);
        // With no stored gesture, the PIN screen shows the digit pad.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.ll_pin_num).getVisibility());
        typePin(pin, "111111");
        assertEquals("操控码错误", toast());
        // A wrong PIN leaves the same PIN screen in front, so the right one can be typed on it.
        assertSame(pin, host.front());
        typePin(pin, "123456");
        commandGoesOn(main, pin);
    }

    @Test
    public void aRemoteCommandGoesOnOnlyWithTheStoredGesture() throws Exception {
        // The gesture set earlier on this phone (as the test above stores it).
        StorageHelper.putConfigString(RuntimeEnvironment.getApplication(), LoggedIn.PHONE, DigestUtils.digest("1236"));
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        PinActivity pin = lockDoors(main);
        // With a digest stored, the PIN screen shows the gesture area.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.ll_pin_gesture).getVisibility());
        View lock = pin.findViewById(R.id.id_gestureLockViewGroup);
        draw(host, lock, 1, 2, 3, 5);
        assertEquals("手势密码错误，请再次绘制", toast());
        assertSame(pin, host.front());
        draw(host, lock, 1, 2, 3, 6);
        commandGoesOn(main, pin);
    }

    @Test
    public void theVehiclePinIsChangedAfterAnSmsCheck() {
        JMHtabMainActivity main = (JMHtabMainActivity) LoggedIn.logIn(host);
        Activity select = myTabRow(main, R.id.rl_my_pin);
        commit(askCode(select, R.id.tv_get_verify_code_pin), CarService.lastVerifyCode(LoggedIn.PHONE));
        Activity reset = host.runUntil(Duration.ofSeconds(5), a -> a instanceof ResetPinActivity);
        assertTrue(reset instanceof ResetPinActivity);

        // smsCode gets a fresh code for the reset screen. Three tries follow: a 4-digit new PIN, a
        // wrong old PIN, then the old PIN 123456 that the other tests type.
        String code = smsCode(host, reset, LoggedIn.PHONE);
        ((EditText) reset.findViewById(R.id.et_old_pin)).setText("000000");
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_new_pin)).setText("1234");
        click(host, reset, R.id.btn_reset_pin);
        // This refusal is read with toast() right away, while the old-PIN error is waited for with
        // awaitToast.
        assertEquals("新操控码为6位纯数字", toast());
        ((EditText) reset.findViewById(R.id.et_new_pin)).setText("654321");
        click(host, reset, R.id.btn_reset_pin);
        assertEquals("旧操控码输入错误", awaitToast(host, "旧操控码输入错误"));
        ((EditText) reset.findViewById(R.id.et_old_pin)).setText("123456");
        click(host, reset, R.id.btn_reset_pin);
        assertEquals("修改成功", awaitToast(host, "修改成功"));
        assertTrue(reset.isFinishing());
        host.run(Duration.ofMillis(200));

        // The new PIN now lets a command go on.
        PinActivity pin = lockDoors(main);
        // The command now goes on with the new PIN.
        typePin(pin, "654321");
        commandGoesOn(main, pin);
    }
}

/*
 * Exercises the My tab under both skins: the account phone, avatar display and upload, the hotspot
 * command, log out, and the double-back exit from the main screen. Most tests start through myTab,
 * which logs in with the skin's vehicle through Car.main, opens the tab and waits until the phone
 * number shows. Outcomes are read from toasts, CarService records, preferences and whether
 * activities are finishing.
 */
package com.quarero.jmc.core.view.tabs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.HotSpotActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4 for both skins: the account, its avatar, log out; and leaving the app with back. */
public class MyTest extends BothSkins {
    public MyTest(String skin) {
        super(skin);
    }

    private JMHtabMainActivity myTab() {
        JMHtabMainActivity main = Car.main(host, skin);
        main.findViewById(R.id.img_main_person).performClick();
        // The tab counts as loaded once it shows the logged-in phone.
        host.runUntil(Duration.ofSeconds(5), a -> LoggedIn.PHONE.equals(Car.text(a, R.id.tv_my_mobile)));
        return main;
    }

    @Test
    public void accountPhone() {
        assertEquals(LoggedIn.PHONE, Car.text(myTab(), R.id.tv_my_mobile));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarShowsAfterLogInUnderTheStartsGraphics() {
        JMHtabMainActivity main = Car.main(host, skin);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The avatar is stored after login but before the tab is opened, so the tab must fetch it
        // when shown.
        CarService.uploadAvatar(LoggedIn.PHONE, jpeg.toByteArray());
        main.findViewById(R.id.img_main_person).performClick();
        host.runUntil(Duration.ofSeconds(10), a -> width(a.findViewById(R.id.iv_my_avatar)) == 96);
        assertEquals(96, width(main.findViewById(R.id.iv_my_avatar)));
    }

    /** The width of the picture the view shows, 0 while there is none. */
    private static int width(ImageView view) {
        // Gives 0 for a missing view, a drawable that is not a BitmapDrawable, or one without a
        // bitmap.
        Drawable shown = view == null ? null : view.getDrawable();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null ? ((BitmapDrawable) shown).getBitmap().getWidth() : 0;
    }

    @Test
    public void changeAvatar() throws Exception {
        JMHtabMainActivity main = myTab();
        File picture = new File(main.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Keeps the picked file's bytes to show later that cropping leaves it unchanged.
        byte[] original = Files.readAllBytes(picture.toPath());
        main.findViewById(R.id.iv_my_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Uri picked = Uri.fromFile(picture);
        // The gallery and then the crop screen answer with the square picture.
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(picked));
        // The crop screen writes its square picture where the app asked it to.
        try (OutputStream out = main.getContentResolver().openOutputStream(MyFragment.cropImageUri)) {
            Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"),
                Activity.RESULT_OK, new Intent());
        // Upload success shows as a toast, and CarService then holds an avatar for the phone.
        assertTrue(Car.toast(host, "上传头像成功"));
        assertNotNull(CarService.avatar(LoggedIn.PHONE));
        // the picture in the gallery is left as it was
        assertArrayEquals(original, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void hotspot() {
        JMHtabMainActivity main = myTab();
        main.findViewById(R.id.rl_my_hot_point).performClick();
        Activity hot = host.runUntil(Duration.ofSeconds(5), a -> a instanceof HotSpotActivity);
        ((CheckBox) hot.findViewById(R.id.cb_hotspot_switch)).setChecked(true);
        hot.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入热点名称", ShadowToast.getTextOfLatestToast());
        ((EditText) hot.findViewById(R.id.et_hotspot_name)).setText("car-wifi");
        // Lets time pass before the second submit, so it is taken as a new click.
        host.run(Duration.ofMillis(1100));
        hot.findViewById(R.id.btn_submit).performClick();
        Car.enterPin(host, Car.pin(skin));
        assertTrue(Car.toast(host, "远程指令执行成功"));
        // The first control CarService records for the vehicle is the hotspot open command.
        assertEquals("HOTSPOT/OPEN", CarService.controls(Car.vin(skin)).get(0));
        // The screen closes itself after the command succeeds.
        assertTrue(hot.isFinishing());
    }

    @Test
    public void logOut() {
        JMHtabMainActivity main = myTab();
        // The back icon on this tab asks for confirmation, and the positive button logs out.
        main.findViewById(R.id.iv_title_left_back_my).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(Duration.ofSeconds(10), a -> a instanceof LoginActivity) instanceof LoginActivity);
        // Logging out finishes the main activity as the login screen opens.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        JMHtabMainActivity main = Car.main(host, skin);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        try {
            // This is real time, not host time, so the two-second window is measured on a clock
            // that Thread.sleep advances.
            Thread.sleep(2100); // too late for a second press: the hint comes again
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Clears toasts so the assertion below proves the hint was shown again.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the test survives the
        // exit and can read the code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the third press did not call System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The main activity is finishing and the is_login preference is cleared.
        assertTrue(main.isFinishing());
        assertFalse(PreferenceHelper.getInstance(main).getBoolean("is_login"));
    }
}

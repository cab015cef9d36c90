/*
 * Checks pushes from CarService's broker through to the system notifications. logIn waits until
 * the service counts exactly one push client. push has the service send a message and polls
 * Robolectric's shadow NotificationManager until enough notifications exist. The tests cover a
 * notification opening the message centre, a type muted in settings that stays muted when the
 * settings screen is reopened, and the screen a notification opens after logging out.
 */
package com.quarero.jmc.core.view.messages;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.JMHMsgSetTypeActivity;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages from the service's broker, and the message-type settings that mute them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PushTest {
    private final Host host = new Host(a -> { });

    @Before
    public void start() {
        CarService.start();
    }

    @After
    public void stop() {
        CarService.stop();
    }

    /**
     * The list builds up over a test, so counts passed to push are running totals.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** Lets the service push a message (with its type's alarm) and waits for the notifications to reach the count. */
    private void push(String type, String title, int expected) {
        // Only ELEC-FENCE gets the FENCE params; every other type gets CONTROL.
        String param = type.equals("ELEC-FENCE") ? MessagesTest.FENCE : MessagesTest.CONTROL;
        // The content is the title with a prefix, and the notification's EXTRA_TEXT is checked
        // against the title alone.
        CarService.sendMessage(LoggedIn.PHONE, type, title, "车辆" + title, param);
        // The wait is not asserted; if the count never arrives it gives up after 10 s, and the
        // caller's asserts decide the outcome.
        host.runUntil(Duration.ofSeconds(10), a -> notifications().size() >= expected);
    }

    private Activity logIn() {
        Activity main = LoggedIn.logIn(host);
        host.runUntil(Duration.ofSeconds(10), a -> CarService.pushClients() > 0);
        // Exactly one client must be connected after a single login.
        assertEquals(1, CarService.pushClients());
        return main;
    }

    @Test
    public void pushShowsANotificationThatOpensTheMessageCentre() throws PendingIntent.CanceledException {
        logIn();
        push("ELEC-FENCE", "电子围栏告警", 1);
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("电子围栏告警", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must carry a channel id.
        assertNotNull(notification.getChannelId());

        // Firing the notification's PendingIntent must bring the message centre to the front with
        // the pushed message at the top.
        notification.contentIntent.send();
        MessageCenterActivity centre = Screens.waitFor(host, MessageCenterActivity.class, a -> MessagesTest.count(a) >= 1);
        assertEquals("电子围栏告警", MessagesTest.title(centre, 0).getText().toString());
    }

    private static RecyclerView types(Activity settings) {
        return settings.findViewById(R.id.recyclerview_msg_list_set_type);
    }

    private static CheckBox box(Activity settings, int position) {
        return types(settings).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_msg_set);
    }

    @Test
    public void typeSettingsAreKeptOnThePhoneAndMuteTheirPushes() {
        Activity main = Screens.myTab(host);
        Screens.tap(host, main.findViewById(R.id.iv_refresh));
        // No messages were sent, so the centre is accepted as soon as it is in front.
        MessageCenterActivity centre = Screens.waitFor(host, MessageCenterActivity.class, a -> true);
        Screens.tap(host, centre.findViewById(R.id.iv_mag_set));
        // The wait holds until the adapter is set and all three type rows are laid out, because
        // box reads view holders by position.
        JMHMsgSetTypeActivity settings = Screens.waitFor(host, JMHMsgSetTypeActivity.class,
                a -> types(a).getAdapter() != null && types(a).getChildCount() == 3);
        View control = types(settings).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("远程控制结果", ((TextView) control.findViewById(R.id.tv_msg_set_title)).getText().toString());
        assertFalse(box(settings, 0).isChecked() || box(settings, 1).isChecked() || box(settings, 2).isChecked());
        // Checking position 1, the control-result type, mutes that type.
        Screens.tap(host, box(settings, 1));
        settings.finish();
        host.run(Duration.ofMillis(500));

        Screens.tap(host, centre.findViewById(R.id.iv_mag_set));
        JMHMsgSetTypeActivity again = Screens.waitFor(host, JMHMsgSetTypeActivity.class,
                a -> a != settings && types(a).getAdapter() != null && types(a).getChildCount() == 3);
        assertTrue(box(again, 1).isChecked());
        assertFalse(box(again, 0).isChecked() || box(again, 2).isChecked());

        // This test came in through myTab, not logIn, so it waits for the push client here.
        host.runUntil(Duration.ofSeconds(10), a -> CarService.pushClients() > 0);
        // The muted push never produces a notification, so this call waits the full 10 s. The
        // fence push then meets the count of 1, leaving only the fence notification.
        push("CONTROL-RESULT", "远程控制结果", 1);
        push("ELEC-FENCE", "电子围栏告警", 1);
        assertEquals(1, notifications().size());
        assertEquals("电子围栏告警", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushAfterLoggingOutOpensLogIn() {
        Activity main = logIn();
        // Logging out goes through the "my" tab and the back icon, then the positive button of the
        // confirmation dialog.
        Screens.tap(host, main.findViewById(R.id.img_main_person));
        Screens.tap(host, main.findViewById(R.id.iv_title_left_back_my));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(host, LoginActivity.class, a -> main.isFinishing());

        // A push after logout still yields a notification.
        push("ELEC-FENCE", "电子围栏告警", 1);
        assertEquals(1, notifications().size());
        // The PendingIntent's saved intent names LoginActivity as its component.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Drives the message centre end to end under Robolectric against CarService, which is started
 * before and stopped after each test. Each test has the service send messages to the logged-in
 * phone and then opens the centre through open(). It reads the list's RecyclerView through the
 * static helpers list, count, row, title and dimmed, which PushTest reuses. Paging is driven by
 * dragging the swipe layout, filtering by type goes through a popup, and read state is judged by
 * the title's text colour.
 */
package com.quarero.jmc.core.view.messages;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.quarero.jmc.core.view.activity.MessageDetailActivity;
import com.quarero.jmc.core.view.adapter.MessageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: types, pages, read and unread, mark several read, delete several. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessagesTest {
    /**
     * CONTROL and FENCE are the params JSON passed as the fourth argument of
     * CarService.sendMessage. FENCE also carries lat and lng, and PushTest picks between the two
     * by message type.
     */
    static final String CONTROL = "{\"vin\":\"LJMSTANDIN0000001\",\"params\":{\"alarmType\":\"LOCK\"}}";
    static final String FENCE = "{\"vin\":\"LJMSTANDIN0000001\",\"lat\":\"28.7\",\"lng\":\"115.9\",\"params\":{\"alarmType\":\"FENCE\"}}";

    /**
     * JUnit creates a new test object for each test method, so every test gets its own Host.
     */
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
     * Every helper below finds the message list by swipe_target, so they only work while the given
     * activity shows that list.
     */
    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.swipe_target);
    }

    static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that isn't laid out, so this helper,
     * and title and dimmed which build on it, fail with a NullPointerException for rows off
     * screen.
     */
    static View row(Activity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView title(Activity a, int position) {
        return row(a, position).findViewById(R.id.tv_msg_item_title);
    }

    /**
     * A message counts as read when its title is drawn in white_translucent60. The resolved colour
     * ints are compared, so read titles in any other colour make this false.
     */
    static boolean dimmed(Activity a, int position) {
        return title(a, position).getCurrentTextColor() == a.getResources().getColor(R.color.white_translucent60);
    }

    /** Logs in, lets the service send the messages and opens the message centre from the "my" tab. */
    static MessageCenterActivity open(Host host, int expected, String[]... messages) {
        // myTab logs in first, so the messages below are sent to an account that is already logged
        // in.
        Activity main = Screens.myTab(host);
        for (String[] m : messages) {
            // Each array holds type, title, content and params, in that order.
            CarService.sendMessage(LoggedIn.PHONE, m[0], m[1], m[2], m[3]);
        }
        // Tapping iv_refresh opens the centre. expected must equal the number of rows on the first
        // page, for example 10 when 12 messages are sent.
        Screens.tap(host, main.findViewById(R.id.iv_refresh));
        return Screens.waitFor(host, MessageCenterActivity.class, a -> count(a) == expected);
    }

    @Test
    public void listComesInPagesAndByType() {
        String[][] messages = new String[12][];
        for (int i = 0; i < 11; i++) {
            // Eleven control results are sent first, and the fence alarm last. The list shows
            // newest first, so row 0 is the fence alarm and row 1 is control result 11.
            messages[i] = new String[]{"CONTROL-RESULT", "远程控制结果" + (i + 1), "车辆执行LOCK/OPEN成功", CONTROL};
        }
        messages[11] = new String[]{"ELEC-FENCE", "电子围栏告警", "车辆驶出电子围栏“家”", FENCE};
        MessageCenterActivity centre = open(host, 10, messages);
        assertEquals("电子围栏告警", title(centre, 0).getText().toString());
        assertEquals("远程控制结果11", title(centre, 1).getText().toString());

        View swipe = centre.findViewById(R.id.swipeToLoadLayout);
        // The list is scrolled to its last loaded row before an upward drag from 800 to 200, which
        // asks for the next page. The 200 ms pause lets the scroll settle.
        list(centre).scrollToPosition(9);
        host.run(Duration.ofMillis(200));
        Screens.drag(host, swipe, 800, 200);
        host.runUntil(Duration.ofSeconds(10), a -> count(a) == 12);
        assertEquals(12, count(centre));
        // A second upward drag finds nothing more to load. It only shows the toast, and the count
        // stays at 12.
        Screens.drag(host, swipe, 800, 200);
        host.runUntil(Duration.ofSeconds(10), a -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(centre));

        Screens.tap(host, centre.findViewById(R.id.tv_title_title));
        // Tapping the title opens a popup, which is taken as the latest popup window Robolectric
        // has recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView types = popup.getContentView().findViewById(R.id.recyclerview_msg_list_type);
        assertEquals(3, types.getAdapter().getItemCount());
        View fenceType = types.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("电子围栏告警", ((TextView) fenceType.findViewById(R.id.tv_msg_type)).getText().toString());
        // Choosing the fence type closes the popup, reloads the list with only that type, and puts
        // the type's name in the title bar.
        Screens.tap(host, fenceType);
        host.runUntil(Duration.ofSeconds(10), a -> count(a) == 1);
        assertFalse(popup.isShowing());
        assertEquals(1, count(centre));
        assertEquals("电子围栏告警", ((TextView) centre.findViewById(R.id.tv_title_title)).getText().toString());
        assertEquals("电子围栏告警", title(centre, 0).getText().toString());
    }

    @Test
    public void messagesAreReadOneOrSeveralAtATimeAndDeletedTogether() {
        MessageCenterActivity centre = open(host, 3,
                new String[]{"CONTROL-RESULT", "远程控制结果A", "车辆执行LOCK/OPEN成功", CONTROL},
                new String[]{"CONTROL-RESULT", "远程控制结果B", "车辆执行LOCK/CLOSE成功", CONTROL},
                new String[]{"ELEC-FENCE", "电子围栏告警", "车辆驶出电子围栏“家”", FENCE});
        // All three messages start out unread.
        assertFalse(dimmed(centre, 0) || dimmed(centre, 1) || dimmed(centre, 2));

        Screens.tap(host, row(centre, 0));
        Activity detail = Screens.waitFor(host, MessageDetailActivity.class, a -> true);
        // The condition reads the centre, not the screen in front, so it holds once row 0 is
        // dimmed while the detail screen is still open.
        host.runUntil(Duration.ofSeconds(10), a -> dimmed(centre, 0));
        assertTrue(dimmed(centre, 0));
        detail.finish();
        host.run(Duration.ofMillis(500));

        // Edit mode shows the menu. The wait on count lets the list reload with all three rows.
        Screens.tap(host, centre.findViewById(R.id.iv_msg_edit));
        host.runUntil(Duration.ofSeconds(10), a -> count(a) == 3);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_msg_menu).getVisibility());
        // With nothing selected, both read and delete only show the same toast.
        Screens.tap(host, centre.findViewById(R.id.btn_msg_read));
        assertEquals("未选择任何消息", ShadowToast.getTextOfLatestToast());
        Screens.tap(host, centre.findViewById(R.id.btn_msg_delete));
        assertEquals("未选择任何消息", ShadowToast.getTextOfLatestToast());

        // In edit mode, a tap on a row selects it instead of opening the detail screen.
        Screens.tap(host, row(centre, 1));
        Screens.tap(host, row(centre, 2));
        Screens.tap(host, centre.findViewById(R.id.btn_msg_read));
        host.runUntil(Duration.ofSeconds(10), a -> dimmed(centre, 1) && dimmed(centre, 2));
        assertTrue(dimmed(centre, 1) && dimmed(centre, 2));

        // Deleting rows 1 and 2 leaves only row 0, the fence alarm, which was read by the earlier
        // tap. Edit mode ends and the menu is hidden.
        Screens.tap(host, centre.findViewById(R.id.btn_msg_delete));
        host.runUntil(Duration.ofSeconds(10), a -> count(a) == 1);
        assertEquals(1, count(centre));
        assertEquals(View.GONE, centre.findViewById(R.id.rl_msg_menu).getVisibility());

        // A pull from the top reloads the list from the service: one message left, read.
        MessageAdapter adapter = (MessageAdapter) list(centre).getAdapter();
        // The current item object is kept so the wait can tell a reloaded item from the old one.
        // The drag down from 200 to 800 is a pull from the top.
        Object shown = adapter.getItem(0);
        Screens.drag(host, centre.findViewById(R.id.swipeToLoadLayout), 200, 800);
        host.runUntil(Duration.ofSeconds(10), a -> count(a) == 1 && adapter.getItem(0) != shown);
        assertTrue(adapter.getItem(0) != shown);
        assertEquals("电子围栏告警", title(centre, 0).getText().toString());
        // The item is still read after the reload, so its read state was kept by the service.
        assertTrue(adapter.getItem(0).isMessageStatus());
    }
}

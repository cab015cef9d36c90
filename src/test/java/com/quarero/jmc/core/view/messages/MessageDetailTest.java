/*
 * Opens the message centre with the given messages, opens a row's detail, and checks which views
 * and buttons the detail shows for that message's type. It then follows those buttons to the
 * screens they start. MessagesTest.open and Screens provide the centre, the taps and the waits.
 * detail taps a row and waits for the detail screen. Between details the tests finish the open
 * screens and run 500 ms, so the centre is in front again before the next tap.
 */
package com.quarero.jmc.core.view.messages;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.EcuStatusVal;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.quarero.jmc.core.view.activity.MessageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A message's detail with the buttons of its type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageDetailTest {
    /**
     * Every wait and screen change here goes through this host.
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        // The title sits inside the detail's own title bar, so it is looked up within that view.
        return ((TextView) a.findViewById(R.id.ttv_msg_detail).findViewById(R.id.tv_title_title)).getText().toString();
    }

    private MessageDetailActivity detail(MessageCenterActivity centre, int position) {
        Screens.tap(host, MessagesTest.row(centre, position));
        // Any detail screen satisfies the wait, since the tap above opens just one.
        return Screens.waitFor(host, MessageDetailActivity.class, a -> true);
    }

    @Test
    public void detailShowsTheMessageWithTheButtonsOfItsType() {
        // Rows show in reverse of the order given here: position 2 is the control message and
        // position 0 is the maintenance one, as the titles checked below confirm.
        MessageCenterActivity centre = MessagesTest.open(host, 3,
                new String[]{"CONTROL-RESULT", "远程控制结果", "车辆执行LOCK/OPEN成功", MessagesTest.CONTROL},
                new String[]{"ELEC-FENCE", "电子围栏告警", "车辆驶出电子围栏“家”", MessagesTest.FENCE},
                new String[]{"CAUTION_MAINTENANCE", "保养提醒", "距下次保养还有500公里",
                        "{\"vin\":\"LJMSTANDIN0000001\",\"params\":{\"alarmType\":\"CAUTION_MAINTENANCE\"}}"});

        MessageDetailActivity control = detail(centre, 2);
        assertEquals("远程控制结果", title(control)); // the name of its alarm type
        control.finish();
        host.run(Duration.ofMillis(500));

        MessageDetailActivity fence = detail(centre, 1);
        // The fence detail shows its own title, not the name given to the message.
        assertEquals("越界提醒", title(fence));
        assertEquals("车辆驶出电子围栏“家”", text(fence, R.id.tv_msg_detail));
        assertEquals(View.VISIBLE, fence.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, fence.findViewById(R.id.btn_check_AutoQuery).getVisibility());
        // A fence message shows the map and the condition button, and hides the station query row.
        assertEquals(View.GONE, fence.findViewById(R.id.rl_button_koriyasu_query).getVisibility());
        Screens.tap(host, fence.findViewById(R.id.btn_check_AutoQuery));
        Activity query = Screens.waitFor(host, AutoQueryDiagnoseActivity.class, a -> true);
        // The VIN comes from the message's JSON and is passed on to the query screen.
        assertEquals("LJMSTANDIN0000001", query.getIntent().getStringExtra("MessageVin"));
        query.finish();
        fence.finish();
        host.run(Duration.ofMillis(500));

        MessageDetailActivity maintenance = detail(centre, 0);
        assertEquals("保养提醒", title(maintenance));
        assertEquals(View.VISIBLE, maintenance.findViewById(R.id.rl_button_koriyasu_query).getVisibility());
        assertEquals(View.GONE, maintenance.findViewById(R.id.map).getVisibility());
        Screens.tap(host, maintenance.findViewById(R.id.btn_check_koriyasu));
        Activity stations = Screens.waitFor(host, JMHtabMainActivity.class, a -> true);
        // The button opens the main screen at tab index 3 and finishes the detail itself.
        assertEquals(3, stations.getIntent().getIntExtra("start_index", 0));
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void aTrafficMessageWithoutParamsOffersNavigation() {
        // This message's JSON has no params object, only the VIN.
        MessageCenterActivity centre = MessagesTest.open(host, 1,
                new String[]{"TRAFFIC-NAVI", "交通导航", "导航到南昌城西服务站", "{\"vin\":\"LJMSTANDIN0000001\"}"});
        MessageDetailActivity traffic = detail(centre, 0);
        assertEquals(View.VISIBLE, traffic.findViewById(R.id.btn_check_immediate_navigation).getVisibility());
    }

    @Test
    public void theConditionButtonListsTheCarsEcusWithTheirFaults() {
        MessageCenterActivity centre = MessagesTest.open(host, 1,
                new String[]{"ELEC-FENCE", "电子围栏告警", "车辆驶出电子围栏“家”", MessagesTest.FENCE});
        Screens.tap(host, detail(centre, 0).findViewById(R.id.btn_check_AutoQuery));
        // Waits until both entries are loaded, so the tap below lists something.
        AutoQueryDiagnoseActivity query = Screens.waitFor(host, AutoQueryDiagnoseActivity.class, a -> a.digList.size() == 2);
        Screens.tap(host, query.findViewById(R.id.tv_car_dtc));
        ListView ecus = query.findViewById(R.id.lv_tima_scan_items);
        // The list fills in after the tap, so the wait is on the adapter holding both ECUs.
        host.runUntil(Duration.ofSeconds(10), a -> ecus.getAdapter() != null && ecus.getAdapter().getCount() == 2);
        EcuStatusVal.EcuData engine = (EcuStatusVal.EcuData) ecus.getAdapter().getItem(0);
        EcuStatusVal.EcuData brakes = (EcuStatusVal.EcuData) ecus.getAdapter().getItem(1);
        assertEquals("发动机控制单元", engine.getEcuNmaeCn());
        // The fence message's car reports one faulty ECU, the engine, and one without faults.
        assertEquals(3, (int) engine.getIsChecked()); // a fault: its code's status holds 9
        assertEquals("防抱死制动系统", brakes.getEcuNmaeCn());
        assertEquals(2, (int) brakes.getIsChecked()); // no fault
    }
}

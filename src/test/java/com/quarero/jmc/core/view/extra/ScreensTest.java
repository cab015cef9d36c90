/*
 * Opens activities and fragments one at a time with Robolectric, outside any app flow. open builds
 * an activity from an explicit intent and runs it through setup. show adds a fragment to a bare
 * FragmentActivity and idles the main looper. Each test then checks what the screen shows or
 * starts: titles, empty content, the intent a button sends, a stored preference, and list state
 * once loading settles.
 */
package com.quarero.jmc.core.view.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.AboutActivity;
import com.quarero.jmc.core.view.activity.DiscoverActivity;
import com.quarero.jmc.core.view.activity.FeedBackActivity;
import com.quarero.jmc.core.view.activity.JumpActivity;
import com.quarero.jmc.core.view.activity.MyOrderActivity;
import com.quarero.jmc.core.view.activity.TtoBuyActivity;
import com.quarero.jmc.core.view.activity.TtoBuyOrderActivity;
import com.quarero.jmc.core.view.activity.UserActivity;
import com.quarero.jmc.core.view.activity.WeChatPayActivity;
import com.quarero.jmc.core.view.fragment.CommonListFragment;
import com.quarero.jmc.core.view.fragment.TBuyPayedFragment;
import com.quarero.jmc.core.widget.swipeToLoadLayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing else starts, opened from an intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, post-create, resume and visible, so the views are ready when
        // it returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String title(Activity activity) {
        // Each screen passed here has its title in tv_title_title.
        return ((TextView) activity.findViewById(R.id.tv_title_title)).getText().toString();
    }

    private static Fragment show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once; the idle then runs work the fragment posted to
        // the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void pageScreensShowTheirPage() {
        assertEquals("我的订单", title(open(MyOrderActivity.class)));
        assertEquals("发现", title(open(DiscoverActivity.class)));
        // The package-purchase screens set no content and stay open.
        Activity buy = open(TtoBuyActivity.class), order = open(TtoBuyOrderActivity.class);
        // A content view with no children shows that no layout was set.
        assertEquals(0, ((ViewGroup) buy.findViewById(android.R.id.content)).getChildCount());
        assertEquals(0, ((ViewGroup) order.findViewById(android.R.id.content)).getChildCount());
        assertFalse(buy.isFinishing() || order.isFinishing());
    }

    @Test
    public void aboutOpensFeedBackWhichSharesTheTypedText() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.rl_my_feedback).performClick();
        // The intent About started is used to build the feedback screen.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();

        feedback.findViewById(R.id.btn_submit).performClick();
        // With the field empty, submit starts nothing.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("车况刷新慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The started intent carries the send intent as EXTRA_INTENT, so the send is read from
        // inside it.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("车况刷新慢", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void jumpStoresTheMac() {
        Activity jump = open(JumpActivity.class);
        assertEquals("000000000000", PreferenceHelper.getInstance(jump).getString("mac"));
    }

    @Test
    public void userListOpensOnItsGridAndEndsLoading() throws InterruptedException {
        UserActivity users = open(UserActivity.class);
        // Sleeps and idles 20 times, about 400 ms, so work done on other threads can post back and
        // run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = users.findViewById(R.id.recyclerView);
        // Paginate wraps the presenter's UserListAdapter; no user service is served, so it is empty.
        assertEquals(0, grid.getAdapter().getItemCount());
        // Not refreshing shows that the load ended.
        assertFalse(((SwipeRefreshLayout) users.findViewById(R.id.SwipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void payScreensStayUnpaid() {
        ActivityController<WeChatPayActivity> pay = Robolectric.buildActivity(WeChatPayActivity.class).setup();
        assertFalse(pay.get().isFinishing());
        // The pay screen is only finishing after it is paused and stopped.
        pay.pause().stop();
        assertTrue(pay.get().isFinishing());

        // The paid-orders list starts a refresh, which ends with no order loaded.
        Fragment paid = show(new TBuyPayedFragment());
        // Idles one more second of looper time so the refresh can end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeToLoadLayout swipe = paid.getView().findViewById(R.id.swipeToLoadLayout);
        assertFalse(swipe.isRefreshing());
        assertEquals(null, ((RecyclerView) paid.getView().findViewById(R.id.swipe_target)).getAdapter());

        // CommonListFragment gives no view when it is shown this way.
        assertNull(show(new CommonListFragment()).getView());
    }
}

/*
 * Launches the app through Host and checks the first two screens. The splash shows the version,
 * and after three seconds of main-looper time the agreement page is in front, with its box
 * unticked and its web view shown.
 */
package com.quarero.jmc.core;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarero.jmc.core.view.activity.SplashActivity;
import com.quarero.jmc.core.view.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsTheVersionThenTheAgreementPage() {
        Host host = new Host(activity -> { });
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        TextView version = splash.findViewById(R.id.tvVersion);
        // Read right after launch, before any looper time passes.
        assertEquals("1.0", version.getText().toString());

        // run() advances the main looper in 100 ms steps and opens each activity the app starts,
        // so the screen in front is the one that followed the splash.
        Activity web = host.run(Duration.ofSeconds(3));
        assertTrue(web instanceof WebActivity);
        CheckBox agree = web.findViewById(R.id.cb_msg_item);
        assertFalse(agree.isChecked());
        assertTrue(web.findViewById(R.id.mWebView).isShown());
    }
}

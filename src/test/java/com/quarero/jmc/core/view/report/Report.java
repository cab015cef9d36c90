package com.quarero.jmc.core.view.report;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.LoggedIn;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.view.activity.DriverAnalysisActivity;

import java.time.Duration;
import java.util.Calendar;

/** Opens the driving report as a user does (log in, "my" tab, driving behaviour) and reads its pages. */
class Report {
    /** The stand-in's trips of LJMSTANDIN0000001: days ago, start hour, km (carservice.json). */
    static final double[][] TRIPS = {{0, 8, 21.5}, {1, 18, 32.0}, {3, 9, 12.4}, {40, 14, 118.0}};

    static Activity open(Host host) {
        Activity main = LoggedIn.logIn(host);
        main.findViewById(R.id.img_main_person).performClick();
        host.run(Duration.ofSeconds(1));
        main.findViewById(R.id.rl_my_driver_behavior).performClick();
        host.runUntil(Duration.ofSeconds(10), a -> a instanceof DriverAnalysisActivity
                && text(a, com.quarero.jmc.core.view.fragment.DriverAnalysisYearFragment.class, R.id.tv_distance).length() > 0);
        // the week page draws its charts a second after its answer
        return host.run(Duration.ofSeconds(2));
    }

    static View page(Activity report, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) report).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            // the report's tab pages are children of the analysis page
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static String text(Activity report, Class<? extends Fragment> type, int id) {
        View page = page(report, type);
        return page == null ? "" : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Start of a trip, as the stand-in places it. */
    static Calendar start(double[] trip) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -(int) trip[0]);
        c.set(Calendar.HOUR_OF_DAY, (int) trip[1]);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}

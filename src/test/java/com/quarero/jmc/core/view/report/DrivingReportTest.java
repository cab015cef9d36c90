/*
 * Opens the driving report with Report.open and checks its last-trip, week and year pages against
 * the trips CarService serves for the first vehicle, which Report.TRIPS lists by days ago, start
 * hour and km. Each test reads the figures of one tab page through Report.text. NATIVE graphics
 * mode makes the score gauge really draw into a bitmap, so its pixels can be read.
 */
package com.quarero.jmc.core.view.report;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.server.CarService;
import com.quarero.jmc.core.view.fragment.DriverAnalysisRecentlyFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisWeekFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisYearFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The driving report of the last trip, the last seven days and the last twelve months from the stand-in's trips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrivingReportTest {
    private Host host;

    @Before
    public void setUp() {
        CarService.start();
        // A new Host is made for each test, after the service has started.
        host = new Host(a -> { });
    }

    @After
    public void tearDown() {
        CarService.stop();
    }

    @Test
    public void lastTripShowsItsFiguresBesideTheHistoryAndFillsTheScoreGauge() {
        Activity report = Report.open(host);
        Class<DriverAnalysisRecentlyFragment> last = DriverAnalysisRecentlyFragment.class;
        // today's trip 08:00-08:35, 21.5 km, 1.9 l, top 88 km/h, one harsh acceleration, score 92
        assertEquals("92", Report.text(report, last, R.id.tv_driver_score));
        assertTrue(Report.text(report, last, R.id.tv_driver_score_time).matches(".*08:00 - .*08:35"));
        assertEquals("21.5", Report.text(report, last, R.id.tv_distance));
        // 08:00 to 08:35 gives 35 minutes, shown with MIN as the unit.
        assertEquals("35.0", Report.text(report, last, R.id.tv_drive_time));
        assertEquals("MIN", Report.text(report, last, R.id.tv_drive_time_unit));
        // 21.5 km in 35 minutes is 21.5 / (35 / 60) = 36.86 km/h, shown to one decimal as "36.9".
        assertEquals("36.9", Report.text(report, last, R.id.tv_speed_average));
        assertEquals("88.0", Report.text(report, last, R.id.tv_speed_max));
        // 1.9 l over 21.5 km is 1.9 / 21.5 × 100 = 8.84 l per 100 km, shown as "8.8".
        assertEquals("8.8", Report.text(report, last, R.id.tv_oil_consume_average));
        assertEquals("1.00", Report.text(report, last, R.id.tv_rapid_acceleration));
        assertEquals("0.00", Report.text(report, last, R.id.tv_rapid_brake));
        // all four trips
        assertEquals("总里程183.9km", Report.text(report, last, R.id.tv_distance_total));
        assertEquals("历史最高118.0km/h", Report.text(report, last, R.id.tv_speed_max1));
        assertEquals("平均80.0分", Report.text(report, last, R.id.tv_driver_score_average));

        // the water rises to 92 % in ten seconds: a point 20 % below the top is under water
        host.run(Duration.ofSeconds(11));
        View gauge = Report.page(report, last).findViewById(R.id.dv_driver_score);
        Bitmap drawn = Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(drawn));
        // The unsigned shift by 24 takes the pixel's alpha byte. The point is at the gauge's
        // horizontal middle, one fifth of its height down.
        assertNotEquals(0, drawn.getPixel(gauge.getWidth() / 2, gauge.getHeight() / 5) >>> 24);
    }

    @Test
    public void weekShowsYesterdayWithItsTripsAndTheScoreChart() {
        Activity report = Report.open(host);
        ((TabLayout) report.findViewById(R.id.tl_driver_analysis_detail)).getTabAt(1).select();
        Class<DriverAnalysisWeekFragment> week = DriverAnalysisWeekFragment.class;
        View page = Report.page(report, week);
        // yesterday: one trip of 32 km in 50 min, 3.1 l, top 102 km/h, 2 accelerations, 1 brake, 1 turn, score 81
        assertEquals("1", Report.text(report, week, R.id.tv_drive_count));
        assertEquals("32.0", Report.text(report, week, R.id.tv_distance));
        assertEquals("50.0", Report.text(report, week, R.id.tv_drive_time));
        // 32 km in 50 minutes is 32 / (50 / 60) = 38.4 km/h.
        assertEquals("38.4", Report.text(report, week, R.id.tv_speed_average));
        assertEquals("102.0", Report.text(report, week, R.id.tv_speed_max));
        // 3.1 l over 32 km is 3.1 / 32 × 100 = 9.69 l per 100 km, shown as "9.7".
        assertEquals("9.7", Report.text(report, week, R.id.tv_oil_consume));
        assertEquals("2", Report.text(report, week, R.id.tv_rapid_acceleration));
        assertEquals("1", Report.text(report, week, R.id.tv_rapid_brake));
        assertEquals("1", Report.text(report, week, R.id.tv_rapid_turn));
        // tv_switch_data switches the page to its trip list, and the 500 ms wait lets that list
        // lay out.
        page.findViewById(R.id.tv_switch_data).performClick();
        host.run(Duration.ofMillis(500));
        RecyclerView trips = page.findViewById(R.id.rv_driver_analysis_detail_data);
        assertEquals(1, trips.getAdapter().getItemCount());
        // getChildAt(0) needs the row to be laid out, which the wait above gives.
        assertEquals("81分", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_item_score)).getText().toString());
        // the score chart: seven days ending yesterday
        ComboLineColumnChartView chart = page.findViewById(R.id.clccv_driver_analyis_week);
        List<PointValue> scores = chart.getComboLineColumnChartData().getLineChartData().getLines().get(0).getValues();
        assertEquals(7, scores.size());
        // The last of the seven points is yesterday's score of 81.
        assertEquals(81f, scores.get(6).getY(), 0f);
    }

    @Test
    public void yearSumsTheTwelveMonthsBeforeThisOne() {
        // thisMonth is the first instant of the current month, and only trips before it are
        // counted.
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.set(Calendar.DAY_OF_MONTH, 1);
        thisMonth.set(Calendar.HOUR_OF_DAY, 0);
        thisMonth.set(Calendar.MINUTE, 0);
        thisMonth.set(Calendar.SECOND, 0);
        thisMonth.set(Calendar.MILLISECOND, 0);
        double km = 0;
        int count = 0;
        TreeSet<String> months = new TreeSet<>();
        // The 40-days-ago trip always counts, because a month has at most 31 days. Today's trip
        // never counts. The 1- and 3-day trips count only early in a month; on the 2nd, for
        // example, the 3-day trip falls in last month.
        for (double[] trip : Report.TRIPS) {
            Calendar start = Report.start(trip);
            if (start.before(thisMonth)) {
                km += trip[2];
                count++;
                // Month labels are the month number plus one, followed by 月, which matches the
                // chart's axis labels.
                months.add((start.get(Calendar.MONTH) + 1) + "月");
            }
        }

        Activity report = Report.open(host);
        ((TabLayout) report.findViewById(R.id.tl_driver_analysis_detail)).getTabAt(3).select();
        Class<DriverAnalysisYearFragment> year = DriverAnalysisYearFragment.class;
        // String.format uses the default locale, as the page's own formatting is expected to.
        assertEquals(String.format("%.1f", km), Report.text(report, year, R.id.tv_distance));
        assertEquals("" + count, Report.text(report, year, R.id.tv_drive_count));
        // twelve month columns ending with last month; only the months with trips have a score
        ColumnChartView chart = Report.page(report, year).findViewById(R.id.ccv_driver_analyis_year);
        List<Column> columns = chart.getColumnChartData().getColumns();
        List<AxisValue> labels = chart.getColumnChartData().getAxisXBottom().getValues();
        // The last column, index 11, is last month.
        Calendar last = (Calendar) thisMonth.clone();
        last.add(Calendar.MONTH, -1);
        assertEquals(12, columns.size());
        assertEquals((last.get(Calendar.MONTH) + 1) + "月", new String(labels.get(11).getLabelAsChars()));
        // A column's first value is positive exactly when its month had a counted trip. Twelve
        // consecutive months never repeat a label, so matching by label alone is enough.
        for (int i = 0; i < 12; i++) {
            boolean driven = months.contains(new String(labels.get(i).getLabelAsChars()));
            assertEquals(driven, columns.get(i).getValues().get(0).getValue() > 0);
        }
        RecyclerView rows = Report.page(report, year).findViewById(R.id.rv_driver_analysis_detail_data);
        // The year page lists one row for each month that had a counted trip.
        assertEquals(months.size(), rows.getAdapter().getItemCount());
    }
}

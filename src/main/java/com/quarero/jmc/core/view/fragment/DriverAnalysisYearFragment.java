/*
 * Shows a yearly summary next to a twelve-column chart of monthly scores and an expandable list of
 * monthly entries. initData builds the window of month labels, wires the list adapter, reads the
 * vin from preferences, picks a time range (fixed under mock login) and asks the presenter for the
 * year summary and the monthly entries. The presenter answers through showYearDriveInfo and
 * showMonthDriveInfos. The monthly callback matches each entry's formatted month against the
 * window labels to fill the shared score array, redraws the chart and refills the list the adapter
 * reads. A button switches between the totals panel and the detail panel, and the skin name "e315"
 * switches text, icons and chart to dark-on-light colours instead of white.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DriverAnalysisYearComponent;
import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.di.DriverAnalysisYearModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.MonthDriveInfo;
import com.quarero.jmc.core.model.entity.SelectMonthDriveInfo;
import com.quarero.jmc.core.model.entity.YearDriveInfo;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.YearDriveInfoResponse;
import com.quarero.jmc.core.presenter.MonthYearDrivePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.adapter.DriveAnalysisAdapter2;
import com.quarero.jmc.core.view.adapter.OnItemClickListener;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Implements the View2 contract so the presenter can push results back through showYearDriveInfo,
 * showMonthDriveInfos, showMessage and the loading calls.
 */
public class DriverAnalysisYearFragment extends JmcGeocodeFragment<MonthYearDrivePresenter> implements YearDriveInfoContract.View2 {

    @BindView(R.id.tv_rapid_turn)
    TextView tvRapidTurn;
    @BindView(R.id.tv_rapid_acceleration)
    TextView tvRapidAcc;
    @BindView(R.id.tv_rapid_brake)
    TextView tvRapidBrake;
    @BindView(R.id.tv_drive_count)
    TextView tvDriveCount;
    @BindView(R.id.tv_drive_time)
    TextView tvDriveTime;
    @BindView(R.id.tv_oil_consume)
    TextView tvOilConsume;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_speed_average)
    TextView tvSpeedAvg;
    @BindView(R.id.tv_speed_max)
    TextView tvSpeedMax;
    @BindView(R.id.tv_switch_data)
    TextView tvSwitchData;
    @BindView(R.id.rv_driver_analysis_detail_data)
    RecyclerView recyclerView;

    @BindView(R.id.tv_drive_time_unit)
    TextView tv_drive_time_unit;


    @BindView(R.id.iv_speed_max)
    ImageView iv_speed_max;
    @BindView(R.id.iv_distance)
    ImageView iv_distance;
    @BindView(R.id.iv_speed_average)
    ImageView iv_speed_average;
    @BindView(R.id.iv_drive_time)
    ImageView iv_drive_time;
    @BindView(R.id.iv_drive_count)
    ImageView iv_drive_count;


    @BindView(R.id.ll_driver_analysis_total_data)
    LinearLayout llTotalData;
    @BindView(R.id.ll_driver_analysis_detail_data)
    LinearLayout llDetailData;
    //title
    @BindView(R.id.tv_rapid_acceleration_title)
    TextView tv_rapid_acceleration_title;
    @BindView(R.id.tv_rapid_brake_title)
    TextView tv_rapid_brake_title;
    @BindView(R.id.tv_rapid_turn_title)
    TextView tv_rapid_turn_title;

    @BindView(R.id.tv_drive_count_title)
    TextView tv_drive_count_title;
    @BindView(R.id.tv_distance_title)
    TextView tv_distance_title;
    @BindView(R.id.tv_drive_time_title)
    TextView tv_drive_time_title;
    @BindView(R.id.tv_speed_max_title)
    TextView tv_speed_max_title;
    @BindView(R.id.tv_speed_average_title)
    TextView tv_speed_average_title;

    /**
     * Created in initData, so showMonthDriveInfos, which calls notifyDataSetChanged on it, depends
     * on initData having run first.
     */
    private DriveAnalysisAdapter2 adapter;
    /**
     * Read from preferences in initData and passed unchanged to both presenter loads.
     */
    private String vin;
    /**
     * Both bounds stay 0 if DateUtils throws ParseException in initData, and the loads then run
     * with that range.
     */
    private long startTime = 0;
    private long endTime = 0;

    @BindView(R.id.ll_tag_analysis_detail_data)
    LinearLayout ll_tag_analysis_detail_data;

    @BindView(R.id.tv_detail_data_mileage)
    TextView tv_detail_data_mileage;
    @BindView(R.id.tv_detail_data_time)
    TextView tv_detail_data_time;
    @BindView(R.id.tv_detail_data_score)
    TextView tv_detail_data_score;


    /**
     * Appends the month character to the number, so 3 gives "3月". A monthly score reaches the
     * chart only when DateUtils' MONTH_FORMAT output equals one of these labels exactly.
     */
    public static String formatMonth(int month) {
        return month + "月";
    }

    /**
     * Handed to the adapter in initData. showMonthDriveInfos clears and refills this same
     * instance, and the click listener reads it by adapter position.
     */
    private List<SelectMonthDriveInfo> monthDriveList = new ArrayList<>();
    /**
     * When true the totals panel is visible and the detail panel is hidden; initData and
     * onClickView both apply it.
     */
    private boolean showDetail = true;

    @BindView(R.id.ccv_driver_analyis_year)
    ColumnChartView columnChartView;
    /**
     * Window labels, oldest first, filled by buildLast12Months. They become the chart's x-axis
     * labels, and monthlyScores is indexed in parallel with them. Scores are zeroed only in
     * initData, so a month missing from a later response keeps its earlier value.
     */
    String[] last12Months = new String[12];
    float[] monthlyScores = new float[12];
    /**
     * Row labels kept in step with monthDriveInfos, including after the mock reordering.
     */
    String[] generatedMonths;
    /**
     * After initData this names the same array as last12Months, because buildLast12Months returns
     * that field.
     */
    String[] mockMonths = new String[12];


    /**
     * Builds the injection component with a module that receives this view, then injects this
     * fragment's dependencies.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        DriverAnalysisYearComponent.builder()
                .appComponent(appComponent)
                .driverAnalysisYearModelModule(new DriverAnalysisYearModelModule(this))
                .build()
                .inject(this);
    }

    /**
     * Presenter callback for the monthly entries: fills the chart scores, reorders under mock
     * login, redraws the chart and rebuilds the list rows.
     */
    @Override
    public void showMonthDriveInfos(MonthDriveInfoResponse monthDriveInfoResponse) {
        List<MonthDriveInfo> monthDriveInfos = monthDriveInfoResponse.getResult();
        // On null or empty input only the chart is hidden; the list and the score array keep their
        // previous contents.
        if (null == monthDriveInfos || monthDriveInfos.size() == 0) {
            columnChartView.setVisibility(View.GONE);
        } else {
            float[] scores = new float[monthDriveInfos.size()];
            String[] months = new String[monthDriveInfos.size()];
            generatedMonths = new String[monthDriveInfos.size()];

            // For each entry, formats its generate time as a month label and copies its score into
            // the matching window slot. If two entries share a month, the later one wins. Entries
            // outside the window are not charted but still become list rows.
            for (int i = 0; i < monthDriveInfos.size(); i++) {
                scores[i] = monthDriveInfos.get(i).getScore();
                months[i] = DateUtils.formatTime(monthDriveInfos.get(i).getGenerateTime(), DateUtils.MONTH_FORMAT);

                for (int j = 0; j < 12; j++) {
                    String month = months[i];
                    if (last12Months[j].equals(month)) {
                        monthlyScores[j] = scores[i];
                    }
                }
            }

            // From here generatedMonths and months are the same array, so the mock branch's writes
            // to generatedMonths also overwrite months.
            generatedMonths = months;

            // mock login: order the month labels as in the last 12 months
            if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                // Copies the labels first, because the loops below overwrite the shared
                // generatedMonths/months array in place while still reading the original order.
                // Example: window 3月…2月 and response labels [1月, 5月] become [5月, 1月], with the
                // info entries swapped to match.
                List<String> mockMonthList = new ArrayList<>();
                for (int i = 0; i < months.length; i++) {
                    mockMonthList.add(months[i]);
                }
                List<MonthDriveInfo> mockInfoList = new ArrayList<>();
                int count = 0;
                // Writes the months present in the response in window order, moving each entry's
                // data with its label. Labels outside the window follow in response order.
                for (int i = 0; i < 12; i++) {
                    for (int j = 0; j < mockMonthList.size(); j++) {
                        if (mockMonths[i].equals(mockMonthList.get(j))) {
                            generatedMonths[count] = mockMonths[i];
                            mockInfoList.add(monthDriveInfos.get(j));
                            count++;
                        }
                    }
                }
                // Window labels are distinct, so each entry is placed exactly once across the two
                // passes, and count ends at the response size.
                for (int j = 0; j < mockMonthList.size(); j++) {
                    if (!Arrays.asList(mockMonths).contains(mockMonthList.get(j))) {
                        generatedMonths[count] = mockMonthList.get(j);
                        mockInfoList.add(monthDriveInfos.get(j));
                        count++;
                    }
                }
                // The row loop below reads this reordered list, so labels and data stay paired.
                monthDriveInfos = mockInfoList;
            }

            // Always draws the full 12-slot window rather than the response size. Slots with no
            // matching entry show 0 or a value left from an earlier call.
            drawChart(last12Months, monthlyScores);
            // Every row is rebuilt collapsed, so any expanded rows close on each new response.
            monthDriveList.clear();
            for (int i = 0; i < monthDriveInfos.size(); i++) {
                // In mock login, monthDriveInfos was reordered together with the labels, so each
                // row keeps its own month's label.
                monthDriveList.add(new SelectMonthDriveInfo(monthDriveInfos.get(i), false, generatedMonths[i]));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Presenter callback for the year totals. A null result returns early and leaves the previous
     * texts in place.
     */
    @Override
    public void showYearDriveInfo(YearDriveInfoResponse yearDriveInfoResponse) {
        YearDriveInfo yearDriveInfo = yearDriveInfoResponse.getResult();
        if (null == yearDriveInfo) {
            return;
        }
        // Event and trip counts go through formatCount; fuel, distance and speeds go through
        // formatDecimal. Each value is turned into a string by concatenating it with "".
        tvRapidAcc.setText(NumberFormatter.formatCount(yearDriveInfo.getRapidAccelerate() + ""));
        tvRapidBrake.setText(NumberFormatter.formatCount(yearDriveInfo.getRapidBreak() + ""));
        tvRapidTurn.setText(NumberFormatter.formatCount(yearDriveInfo.getSharpTurn() + ""));
        tvDriveCount.setText(NumberFormatter.formatCount(yearDriveInfo.getTravelTimes() + ""));
        tvOilConsume.setText(NumberFormatter.formatDecimal(yearDriveInfo.getAvgFuel() + ""));
        tvDistance.setText(NumberFormatter.formatDecimal(yearDriveInfo.getTravelOdograph() + ""));
        tvSpeedAvg.setText(NumberFormatter.formatDecimal(yearDriveInfo.getAvgSpeed() + ""));
        tvSpeedMax.setText(NumberFormatter.formatDecimal(yearDriveInfo.getHighestSpeed() + ""));

        // Splits the formatted duration into number and unit. If it contains "H", that is stripped
        // and shown as the unit. Otherwise the text is assumed to carry "MIN", which is stripped
        // and shown instead.
        if (DateUtils.formatDuration(yearDriveInfo.getTravelTime()).contains("H")) {
            tvDriveTime.setText(DateUtils.formatDuration(yearDriveInfo.getTravelTime()).replace("H", ""));
            tv_drive_time_unit.setText("H");
        } else {
            tvDriveTime.setText(DateUtils.formatDuration(yearDriveInfo.getTravelTime()).replace("MIN", ""));
            tv_drive_time_unit.setText("MIN");
        }
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    public void startActivity2(Intent intent) {
    }

    /**
     * Both loading calls delegate to the base class's variant-3 helpers.
     */
    @Override
    public void showLoading() {
        showLoading3();
    }

    @Override
    public void hideLoading() {
        hideLoading3();

    }

    @Override
    public void finishView() {

    }

    /**
     * Inflates with no parent and attachToRoot false, so layout params from a container are not
     * applied here.
     */
    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_driver_analysis_year, null, false);
    }

    /**
     * Fills last12Months oldest first and returns that field itself. Calendar.MONTH is zero-based,
     * so the labels end at the previous month's number.
     */
    public String[] buildLast12Months() {
        Calendar calendar = Calendar.getInstance();
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Example in March (MONTH = 2): i=0 gives "2月" at index 11, i=1 gives "1月", i=2 gives
            // 0, which wraps to "12月", and i=11 gives -9+12 = "3月" at index 0.
            if ((calendar.get(Calendar.MONTH) - i) < 1) {
                months[11 - i] = formatMonth(calendar.get(Calendar.MONTH) - i + 12);

            } else {
                months[11 - i] = formatMonth(calendar.get(Calendar.MONTH) - i);
            }
            last12Months[11 - i] = months[11 - i];
        }

        return last12Months;
    }

    /**
     * Sets up in a fixed order: reset scores, build the window, show the panel, wire the adapter,
     * compute the range, start both loads, then apply the skin colours. The window must exist
     * before any monthly response arrives.
     */
    @Override
    protected void initData() {
        // Zeroes all 12 slots, so a fresh load starts with an empty chart.
        for (int i = 12; i > 0; i--) {
            monthlyScores[12 - i] = 0;
        }
        // Only place that builds the window; showMonthDriveInfos dereferences last12Months entries
        // and would fail if they were still null.
        mockMonths = buildLast12Months();
        if (showDetail) {
            llTotalData.setVisibility(View.VISIBLE);
            llDetailData.setVisibility(View.GONE);
            tvSwitchData.setText("查看详细数据");
        } else {
            llTotalData.setVisibility(View.GONE);
            llDetailData.setVisibility(View.VISIBLE);
            tvSwitchData.setText("查看统计数据");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DriveAnalysisAdapter2(getContext(), monthDriveList);
        // Each click flips the open flag of that row and refreshes the whole list, so the adapter
        // redraws the row expanded or collapsed.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (monthDriveList.get(position).isOpen()) {
                    monthDriveList.get(position).setOpen(false);
                } else {
                    monthDriveList.get(position).setOpen(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);


        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        // startTime comes from previousYearMonth, and endTime is one less than currentYearMonth,
        // so the range stops just before that boundary.
        try {
            startTime = DateUtils.previousYearMonth();
            endTime = DateUtils.currentYearMonth() - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        // Mock login replaces the computed range with fixed bounds, again ending one below the
        // upper value, and labels the year "2017".
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            startTime = 1480521600000L;
            endTime = 1512057600000L - 1;
            presenter.loadYearDriveInfo(vin, startTime, endTime, "2017");

        } else {
            // The year label is the current calendar year as a string.
            presenter.loadYearDriveInfo(vin, startTime, endTime, "" + calendar.get(Calendar.YEAR));

        }
        // The monthly load uses the same range and vin as the yearly load.
        presenter.loadMonthDriveInfos(vin, startTime, endTime);
        updateTextColors();
    }

    /**
     * Chooses between the "e315" skin (black80 text, n_-prefixed icons, white header background)
     * and the default skin (white text, plain icons, item background colour). Each branch sets the
     * same set of views.
     */
    private void updateTextColors() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            tvRapidAcc.setTextColor(getResources().getColor(R.color.black80));
            tvRapidBrake.setTextColor(getResources().getColor(R.color.black80));
            tvRapidTurn.setTextColor(getResources().getColor(R.color.black80));
            tvDriveCount.setTextColor(getResources().getColor(R.color.black80));
            tvDriveTime.setTextColor(getResources().getColor(R.color.black80));
            tvOilConsume.setTextColor(getResources().getColor(R.color.black80));
            tvDistance.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedAvg.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedMax.setTextColor(getResources().getColor(R.color.black80));

            tv_drive_time_unit.setTextColor(getResources().getColor(R.color.black80));


            iv_drive_count.setImageResource(R.mipmap.n_icon_drive_count);
            iv_distance.setImageResource(R.mipmap.n_icon_distance);
            iv_speed_max.setImageResource(R.mipmap.n_icon_speed_max);
            iv_drive_time.setImageResource(R.mipmap.n_icon_drive_time);
            iv_speed_average.setImageResource(R.mipmap.n_icon_speed);

            tvSwitchData.setBackgroundResource(R.mipmap.n_btn_bg_switch_data);
            // title
            tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.black80));
            tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.black80));
            tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.black80));

            tv_drive_count_title.setTextColor(getResources().getColor(R.color.black80));
            tv_distance_title.setTextColor(getResources().getColor(R.color.black80));
            tv_drive_time_title.setTextColor(getResources().getColor(R.color.black80));
            tv_speed_max_title.setTextColor(getResources().getColor(R.color.black80));
            tv_speed_average_title.setTextColor(getResources().getColor(R.color.black80));

            // detail data title
            ll_tag_analysis_detail_data.setBackgroundResource(R.color.white);
            tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.black80));
            tv_detail_data_time.setTextColor(getResources().getColor(R.color.black80));
            tv_detail_data_score.setTextColor(getResources().getColor(R.color.black80));

        } else {
            tvRapidAcc.setTextColor(getResources().getColor(R.color.white));
            tvRapidBrake.setTextColor(getResources().getColor(R.color.white));
            tvRapidTurn.setTextColor(getResources().getColor(R.color.white));
            tvDriveCount.setTextColor(getResources().getColor(R.color.white));
            tvDriveTime.setTextColor(getResources().getColor(R.color.white));
            tvOilConsume.setTextColor(getResources().getColor(R.color.white));
            tvDistance.setTextColor(getResources().getColor(R.color.white));
            tvSpeedAvg.setTextColor(getResources().getColor(R.color.white));
            tvSpeedMax.setTextColor(getResources().getColor(R.color.white));

            tv_drive_time_unit.setTextColor(getResources().getColor(R.color.white));

            iv_drive_count.setImageResource(R.mipmap.icon_drive_count);
            iv_distance.setImageResource(R.mipmap.icon_distance);
            iv_speed_max.setImageResource(R.mipmap.icon_speed_max);
            iv_drive_time.setImageResource(R.mipmap.icon_drive_time);
            iv_speed_average.setImageResource(R.mipmap.icon_speed);

            tvSwitchData.setBackgroundResource(R.mipmap.btn_bg_switch_data);

            // title
            tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.white));
            tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.white));
            tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.white));

            tv_drive_count_title.setTextColor(getResources().getColor(R.color.white));
            tv_distance_title.setTextColor(getResources().getColor(R.color.white));
            tv_drive_time_title.setTextColor(getResources().getColor(R.color.white));
            tv_speed_max_title.setTextColor(getResources().getColor(R.color.white));
            tv_speed_average_title.setTextColor(getResources().getColor(R.color.white));

            // detail data title
            ll_tag_analysis_detail_data.setBackgroundResource(R.color.driver_analysis_item_bg1);
            tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.white));
            tv_detail_data_time.setTextColor(getResources().getColor(R.color.white));
            tv_detail_data_score.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Flips showDetail and swaps which panel is visible; the button text changes to match the
     * panel shown.
     */
    @OnClick({R.id.tv_switch_data})
    public void onClickView(View view) {

        switch (view.getId()) {
            case R.id.tv_switch_data:
                if (showDetail) {
                    llTotalData.setVisibility(View.GONE);
                    llDetailData.setVisibility(View.VISIBLE);
                    showDetail = false;
                    tvSwitchData.setText("查看统计数据");
                } else {
                    llTotalData.setVisibility(View.VISIBLE);
                    llDetailData.setVisibility(View.GONE);
                    showDetail = true;
                    tvSwitchData.setText("查看详细数据");
                }
                break;
        }
    }

    /**
     * Builds one single-value column per label, with the label as its bottom-axis text. Column and
     * axis colours follow the same skin check as updateTextColors. Value labels are always gray,
     * and zoom is turned off.
     */
    private void drawChart(String[] months, float[] scores) {
        columnChartView.setVisibility(View.VISIBLE);
        List<AxisValue> axisValues = new ArrayList<>();
        int length = months.length;
        List<Column> itemList = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            axisValues.add(new AxisValue(i).setLabel(months[i]));
            List<SubcolumnValue> list = new ArrayList<>();
            // Runs once, so each column holds exactly one subcolumn.
            for (int j = 0; j < 1; ++j) {
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    list.add(new SubcolumnValue(scores[i], Color.GRAY));
                } else {
                    list.add(new SubcolumnValue(scores[i], Color.WHITE));
                }
            }
            Column item = new Column(list);
            item.setHasLabels(true);
            itemList.add(item);
        }

        Axis axis = new Axis();
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            axis.setTextColor(Color.BLACK);
        } else {
            axis.setTextColor(Color.WHITE);
        }
        axis.setTextSize(10);
        axis.setValues(axisValues);

        ColumnChartData data = new ColumnChartData();
        data.setColumns(itemList);
        data.setAxisXBottom(axis);
        data.setValueLabelsTextColor(Color.GRAY);

        // Narrower bars for fewer labels: up to 3 gives 0.1, 4 to 5 gives 0.3, and 6 or more gives
        // 0.5. The 12-label window from showMonthDriveInfos lands on 0.5.
        if (months.length <= 3) {
            data.setFillRatio(0.1f);
        }

        if (months.length > 3 && months.length < 6) {
            data.setFillRatio(0.3f);
        }
        if (months.length >= 6) {
            data.setFillRatio(0.5f);
        }

        columnChartView.setColumnChartData(data);
        columnChartView.setZoomEnabled(false);
    }
}

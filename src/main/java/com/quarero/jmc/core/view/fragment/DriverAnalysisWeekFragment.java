/*
 * Shows a driver's daily scores for the seven days before today as two combo charts, with one
 * day's totals and trip list below them. initData builds the seven date labels and asks the
 * presenter for daily summaries of that range. showDayDriveInfos matches each summary to a label
 * by formatted date, fills weekScores and dateIndexMap, shows the last label's day and requests
 * that day's trips, which arrive in showDriveInfoList. The charts are drawn once, one second after
 * the first response, through a Handler that onDestroy clears. Touching a column repeats the
 * totals-and-trips step for that day, and the switch button flips between the totals panel and the
 * trip list.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DriverAnalysisWeekComponent;
import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.di.DriverAnalysisWeekModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.DayDriveInfo;
import com.quarero.jmc.core.model.entity.SelectDriveInfo;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.DriveInfoListResponse;
import com.quarero.jmc.core.presenter.DriveInfoListPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.adapter.DriveAnalysisAdapter;
import com.quarero.jmc.core.view.adapter.OnItemClickListener;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.date.DateUtils;
import com.garrelio.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * Receives the presenter callbacks of DriveInfoListContract.View2: daily summaries first, then the
 * trip list of one day.
 */
public class DriverAnalysisWeekFragment extends JmcGeocodeFragment<DriveInfoListPresenter> implements DriveInfoListContract.View2{
    /**
     * Chart with full-height columns that mark the selected day, drawn under the score line; it is
     * the only chart with a touch listener.
     */
    @BindView(R.id.clccv_driver_analyis_week)
    ComboLineColumnChartView clccvWeek;
    /**
     * Chart with thin gray score bars and score labels over the same x axis; touches on it do
     * nothing.
     */
    @BindView(R.id.clccv_driver_analyis_week2)
    ComboLineColumnChartView clccvWeek2;
    @BindView(R.id.tv_drive_count)
    TextView tvDriveCount;
    @BindView(R.id.tv_rapid_brake)
    TextView tvRapidBrake;
    @BindView(R.id.tv_rapid_acceleration)
    TextView tvRapidAcceleration;
    @BindView(R.id.tv_rapid_turn)
    TextView tvRapidTurn;
    @BindView(R.id.tv_speed_max)
    TextView tvSpeedMax;
    @BindView(R.id.tv_speed_average)
    TextView tvSpeedAve;
    @BindView(R.id.tv_drive_time)
    TextView tvDriveTime;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_oil_consume)
    TextView tvOilConsume;
    /**
     * Its label names the panel that a tap will show, so it always reads the opposite of the
     * visible panel.
     */
    @BindView(R.id.tv_switch_data)
    TextView tvSwitchData;
    @BindView(R.id.ll_driver_analysis_detail_data)
    LinearLayout llDetailData;
    @BindView(R.id.ll_driver_analysis_total_data)
    LinearLayout llTotalData;

    @BindView(R.id.rv_driver_analysis_detail_data)
    RecyclerView recyclerView;

    @BindView(R.id.sv_driver_analyis_week)
    ScrollView svWeek;

    /**
     * Built in initData around selectDriveInfos, so that list must be changed in place and
     * followed by a notify call.
     */
    private DriveAnalysisAdapter driveInfoAdapter;

    /**
     * Vehicle id read from preferences in initData and passed to both presenter requests.
     */
    private String vin;

    /**
     * Makes only the first daily-summary response schedule a chart draw; later responses update
     * weekScores and the day panel but do not redraw.
     */
    boolean firstLoad = true;
    /**
     * Created only on the first response; null until then, which is why onDestroy checks it.
     */
    private Handler handler;

    /**
     * Summaries in response order; the values in dateIndexMap are indexes into this list.
     */
    private List<DayDriveInfo> dayDriveInfos;
    private long weekStartTime = 0;//本周开始时间
    private long weekEndTime = 0;//本周结束时间
    /**
     * Set together with dayEndTime by loadDayRange; both stay 0 until a day has been chosen.
     */
    private long dayStartTime = 0;//当天开始时间
    private long dayEndTime = 0;//当天结束时间
    /**
     * 86,400,000 ms, which fits in an int; it is multiplied by int day counts and subtracted from
     * long times.
     */
    private long dayMillis = 24 * 60 * 60 * 1000;
    /**
     * True while the totals panel is shown and the trip list is hidden.
     */
    private boolean showTotalData = true;
    // Chart selection state: selected column and subcolumn, and the theme-applied flag.
    private int selectedColumn, selectedSubcolumn, chartThemeApplied;
    /**
     * Trips of the chosen day, each wrapped with an open flag; the adapter holds this same list.
     */
    private List<SelectDriveInfo> selectDriveInfos = new ArrayList<>();
    //驾驶行程
    @BindView(R.id.tv_drive_count_title)
    TextView tv_drive_count_title;
    @BindView(R.id.tv_rapid_brake_title)
    TextView tv_rapid_brake_title;
    @BindView(R.id.tv_rapid_acceleration_title)
    TextView tv_rapid_acceleration_title;
    @BindView(R.id.tv_rapid_turn_title)
    TextView tv_rapid_turn_title;
    @BindView(R.id.tv_speed_max_title)
    TextView tv_speed_max_title;
    @BindView(R.id.tv_speed_average_title)
    TextView tv_speed_average_title;
    @BindView(R.id.tv_drive_time_title)
    TextView tv_drive_time_title;
    @BindView(R.id.tv_distance_title)
    TextView tv_distance_title;

    @BindView(R.id.tv_drive_time_unit)
    TextView tv_drive_time_unit;
    @BindView(R.id.iv_drive_count)
    ImageView iv_drive_count;
    @BindView(R.id.iv_distance)
    ImageView iv_distance;
    @BindView(R.id.iv_drive_time)
    ImageView iv_drive_time;
    @BindView(R.id.iv_speed_max)
    ImageView iv_speed_max;
    @BindView(R.id.iv_speed_average)
    ImageView iv_speed_average;
    @BindView(R.id.tv_tag_1)
    TextView tv_tag_1;
    @BindView(R.id.tv_tag_2)
    TextView tv_tag_2;
    @BindView(R.id.tv_tag_3)
    TextView tv_tag_3;
    @BindView(R.id.tv_tag_4)
    TextView tv_tag_4;
    @BindView(R.id.tv_tag_5)
    TextView tv_tag_5;
    @BindView(R.id.tv_tag_7)
    TextView tv_tag_7;
    @BindView(R.id.tv_tag_8)
    TextView tv_tag_8;
    @BindView(R.id.ll_tag_analysis_detail_data)
    LinearLayout ll_tag_analysis_detail_data;
    @BindView(R.id.tv_detail_data_mileage)
    TextView tv_detail_data_mileage;
    @BindView(R.id.tv_detail_data_time)
    TextView tv_detail_data_time;
    @BindView(R.id.tv_detail_data_score)
    TextView tv_detail_data_score;

    @Override
    public void startActivity2(Intent intent) {

    }



    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the dependency component from the app component and a module given this fragment
        // as the view, then injects this fragment's fields.
        DriverAnalysisWeekComponent.builder()
                .appComponent(appComponent)
                .module(new DriverAnalysisWeekModelModule(this))
                .build()
                .inject(this);
    }
    /**
     * Example: a generateTime anywhere in a day gives that day's start and end, the range later
     * sent to loadDriveInfoList.
     */
    private void loadDayRange(long generateTime) {
        dayStartTime = DateUtils.startOfDay(generateTime);
        dayEndTime = DateUtils.endOfDay(generateTime);
    }

    @Override
    public void showDayDriveInfos(DayDriveInfoResponse response) {
        dayDriveInfos = response.getResult();
        // With no summaries only the first chart is hidden; no draw is scheduled and no trip
        // request is made.
        if (dayDriveInfos == null || dayDriveInfos.size() == 0) {
            clccvWeek.setVisibility(View.GONE);
            return;
        }

        int len = dayDriveInfos.size();
        String[] dates = new String[len];
        float[] scores = new float[len];
        //获取数据
        for (int i = 0; i < len; i++) {
            scores[i] = dayDriveInfos.get(i).getScore();
            // Uses FORMAT_B, the same format as weekDates, so string equality means the same
            // calendar day.
            dates[i] = DateUtils.format2(dayDriveInfos.get(i).getGenerateTime(), DateUtils.FORMAT_B);
            // Each summary is compared with all seven labels; if two summaries share a date, the
            // later one's score and index win.
            for (int j = 0; j < 7; j++) {
                if (weekDates[j].equals(dates[i])) {
                    weekScores[j] = scores[i];
                    dateIndexMap.put(j, i);
                }
            }
        }
        //绘制图表
        if (firstLoad) {
            handler = new Handler();
            // The draw runs one second later; onDestroy removes it if the fragment goes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Column 6 is the last label, the column shown green when first drawn.
                    selectedColumn = 6;
                    selectedSubcolumn = 0;
                    // Labels are rebuilt from the current day just before drawing, same order as
                    // initData: i = 7 gives index 0, i = 1 gives index 6.
                    for (int i = 7; i > 0; i--) {
                        weekDates[7-i] = DateUtils.format2(DateUtils.startOfDay() - i * dayMillis, DateUtils.FORMAT_B);
                    }
                    // Uses weekScores as they stand when the runnable runs, not as they were when
                    // it was posted.
                    drawWeekCharts(weekDates, weekScores);
                }
            }, 1000);

            // Cleared at once, so a second response within that second does not post another draw.
            firstLoad = false;
        }

        //显示当天行程信息
        try {
            // Index 6 is the last label's day; if it has no summary, the map returns null,
            // unboxing it throws, the catch below swallows it and the day range keeps its previous
            // values.
            DayDriveInfo dayDriveInfo = dayDriveInfos.get(dateIndexMap.get(6));


            showDayDriveInfo(dayDriveInfo);
            loadDayRange(dayDriveInfo.getGenerateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks for trips in whatever range loadDayRange last set; the answer comes to
        // showDriveInfoList.
        presenter.loadDriveInfoList(vin, dayStartTime, dayEndTime);
    }

    @Override
    public void showDriveInfoList(DriveInfoListResponse response) {
        List<DayDriveInfo> result = response.getResult();

        // A null or empty result leaves the previous trips in the list unchanged.
        if (result == null) {
            return;
        }
        if (result.size() == 0) {
            return;
        }
        // Filled in place because the adapter holds this list; every trip starts closed.
        selectDriveInfos.clear();
        for (DayDriveInfo dayDriveInfo : result) {
            selectDriveInfos.add(new SelectDriveInfo(false, dayDriveInfo));
        }
        driveInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_driver_analysis_week, null, false);
        return view;
    }

    @Override
    protected void initData() {
        // Example with today starting at T: index 0 is T minus 7 days, index 6 is T minus 1 day;
        // all scores start at 0 before any response.
        for (int i = 7; i > 0; i--) {
            weekDates[7-i] = DateUtils.format2(DateUtils.startOfDay() - i * dayMillis, DateUtils.FORMAT_B);
            weekScores[7-i] = 0f;
        }
        // Under mock login the labels are built back from a fixed end time instead of today.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            weekEndTime = 1512489599999l;
            for (int i = 7; i > 0; i--) {
                weekDates[7-i] = DateUtils.format2(weekEndTime - i * dayMillis, DateUtils.FORMAT_B);
                weekScores[7-i] = 0f;
            }
        }
        // Sets the panels and button text to match showTotalData before any data arrives.
        if (showTotalData) {
            llTotalData.setVisibility(View.VISIBLE);
            llDetailData.setVisibility(View.GONE);
            tvSwitchData.setText("查看详细数据");
        } else {
            llTotalData.setVisibility(View.GONE);
            llDetailData.setVisibility(View.VISIBLE);
            tvSwitchData.setText("查看统计数据");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        driveInfoAdapter = new DriveAnalysisAdapter(getContext(), selectDriveInfos);
        // A tap flips the open flag of that row's trip; the adapter draws rows from that flag.
        driveInfoAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectDriveInfos.get(position).isOpen()) {
                    selectDriveInfos.get(position).setOpen(false);
                } else {
                    selectDriveInfos.get(position).setOpen(true);
                }
                driveInfoAdapter.notifyDataSetChanged();
            }

        });
        recyclerView.setAdapter(driveInfoAdapter);

        vin = PreferenceHelper.getInstance(getContext()).getString("vin");

        // The week ends 1 ms before today starts and begins 7 days before today, so for today
        // starting at T the range is T minus 7 days to T minus 1 ms.
        weekEndTime = DateUtils.startOfDay() - 1;
        weekStartTime = DateUtils.startOfDay() - 7 * dayMillis;
        // Mock login replaces both ends with a fixed range.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            weekStartTime = 1511884800000l;
            weekEndTime = 1512489599999l;
        }
        // Sent after the adapter and vin are ready, since the response path uses both.
        presenter.loadDayDriveInfos(vin, weekStartTime, weekEndTime);

        // Colors the text, icons and switch button for the current skin, "e315" or any other.
        applyThemeColors();
    }

    /**
     * Index 0 is the oldest day and index 6 the latest; the chart columns, points and axis labels
     * use the same indexes.
     */
    String[] weekDates = new String[7];
    /**
     * A day with no summary keeps its initial 0 score.
     */
    float[] weekScores = new float[7];
    /**
     * Maps a label index 0 to 6 to the index of its summary in dayDriveInfos; a missing key means
     * that day had no summary, and touch handling checks for that.
     */
    Map<Integer, Integer> dateIndexMap = new HashMap<>();
    /**
     * Fills the totals panel from one summary; counts go through formatCount, the rest through
     * formatDecimal.
     */
    private void showDayDriveInfo(DayDriveInfo dayDriveInfo) {
        tvRapidAcceleration.setText(NumberFormatter.formatCount(dayDriveInfo.getRapidAccelerate() + ""));
        tvRapidBrake.setText(NumberFormatter.formatCount(dayDriveInfo.getRapidBreak() + ""));
        tvRapidTurn.setText(NumberFormatter.formatCount(dayDriveInfo.getSharpTurn() + ""));
        tvDriveCount.setText(NumberFormatter.formatCount(dayDriveInfo.getTravelTimes() + ""));
        tvOilConsume.setText(NumberFormatter.formatDecimal(dayDriveInfo.getAvgFuel() + ""));
        tvDistance.setText(NumberFormatter.formatDecimal(dayDriveInfo.getTravelOdograph() + ""));
        tvSpeedAve.setText(NumberFormatter.formatDecimal(dayDriveInfo.getAvgSpeed() + ""));
        tvSpeedMax.setText(NumberFormatter.formatDecimal(dayDriveInfo.getHighestSpeed() + ""));
        // The duration string gives the unit: if it contains "H", the number view gets the string
        // without "H" and the unit view gets "H"; otherwise "MIN" is stripped and shown as the
        // unit.
        if (DateUtils.formatDuration((dayDriveInfo.getTravelTime())).contains("H")) {
            tvDriveTime.setText(DateUtils.formatDuration((dayDriveInfo.getTravelTime())).replace("H", ""));
            tv_drive_time_unit.setText("H");
        } else {
            tvDriveTime.setText(DateUtils.formatDuration((dayDriveInfo.getTravelTime())).replace("MIN",""));
            tv_drive_time_unit.setText("MIN");
        }
    }

    /**
     * Builds both charts from the seven labels and scores, one column and one point per index, and
     * sets the touch listener on the first chart.
     */
    private void drawWeekCharts(String[] weekDates, float[] weekScores) {
        clccvWeek.setVisibility(View.VISIBLE);
        clccvWeek2.setVisibility(View.VISIBLE);
        //绘制图表
        //X轴
        List<AxisValue> axisValues = new ArrayList<>();
        /**line**/
        List<Line> yAxisLineValues = new ArrayList<>();
        List<Line> yAxisLineValues2 = new ArrayList<>();
        List<PointValue> yAxisValues = new ArrayList<>();
        /**column**/
        List<Column> yAxisColumnValues = new ArrayList<>();
        List<Column> yAxisColumnValues2 = new ArrayList<>();

        for (int i = 0; i < weekScores.length; i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            // Both skin branches give the score bar the same gray.
            if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                values.add(new SubcolumnValue(weekScores[i], Color.GRAY));
            } else {
                values.add(new SubcolumnValue(weekScores[i], Color.GRAY));
            }
            // A transparent 100 is added to the last column only so the second chart's value range
            // reaches 100, like the first chart's full-height columns.
            if (i == 6) {
                values.add(new SubcolumnValue(100f, Color.TRANSPARENT));
            }
            yAxisColumnValues2.add(new Column(values));
            axisValues.add(new AxisValue(i).setLabel(weekDates[i]));
            yAxisValues.add(new PointValue(i, weekScores[i]));
            List<SubcolumnValue> values2 = new ArrayList<>();
            // Only the last column, the latest day, starts green; the rest get a 100 with zero
            // alpha, so they are invisible but still touchable.
            if (i == weekScores.length - 1) {
                for (int y = 0; y < 1; y++) {
                    values2.add(new SubcolumnValue(100f, Color.GREEN));
                }
            } else {
                for (int y = 0; y < 1; y++) {
                    values2.add(new SubcolumnValue(100f, Color.parseColor("#00282828")));
                }
            }

            yAxisColumnValues.add(new Column(values2));
        }
        // One axis object is set on both charts, so their day labels line up.
        Axis axisX = new Axis();
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            axisX.setTextColor(Color.BLACK);
        } else {
            axisX.setTextColor(Color.WHITE);
        }
        axisX.setTextSize(10);
        axisX.setValues(axisValues);

        /***line**/
        Line line = new Line(yAxisValues);
        // Skin "e315" gets a gray line with black points; other skins a blue line with white
        // points.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            line.setColor(Color.GRAY).setHasLines(true).setAreaTransparency(0).setPointColor(Color.BLACK);
        } else {
            line.setColor(Color.BLUE).setHasLines(true).setAreaTransparency(0).setPointColor(Color.WHITE);
        }
        // No labels here; the second chart's hidden line carries the score labels.
        line.setHasLabels(false);
        yAxisLineValues.add(line);

        LineChartData lineChartData = new LineChartData();

        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            lineChartData.setValueLabelBackgroundColor(Color.GRAY);
            lineChartData.setValueLabelBackgroundEnabled(true);
        } else {
            lineChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);
            lineChartData.setValueLabelBackgroundEnabled(false);
        }
        lineChartData.setValueLabelsTextColor(lecho.lib.hellocharts.util.ChartUtils.COLOR_RED);
        lineChartData.setLines(yAxisLineValues);

        /***column**/
        ColumnChartData columnChartData = new ColumnChartData();
        columnChartData.setColumns(yAxisColumnValues);
        // With seven labels this is 1/7 × 7 = 1, so neighboring columns meet and a touch anywhere
        // over a day selects it.
        columnChartData.setFillRatio(1f/7 * weekDates.length);
        ComboLineColumnChartData comboLineColumnChartData1 = new ComboLineColumnChartData(columnChartData, lineChartData);
        comboLineColumnChartData1.setAxisXBottom(axisX);

        /***line**/
        Line line2 = new Line(yAxisValues);
        // Same points as the first line but fully transparent, so only its labels, black with
        // yellow text, show.
        line2.setColor(Color.TRANSPARENT).setHasLines(false).setAreaTransparency(0).setPointColor(Color.TRANSPARENT).setHasLabels(true);
        yAxisLineValues2.add(line2);

        LineChartData lineChartData2 = new LineChartData();

        lineChartData2.setValueLabelBackgroundColor(Color.BLACK);
        lineChartData2.setValueLabelBackgroundEnabled(true);
        lineChartData2.setValueLabelsTextColor(Color.YELLOW);
        lineChartData2.setLines(yAxisLineValues2);

        /***column**/
        ColumnChartData columnChartData2 = new ColumnChartData(yAxisColumnValues2);
        // Very thin bars, so the score bars show as narrow gray stems under the labels.
        columnChartData2.setFillRatio(0.02f);
        ComboLineColumnChartData comboLineColumnChartData12 = new ComboLineColumnChartData(columnChartData2, lineChartData2);
        comboLineColumnChartData12.setAxisXBottom(axisX);

        clccvWeek2.setComboLineColumnChartData(comboLineColumnChartData12);
        clccvWeek2.setZoomEnabled(false);
        clccvWeek2.setBackground(getResources().getDrawable(R.drawable.driver_analysis_chart_bg));
        //赋予图表所有数据，并禁止缩放
        clccvWeek.setComboLineColumnChartData(comboLineColumnChartData1);
        clccvWeek.setZoomEnabled(false);
        clccvWeek.setBackground(getResources().getDrawable(R.drawable.driver_analysis_chart_bg));
        // Column touches change the selected day; line-point touches and deselection are ignored.
        clccvWeek.setOnValueTouchListener(new lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener() {
            @Override
            public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

                // Every column is first made transparent, so at most the touched column is green
                // after this call.
                List<Column> columns = clccvWeek.getComboLineColumnChartData().getColumnChartData().getColumns();
                for (Column column : columns) {
                    column.getValues()
                            .get(0)
                            .setColor(Color.parseColor("#00FFFFFF"));
                }
                // The day has no summary: the panel is zeroed, the trip list emptied, the totals
                // panel shown, and no column stays green.
                if (dateIndexMap.get(columnIndex) == null) {
                    tvRapidAcceleration.setText("0.0");
                    tvRapidBrake.setText("0.0");
                    tvRapidTurn.setText("0.0");
                    tvDriveCount.setText("0");
                    tvDriveTime.setText("0.0");
                    tvOilConsume.setText("0.0");
                    tvDistance.setText("0.0");
                    tvSpeedAve.setText("0.0");
                    tvSpeedMax.setText("0.0");
                    selectDriveInfos.clear();
                    driveInfoAdapter.notifyDataSetChanged();
                    llDetailData.setVisibility(View.GONE);
                    llTotalData.setVisibility(View.VISIBLE);
                    tvSwitchData.setText("查看详细数据");
                } else {
                    // The totals panel is shown and the button reset even if the trip list was
                    // open.
                    driveInfoAdapter.notifyDataSetChanged();
                    llDetailData.setVisibility(View.GONE);
                    llTotalData.setVisibility(View.VISIBLE);
                    tvSwitchData.setText("查看详细数据");
                    // Shows the touched day's totals, sets its day range, then asks for its trips;
                    // the range must be set before the request.
                    showDayDriveInfo(dayDriveInfos.get(dateIndexMap.get(columnIndex)));
                    loadDayRange(dayDriveInfos.get(dateIndexMap.get(columnIndex)).getGenerateTime());
                    presenter.loadDriveInfoList(vin, dayStartTime, dayEndTime);
                    // value is the touched subcolumn, so it turns green in place.
                    value.setColor(Color.GREEN);
                    // These fields are set to the touched column index and 0. The first draw sets
                    // them to 6 and 0, the index of the column shown first.
                    selectedColumn = columnIndex;
                    selectedSubcolumn = 0;
                }
            }

            @Override
            public void onValueDeselected() {

            }

            @Override
            public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {


            }
        });
    }

    /**
     * Picks dark text and the "n_" icon set for skin "e315" and white text with the plain icon set
     * for every other skin.
     */
    private void applyThemeColors() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            //驾驶评分
            tvRapidAcceleration.setTextColor(getResources().getColor(R.color.black80));
            tvRapidBrake.setTextColor(getResources().getColor(R.color.black80));
            tvRapidTurn.setTextColor(getResources().getColor(R.color.black80));
            tvDriveCount.setTextColor(getResources().getColor(R.color.black80));
            tvDriveTime.setTextColor(getResources().getColor(R.color.black80));
            tvOilConsume.setTextColor(getResources().getColor(R.color.black80));
            tvDistance.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedAve.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedMax.setTextColor(getResources().getColor(R.color.black80));
            tv_drive_time_unit.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_1.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_2.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_3.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_4.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_5.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_7.setTextColor(getResources().getColor(R.color.black80));
            tv_tag_8.setTextColor(getResources().getColor(R.color.black80));
            iv_drive_count.setImageResource(R.mipmap.n_icon_drive_count);
            iv_distance.setImageResource(R.mipmap.n_icon_distance);
            iv_drive_time.setImageResource(R.mipmap.n_icon_drive_time);
            iv_speed_max.setImageResource(R.mipmap.n_icon_speed_max);
            iv_speed_average.setImageResource(R.mipmap.n_icon_speed);
            tvSwitchData.setBackgroundResource(R.mipmap.n_btn_bg_switch_data);
            //驾驶行程统计数据
            tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.black80));
            tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.black80));
            tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.black80));
            tv_drive_count_title.setTextColor(getResources().getColor(R.color.black80));
            tv_distance_title.setTextColor(getResources().getColor(R.color.black80));
            tv_drive_time_title.setTextColor(getResources().getColor(R.color.black80));
            tv_speed_max_title.setTextColor(getResources().getColor(R.color.black80));
            tv_speed_average_title.setTextColor(getResources().getColor(R.color.black80));
            //行程列表
            ll_tag_analysis_detail_data.setBackgroundResource(R.color.white);
            tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.black80));
            tv_detail_data_time.setTextColor(getResources().getColor(R.color.black80));
            tv_detail_data_score.setTextColor(getResources().getColor(R.color.black80));
        } else {
            //驾驶评分
            tvRapidAcceleration.setTextColor(getResources().getColor(R.color.white));
            tvRapidBrake.setTextColor(getResources().getColor(R.color.white));
            tvRapidTurn.setTextColor(getResources().getColor(R.color.white));
            tvDriveCount.setTextColor(getResources().getColor(R.color.white));
            tvDriveTime.setTextColor(getResources().getColor(R.color.white));
            tvOilConsume.setTextColor(getResources().getColor(R.color.white));
            tvDistance.setTextColor(getResources().getColor(R.color.white));
            tvSpeedAve.setTextColor(getResources().getColor(R.color.white));
            tvSpeedMax.setTextColor(getResources().getColor(R.color.white));
            tv_drive_time_unit.setTextColor(getResources().getColor(R.color.white));
            tv_tag_1.setTextColor(getResources().getColor(R.color.white));
            tv_tag_2.setTextColor(getResources().getColor(R.color.white));
            tv_tag_3.setTextColor(getResources().getColor(R.color.white));
            tv_tag_4.setTextColor(getResources().getColor(R.color.white));
            tv_tag_5.setTextColor(getResources().getColor(R.color.white));
            tv_tag_7.setTextColor(getResources().getColor(R.color.white));
            tv_tag_8.setTextColor(getResources().getColor(R.color.white));
            iv_drive_count.setImageResource(R.mipmap.icon_drive_count);
            iv_distance.setImageResource(R.mipmap.icon_distance);
            iv_drive_time.setImageResource(R.mipmap.icon_drive_time);
            iv_speed_max.setImageResource(R.mipmap.icon_speed_max);
            iv_speed_average.setImageResource(R.mipmap.icon_speed);
            tvSwitchData.setBackgroundResource(R.mipmap.btn_bg_switch_data);
            //驾驶行程统计数据
            tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.white));
            tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.white));
            tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.white));
            tv_drive_count_title.setTextColor(getResources().getColor(R.color.white));
            tv_distance_title.setTextColor(getResources().getColor(R.color.white));
            tv_drive_time_title.setTextColor(getResources().getColor(R.color.white));
            tv_speed_max_title.setTextColor(getResources().getColor(R.color.white));
            tv_speed_average_title.setTextColor(getResources().getColor(R.color.white));
            //行程列表
            ll_tag_analysis_detail_data.setBackgroundResource(R.color.driver_analysis_item_bg1);
            tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.white));
            tv_detail_data_time.setTextColor(getResources().getColor(R.color.white));
            tv_detail_data_score.setTextColor(getResources().getColor(R.color.white));

        }
        chartThemeApplied = 1;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Delegates to hideLoading3 of the base fragment.
        hideLoading3();
    }

    @Override
    public void finishView() {

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // the first chart is not drawn for a screen that is gone
        }
        super.onDestroy();
    }



    @OnClick({R.id.tv_switch_data})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_data:
                // Swaps which panel is visible, flips showTotalData and sets the button text to
                // name the other panel.
                if (showTotalData) {
                    llTotalData.setVisibility(View.GONE);
                    llDetailData.setVisibility(View.VISIBLE);
                    showTotalData = false;
                    tvSwitchData.setText("查看统计数据");
                } else {
                    llTotalData.setVisibility(View.VISIBLE);
                    llDetailData.setVisibility(View.GONE);
                    showTotalData = true;
                    tvSwitchData.setText("查看详细数据");
                }
                break;
        }
    }




}

/*
 * Shows a driver's monthly driving summary next to a chart and an expandable list of daily scores
 * for the last 30 days. initData builds the 30 day keys and titles, wires the detail list,
 * computes the time windows and asks the presenter for both data sets. The presenter answers
 * through showMonthDriveInfos, which fills the summary panel, and showDayDriveInfos, which maps
 * daily records onto the 30 chart slots and refills the list. The arrays dateKeys, dateTitles and
 * dayScores are filled in initData and read later by showDayDriveInfos, and selectedDays is the
 * same list instance the adapter displays. A mock login swaps the real clock for fixed timestamps,
 * and the skin name picks between two colour schemes.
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
import com.quarero.jmc.core.component.DriverAnalysisMonthComponent2;
import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.di.DriverAnalysisMonthModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.DayDriveInfo;
import com.quarero.jmc.core.model.entity.MonthDriveInfo;
import com.quarero.jmc.core.model.entity.SelectDayDriveInfo;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.jmc.core.presenter.DriveInfoPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.adapter.DayDriveAnalysisAdapter;
import com.quarero.jmc.core.view.adapter.OnItemClickListener;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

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
 * View half of DriveInfoContract.View2; the presenter is injected in setupComponent and drives
 * every show* callback below.
 */
public class DriverAnalysisMonthFragment extends JmcGeocodeFragment<DriveInfoPresenter>
    implements DriveInfoContract.View2 {
  @BindView(R.id.clccv_driver_analyis_month)
  ComboLineColumnChartView clccvMonth;
  @BindView(R.id.tv_rapid_acceleration) TextView tvRapidAcc;
  @BindView(R.id.tv_rapid_brake) TextView tvRapidBrake;
  @BindView(R.id.tv_rapid_turn) TextView tvRapidTurn;
  @BindView(R.id.tv_drive_count) TextView tvDriveCount;
  @BindView(R.id.tv_drive_time) TextView tvDriveTime;
  @BindView(R.id.tv_oil_consume) TextView tvOilConsume;
  @BindView(R.id.tv_distance) TextView tvDistance;
  @BindView(R.id.tv_speed_average) TextView tvSpeedAvg;
  @BindView(R.id.tv_speed_max) TextView tvSpeedMax;
  /**
   * Summary panel; it is shown exactly when isTotalMode is true, and llDetailData is shown
   * otherwise.
   */
  @BindView(R.id.ll_driver_analysis_total_data) LinearLayout llTotalData;
  @BindView(R.id.ll_driver_analysis_detail_data) LinearLayout llDetailData;
  @BindView(R.id.tv_switch_data) TextView tvSwitchData;
  @BindView(R.id.rv_driver_analysis_detail_data) RecyclerView recyclerView;
  @BindView(R.id.tv_detail_data_mileage) TextView tv_detail_data_mileage;
  @BindView(R.id.tv_detail_data_time) TextView tv_detail_data_time;
  @BindView(R.id.tv_detail_data_score) TextView tv_detail_data_score;
  @BindView(R.id.iv_drive_count) ImageView iv_drive_count;
  @BindView(R.id.iv_drive_time) ImageView iv_drive_time;
  @BindView(R.id.iv_distance) ImageView iv_distance;
  @BindView(R.id.iv_speed_max) ImageView iv_speed_max;
  @BindView(R.id.iv_speed_average) ImageView iv_speed_average;

  @BindView(R.id.tv_drive_count_title) TextView tv_drive_count_title;
  @BindView(R.id.tv_drive_time_unit) TextView tv_drive_time_unit;
  @BindView(R.id.tv_drive_time_title) TextView tv_drive_time_title;
  @BindView(R.id.tv_distance_title) TextView tv_distance_title;
  @BindView(R.id.tv_speed_max_title) TextView tv_speed_max_title;
  @BindView(R.id.tv_speed_average_title) TextView tv_speed_average_title;
  @BindView(R.id.tv_rapid_acceleration_title) TextView tv_rapid_acceleration_title;
  @BindView(R.id.tv_rapid_brake_title) TextView tv_rapid_brake_title;
  @BindView(R.id.tv_rapid_turn_title) TextView tv_rapid_turn_title;

  @BindView(R.id.ll_tag_analysis_detail_data) LinearLayout ll_tag_analysis_detail_data;
  @BindView(R.id.tv_driver_month_tag_a) TextView tv_driver_month_tag_a;
  @BindView(R.id.tv_driver_month_tag_b) TextView tv_driver_month_tag_b;
  @BindView(R.id.tv_driver_month_tag_c) TextView tv_driver_month_tag_c;

  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long suffix keeps the i * oneDayMillis products below
   * in long arithmetic.
   */
  private long oneDayMillis = 24 * 60 * 60 * 1000L;

  private DayDriveAnalysisAdapter detailAdapter;

  private String userId;
  /**
   * Per-response labels, one per daily record in response order; a record whose date matches no
   * dateKeys slot leaves its entry null.
   */
  String[] dayLabels;
  /**
   * Lookup keys for the 30 days before today, index 0 being 30 days ago and index 29 yesterday;
   * showDayDriveInfos matches record dates against them.
   */
  String[] dateKeys = new String[30];
  String[] dateTitles = new String[30];
  /**
   * Chart values for the same 30 slots. They persist across responses, so a slot keeps its earlier
   * score until a later record for that date overwrites it.
   */
  float[] dayScores = new float[dateTitles.length];


  /**
   * Window for the monthly summary request: start of month up to one second before the next
   * midnight.
   */
  private long rangeStart = 0, rangeEnd = 0;
  /**
   * Window for the daily request, covering the 30 previous days plus today.
   */
  private long queryStart = 0, queryEnd = 0;

  /**
   * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
   * the adapter keeps seeing the same instance.
   */
  private List<SelectDayDriveInfo> selectedDays = new ArrayList<>();
  private boolean isTotalMode = true;

  /**
   * Draws one x position per score, with a thin grey column and a cubic line through the same
   * values. The arrays must have equal length, since labels are read by the score index.
   */
  private void renderChart(String[] dayLabels, float[] scores) {
    String[] dateTitles = dayLabels;
    float[] dayScores = scores;

    // Re-shown here because showDayDriveInfos hides the chart on an empty response.
    clccvMonth.setVisibility(View.VISIBLE);

    List<AxisValue> axisXValues = new ArrayList<>();
    List<Line> lineChartYs = new ArrayList<>();
    List<PointValue> lineChartValues = new ArrayList<PointValue>();
    List<Column> barChartYs = new ArrayList<Column>();

    ColumnChartData columnChartData;

    // For each index i the same score feeds three series: the axis label at x = i, a line point
    // (i, score) and a one-value column.
    for (int i = 0; i < dayScores.length; i++) {
      axisXValues.add(new AxisValue(i).setLabel(dateTitles[i]));
      lineChartValues.add(new PointValue(i, dayScores[i]));
      List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
      SubcolumnValue subcolumnValue = new SubcolumnValue(dayScores[i], Color.GRAY);
      values.add(subcolumnValue);
      if (i == 0) {
        // 透明柱，使纵轴最大值为100
        SubcolumnValue subcolumnValue1 = new SubcolumnValue(100, Color.TRANSPARENT);
        values.add(subcolumnValue1);
      }
      barChartYs.add(new Column(values));
    }

    // Axis and line colours follow WEApplication.skinName: one matching skin gets black/grey, any
    // other skin white.
    Axis axisX = new Axis();
    if("".equalsIgnoreCase(WEApplication.skinName)){
      axisX.setTextColor(Color.BLACK);
    }else{
      axisX.setTextColor(Color.WHITE);
    }
    axisX.setTextSize(6);
    axisX.setValues(axisXValues);  //填充X轴的坐标名称
    axisX.setMaxLabelChars(6);

    Axis axisY = new Axis();
    axisY.setHasLines(true);
    if("".equalsIgnoreCase(WEApplication.skinName)){
      axisY.setLineColor(Color.BLACK);
    }else{
      axisY.setLineColor(Color.GRAY);
    }

    Line line = new Line(lineChartValues);

    if("".equalsIgnoreCase(WEApplication.skinName)){
      line.setColor(Color.GRAY);
    }else{
      line.setColor(Color.WHITE);
    }
    // The line is drawn without points or value labels, so only the smooth curve shows on top of
    // the columns.
    line.setHasPoints(false).setHasLabels(false).setCubic(true).setPointColor(Color.WHITE);
    lineChartYs.add(line);

    LineChartData lineChartData = new LineChartData();
    lineChartData.setLines(lineChartYs);

    columnChartData = new ColumnChartData(barChartYs);
    // A fill ratio of 0.05 makes each column 5% of its slot width, so the columns read as thin
    // bars under the line.
    columnChartData.setFillRatio(0.05F);

    // The column and line layers share both axes, so bar i and line point i sit at the same x.
    ComboLineColumnChartData comboData = new ComboLineColumnChartData(columnChartData, lineChartData);
    comboData.setAxisXBottom(axisX);
    comboData.setAxisYLeft(axisY);
    clccvMonth.setComboLineColumnChartData(comboData);
    // Selection and zoom are turned off, so the chart does not respond to touches.
    clccvMonth.setValueSelectionEnabled(false);
    clccvMonth.setZoomEnabled(false);              //不可放大
    clccvMonth.setBackground(getResources().getDrawable(R.drawable.driver_analysis_chart_bg));
  }

  @Override
  protected void setupComponent(AppComponent appComponent) {
    // Builds the component with this fragment passed to the module as the view, then injects the
    // presenter this class uses.
    DriverAnalysisMonthComponent2
      .builder()
      .initialize(appComponent)
      .module(new DriverAnalysisMonthModelModule(this))
      .build()
      .inject(this);
  }

  @Override
  public void showDayDriveInfos(DayDriveInfoResponse analysisResult) {
    // An empty or null result hides the chart and leaves the list and the stored scores unchanged.
    List<DayDriveInfo> result = analysisResult.getResult();
    if (result == null || result.size() == 0) {
      clccvMonth.setVisibility(View.GONE);
    } else {
      int size = result.size();
      dayLabels = new String[size];
      String[] days = new String[size];
      String[] days2 = new String[size];
      float[] orderDayScores = new float[size];
      int index2 = 0;
      // Example: a record whose FORMAT_C date equals dateKeys[27] writes its score to
      // dayScores[27] and takes dateTitles[27] as its list label. If two records share a date, the
      // later one's score stays in the slot.
      for (int i = 0; i < size; i++) {
        orderDayScores[i] = result.get(i).getScore();
        days[i] = DateUtils.format2(result.get(i).getGenerateTime(), DateUtils.FORMAT_C);
        days2[i] = DateUtils.format2(result.get(i).getGenerateTime(), DateUtils.YMD_FORMAT_ALT);
        for (int j = 0; j < 30; j++) {
          String key = dateKeys[j];
          if (key.equals(days[i])) {
            dayScores[j] = orderDayScores[i];
            dayLabels[i] = dateTitles[j];
            index2++;
          }
        }
      }
      // Rebuilds the keys from the current clock with the same formula as initData, so in mock
      // mode the fixed-date keys are replaced once matching is done.
      for (int i = 30; i > 0; i--) {
        dateKeys[30 - i] =
          DateUtils.format2(
            DateUtils.startOfDay() - i * oneDayMillis, DateUtils.FORMAT_C);
      }
      // The x-axis labels come from dateKeys (FORMAT_C), while the list labels come from
      // dateTitles.
      renderChart(dateKeys, dayScores);
      // Each record becomes one collapsed list row; the labels were matched in the loop above.
      selectedDays.clear();
      for (int i = 0; i < result.size(); i++) {
        selectedDays.add(new SelectDayDriveInfo(result.get(i), false, dayLabels[i]));
      }
      // The adapter holds selectedDays itself, so a notify is enough to redraw it.
      detailAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showMonthDriveInfos(MonthDriveInfoResponse analysisResult) {
    // Only the first element is shown; any further elements are ignored.
    List<MonthDriveInfo> result = analysisResult.getResult();
    // With no data every figure is blanked and the switch button is disabled, which keeps the
    // panel pinned to whichever mode is active.
    if (result == null || result.size() == 0) {
      tvRapidAcc.setText("");
      tvRapidBrake.setText("");
      tvRapidTurn.setText("");
      tvDriveCount.setText("");
      tvDriveTime.setText("");
      tvOilConsume.setText("");
      tvDistance.setText("");
      tvSpeedAvg.setText("");
      tvSpeedMax.setText("");
      tvSwitchData.setEnabled(false);
    } else {
      // Each numeric getter is turned into a string by concatenating it with "". Counts are passed
      // through formatCount, and fuel, distance and speeds through formatDecimal.
      tvRapidAcc.setText(NumberFormatter.formatCount(result.get(0).getRapidAccelerate() + ""));
      tvRapidBrake.setText(NumberFormatter.formatCount(result.get(0).getRapidBreak() + ""));
      tvRapidTurn.setText(NumberFormatter.formatCount(result.get(0).getSharpTurn() + ""));
      tvDriveCount.setText(NumberFormatter.formatCount(result.get(0).getTravelTimes() + ""));
      tvOilConsume.setText(NumberFormatter.formatDecimal(result.get(0).getAvgFuel() + ""));
      tvDistance.setText(NumberFormatter.formatDecimal(result.get(0).getTravelOdograph() + ""));
      tvSpeedAvg.setText(NumberFormatter.formatDecimal(result.get(0).getAvgSpeed() + ""));
      tvSpeedMax.setText(NumberFormatter.formatDecimal(result.get(0).getHighestSpeed() + ""));
      tvSwitchData.setEnabled(true);
      // The travel time is formatted by DateUtils.formatDuration, and its unit label is set
      // alongside it in either branch.
      if(DateUtils.formatDuration(result.get(0).getTravelTime()).contains("")){
        tvDriveTime.setText(DateUtils.formatDuration(result.get(0).getTravelTime()).replace("", ""));
        tv_drive_time_unit.setText("");
      }else{
        tvDriveTime.setText(DateUtils.formatDuration(result.get(0).getTravelTime()).replace("MIN", ""));
        tv_drive_time_unit.setText("");
      }

    }
  }

  @Override
  public void showMessage(String message) {
    UiUtil.showToast(message);
  }

  @Override protected View createView() {
    return LayoutInflater.from(getContext())
      .inflate(R.layout.fragment_driver_analysis_month, null, false);
  }

  @Override protected void initData() {

    // Same loop shape as showDayDriveInfos: i = 30 down to 1 fills index 30 - i with midnight
    // minus i days, giving keys, titles and zeroed scores for the 30 previous days.
    for (int i = 30; i > 0; i--) {
      dateKeys[30 - i] =
        DateUtils.format2(
          DateUtils.startOfDay() - i * oneDayMillis, DateUtils.FORMAT_C);
      dateTitles[30 - i] =
        DateUtils.format2(
          DateUtils.startOfDay() - i * oneDayMillis,
          DateUtils.YMD_FORMAT_ALT);
      dayScores[30 - i] = 0;
    }

    // 演示账号使用固定日期
    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
      // In mock mode the keys are shifted back from this fixed end instant, while dateTitles keep
      // their clock-based values.
      rangeEnd = 1512489599999L;
      for (int i = 30; i > 0; i--) {
        dateKeys[30 - i] =
          DateUtils.format2(
            rangeEnd - i * oneDayMillis, DateUtils.FORMAT_C);
        dayScores[30 - i] = 0;
      }
    }

    // Restores the panel that matches isTotalMode, using the same pairing as onClickView.
    if (isTotalMode) {
      llTotalData.setVisibility(View.VISIBLE);
      llDetailData.setVisibility(View.GONE);
      tvSwitchData.setText("");
    } else {
      llTotalData.setVisibility(View.GONE);
      llDetailData.setVisibility(View.VISIBLE);
      tvSwitchData.setText("");
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is built on selectedDays before any response arrives, so showDayDriveInfos only
    // has to refill the list and notify.
    detailAdapter = new DayDriveAnalysisAdapter(getContext(), selectedDays);
    // Tapping a row flips its open flag and redraws the list; the flag lives in the
    // SelectDayDriveInfo entry, so it persists until the next daily response rebuilds the entries.
    detailAdapter.setClickListener(new OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        selectedDays.get(position).setOpen(!selectedDays.get(position).isOpen());
        detailAdapter.notifyDataSetChanged();
      }
    });
    recyclerView.setAdapter(detailAdapter);

    userId = PreferenceHelper.getInstance(getContext()).getString("");
    rangeStart = DateUtils.startOfMonth();
    // With today's midnight at T, rangeEnd is T + 86,399,000 ms, one second before the next
    // midnight.
    rangeEnd = DateUtils.startOfDay() + oneDayMillis - 1000;
    // T + 86,399,000 − 31 × 86,400,000 + 1,000 = T − 2,592,000,000, which is midnight 30 days ago.
    // So the query spans those 30 days plus today.
    queryStart = rangeEnd - (1 + 30) * oneDayMillis + 1000;
    queryEnd = rangeEnd;

    // Mock logins replace all four bounds with fixed instants.
    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
      rangeStart = 1512057600092L;
      rangeEnd = 1512575999000L;
      queryStart = 1509897600000L;
      queryEnd = rangeEnd;
    }

    // Two summary requests are sent; the bounds are the same except in mock mode. Every response
    // passes through showMonthDriveInfos, which overwrites all the figures.
    presenter.loadMonthDriveInfos(userId, DateUtils.startOfMonth(), rangeEnd);
    presenter.loadMonthDriveInfos(userId, rangeStart, rangeEnd);
    // rangeEnd is reassigned after the summary requests; the daily request that follows uses
    // queryStart and queryEnd.
    rangeEnd = DateUtils.startOfDay() - 1 * oneDayMillis;
    // Colours are applied at the end of initData, after the requests are sent.
    presenter.loadDayDriveInfos(userId, queryStart, queryEnd);
    applyThemeColors();
  }

  /**
   * Recolours every summary and detail label, and swaps icons and backgrounds, in one of two
   * schemes chosen by WEApplication.skinName. The same test in renderChart keeps the chart
   * consistent with these views.
   */
  private void applyThemeColors() {
    if("".equalsIgnoreCase(WEApplication.skinName)) {
      tvRapidAcc.setTextColor(getResources().getColor(R.color.black80));
      tvRapidBrake.setTextColor(getResources().getColor(R.color.black80));
      tvRapidTurn.setTextColor(getResources().getColor(R.color.black80));
      tvDriveCount.setTextColor(getResources().getColor(R.color.black80));
      tvDriveTime.setTextColor(getResources().getColor(R.color.black80));
      tvOilConsume.setTextColor(getResources().getColor(R.color.black80));
      tvDistance.setTextColor(getResources().getColor(R.color.black80));
      tvSpeedAvg.setTextColor(getResources().getColor(R.color.black80));
      tvSpeedMax.setTextColor(getResources().getColor(R.color.black80));
      iv_drive_count.setImageResource(R.mipmap.n_icon_drive_count);
      iv_distance.setImageResource(R.mipmap.n_icon_distance);
      iv_drive_time.setImageResource(R.mipmap.n_icon_drive_time);
      iv_speed_max.setImageResource(R.mipmap.n_icon_speed_max);
      iv_speed_average.setImageResource(R.mipmap.n_icon_speed);
      tvSwitchData.setBackgroundResource(R.mipmap.n_btn_bg_switch_data);

      tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.black80));
      tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.black80));
      tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.black80));
      tv_drive_count_title.setTextColor(getResources().getColor(R.color.black80));
      tv_distance_title.setTextColor(getResources().getColor(R.color.black80));
      tv_drive_time_title.setTextColor(getResources().getColor(R.color.black80));
      tv_speed_max_title.setTextColor(getResources().getColor(R.color.black80));
      tv_speed_average_title.setTextColor(getResources().getColor(R.color.black80));

      tv_driver_month_tag_a.setTextColor(getResources().getColor(R.color.black80));
      tv_driver_month_tag_b.setTextColor(getResources().getColor(R.color.black80));
      tv_driver_month_tag_c.setTextColor(getResources().getColor(R.color.black80));

      ll_tag_analysis_detail_data.setBackgroundResource(R.color.white);
      tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.black80));
      tv_detail_data_time.setTextColor(getResources().getColor(R.color.black80));
      tv_detail_data_score.setTextColor(getResources().getColor(R.color.black80));
    }else{
      tvRapidAcc.setTextColor(getResources().getColor(R.color.white));
      tvRapidBrake.setTextColor(getResources().getColor(R.color.white));
      tvRapidTurn.setTextColor(getResources().getColor(R.color.white));
      tvDriveCount.setTextColor(getResources().getColor(R.color.white));
      tvDriveTime.setTextColor(getResources().getColor(R.color.white));
      tvOilConsume.setTextColor(getResources().getColor(R.color.white));
      tvDistance.setTextColor(getResources().getColor(R.color.white));
      tvSpeedAvg.setTextColor(getResources().getColor(R.color.white));
      tvSpeedMax.setTextColor(getResources().getColor(R.color.white));
      iv_drive_count.setImageResource(R.mipmap.icon_drive_count);
      iv_distance.setImageResource(R.mipmap.icon_distance);
      iv_drive_time.setImageResource(R.mipmap.icon_drive_time);
      iv_speed_max.setImageResource(R.mipmap.icon_speed_max);
      iv_speed_average.setImageResource(R.mipmap.icon_speed);
      tvSwitchData.setBackgroundResource(R.mipmap.btn_bg_switch_data);

      tv_rapid_acceleration_title.setTextColor(getResources().getColor(R.color.white));
      tv_rapid_brake_title.setTextColor(getResources().getColor(R.color.white));
      tv_rapid_turn_title.setTextColor(getResources().getColor(R.color.white));
      tv_drive_count_title.setTextColor(getResources().getColor(R.color.white));
      tv_distance_title.setTextColor(getResources().getColor(R.color.white));
      tv_drive_time_title.setTextColor(getResources().getColor(R.color.white));
      tv_speed_max_title.setTextColor(getResources().getColor(R.color.white));
      tv_speed_average_title.setTextColor(getResources().getColor(R.color.white));

      tv_driver_month_tag_a.setTextColor(getResources().getColor(R.color.white));
      tv_driver_month_tag_b.setTextColor(getResources().getColor(R.color.white));
      tv_driver_month_tag_c.setTextColor(getResources().getColor(R.color.white));

      ll_tag_analysis_detail_data.setBackgroundResource(R.color.driver_analysis_item_bg1);
      tv_detail_data_mileage.setTextColor(getResources().getColor(R.color.white));
      tv_detail_data_time.setTextColor(getResources().getColor(R.color.white));
      tv_detail_data_score.setTextColor(getResources().getColor(R.color.white));
    }
  }

  @Override public void showLoading() {
    showLoading3();
  }

  @Override public void hideLoading() {
    hideLoading3();
  }

  @Override
  public void finishView() {

  }

  @Override public void startActivity2(Intent intent) {

  }

  /**
   * Toggles isTotalMode and swaps the two panels, mirroring the setup in initData; the button is
   * disabled while there is no monthly data.
   */
  @OnClick({ R.id.tv_switch_data })
  public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.tv_switch_data:
        if (isTotalMode) {
          llTotalData.setVisibility(View.GONE);
          llDetailData.setVisibility(View.VISIBLE);
          isTotalMode = false;
          tvSwitchData.setText("");
        } else {
          llTotalData.setVisibility(View.VISIBLE);
          llDetailData.setVisibility(View.GONE);
          isTotalMode = true;
          tvSwitchData.setText("");
        }
        break;
    }
  }
}

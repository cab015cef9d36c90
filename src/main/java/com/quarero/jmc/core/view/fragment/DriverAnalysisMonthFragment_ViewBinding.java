/*
 * Fills the view fields of a DriverAnalysisMonthFragment by looking up each one by resource id in
 * the given source view. It also routes clicks on the switch-data text view to the fragment's
 * onClickView. The constructor must run before any of those fields are used. unbind() reverses
 * everything: it nulls every field it set, detaches the click listener and drops the target. A
 * second unbind() call fails because the target is already gone, so each binding instance can be
 * unbound only once.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * ButterKnife Unbinder for the monthly analysis fragment. The type parameter lets a subclass of
 * the fragment reuse the same bindings.
 */
public class DriverAnalysisMonthFragment_ViewBinding<T extends DriverAnalysisMonthFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind(). A null value is how unbind()
   * detects that the bindings were already released.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener attached in the constructor. The listener
   * captures the target, so it has to be detached.
   */
  private View viewSwitchData;

  /**
   * Must run on the UI thread. If a required id is missing from the source view, or the view is
   * not of the requested class, the lookup throws. The quoted string names the field in that error
   * message.
   */
  @UiThread
  public DriverAnalysisMonthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The combined line/column chart for the month is bound first. Every lookup below follows the
    // same pattern, so the target ends up with all fields either set or, on failure, partly set
    // before the exception.
    target.clccvMonth = Utils.findRequiredViewAsType(source, R.id.clccv_driver_analyis_month, "field 'clccvMonth'", ComboLineColumnChartView.class);
    target.tvRapidAcc = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration, "field 'tvRapidAcc'", TextView.class);
    target.tvRapidBrake = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake, "field 'tvRapidBrake'", TextView.class);
    target.tvRapidTurn = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn, "field 'tvRapidTurn'", TextView.class);
    target.tvDriveCount = Utils.findRequiredViewAsType(source, R.id.tv_drive_count, "field 'tvDriveCount'", TextView.class);
    target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time, "field 'tvDriveTime'", TextView.class);
    target.tvOilConsume = Utils.findRequiredViewAsType(source, R.id.tv_oil_consume, "field 'tvOilConsume'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvSpeedAvg = Utils.findRequiredViewAsType(source, R.id.tv_speed_average, "field 'tvSpeedAvg'", TextView.class);
    target.tvSpeedMax = Utils.findRequiredViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
    // This view is looked up once and serves both as a field and as a click source. That is why
    // its error description names both the field and the onClickView method.
    view = Utils.findRequiredView(source, R.id.tv_switch_data, "field 'tvSwitchData' and method 'onClickView'");
    target.tvSwitchData = Utils.castView(view, R.id.tv_switch_data, "field 'tvSwitchData'", TextView.class);
    viewSwitchData = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has run, so a rapid
    // double tap on the switch-data view reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClickView can tell which view fired if it
        // handles more than one.
        target.onClickView(v);
      }
    });
    // From here on, the fields cover the detail-data list, the total and detail containers, the
    // icons, the titles, the three month tags and the mileage, time and score labels of the detail
    // data.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_driver_analysis_detail_data, "field 'recyclerView'", RecyclerView.class);
    target.llTotalData= Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_total_data, "field 'llTotalData'", LinearLayout.class);
    target.llDetailData= Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_detail_data, "field 'llDetailData'", LinearLayout.class);
    target.tv_drive_time_unit= Utils.findRequiredViewAsType(source, R.id.tv_drive_time_unit, "field 'tv_drive_time_unit'", TextView.class);
    target.iv_drive_count = Utils.findRequiredViewAsType(source, R.id.iv_drive_count, "field 'iv_drive_count'", ImageView.class);
    target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
    target.iv_drive_time = Utils.findRequiredViewAsType(source, R.id.iv_drive_time, "field 'iv_drive_time'", ImageView.class);
    target.iv_speed_max = Utils.findRequiredViewAsType(source, R.id.iv_speed_max, "field 'iv_speed_max'", ImageView.class);
    target.iv_speed_average = Utils.findRequiredViewAsType(source, R.id.iv_speed_average, "field 'iv_speed_average'", ImageView.class);

    target.tv_rapid_acceleration_title=Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration_title, "field 'tv_rapid_acceleration_title'", TextView.class);
    target.tv_rapid_brake_title=Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake_title, "field 'tv_rapid_brake_title'", TextView.class);
    target.tv_rapid_turn_title=Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn_title, "field 'tv_rapid_turn_title'", TextView.class);
    target.tv_drive_count_title=Utils.findRequiredViewAsType(source, R.id.tv_drive_count_title, "field 'tv_drive_count_title'", TextView.class);
    target.tv_distance_title=Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tv_distance_title'", TextView.class);
    target.tv_drive_time_title=Utils.findRequiredViewAsType(source, R.id.tv_drive_time_title, "field 'tv_drive_time_title'", TextView.class);
    target.tv_speed_max_title=Utils.findRequiredViewAsType(source, R.id.tv_speed_max_title, "field 'tv_speed_max_title'", TextView.class);
    target.tv_speed_average_title=Utils.findRequiredViewAsType(source, R.id.tv_speed_average_title, "field 'tv_speed_average_title'", TextView.class);

    target.tv_driver_month_tag_a=Utils.findRequiredViewAsType(source, R.id.tv_driver_month_tag_a, "field 'tv_driver_month_tag_a'", TextView.class);
    target.tv_driver_month_tag_b=Utils.findRequiredViewAsType(source, R.id.tv_driver_month_tag_b, "field 'tv_driver_month_tag_b'", TextView.class);
    target.tv_driver_month_tag_c=Utils.findRequiredViewAsType(source, R.id.tv_driver_month_tag_c, "field 'tv_driver_month_tag_c'", TextView.class);

    target.ll_tag_analysis_detail_data=Utils.findRequiredViewAsType(source, R.id.ll_tag_analysis_detail_data, "field 'll_tag_analysis_detail_data'", LinearLayout.class);

    target.tv_detail_data_mileage=Utils.findRequiredViewAsType(source, R.id.tv_detail_data_mileage, "field 'tv_detail_data_mileage'", TextView.class);
    target.tv_detail_data_time=Utils.findRequiredViewAsType(source, R.id.tv_detail_data_time, "field 'tv_detail_data_time'", TextView.class);
    target.tv_detail_data_score=Utils.findRequiredViewAsType(source, R.id.tv_detail_data_score, "field 'tv_detail_data_score'", TextView.class);
  }

  /**
   * Subclasses that override unbind() must call this implementation, or the fields and listener
   * set here are never released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. The owner must call this exactly once after the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field the constructor assigned is nulled, so the fragment holds no view references
    // after its views are torn down.
    target.clccvMonth = null;
    target.tvRapidAcc = null;
    target.tvRapidBrake = null;
    target.tvRapidTurn = null;
    target.tvDriveCount = null;
    target.tvDriveTime = null;
    target.tvOilConsume = null;
    target.tvDistance = null;
    target.tvSpeedAvg = null;
    target.tvSpeedMax = null;
    target.tvSwitchData = null;
    target.recyclerView = null;
    target.llTotalData = null;
    target.llDetailData= null;
    target.tv_drive_time_unit=null;
    target.iv_drive_count = null;
    target.iv_distance = null;
    target.iv_drive_time = null;
    target.iv_speed_max = null;
    target.iv_speed_average = null;

    target.tv_rapid_acceleration_title=null;
    target.tv_rapid_brake_title=null;
    target.tv_rapid_turn_title=null;
    target.tv_drive_count_title=null;
    target.tv_distance_title=null;
    target.tv_drive_time_title=null;
    target.tv_speed_max_title=null;
    target.tv_speed_average_title=null;

    target.tv_driver_month_tag_a=null;
    target.tv_driver_month_tag_b=null;
    target.tv_driver_month_tag_c=null;

    target.ll_tag_analysis_detail_data=null;

    target.tv_detail_data_mileage=null;
    target.tv_detail_data_time=null;
    target.tv_detail_data_score=null;

    // Removing the listener breaks the link from the view back to the target through the anonymous
    // listener, which captures target.
    viewSwitchData.setOnClickListener(null);
    viewSwitchData = null;

    // Clearing target last arms the guard at the top, so any later unbind() call throws instead of
    // running twice.
    this.target = null;
  }
}

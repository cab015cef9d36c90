/*
 * Binds a column chart, a recycler list, three linear layouts and many text and image views from
 * the source view onto the fragment's fields, and wires a click handler to one of them. The
 * constructor looks up each id in the source and assigns the checked view straight to a field of
 * target, so those fields cannot be private. The clickable view is also kept in switchDataView so
 * that unbind can detach its listener. unbind then clears every field and the listener, and it may
 * run only once for each binding.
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

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * T is bounded by the fragment type, so an instance of any subclass can be bound with the same
 * field assignments.
 */
public class DriverAnalysisYearFragment_ViewBinding<T extends DriverAnalysisYearFragment> implements Unbinder {
    /**
     * Set in the constructor and non-null until unbind; unbind treats null here as a sign that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * The tv_switch_data view, kept on its own because it is the only view given a listener, and
     * unbind has to remove that listener.
     */
    private View switchDataView;

    @UiThread
    public DriverAnalysisYearFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.columnChartView = Utils.findRequiredViewAsType(source, R.id.ccv_driver_analyis_year, "field 'columnChartView'", ColumnChartView.class);
        target.tvRapidAcc = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration, "field 'tvRapidAcc'", TextView.class);
        target.tvRapidBrake = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake, "field 'tvRapidBrake'", TextView.class);
        target.tvRapidTurn = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn, "field 'tvRapidTurn'", TextView.class);
        target.tvDriveCount = Utils.findRequiredViewAsType(source, R.id.tv_drive_count, "field 'tvDriveCount'", TextView.class);
        target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time, "field 'tvDriveTime'", TextView.class);
        target.tvOilConsume = Utils.findRequiredViewAsType(source, R.id.tv_oil_consume, "field 'tvOilConsume'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvSpeedAvg = Utils.findRequiredViewAsType(source, R.id.tv_speed_average, "field 'tvSpeedAvg'", TextView.class);
        target.tvSpeedMax = Utils.findRequiredViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
        // This view needs both a field and a click handler, so it is found untyped and then cast,
        // and the same View can be stored in switchDataView. The description names both uses so
        // the error message covers each.
        View view = Utils.findRequiredView(source, R.id.tv_switch_data, "field 'tvSwitchData' and method 'onClickView'");
        target.tvSwitchData = Utils.castView(view, R.id.tv_switch_data, "field 'tvSwitchData'", TextView.class);
        switchDataView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls onClickView once. The listener captures target, which is why
        // unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Forwards the tapped view to the fragment; with this binding that is always the
                // tv_switch_data view.
                target.onClickView(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_driver_analysis_detail_data, "field 'recyclerView'", RecyclerView.class);
        target.llTotalData = Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_total_data, "field 'llTotalData'", LinearLayout.class);
        target.llDetailData = Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_detail_data, "field 'llDetailData'", LinearLayout.class);
        target.tv_drive_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_unit, "field 'tv_drive_time_unit'", TextView.class);
        target.iv_drive_count = Utils.findRequiredViewAsType(source, R.id.iv_drive_count, "field 'iv_drive_count'", ImageView.class);
        target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
        target.iv_speed_max = Utils.findRequiredViewAsType(source, R.id.iv_speed_max, "field 'iv_speed_max'", ImageView.class);
        target.iv_drive_time = Utils.findRequiredViewAsType(source, R.id.iv_drive_time, "field 'iv_drive_time'", ImageView.class);
        target.iv_speed_average = Utils.findRequiredViewAsType(source, R.id.iv_speed_average, "field 'iv_speed_average'", ImageView.class);
        target.tv_rapid_acceleration_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration_title, "field 'tv_rapid_acceleration_title'", TextView.class);
        target.tv_rapid_brake_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake_title, "field 'tv_rapid_brake_title'", TextView.class);
        target.tv_rapid_turn_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn_title, "field 'tv_rapid_turn_title'", TextView.class);
        target.tv_drive_count_title = Utils.findRequiredViewAsType(source, R.id.tv_drive_count_title, "field 'tv_drive_count_title'", TextView.class);
        target.tv_distance_title = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tv_distance_title'", TextView.class);
        target.tv_drive_time_title = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_title, "field 'tv_drive_time_title'", TextView.class);
        target.tv_speed_max_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_max_title, "field 'tv_speed_max_title'", TextView.class);
        target.tv_speed_average_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_average_title, "field 'tv_speed_average_title'", TextView.class);
        target.ll_tag_analysis_detail_data = Utils.findRequiredViewAsType(source, R.id.ll_tag_analysis_detail_data, "field 'll_tag_analysis_detail_data'", LinearLayout.class);
        target.tv_detail_data_mileage = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_mileage, "field 'tv_detail_data_mileage'", TextView.class);
        target.tv_detail_data_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_time, "field 'tv_detail_data_time'", TextView.class);
        target.tv_detail_data_score = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_score, "field 'tv_detail_data_score'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.columnChartView = null;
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
        target.llDetailData = null;

        target.tv_drive_time_unit = null;
        target.iv_drive_count = null;
        target.iv_distance = null;
        target.iv_speed_max = null;
        target.iv_drive_time = null;
        target.iv_speed_average = null;

        target.tv_rapid_acceleration_title = null;
        target.tv_rapid_brake_title = null;
        target.tv_rapid_turn_title = null;
        target.tv_drive_count_title = null;
        target.tv_distance_title = null;
        target.tv_drive_time_title = null;
        target.tv_speed_max_title = null;
        target.tv_speed_average_title = null;

        target.ll_tag_analysis_detail_data = null;
        target.tv_detail_data_mileage = null;
        target.tv_detail_data_time = null;
        target.tv_detail_data_score = null;

        // Removing the listener drops its captured reference to the fragment. switchDataView is
        // the only handle left to the view once tvSwitchData has been nulled.
        switchDataView.setOnClickListener(null);
        switchDataView = null;

        // Cleared last because the null check at the top relies on it to reject a repeated unbind.
        this.target = null;
    }
}

/*
 * Binds a DriverAnalysisWeekFragment to its layout through ButterKnife. The constructor finds each
 * view by id in the source view and writes it into the matching fragment field. It also wires the
 * tv_switch_data view so a click calls the fragment's onClickView. That clickable view is kept in
 * switchDataView, the only state besides the target, so unbind can detach its listener after
 * nulling the fragment fields. Construction has to happen once the layout is inflated, and unbind
 * must be called exactly once afterwards, because a second call throws.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * The type parameter lets the binding be built for the fragment or any subclass of it. The fields
 * written below must be visible from this package.
 */
public class DriverAnalysisWeekFragment_ViewBinding<T extends DriverAnalysisWeekFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the view that received the click listener so unbind can remove it. Without this
     * reference, the listener, which captures the fragment, would stay attached to the view.
     */
    private View switchDataView;

    /**
     * target is final because the anonymous click listener below captures it. Each lookup throws
     * an IllegalStateException naming the quoted field when the id is missing or the view has
     * another type, so layout mismatches surface at bind time.
     */
    @UiThread
    public DriverAnalysisWeekFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Both charts are bound as ComboLineColumnChartView from the hellocharts library, so the
        // layout elements with these ids must be that class or a subclass.
        target.clccvWeek = Utils.findRequiredViewAsType(source, R.id.clccv_driver_analyis_week, "field 'clccvWeek'", ComboLineColumnChartView.class);
        target.clccvWeek2 = Utils.findRequiredViewAsType(source, R.id.clccv_driver_analyis_week2, "field 'clccvWeek2'", ComboLineColumnChartView.class);
        target.tvRapidAcceleration = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration, "field 'tvRapidAcceleration'", TextView.class);
        target.tvRapidBrake = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake, "field 'tvRapidBrake'", TextView.class);
        target.tvRapidTurn = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn, "field 'tvRapidTurn'", TextView.class);
        target.tvDriveCount = Utils.findRequiredViewAsType(source, R.id.tv_drive_count, "field 'tvDriveCount'", TextView.class);
        target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time, "field 'tvDriveTime'", TextView.class);
        target.tvOilConsume = Utils.findRequiredViewAsType(source, R.id.tv_oil_consume, "field 'tvOilConsume'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvSpeedAve = Utils.findRequiredViewAsType(source, R.id.tv_speed_average, "field 'tvSpeedAve'", TextView.class);
        target.tvSpeedMax = Utils.findRequiredViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
        target.llTotalData = Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_total_data, "field 'llTotalData'", LinearLayout.class);
        target.llDetailData = Utils.findRequiredViewAsType(source, R.id.ll_driver_analysis_detail_data, "field 'llDetailData'", LinearLayout.class);
        View view;
        // This view is both a field and a click target, so it is fetched once as a plain View and
        // then cast for the field. The description names both the field and the method, so a
        // lookup failure points at both uses.
        view = Utils.findRequiredView(source, R.id.tv_switch_data, "field 'tvSwitchData' and method 'onClickView'");
        target.tvSwitchData = Utils.castView(view, R.id.tv_switch_data, "field 'tvSwitchData'", TextView.class);
        switchDataView = view;
        // After one click is handled, further clicks on any debounced view are ignored until a
        // runnable posted to the view re-enables them. A rapid double tap therefore reaches
        // onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is handed unchanged to the fragment's handler.
                target.onClickView(clickedView);
            }
        });
        // Bound as a support-library RecyclerView; nothing here sets its adapter or layout
        // manager.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_driver_analysis_detail_data, "field 'recyclerView'", RecyclerView.class);
        target.svWeek = Utils.findRequiredViewAsType(source, R.id.sv_driver_analyis_week, "field 'svWeek'", ScrollView.class);
        target.tv_drive_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_unit, "field 'tv_drive_time_unit'", TextView.class);

        target.iv_drive_count = Utils.findRequiredViewAsType(source, R.id.iv_drive_count, "field 'iv_drive_count'", ImageView.class);
        target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
        target.iv_drive_time = Utils.findRequiredViewAsType(source, R.id.iv_drive_time, "field 'iv_drive_time'", ImageView.class);
        target.iv_speed_max = Utils.findRequiredViewAsType(source, R.id.iv_speed_max, "field 'iv_speed_max'", ImageView.class);
        target.iv_speed_average = Utils.findRequiredViewAsType(source, R.id.iv_speed_average, "field 'iv_speed_average'", ImageView.class);

        target.tv_rapid_acceleration_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration_title, "field 'tv_rapid_acceleration_title'", TextView.class);
        target.tv_rapid_brake_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake_title, "field 'tv_rapid_brake_title'", TextView.class);
        target.tv_rapid_turn_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn_title, "field 'tv_rapid_turn_title'", TextView.class);

        target.tv_drive_count_title = Utils.findRequiredViewAsType(source, R.id.tv_drive_count_title, "field 'tv_drive_count_title'", TextView.class);
        target.tv_distance_title = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tv_distance_title'", TextView.class);
        target.tv_drive_time_title = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_title, "field 'tv_drive_time_title'", TextView.class);
        target.tv_speed_max_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_max_title, "field 'tv_speed_max_title'", TextView.class);
        target.tv_speed_average_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_average_title, "field 'tv_speed_average_title'", TextView.class);

        // The tag labels are bound one per id, and binding stops with an exception at the first id
        // the layout lacks.
        target.tv_tag_1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
        target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
        target.tv_tag_3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
        target.tv_tag_4 = Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tv_tag_4'", TextView.class);
        target.tv_tag_5 = Utils.findRequiredViewAsType(source, R.id.tv_tag_5, "field 'tv_tag_5'", TextView.class);
        target.tv_tag_7 = Utils.findRequiredViewAsType(source, R.id.tv_tag_7, "field 'tv_tag_7'", TextView.class);
        target.tv_tag_8 = Utils.findRequiredViewAsType(source, R.id.tv_tag_8, "field 'tv_tag_8'", TextView.class);

        target.ll_tag_analysis_detail_data = Utils.findRequiredViewAsType(source, R.id.ll_tag_analysis_detail_data, "field 'll_tag_analysis_detail_data'", LinearLayout.class);
        target.tv_detail_data_mileage = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_mileage, "field 'tv_detail_data_mileage'", TextView.class);
        target.tv_detail_data_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_time, "field 'tv_detail_data_time'", TextView.class);
        target.tv_detail_data_score = Utils.findRequiredViewAsType(source, R.id.tv_detail_data_score, "field 'tv_detail_data_score'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of this method, so any repeat call throws here instead
        // of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.clccvWeek = null;
        target.clccvWeek2 = null;
        target.tvRapidAcceleration = null;
        target.tvRapidBrake = null;
        target.tvRapidTurn = null;
        target.tvDriveCount = null;
        target.tvDriveTime = null;
        target.tvOilConsume = null;
        target.tvDistance = null;
        target.tvSpeedAve = null;
        target.tvSpeedMax = null;
        target.llTotalData = null;
        target.llDetailData = null;
        // tvSwitchData is nulled with the other fields, but the listener on the same view is
        // removed separately below through switchDataView.
        target.tvSwitchData = null;
        target.recyclerView = null;
        target.svWeek = null;
        target.tv_drive_time_unit = null;

        target.iv_drive_count = null;
        target.iv_distance = null;
        target.iv_drive_time = null;
        target.iv_speed_max = null;
        target.iv_speed_average = null;

        target.tv_rapid_acceleration_title = null;
        target.tv_rapid_brake_title = null;
        target.tv_rapid_turn_title = null;

        target.tv_drive_count_title = null;
        target.tv_distance_title = null;
        target.tv_drive_time_title = null;
        target.tv_speed_max_title = null;
        target.tv_speed_average_title = null;

        target.tv_tag_1 = null;
        target.tv_tag_2 = null;
        target.tv_tag_3 = null;
        target.tv_tag_4 = null;
        target.tv_tag_5 = null;
        target.tv_tag_7 = null;
        target.tv_tag_8 = null;

        target.ll_tag_analysis_detail_data = null;
        target.tv_detail_data_mileage = null;
        target.tv_detail_data_time = null;
        target.tv_detail_data_score = null;

        // Removing the listener drops the anonymous listener's reference to the fragment. A view
        // that outlives the fragment then neither keeps it reachable nor forwards clicks to a
        // fragment whose fields are now null.
        switchDataView.setOnClickListener(null);
        switchDataView = null;

        // Cleared last, so the guard above rejects later calls and this binding no longer
        // references the fragment.
        this.target = null;
    }
}

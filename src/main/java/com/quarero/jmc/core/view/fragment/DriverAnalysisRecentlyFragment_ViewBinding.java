/*
 * Connects a DriverAnalysisRecentlyFragment to the views of its inflated layout through
 * ButterKnife. The constructor looks up each view by resource id in the source view and stores it
 * straight into a field of the fragment, and unbind later sets every one of those fields back to
 * null. The fragment's fields must therefore be visible from this package. The constructor must
 * run after the layout exists, and unbind must run once, before the views are dropped. No
 * listeners are attached, so unbinding only clears references.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.WaveView;

/**
 * Implements Unbinder so the fragment can keep this object and release all of its view references
 * through a single call. The type bound lets the binding be built for the fragment or any subclass
 * of it.
 */
public class DriverAnalysisRecentlyFragment_ViewBinding<T extends DriverAnalysisRecentlyFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled in. It stays non-null from construction until unbind,
     * and unbind uses its null state to detect a second call.
     */
    protected T target;

    /**
     * Must run on the main thread, since it reads the view hierarchy. Each lookup throws an
     * IllegalStateException naming the quoted field if the id is absent from source or the view
     * has a different type. A layout change that drops or retypes a view therefore fails here, not
     * later with a NullPointerException inside the fragment.
     */
    @UiThread
    public DriverAnalysisRecentlyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The score gauge is bound as the custom WaveView type, so the layout element with id
        // dv_driver_score must be that widget or a subclass of it.
        target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dv_driver_score, "field 'dashboardView'", WaveView.class);
        target.tvDriverScore = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tvDriverScore'", TextView.class);
        target.tvDriverScoreAve = Utils.findRequiredViewAsType(source, R.id.tv_driver_score_average, "field 'tvDriverScoreAve'", TextView.class);
        target.tvDriverScoreTime = Utils.findRequiredViewAsType(source, R.id.tv_driver_score_time, "field 'tvDriverScoreTime'", TextView.class);
        target.tvRapidAccelaration = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration, "field 'tvRapidAccelaration'", TextView.class);
        target.tvRapidAccelarationAve = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration_average, "field 'tvRapidAccelarationAve'", TextView.class);
        target.tvRapidBrake = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake, "field 'tvRapidBrake'", TextView.class);
        target.tvRapidBrakeAve = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake_average, "field 'tvRapidBrakeAve'", TextView.class);
        target.tvRapidTurn = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn, "field 'tvRapidTurn'", TextView.class);
        target.tvRapidTurnAve = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn_average, "field 'tvRapidTurnAve'", TextView.class);
        target.tvOilConsumeAve = Utils.findRequiredViewAsType(source, R.id.tv_oil_consume_average, "field 'tvOilConsumeAve'", TextView.class);
        target.tvOilConsumeAve1 = Utils.findRequiredViewAsType(source, R.id.tv_oil_consume_average1, "field 'tvOilConsumeAve1'", TextView.class);
        target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time, "field 'tvDriveTime'", TextView.class);
        target.tvDriveTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_total, "field 'tvDriveTimeTotal'", TextView.class);
        target.tvSpeedAve = Utils.findRequiredViewAsType(source, R.id.tv_speed_average, "field 'tvSpeedAve'", TextView.class);
        target.tvSpeedAve1 = Utils.findRequiredViewAsType(source, R.id.tv_speed_average1, "field 'tvSpeedAve1'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDistanceTotal = Utils.findRequiredViewAsType(source, R.id.tv_distance_total, "field 'tvDistanceTotal'", TextView.class);
        target.tvSpeedMax = Utils.findRequiredViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
        target.tvSpeedMax1 = Utils.findRequiredViewAsType(source, R.id.tv_speed_max1, "field 'tvSpeedMax1'", TextView.class);
        // Bound as a RelativeLayout container rather than a TextView, so the layout element with
        // this id must be a RelativeLayout or a subclass.
        target.rlTimaCheckPoints = Utils.findRequiredViewAsType(source, R.id.rl_tima_check_points, "field 'rlTimaCheckPoints'", RelativeLayout.class);
        target.tv_drive_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_unit, "field 'tv_drive_time_unit'", TextView.class);

        // The next four lookups expect ImageView elements; a TextView or other type under these
        // ids would fail the cast at bind time.
        target.iv_speed_max = Utils.findRequiredViewAsType(source, R.id.iv_speed_max, "field 'iv_speed_max'", ImageView.class);
        target.iv_drive_time = Utils.findRequiredViewAsType(source, R.id.iv_drive_time, "field 'iv_drive_time'", ImageView.class);
        target.iv_distance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'iv_distance'", ImageView.class);
        target.iv_speed_average = Utils.findRequiredViewAsType(source, R.id.iv_speed_average, "field 'iv_speed_average'", ImageView.class);

        target.tv_rapid_acceleration_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_acceleration_title, "field 'tv_rapid_acceleration_title'", TextView.class);
        target.tv_rapid_brake_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_brake_title, "field 'tv_rapid_brake_title'", TextView.class);
        target.tv_rapid_turn_title = Utils.findRequiredViewAsType(source, R.id.tv_rapid_turn_title, "field 'tv_rapid_turn_title'", TextView.class);

        target.tv_speed_max_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_max_title, "field 'tv_speed_max_title'", TextView.class);
        target.tv_drive_time_title = Utils.findRequiredViewAsType(source, R.id.tv_drive_time_title, "field 'tv_drive_time_title'", TextView.class);
        target.tv_distance_title = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'tv_distance_title'", TextView.class);
        target.tv_speed_average_title = Utils.findRequiredViewAsType(source, R.id.tv_speed_average_title, "field 'tv_speed_average_title'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or a call after the target was cleared, fails fast instead of silently
        // doing nothing, so callers must unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dashboardView = null;
        target.tvDriverScore = null;
        target.tvDriverScoreAve = null;
        target.tvDriverScoreTime = null;
        target.tvRapidAccelaration = null;
        target.tvRapidAccelarationAve = null;
        target.tvRapidBrake = null;
        target.tvRapidBrakeAve = null;
        target.tvRapidTurn = null;
        target.tvRapidTurnAve = null;
        target.tvOilConsumeAve = null;
        target.tvOilConsumeAve1 = null;
        target.tvDriveTime = null;
        target.tvDriveTimeTotal = null;
        target.tvSpeedAve = null;
        target.tvSpeedAve1 = null;
        target.tvDistance = null;
        target.tvDistanceTotal = null;
        target.tvSpeedMax = null;
        target.tvSpeedMax1 = null;
        target.rlTimaCheckPoints = null;
        target.tv_drive_time_unit = null;

        target.iv_speed_max = null;
        target.iv_drive_time = null;
        target.iv_distance = null;
        target.iv_speed_average = null;

        target.tv_rapid_acceleration_title = null;
        target.tv_rapid_brake_title = null;
        target.tv_rapid_turn_title = null;

        target.tv_speed_max_title = null;
        target.tv_drive_time_title = null;
        target.tv_distance_title = null;
        target.tv_speed_average_title = null;


        // Cleared last, after all the fields are nulled, so the check above rejects any later call
        // and this object no longer references the fragment.
        this.target = null;
    }
}

/*
 * Shows the driver's most recent trip alongside historical averages for the vehicle whose VIN is
 * stored in preferences. initData reads the VIN, asks the presenter for the last-trip and history
 * data, then applies the skin colors. The presenter answers through showLastDriveInfo and
 * showHistoryDriveInfo, which fill the text views. showLastDriveInfo also starts a wave animation
 * whose fill level follows the trip score. The skin name "e315" switches both the wave colors and
 * the text colors and icons, so the two must stay consistent. mAnimatorSet is shared between
 * startWaveAnimation and onDestroyView, so a running animation can be cancelled when it is
 * replaced or when the view is destroyed.
 */
package com.quarero.jmc.core.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DriverAnalysisRecentlyComponent2;
import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.di.DriverAnalysisRecentlyModelModule;
import com.quarero.jmc.core.model.entity.HistoryDriveInfo;
import com.quarero.jmc.core.model.entity.LastDriveInfo;
import com.quarero.jmc.core.model.entity.response.HistoryDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.LastDriveInfoResponse;
import com.quarero.jmc.core.presenter.LastHistoryDrivePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.WaveView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.util.List;

/**
 * 驾驶分析 -->最近
 */

public class DriverAnalysisRecentlyFragment extends JmcGeocodeFragment<LastHistoryDrivePresenter> implements DriveHistoryContract.View2{

    /**
     * Circular wave gauge. startWaveAnimation sets its colors and animates its level from the last
     * trip's score.
     */
    @BindView(R.id.dv_driver_score)
    WaveView dashboardView;

    @BindView(R.id.iv_distance)
    ImageView iv_distance;
    @BindView(R.id.iv_drive_time)
    ImageView iv_drive_time;
    @BindView(R.id.iv_speed_max)
    ImageView iv_speed_max;
    @BindView(R.id.iv_speed_average)
    ImageView iv_speed_average;

    @BindView(R.id.tv_speed_average)
    TextView tvSpeedAve;//本次平均速度

    @BindView(R.id.tv_driver_score_time)
    TextView tvDriverScoreTime;

    @BindView(R.id.tv_driver_score)
    TextView tvDriverScore;//驾驶评分当前值
    @BindView(R.id.tv_driver_score_average)
    TextView tvDriverScoreAve;//驾驶评分平均值

    @BindView(R.id.tv_rapid_acceleration)
    TextView tvRapidAccelaration;
    @BindView(R.id.tv_rapid_acceleration_average)
    TextView tvRapidAccelarationAve;

    @BindView(R.id.tv_rapid_brake)
    TextView tvRapidBrake;
    @BindView(R.id.tv_rapid_brake_average)
    TextView tvRapidBrakeAve;

    @BindView(R.id.tv_rapid_turn)
    TextView tvRapidTurn;
    @BindView(R.id.tv_rapid_turn_average)
    TextView tvRapidTurnAve;

    @BindView(R.id.tv_oil_consume_average1)
    TextView tvOilConsumeAve1;//历史平均油耗
    @BindView(R.id.tv_oil_consume_average)
    TextView tvOilConsumeAve;//本次平均油耗

    @BindView(R.id.tv_drive_time)
    TextView tvDriveTime;
    @BindView(R.id.tv_drive_time_total)
    TextView tvDriveTimeTotal;//总共的时间
    @BindView(R.id.tv_speed_average1)
    TextView tvSpeedAve1;//历史平均速度

    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance_total)
    TextView tvDistanceTotal;

    @BindView(R.id.tv_speed_max)
    TextView tvSpeedMax;
    @BindView(R.id.tv_speed_max1)// 历史最高速度
    TextView tvSpeedMax1;

    @BindView(R.id.tv_rapid_acceleration_title)
    TextView tv_rapid_acceleration_title;
    @BindView(R.id.tv_rapid_brake_title)
    TextView tv_rapid_brake_title;
    @BindView(R.id.tv_rapid_turn_title)
    TextView tv_rapid_turn_title;

    @BindView(R.id.tv_drive_time_title)
    TextView tv_drive_time_title;
    @BindView(R.id.tv_distance_title)
    TextView tv_distance_title;
    @BindView(R.id.tv_drive_time_unit)
    TextView tv_drive_time_unit;
    @BindView(R.id.tv_speed_average_title)
    TextView tv_speed_average_title;

    @BindView(R.id.tv_speed_max_title)
    TextView tv_speed_max_title;//最高速度

    @BindView(R.id.rl_tima_check_points)
    RelativeLayout rlTimaCheckPoints;

    /**
     * Read once in initData and passed unchanged to both presenter loads.
     */
    private String vin;

    /**
     * The animation set currently driving dashboardView. Keeping it lets a new run, or
     * onDestroyView, cancel its infinitely repeating children.
     */
    private AnimatorSet mAnimatorSet;


    /**
     * Starts three animations at once on the WaveView: horizontal wave shift, fill level and
     * amplitude. The level target is score / 100, so a score of 85 fills the circle to a ratio of
     * 0.85 and a score of 0 leaves it empty.
     */
    private void startWaveAnimation(long score) {
        // Same skin test as applyThemeColors, so the wave matches the text colors. The two ints
        // are ARGB colors passed to setWaveColor.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            dashboardView.setWaveColor(0xFFFFFFFF, 0x28282828);

        } else {
            dashboardView.setWaveColor(0x330000FF, 0x990000FF);

        }
        // A zero-width border effectively draws no outline; only the shape setting changes what is
        // visible.
        dashboardView.setBorder(0, 0xAAFFFFFF);

        dashboardView.setShapeType(WaveView.ShapeType.Circle);

        // Loops forever at a constant speed, one full shift per second, which makes the wave
        // appear to travel sideways.
        ObjectAnimator mWaveShiftAnim = ObjectAnimator.ofFloat(dashboardView, "waveTranslateRatio", 0f, 1F);
        mWaveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        mWaveShiftAnim.setInterpolator(new LinearInterpolator());
        mWaveShiftAnim.setDuration(1000);

        // Runs once over ten seconds and slows toward the end, so the level settles smoothly at
        // the score ratio.
        ObjectAnimator mWaterLevelAnim = ObjectAnimator.ofFloat(dashboardView, "waveLevelRatio", 0, (float) score / 100);
        mWaterLevelAnim.setInterpolator(new DecelerateInterpolator());
        mWaterLevelAnim.setDuration(10000);

        // REVERSE mode sweeps the amplitude up to 0.05 over five seconds and back down again,
        // forever, so the wave height breathes.
        ObjectAnimator mAmplitudeAnim = ObjectAnimator.ofFloat(dashboardView, "waveAmplitudeRatio", 0.0001f, 0.05f);
        mAmplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAmplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        mAmplitudeAnim.setInterpolator(new LinearInterpolator());
        mAmplitudeAnim.setDuration(5000);

        // Cancelling the previous set keeps two sets from fighting over the same WaveView
        // properties if trip data is delivered more than once.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mWaveShiftAnim, mWaterLevelAnim, mAmplitudeAnim);
        mAnimatorSet.start();
    }



    /**
     * Picks text colors and icons for the skin: dark text with the n_-prefixed icons for "e315",
     * white text with the plain icons otherwise. titleColorRes carries the chosen color past the
     * branch so the title labels are colored once below.
     */
    private void applyThemeColors() {
        int titleColorRes;
        if("e315".equalsIgnoreCase(WEApplication.skinName)){
            titleColorRes = R.color.black80;
            tvDriverScore.setTextColor(getResources().getColor(R.color.black80));
            tvDriverScoreAve.setTextColor(getResources().getColor(R.color.black80));
            tvDriverScoreTime.setTextColor(getResources().getColor(R.color.black80));


            tvRapidAccelaration.setTextColor(getResources().getColor(R.color.black80));
            tvRapidAccelarationAve.setTextColor(getResources().getColor(R.color.black80));

            tvRapidBrake.setTextColor(getResources().getColor(R.color.black80));
            tvRapidBrakeAve.setTextColor(getResources().getColor(R.color.black80));

            tvRapidTurn.setTextColor(getResources().getColor(R.color.black80));
            tvRapidTurnAve.setTextColor(getResources().getColor(R.color.black80));

            tvOilConsumeAve.setTextColor(getResources().getColor(R.color.black80));
            tvOilConsumeAve1.setTextColor(getResources().getColor(R.color.black80));

            tvDriveTime.setTextColor(getResources().getColor(R.color.black80));
            tvDriveTimeTotal.setTextColor(getResources().getColor(R.color.black80));

            tvSpeedAve.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedAve1.setTextColor(getResources().getColor(R.color.black80));

            tvDistance.setTextColor(getResources().getColor(R.color.black80));
            tvDistanceTotal.setTextColor(getResources().getColor(R.color.black80));

            tvSpeedMax.setTextColor(getResources().getColor(R.color.black80));
            tvSpeedMax1.setTextColor(getResources().getColor(R.color.black80));

            iv_speed_max.setImageResource(R.mipmap.n_icon_speed_max);
            iv_drive_time.setImageResource(R.mipmap.n_icon_drive_time);
            iv_distance.setImageResource(R.mipmap.n_icon_drive_count);
            iv_speed_average.setImageResource(R.mipmap.n_icon_distance);
        }else {
            titleColorRes = R.color.white;

            tvDriverScore.setTextColor(getResources().getColor(R.color.white));
            tvDriverScoreAve.setTextColor(getResources().getColor(R.color.white));
            tvDriverScoreTime.setTextColor(getResources().getColor(R.color.white));


            tvRapidAccelaration.setTextColor(getResources().getColor(R.color.white));
            tvRapidAccelarationAve.setTextColor(getResources().getColor(R.color.white));

            tvRapidBrake.setTextColor(getResources().getColor(R.color.white));
            tvRapidBrakeAve.setTextColor(getResources().getColor(R.color.white));

            tvRapidTurn.setTextColor(getResources().getColor(R.color.white));
            tvRapidTurnAve.setTextColor(getResources().getColor(R.color.white));

            tvOilConsumeAve.setTextColor(getResources().getColor(R.color.white));
            tvOilConsumeAve1.setTextColor(getResources().getColor(R.color.white));

            tvDriveTime.setTextColor(getResources().getColor(R.color.white));
            tvDriveTimeTotal.setTextColor(getResources().getColor(R.color.white));

            tvSpeedAve.setTextColor(getResources().getColor(R.color.white));
            tvSpeedAve1.setTextColor(getResources().getColor(R.color.white));

            tvDistance.setTextColor(getResources().getColor(R.color.white));
            tvDistanceTotal.setTextColor(getResources().getColor(R.color.white));

            tvSpeedMax.setTextColor(getResources().getColor(R.color.white));
            tvSpeedMax1.setTextColor(getResources().getColor(R.color.white));


            iv_speed_max.setImageResource(R.mipmap.icon_speed_max);
            iv_drive_time.setImageResource(R.mipmap.icon_drive_time);
            iv_distance.setImageResource(R.mipmap.icon_drive_count);
            iv_speed_average.setImageResource(R.mipmap.icon_distance);

        }

        // The title labels use the color resource chosen in whichever branch ran.
        tv_rapid_acceleration_title.setTextColor(getResources().getColor(titleColorRes));
        tv_rapid_brake_title.setTextColor(getResources().getColor(titleColorRes));
        tv_rapid_turn_title.setTextColor(getResources().getColor(titleColorRes));

        tv_speed_max_title.setTextColor(getResources().getColor(titleColorRes));
        tv_drive_time_title.setTextColor(getResources().getColor(titleColorRes));
        tv_distance_title.setTextColor(getResources().getColor(titleColorRes));
        tv_speed_average_title.setTextColor(getResources().getColor(titleColorRes));

    }
    /**
     * Builds the dependency component from the app component plus a module that receives this
     * fragment as its view, then injects the fragment's dependencies.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
       DriverAnalysisRecentlyComponent2.builder()
                .initialize(appComponent)
                .module(new DriverAnalysisRecentlyModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Delegates to the base class's hideLoading3. showLoading is empty, so only the hide side does
     * anything.
     */
    @Override
    public void hideLoading() {
        hideLoading3();
    }

    @Override
    public void finishView() {

    }

    /**
     * Shows presenter messages as a toast.
     */
    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    /**
     * Fills the historical average labels. A null result leaves them unchanged. Each value is
     * concatenated with "" to turn it into a string for NumberFormatter. Rapid-event counts go
     * through formatRate and are labelled per 100 km; the other values go through formatValue or
     * DateUtils.formatDuration.
     */
    @Override
    public void showHistoryDriveInfo(HistoryDriveInfoResponse infoResponse) {
        HistoryDriveInfo historyDriveInfo = infoResponse.getResult();
        if(null == historyDriveInfo){
            return;
        }

        tvDriverScoreAve.setText("平均" + NumberFormatter.formatValue("" + historyDriveInfo.getScore()) + "分");
        tvRapidAccelarationAve.setText("平均" + NumberFormatter.formatRate("" + historyDriveInfo.getRapidAccelerate()) + "次/100KM");
        tvRapidBrakeAve.setText("平均" + NumberFormatter.formatRate("" + historyDriveInfo.getRapidBreak()) + "次/100KM");
        tvRapidTurnAve.setText("平均" + NumberFormatter.formatRate("" + historyDriveInfo.getSharpTurn()) + "次/100KM");
        tvOilConsumeAve1.setText("历史平均" + NumberFormatter.formatValue("" + historyDriveInfo.getAvgFuel()) + "L/100km");
        tvDriveTimeTotal.setText("总时间" + DateUtils.formatDuration(historyDriveInfo.getTravelTime()));
        tvSpeedAve1.setText("历史平均" + NumberFormatter.formatValue("" + historyDriveInfo.getAvgSpeed()) + "km/h");
        tvDistanceTotal.setText("总里程" + NumberFormatter.formatValue("" + historyDriveInfo.getOdograph()) + "km");
        tvSpeedMax1.setText("历史最高" + NumberFormatter.formatValue("" + historyDriveInfo.getHighestSpeed()) + "km/h");

    }

    /**
     * Fills the last-trip labels from the first list entry only. A null or empty list, or a null
     * first entry, returns early, leaving the views unchanged and starting no wave animation.
     */
    @Override
    public void showLastDriveInfo(LastDriveInfoResponse infoResponse) {
        List<LastDriveInfo> lastDriveInfoList = infoResponse.getResult();
        if(null == lastDriveInfoList || lastDriveInfoList.isEmpty()){
            return;
        }
        LastDriveInfo lastDriveInfo = lastDriveInfoList.get(0);
        if(null == lastDriveInfo){
            return;
        }
        // The score is shown as an int, the same value later passed to startWaveAnimation, so the
        // label and the wave level agree.
        tvDriverScore.setText("" + (int) lastDriveInfo.getScore());
        tvRapidAccelaration.setText(NumberFormatter.formatRate("" + lastDriveInfo.getRapidAccelerate()));
        tvRapidBrake.setText(NumberFormatter.formatRate("" + lastDriveInfo.getRapidBreak()));
        tvRapidTurn.setText(NumberFormatter.formatRate("" + lastDriveInfo.getSharpTurn()));
        tvOilConsumeAve.setText(NumberFormatter.formatValue("" + lastDriveInfo.getAvgFuelConsumer()));
        tvSpeedAve.setText(NumberFormatter.formatValue("" + lastDriveInfo.getAvgSpeed()));
        tvDistance.setText(NumberFormatter.formatValue("" + lastDriveInfo.getTripOdograph()));
        tvSpeedMax.setText(NumberFormatter.formatValue("" + lastDriveInfo.getHighestSpeed()));
        // Shows the trip as a start-to-end range, with both ends formatted in the Chinese
        // date-time pattern.
        tvDriverScoreTime.setText(DateUtils.format2(lastDriveInfo.getStartTime(), DateUtils.CHINESE_DATE_TIME_FORMAT) + " - " + DateUtils.format2(lastDriveInfo.getEndTime(), DateUtils.CHINESE_DATE_TIME_FORMAT));
        // 时长以小时或分钟显示，单位单独放在单位控件里
        if(DateUtils.formatDuration(lastDriveInfo.getTravelTime()).contains("H")){
            tvDriveTime.setText(DateUtils.formatDuration(lastDriveInfo.getTravelTime()).replace("H",""));
            tv_drive_time_unit.setText("H");
        }else {
            tvDriveTime.setText(DateUtils.formatDuration(lastDriveInfo.getTravelTime()).replace("MIN",""));
            tv_drive_time_unit.setText("MIN");
        }
        // Started last, after all labels are set. Each new delivery cancels and replaces the
        // previous animation.
        startWaveAnimation((int) lastDriveInfo.getScore());

    }



    /**
     * The repeating animators would otherwise keep running against a WaveView that is being
     * destroyed, so they are cancelled before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        super.onDestroyView();
    }

    /**
     * Inflates with no parent and without attaching, leaving the base class to place the returned
     * view.
     */
    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_driver_analysis_recently,null,false);
    }

    /**
     * Order matters only in that the VIN must be read before either load. applyThemeColors runs
     * right after the requests are issued, so colors are set regardless of when the data callbacks
     * arrive.
     */
    @Override
    protected void initData() {
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        presenter.loadLastDriveInfo(vin);
        presenter.loadHistoryDriveInfo(vin);
        applyThemeColors();
    }
}

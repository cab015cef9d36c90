/*
 * Runs the form for booking an appointment at a service station. initData reads a ServiceStation
 * and two coordinate pairs from the launching Intent, prefills the form from UserContext, and
 * builds the type-picker dialog. Confirming a type stores its code in the shared
 * maintainTimeRequest and asks the presenter for available times; a new start date from the wheel
 * dialog restarts a short countdown that reloads them. The date field opens only after a type is
 * shown, and submit copies form fields, stored preferences and station data into appointRequest
 * for presenter.addAppoint. The static arriveDate and maintainTimeList are read here, but this
 * class never writes to them after they are initialized.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.contract.AppointmentContract.AppointmentView;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.model.entity.request.AppointVoRequest;
import com.quarero.jmc.core.model.entity.request.MaintainTimeRequest;
import com.quarero.jmc.core.presenter.AppointPresenter;
import com.quarero.jmc.core.util.MapNavigator;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.CountdownObservable;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.KoriyasuCallListDialogFragment;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.jmc.core.widget.wheel_widget.appoint_type_param.AppointAddHeightWheelDialog;
import com.garrelio.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class AppointAddActivity extends JmcBaseActivity<AppointPresenter> implements AppointmentView {
    /**
     * Intent extra key for the ServiceStation read in initData. It is public static so that a
     * launching screen can use the same key.
     */
    public static String serviceStationKey = "KORIYASU";
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.btn_navigation)
    Button btn_navigation;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_dealerName)
    EditText et_dealerName;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_userName)
    EditText et_userName;

    @BindView(R.id.iv_female)
    ImageView iv_female;
    @BindView(R.id.iv_male)
    ImageView iv_male;

    @BindView(R.id.ll_line_horizontal_arriveDate)
    LinearLayout ll_line_horizontal_arriveDate;
    @BindView(R.id.ll_line_horizontal_dealerName)
    LinearLayout ll_line_horizontal_dealerName;
    @BindView(R.id.ll_line_horizontal_desc)
    LinearLayout ll_line_horizontal_desc;
    @BindView(R.id.ll_line_horizontal_type)
    LinearLayout ll_line_horizontal_type;
    @BindView(R.id.ll_line_horizontal_userName)
    LinearLayout ll_line_horizontal_userName;
    @BindView(R.id.ll_line_horizontal_women_gender)
    LinearLayout ll_line_horizontal_women_gender;

    @BindView(R.id.ll_line_horizontal_women_phone)
    LinearLayout ll_line_horizontal_women_phone;
    @BindView(R.id.ll_line_vertical_dealerName)
    LinearLayout ll_line_vertical_dealerName;
    @BindView(R.id.ll_line_vertical_desc)
    LinearLayout ll_line_vertical_desc;
    @BindView(R.id.ll_line_vertical_gender)
    LinearLayout ll_line_vertical_gender;
    @BindView(R.id.ll_line_vertical_name)
    LinearLayout ll_line_vertical_name;
    @BindView(R.id.ll_line_vertical_phone)
    LinearLayout ll_line_vertical_phone;
    @BindView(R.id.ll_line_vertical_time)
    LinearLayout ll_line_vertical_time;
    @BindView(R.id.ll_line_vertical_type)
    LinearLayout ll_line_vertical_type;
    @BindView(R.id.TimaTitleView)
    TimaTitleView TimaTitleView;
    @BindView(R.id.tv_arriveDate)
    TextView tv_arriveDate;
    @BindView(R.id.tv_dealerName)
    TextView tv_dealerName;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_tag_gender)
    TextView tv_tag_gender;
    @BindView(R.id.tv_tag_time)
    TextView tv_tag_time;
    @BindView(R.id.tv_tag_type)
    TextView tv_tag_type;
    @BindView(R.id.tv_tag_women_gender)
    TextView tv_tag_women_gender;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;
    /**
     * Sent as the arrive date on submit, in place of the tv_arriveDate text. Nothing in this class
     * assigns it, so it stays null until set from outside the class.
     */
    public static String arriveDate;
    /**
     * Created on the first call-button press and reused after that. Its phone list and activity
     * are set again before each show.
     */
    private KoriyasuCallListDialogFragment callListDialog;
    /**
     * Decoded once in initData. It is swapped with selectedIcon between the two gender images.
     */
    private BitmapDrawable deselectedIcon;
    /**
     * This and the other option TextViews belong to the type dialog. They stay null until
     * initTypeDialog finds them.
     */
    private TextView accidentText;

    private TextView maintenanceText;
    private TextView serviceActionText;
    /**
     * Built from the destination_lat and destination_lon extras, each defaulting to 0.0. It is
     * passed to MapNavigator as the target.
     */
    public LatLng destinationLatLng;
    private Double destinationLat;
    private Double destinationLon;
    private Dialog typeDialog;
    /**
     * One instance per activity, reused on every submit. Each submit overwrites every field it
     * sets before sending.
     */
    private AppointVoRequest appointRequest;
    /**
     * Origin for navigation, built from the phone_lat and phone_lon extras.
     */
    public LatLng phoneLatLng;
    private Double phoneLat;
    private Double phoneLon;
    /**
     * The countdown that is currently pending. It is replaced on each start-date change and
     * cancelled in onDestroy.
     */
    Subscription subscription;

    /**
     * Shared available-time query. initData sets the station code and today's date, confirming a
     * type sets the type, and a finished countdown replaces the start date.
     */
    private MaintainTimeRequest maintainTimeRequest = new MaintainTimeRequest();

    /**
     * Either "M" or "F". It changes only through the gender image clicks, including the
     * programmatic click in initData.
     */
    private String gender = "M";
    private ServiceStation serviceStation;
    private List<String> telephones;
    /**
     * Maps each display label to the type code sent to the server. Its keys must match the label
     * strings assigned to selectedType in typeClickListener.
     */
    Map<String, String> typeCodeMap;
    /**
     * Label of the last highlighted dialog option. Opening the dialog clicks the claim option
     * first, so this is set before confirm can run.
     */
    private String selectedType;
    /**
     * Last start date given by the wheel callback. It is read when the countdown completes, not
     * when the countdown starts.
     */
    String startDate;
    /**
     * Broadcast to the wheel dialog on each open. showHeightWheelDialog casts it to ArrayList, so
     * it must stay an ArrayList.
     */
    public static List<String> maintainTimeList = new ArrayList<>();
    private BitmapDrawable selectedIcon;
    private TextView claimText;

    private TextView repairText;

    private TextView decorationText;

    /**
     * Captured when the activity object is created and used only for the initial start date.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Created the first time the date field opens, then reused.
     */
    private com.quarero.jmc.core.widget.wheel_widget.appoint_type_param.AppointAddHeightWheelDialog heightWheelDialog;
    private AppointAddHeightWheelDialog.HeightWheelDialogcallback heightWheelCallback;

    /**
     * Both branches style the same set of views. A skin name of "e315", ignoring case, gives a
     * white background with black80 text, lines and hints plus the n_-prefixed resources. Any
     * other value gives login_bg2 with white text; a null skin name also takes this branch,
     * because the literal's equalsIgnoreCase returns false for null.
     */
    private void applyThemeColors() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_activity_layout.setBackgroundColor(0xFFFFFFFF);
            et_dealerName.setTextColor(getResources().getColor(R.color.black80));
            btn_navigation.setBackgroundResource(R.mipmap.n_btn_weibao_write_bg);
            btn_call.setBackgroundResource(R.mipmap.n_btn_weibao_write_bg);

            Drawable downArrow = BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_down_arrow, this);
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
            // The bounds end at 70 by 70 pixels. setCompoundDrawables draws using the drawable's
            // bounds, so they must be set before the call.
            downArrow.setBounds(0, 0, 70, 70);
            // One Drawable instance serves as the trailing arrow for both tv_type and
            // tv_arriveDate.
            tv_type.setCompoundDrawables(null, null, downArrow, null);
            tv_type.setTextColor(getResources().getColor(R.color.black80));
            tv_arriveDate.setCompoundDrawables(null, null, downArrow, null);
            tv_arriveDate.setTextColor(getResources().getColor(R.color.black80));
            et_userName.setTextColor(getResources().getColor(R.color.black80));
            et_phone.setTextColor(getResources().getColor(R.color.black80));
            et_desc.setTextColor(getResources().getColor(R.color.black80));

            //竖线
            ll_line_vertical_type.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_time.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_name.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_gender.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_phone.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_desc.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_vertical_dealerName.setBackgroundColor(getResources().getColor(R.color.black80));

            //横线
            ll_line_horizontal_dealerName.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_type.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_arriveDate.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_userName.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_women_gender.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_women_phone.setBackgroundColor(getResources().getColor(R.color.black80));
            ll_line_horizontal_desc.setBackgroundColor(getResources().getColor(R.color.black80));
            //提示语

            tv_dealerName.setHintTextColor(getResources().getColor(R.color.black80));
            tv_tag_type.setHintTextColor(getResources().getColor(R.color.black80));
            tv_tag_time.setHintTextColor(getResources().getColor(R.color.black80));
            tv_name.setHintTextColor(getResources().getColor(R.color.black80));
            tv_gender.setHintTextColor(getResources().getColor(R.color.black80));
            tv_tag_gender.setHintTextColor(getResources().getColor(R.color.black80));
            tv_tag_women_gender.setHintTextColor(getResources().getColor(R.color.black80));
            tv_phone.setHintTextColor(getResources().getColor(R.color.black80));
            tv_desc.setHintTextColor(getResources().getColor(R.color.black80));
            //按钮
            btn_submit.setBackgroundResource(R.mipmap.n_login_button2);

        } else {
            ll_activity_layout.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.login_bg2, this));
            et_dealerName.setTextColor(getResources().getColor(R.color.white));
            btn_navigation.setBackgroundResource(R.mipmap.btn_weibao_write_bg);
            btn_call.setBackgroundResource(R.mipmap.btn_weibao_write_bg);

            Drawable downArrow = BitmapCache.getInstance().getDrawable(R.mipmap.icon_down_arrow, this);
            downArrow.setBounds(0, 0, 70, 70);
            tv_type.setCompoundDrawables(null, null, downArrow, null);
            tv_type.setTextColor(getResources().getColor(R.color.white));
            tv_arriveDate.setCompoundDrawables(null, null, downArrow, null);
            tv_arriveDate.setTextColor(getResources().getColor(R.color.white));
            et_userName.setTextColor(getResources().getColor(R.color.white));
            et_phone.setTextColor(getResources().getColor(R.color.white));
            et_desc.setTextColor(getResources().getColor(R.color.white));

            //竖线
            ll_line_vertical_type.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_time.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_name.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_gender.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_phone.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_desc.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_vertical_dealerName.setBackgroundColor(getResources().getColor(R.color.white));

            //横线
            ll_line_horizontal_dealerName.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_type.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_arriveDate.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_userName.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_women_gender.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_women_phone.setBackgroundColor(getResources().getColor(R.color.white));
            ll_line_horizontal_desc.setBackgroundColor(getResources().getColor(R.color.white));

            //提示语
            tv_dealerName.setHintTextColor(getResources().getColor(R.color.white));
            tv_tag_type.setHintTextColor(getResources().getColor(R.color.white));
            tv_tag_time.setHintTextColor(getResources().getColor(R.color.white));
            tv_name.setHintTextColor(getResources().getColor(R.color.white));
            tv_gender.setHintTextColor(getResources().getColor(R.color.white));
            tv_tag_gender.setHintTextColor(getResources().getColor(R.color.white));
            tv_tag_women_gender.setHintTextColor(getResources().getColor(R.color.white));
            tv_phone.setHintTextColor(getResources().getColor(R.color.white));
            tv_desc.setHintTextColor(getResources().getColor(R.color.white));

            //按钮
            btn_submit.setBackgroundResource(R.mipmap.login_button2);
        }
    }

    @Override
    public void startActivity2(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KORIYASU_RESULT_DEALERNAME", et_dealerName.getText().toString().trim());
        bundle.putSerializable("KORIYASU_RESULT_USERNAME", et_userName.getText().toString().trim() + "  " + et_phone.getText().toString().trim());
        bundle.putSerializable("KORIYASU_RESULT_TYPE", tv_type.getText().toString().trim());
        bundle.putSerializable("KORIYASU_RESULT_ARRIVEDATE", tv_arriveDate.getText().toString().trim());
        bundle.putSerializable("KORIYASU_RESULT_DESC", et_desc.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
        finishView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pans the window to keep the focused field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        applyThemeColors();
        // The same labels are written to selectedType and tv_type. Lookups on confirm and submit
        // therefore find a code, and any other text maps to null.
        typeCodeMap = new HashMap<>();
        typeCodeMap.put("服务活动", "SERVICEACTION");
        typeCodeMap.put("维修", "REPAIR");
        typeCodeMap.put("保养", "MAINTAIN");
        typeCodeMap.put("事故", "ACCIDENT");
        typeCodeMap.put("装潢", "DECORATION");
        typeCodeMap.put("索赔", "CLAIM");

        selectedIcon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_select));
        deselectedIcon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_deselect));
        appointRequest = new AppointVoRequest();
        // Reads the ServiceStation object put into the launching Intent under serviceStationKey.
        serviceStation = (ServiceStation) getIntent().getSerializableExtra(serviceStationKey);
        // Missing coordinate extras default to 0.0, which produces LatLng(0, 0).
        phoneLat = getIntent().getDoubleExtra("phone_lat", 0.00);
        phoneLon = getIntent().getDoubleExtra("phone_lon", 0.00);
        destinationLat = getIntent().getDoubleExtra("destination_lat", 0.00);
        destinationLon = getIntent().getDoubleExtra("destination_lon", 0.00);

        phoneLatLng = new LatLng(phoneLat, phoneLon);
        destinationLatLng = new LatLng(destinationLat, destinationLon);

        telephones = serviceStation.getTelephones();

        et_dealerName.setText(serviceStation.getStationName());

        et_userName.setText(UserContext.userName);
        // Only "F" selects female; any other value, including null, selects male. performClick
        // routes through onViewClicked, so gender and both icons are updated.
        ImageView imageView = "F".equals(UserContext.sex) ? iv_female : iv_male;
        imageView.performClick();


        et_phone.setText(UserContext.phoneNumber);
        maintainTimeRequest.setServerNo(serviceStation.getStationCode());
        // Calendar.MONTH is zero-based, hence the +1. Values are not zero-padded, so month index 2
        // and day 5 give "YYYY-3-5".
        String currentDate = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE);
        maintainTimeRequest.setStartDate(currentDate);

        // A type of "success" means date is the final choice and is only shown in tv_arriveDate.
        // Any other type string is taken as a new start date for reloading the available times.
        heightWheelCallback = new AppointAddHeightWheelDialog.HeightWheelDialogcallback() {
            @Override
            public void dialogdo(String date, Dialog neededDialog, final String type) {
                if (type.equals("success")) {
                    tv_arriveDate.setText(date);
                } else {
                    startDate = type;
                    // Locks on this callback instance so that cancelling and replacing
                    // subscription happen together.
                    synchronized (this) {
                        if (null != subscription) {
                            subscription.unsubscribe();
                        }
                        // reload the available times once the countdown completes
                        subscription = CountdownObservable.countdown(2)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                    }
                                })
                                .subscribe(new Subscriber<Integer>() {
                                    @Override
                                    public void onCompleted() {
                                        // Reads the startDate field at completion time; the
                                        // maintainTimeRequest type and station code from earlier
                                        // steps are kept.
                                        maintainTimeRequest.setStartDate(startDate);
                                        presenter.loadMaintainTime(AppointAddActivity.this,maintainTimeRequest);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Integer number) {
                                        onTick(number);
                                    }

                                    public void onTick(Integer number) {
                                    }
                                });
                    }
                }
            }
        };
        // Runs last in initData; the tv_type click later needs typeDialog and its option views to
        // exist.
        initTypeDialog();
    }
    @Override
    protected void setupComponent(AppComponent appComponent) {
        com.quarero.jmc.core.component.AppointAddComponent.builder().appComponent(appComponent).module(new com.quarero.jmc.core.di.AppointAddModule(this)).build().inject(this);
    }

    /**
     * Inflates the picker layout and routes its cancel, confirm and six option views to
     * typeClickListener. The dialog is pinned to the bottom of the screen at full screen width.
     */
    private void initTypeDialog() {
        typeDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_appoint_type_control, null);
        layout.findViewById(R.id.tv_cacel).setOnClickListener(typeClickListener);
        layout.findViewById(R.id.tv_determine).setOnClickListener(typeClickListener);
        claimText = (TextView) layout.findViewById(R.id.tv_claim_demage);
        repairText = (TextView) layout.findViewById(R.id.tv_repair);
        accidentText = (TextView) layout.findViewById(R.id.tv_accident);
        decorationText = (TextView) layout.findViewById(R.id.tv_decoration);
        maintenanceText = (TextView) layout.findViewById(R.id.tv_maintenance);
        serviceActionText = (TextView) layout.findViewById(R.id.tv_serviceaction);
        claimText.setOnClickListener(typeClickListener);
        repairText.setOnClickListener(typeClickListener);
        accidentText.setOnClickListener(typeClickListener);
        decorationText.setOnClickListener(typeClickListener);
        maintenanceText.setOnClickListener(typeClickListener);
        serviceActionText.setOnClickListener(typeClickListener);
        typeDialog.setContentView(layout);
        Window dialogWindow = typeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);// 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        // With bottom gravity, this y offset moves the dialog relative to the bottom edge.
        lp.y = -20; // 新位置Y坐标
        // Full display width in pixels, so the dialog spans the screen.
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9f; // 透明度
        layout.measure(0, 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns every option to grey 15sp. It runs at the start of every click, so at most one
     * option stays highlighted.
     */
    private void resetTypeOptions() {
        claimText.setTextColor(getResources().getColor(R.color.grey_888));
        repairText.setTextColor(getResources().getColor(R.color.grey_888));
        accidentText.setTextColor(getResources().getColor(R.color.grey_888));
        decorationText.setTextColor(getResources().getColor(R.color.grey_888));
        maintenanceText.setTextColor(getResources().getColor(R.color.grey_888));
        serviceActionText.setTextColor(getResources().getColor(R.color.grey_888));
        claimText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        repairText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        accidentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        decorationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        serviceActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * Handles every click inside the type dialog. Option clicks only highlight and record a label;
     * only confirm changes the form and the query.
     */
    private View.OnClickListener typeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This also runs for cancel and confirm, which clears the highlight before the dialog
            // closes.
            resetTypeOptions();
            switch (v.getId()) {
                case R.id.tv_cacel:
                    // Cancel leaves tv_type and the query as they were.
                    if (typeDialog != null){
                        typeDialog.dismiss();
                    }
                    break;
                case R.id.tv_determine:
                    // tv_type shows the label, and a later submit maps that label back to a code.
                    tv_type.setText(selectedType);
                    // Converts the label to its code; for example "维修" is stored as "REPAIR".
                    maintainTimeRequest.setType(typeCodeMap.get(selectedType.toString().trim()));
                    // Each confirm reloads the available times, even when the type has not
                    // changed.
                    presenter.loadMaintainTime(AppointAddActivity.this, maintainTimeRequest);

                    if (typeDialog != null) {
                        typeDialog.dismiss();
                    }
                    break;
                case R.id.tv_claim_demage:
                    // Each option case highlights its view in black at 17sp and records its label.
                    claimText.setTextColor(getResources().getColor(R.color.black));
                    claimText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "索赔";
                    break;
                case R.id.tv_repair:
                    repairText.setTextColor(getResources().getColor(R.color.black));
                    repairText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "维修";
                    break;
                case R.id.tv_accident:
                    accidentText.setTextColor(getResources().getColor(R.color.black));
                    accidentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "事故";
                    break;
                case R.id.tv_decoration:
                    decorationText.setTextColor(getResources().getColor(R.color.black));
                    decorationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "装潢";
                    break;
                case R.id.tv_maintenance:
                    maintenanceText.setTextColor(getResources().getColor(R.color.black));
                    maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "保养";
                    break;
                case R.id.tv_serviceaction:
                    serviceActionText.setTextColor(getResources().getColor(R.color.black));
                    serviceActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    selectedType = "服务活动";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the form's own controls. It is also invoked through performClick from initData for
     * gender and from the tv_type case below.
     */
    @OnClick({R.id.tv_type, R.id.btn_call, R.id.btn_navigation, R.id.btn_submit, R.id.iv_male, R.id.iv_female, R.id.tv_arriveDate})
    public void onViewClicked(View view) {
        String input = "";
        switch (view.getId()) {
            case R.id.tv_type:
                // Clicking the claim option right after show highlights it and sets selectedType,
                // so the dialog always opens on that option rather than the last one chosen.
                typeDialog.show();
                claimText.performClick();
                break;
            case R.id.tv_arriveDate:
                // The date wheel is blocked until a type is shown, because the available-time
                // query gets its type only on confirm.
                if (tv_type.getText().toString().trim().isEmpty()) {
                    showMessage("预约类型不能为空");
                } else {
                    showHeightWheelDialog();
                }
                break;
            case R.id.btn_call:
                // Lazily created. The phone list and activity are set again before each show.
                if (callListDialog == null) {
                    callListDialog = new KoriyasuCallListDialogFragment();
                }

                callListDialog.setTelPhones(telephones);
                callListDialog.setmActivity(this);
                callListDialog.show(getFragmentManager(), "CallListDialog");
                break;
            case R.id.btn_navigation:
                // 导航
                MapNavigator mapNavigator = new MapNavigator(this, phoneLatLng, destinationLatLng, "我的位置", serviceStation.getAddress());
                break;

            case R.id.btn_submit:
                // A MOCK login shows a notification and sends nothing.
                if (UserContext.loginType
                        .equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                } else {
                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
                    // The VIN comes from stored preferences, not from the form.
                    String vin = preferenceHelper.getString("vin");
                    // Only the date text is checked. Name, phone and description are sent as
                    // typed, including when they are empty.
                    if (tv_arriveDate.getText().toString().trim().isEmpty()) {
                        input = "预约时间不能为空";
                        showMessage(input);
                    } else {
                        appointRequest.setVin(vin);
                        appointRequest.setName(et_userName.getText().toString().trim());
                        appointRequest.setMobile(et_phone.getText().toString().trim());
                        // Mileage comes from stored configuration under the account mileage key.
                        String mileage = StorageHelper.getConfigString(this, AppConstants.accountMileageKey);
                        appointRequest.setMileage(mileage);
                        // The type code is looked up from the displayed label; the same code is
                        // written again to settType below.
                        appointRequest.setType(typeCodeMap.get(tv_type.getText().toString().trim()));
                        appointRequest.setDealerCode(serviceStation.getStationCode());
                        // Uses the static arriveDate, not the text shown in tv_arriveDate.
                        appointRequest.setArriveDate(arriveDate);
                        appointRequest.setDesc(et_desc.getText().toString().trim());
                        appointRequest.setGender(gender);
                        appointRequest.setAddress(serviceStation.getAddress());
                        appointRequest.setDealerName(serviceStation.getStationName());
                        appointRequest.setAid(UserContext.aid);
                        appointRequest.setEntityCode(serviceStation.getEntityCode());
                        // Fixed values for a new passive request: empty order number and confirm
                        // date, status REQUEST.
                        appointRequest.setOrderNo("");
                        appointRequest.setAppointWay("PASSIVE");
                        appointRequest.setStatus("REQUEST");
                        appointRequest.setConfirmDate("");
                        appointRequest.settType(typeCodeMap.get(tv_type.getText().toString().trim()));
                        appointRequest.setBusinessPhone(serviceStation.getSuccorHotline());
                        presenter.addAppoint(this, appointRequest);
                    }
                }
                break;

            case R.id.iv_male:
                // Keeps gender and the two icons in step; the female case below mirrors this.
                gender = "M";
                iv_male.setImageDrawable(selectedIcon);
                iv_female.setImageDrawable(deselectedIcon);
                break;

            case R.id.iv_female:
                gender = "F";
                iv_male.setImageDrawable(deselectedIcon);
                iv_female.setImageDrawable(selectedIcon);
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    public void finishView() {
        finish();
    }


    /**
     * Creates the wheel dialog once and sets the callback before each show. It then broadcasts the
     * current maintainTimeList under action com.quarero.MaintainTime with extra MaintainTime for
     * receivers of that action.
     */
    public void showHeightWheelDialog() {
        if (heightWheelDialog == null) {
            heightWheelDialog = new com.quarero.jmc.core.widget.wheel_widget.appoint_type_param.AppointAddHeightWheelDialog(this, getWindowManager());
            heightWheelDialog.setCanceledOnTouchOutside();
        }
        heightWheelDialog.setDialogCallback(heightWheelCallback);
        heightWheelDialog.show();
        Intent intent = new Intent();
        intent.setAction("com.quarero.MaintainTime");
        ArrayList<String> list = (ArrayList<String>) maintainTimeList;
        intent.putStringArrayListExtra("MaintainTime",list);
        sendBroadcast(intent);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_appoint_add, null, false);
    }
}

/*
 * Screen that collects either a six-digit numeric code or a drawn gesture and hands the outcome
 * back to its caller as the activity result. Each digit tap pushes onto pinStack and lights one of
 * six indicator images. On the sixth digit the code is compared with the "pin" extra from the
 * intent: a match, or no expected pin, finishes with result 1000 and the opType, op and pin
 * extras, while a mismatch shows a toast and empties the stack. A completed gesture is digested
 * and compared with the value stored under the user's phone number, or with the static
 * gesturePassword under mock login. Cancel, the back icon and the back key finish with result
 * 1001; with no stored gesture, switching to gesture mode asks the presenter for a verification
 * code, and the code typed into the dialog is checked by the presenter with ResetGestrueActivity
 * as its target.
 */
package com.quarero.jmc.core.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.PinComponent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.jmc.core.di.PinModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.VerifyCodePresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.InputVerificationCodeDialogFragment;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.digest.DigestUtils;
import com.garrelio.utils.cache.BitmapCache;
import com.ys.gesturelocklib.GestureLockViewGroup;

import java.util.List;
import java.util.Stack;

/**
 * PIN码输入页，支持数字密码与手势密码
 */

public class PinActivity extends JmcBaseActivity<VerifyCodePresenter> implements View.OnClickListener, VerifyCodeContract.VerifyCodeView, InputVerificationCodeDialogFragment.inputListener {

    public static long lastActiveTime = 0;

    private Animation shakeAnimation;
    /**
     * Digits typed so far, in typing order from bottom to top. Its size drives the six indicators,
     * and reaching 6 triggers the check in inputDigit. It is created in onCreate, so click
     * handlers find it non-null.
     */
    private Stack<Integer> pinStack;
    /**
     * Gesture grid found in onCreate; its completion callback does the whole gesture check and
     * finishes the screen on success.
     */
    private GestureLockViewGroup gestureLockViewGroup;

    /**
     * Created on the first onVerifyCodeSent and reused after that; openActivity dismisses it
     * before navigating.
     */
    private InputVerificationCodeDialogFragment verificationDialog;

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;

    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;

    /**
     * verfi1 to verfi6 are the progress indicators; their selected state shows how many digits
     * have been entered, verfi1 being the first.
     */
    @BindView(R.id.img_tima_ver1)
    ImageView verfi1;

    @BindView(R.id.img_tima_ver2)
    ImageView verfi2;

    @BindView(R.id.img_tima_ver3)
    ImageView verfi3;

    @BindView(R.id.img_tima_ver4)
    ImageView verfi4;

    @BindView(R.id.img_tima_ver5)
    ImageView verfi5;

    @BindView(R.id.img_tima_ver6)
    ImageView verfi6;

    /**
     * pin0 to pin9 are the digit keys. Each is registered in initData, and onClick maps its view
     * id to inputDigit.
     */
    @BindView(R.id.tv_pin_code_0)
    TextView pin0;

    @BindView(R.id.tv_pin_code_1)
    TextView pin1;

    @BindView(R.id.tv_pin_code_2)
    TextView pin2;

    @BindView(R.id.tv_pin_code_3)
    TextView pin3;

    @BindView(R.id.tv_pin_code_4)
    TextView pin4;

    @BindView(R.id.tv_pin_code_5)
    TextView pin5;

    @BindView(R.id.tv_pin_code_6)
    TextView pin6;

    @BindView(R.id.tv_pin_code_7)
    TextView pin7;

    @BindView(R.id.tv_pin_code_8)
    TextView pin8;

    @BindView(R.id.tv_pin_code_9)
    TextView pin9;

    @BindView(R.id.tv_pin_code_delete)
    TextView btnDelete;

    @BindView(R.id.tv_pin_code_cancel)
    TextView btnCancel;

    @BindView(R.id.iv_pin_change)
    ImageView iv_pin_change;
    /**
     * Switches to gesture input, subject to the mock-login and stored-gesture checks in onClick.
     */
    @BindView(R.id.iv_gestrue_change)
    ImageView iv_gestrue_change;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Numeric and gesture panels; each toggle makes one visible and the other gone.
     */
    @BindView(R.id.ll_pin_num)
    LinearLayout ll_pin_num;
    @BindView(R.id.ll_pin_gesture)
    LinearLayout ll_pin_gesture;
    /**
     * Gesture digest used only under mock login; onGestureComplete compares the drawn gesture's
     * digest against it instead of reading storage.
     */
    public static String gesturePassword;

    @BindView(R.id.tv_pin_title)
    TextView tv_pin_title;
    @BindView(R.id.tv_pin_title_gesture)
    TextView tv_pin_title_gesture;


    /**
     * 刷新PIN输入进度
     *
     * @param count 进度
     */
    private void refreshVerifyIndicator(int count) {
        // Cases fall through on purpose: count 3 selects verfi3, verfi2 and verfi1, then breaks.
        // Counts 1 to 6 never deselect anything, so a shrinking count goes through
        // setVerifyIndicatorCount instead. Values outside 0 to 6 match no case and change nothing.
        switch (count) {
            case 6:
                verfi6.setSelected(true);
            case 5:
                verfi5.setSelected(true);
            case 4:
                verfi4.setSelected(true);
            case 3:
                verfi3.setSelected(true);
            case 2:
                verfi2.setSelected(true);
            case 1:
                verfi1.setSelected(true);
                break;
            case 0:
                verfi1.setSelected(false);
                verfi2.setSelected(false);
                verfi3.setSelected(false);
                verfi4.setSelected(false);
                verfi5.setSelected(false);
                verfi6.setSelected(false);
                break;
        }
    }

    /**
     * 设置输入进度
     *
     * @param count 当前输入的PIN码长度
     */
    private void setVerifyIndicatorCount(int count) {
        // Falls from the matching case down into case 0, selecting the indicators up to the count;
        // the guarded block then deselects those above it. Example: count 2 selects verfi2 and
        // verfi1, then count < 5, < 4 and < 3 clear verfi5, verfi6, verfi4 and verfi3.
        switch (count) {
            case 6:
            case 5:
                verfi6.setSelected(true);
                verfi5.setSelected(true);
            case 4:
                verfi4.setSelected(true);
            case 3:
                verfi3.setSelected(true);
            case 2:
                verfi2.setSelected(true);
            case 1:
                verfi1.setSelected(true);
            // Every case from 1 to 6 falls through into this block, so the clearing checks run
            // whatever the count.
            case 0: {
                if (count < 5) {
                    verfi5.setSelected(false);
                    verfi6.setSelected(false);
                }

                if (count < 4) {
                    verfi4.setSelected(false);
                }

                if (count < 3) {
                    verfi3.setSelected(false);
                }

                if (count < 2) {
                    verfi2.setSelected(false);
                }

                if (count < 1) {
                    verfi1.setSelected(false);
                }
            }
            break;
        }
    }

    /**
     * 加载主题样式
     */
    private void applyThemeStyle() {
        // The skin named "e315" gets a white background, black80 text and the n_ images. Any other
        // skin gets the login_bg2 background, white text and the plain images.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_activity.setBackgroundColor(0xffffffff);
            btnCancel.setTextColor(getResources().getColor(R.color.black80));
            btnDelete.setTextColor(getResources().getColor(R.color.black80));
            tv_pin_title.setTextColor(getResources().getColor(R.color.black80));
            iv_pin_change.setImageResource(R.mipmap.n_btn_digicipher_nor);
            iv_gestrue_change.setImageResource(R.mipmap.n_btn_gesture_pre);
            tv_pin_title_gesture.setTextColor(getResources().getColor(R.color.black80));
            pin0.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin1.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin2.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin3.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin4.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin5.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin6.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin7.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin8.setBackgroundResource(R.mipmap.n_icon_password_num);
            pin9.setBackgroundResource(R.mipmap.n_icon_password_num);
            verfi1.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);
            verfi2.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);
            verfi3.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);
            verfi4.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);
            verfi5.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);
            verfi6.setImageResource(R.drawable.tima_pin_ver_code_bg_e315);

        } else {
            Drawable drawable = BitmapCache.getInstance().getDrawable(R.mipmap.login_bg2, this);
            ll_activity.setBackground(drawable);
            btnCancel.setTextColor(getResources().getColor(R.color.white));
            btnDelete.setTextColor(getResources().getColor(R.color.white));
            tv_pin_title.setTextColor(getResources().getColor(R.color.white));
            iv_pin_change.setImageResource(R.mipmap.btn_digicipher_nor);
            iv_gestrue_change.setImageResource(R.mipmap.btn_gesture_pre);
            tv_pin_title_gesture.setTextColor(getResources().getColor(R.color.white));
            pin0.setBackgroundResource(R.mipmap.icon_password_num);
            pin1.setBackgroundResource(R.mipmap.icon_password_num);
            pin2.setBackgroundResource(R.mipmap.icon_password_num);
            pin3.setBackgroundResource(R.mipmap.icon_password_num);
            pin4.setBackgroundResource(R.mipmap.icon_password_num);
            pin5.setBackgroundResource(R.mipmap.icon_password_num);
            pin6.setBackgroundResource(R.mipmap.icon_password_num);
            pin7.setBackgroundResource(R.mipmap.icon_password_num);
            pin8.setBackgroundResource(R.mipmap.icon_password_num);
            pin9.setBackgroundResource(R.mipmap.icon_password_num);
            verfi1.setImageResource(R.drawable.tima_pin_ver_code_bg);
            verfi2.setImageResource(R.drawable.tima_pin_ver_code_bg);
            verfi3.setImageResource(R.drawable.tima_pin_ver_code_bg);
            verfi4.setImageResource(R.drawable.tima_pin_ver_code_bg);
            verfi5.setImageResource(R.drawable.tima_pin_ver_code_bg);
            verfi6.setImageResource(R.drawable.tima_pin_ver_code_bg);

        }
    }

    /**
     * 读取上一个页面传递过来的参数
     */
    private void readIntentExtras() {
        // A missing extra reads as null. A null or empty pin makes inputDigit accept any six
        // digits.
        operationType = getIntent().getStringExtra("opType");
        operation = getIntent().getStringExtra("op");
        pinCode = getIntent().getStringExtra("pin");
    }

    /**
     * Values from the current intent: opType and op are echoed back unchanged in each result with
     * code 1000, and pinCode is the expected numeric code.
     */
    String operationType;
    String operation;
    String pinCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This activity is the single click listener for every key and toggle; onClick tells them
        // apart by view id.
        pin0.setOnClickListener(this);
        pin1.setOnClickListener(this);
        pin2.setOnClickListener(this);
        pin3.setOnClickListener(this);
        pin4.setOnClickListener(this);
        pin5.setOnClickListener(this);
        pin6.setOnClickListener(this);
        pin7.setOnClickListener(this);
        pin8.setOnClickListener(this);
        pin9.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_pin_change.setOnClickListener(this);
        iv_gestrue_change.setOnClickListener(this);
        //优先显示手势密码
        if (StorageHelper.getConfigString(this, UserContext.phoneNumber) != null) {
            ll_pin_gesture.setVisibility(View.VISIBLE);
            ll_pin_num.setVisibility(View.GONE);
        }
        // The extras must be read here, because both inputDigit and the gesture callback use them
        // when they finish.
        readIntentExtras();
        applyThemeStyle();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds PinComponent from the app component and a PinModule that wraps this view, then
        // injects this activity.
        PinComponent
                .newBuilder()
                .appComponent(appComponent)
                .pinModule(new PinModule(this))
                .build()
                .inject(this);
    }

    /**
     * 打开某个页面
     *
     * @param activityClass 目标页面
     */
    @Override
    public void openActivity(Class activityClass) {
        // Null when no code was ever requested. Otherwise the dialog is dismissed so it does not
        // stay over the next screen.
        if (verificationDialog != null) {
            verificationDialog.dismiss();
        }
        startActivity2(new Intent(this, activityClass));
    }

    /**
     * Left empty, so presenter messages and loading state have no effect on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    protected View createContentView() {
        // Inflated with no parent and not attached; the caller decides where it goes.
        return LayoutInflater.from(this).inflate(R.layout.activity_tima_pin, null, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Empty, so the presenter cannot close this screen; finish() is called only from user actions
     * and successful checks.
     */
    @Override
    public void finishView() {

    }

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);

    }

    /**
     * Shows the code-entry dialog under the tag "EditNameDialog", reusing one instance. The text
     * entered in it comes back through inputListener.
     */
    @Override
    public void onVerifyCodeSent() {
        if (verificationDialog == null) {
            verificationDialog = new InputVerificationCodeDialogFragment();
        }
        verificationDialog.show(getFragmentManager(), "EditNameDialog");
    }

    @Override
    public void inputListener(String inputText) {
        String phoneNumber = UserContext.phoneNumber;
        // Uses the same scene and rule strings that onClick passes to getVerifyCode, with
        // ResetGestrueActivity as the target screen.
        this.presenter.checkVerifyCode2(phoneNumber, "carOwner_app_updatePinCode", "defaultRule", inputText, ResetGestrueActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Result 1001 with no data, the same outcome as cancel, the back icon and onKeyDown.
        setResult(1001, null);
        Log.d("JMHtabMainPresenter", "onBackPressed");
        finish();
    }

    @Override
    public void onClick(View view) {

        // Every listener registered in initData routes here, and the branch is chosen by view id.
        int id = view.getId();

        if (id == R.id.tv_pin_code_0) {
            inputDigit(0);
        } else if (id == R.id.tv_pin_code_1) {
            inputDigit(1);
        } else if (id == R.id.tv_pin_code_2) {
            inputDigit(2);
        } else if (id == R.id.tv_pin_code_3) {
            inputDigit(3);
        } else if (id == R.id.tv_pin_code_4) {
            inputDigit(4);
        } else if (id == R.id.tv_pin_code_5) {
            inputDigit(5);
        } else if (id == R.id.tv_pin_code_6) {
            inputDigit(6);
        } else if (id == R.id.tv_pin_code_7) {
            inputDigit(7);
        } else if (id == R.id.tv_pin_code_8) {
            inputDigit(8);
        } else if (id == R.id.tv_pin_code_9) {
            inputDigit(9);
        } else if (id == R.id.tv_pin_code_delete) {
            // Delete does nothing on an empty stack. After a pop the indicators are redrawn
            // through setVerifyIndicatorCount, which also clears the removed position. Example:
            // with 4 digits, delete leaves size 3 and deselects verfi4.
            if (!pinStack.isEmpty()) {
                pinStack.pop();
                setVerifyIndicatorCount(pinStack.size());
            }
        } else if (id == R.id.tv_pin_code_cancel || id == R.id.iv_back) {
            setResult(1001, null);
            finish();
        } else if (id == R.id.iv_pin_change) {//切换为数字密码输入
            ll_pin_num.setVisibility(View.VISIBLE);
            ll_pin_gesture.setVisibility(View.GONE);
        } else if (id == R.id.iv_gestrue_change) {//切换为手势密码输入
            //模拟登录时交给基类处理
            if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                // Under mock login the panels stay as they are; showMockNotification is inherited
                // and the return skips the storage check.
                showMockNotification();
                return;
            }
            //用户没有设置手势密码，可以直接去设置
            if (StorageHelper.getConfigString(this, UserContext.phoneNumber) == null) {
                // The dialog cannot be dismissed by tapping outside. Confirming requests a code
                // for "carOwner_app_updatePinCode", which leads to onVerifyCodeSent and then
                // inputListener.
                new AlertDialog.Builder(this).setTitle("设置手势密码")
                        .setMessage("尚未设置手势密码，是否立即设置")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PinActivity.this.presenter.getVerifyCode("carOwner_app_updatePinCode", "defaultRule");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                ll_pin_gesture.setVisibility(View.VISIBLE);
                ll_pin_num.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the gesture listener is attached and before any click can arrive.
        pinStack = new Stack<>();

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Found with findViewById, so the content view must already be in place once
        // super.onCreate returns.
        gestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);

        // The cell image follows the same skin choice as applyThemeStyle.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            gestureLockViewGroup.setResourceID(R.mipmap.n_icon_password);
        } else {
            gestureLockViewGroup.setResourceID(R.mipmap.icon_password);
        }

        gestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            // Only completion matters; block selection and reset are ignored.
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureReset() {

            }

            @Override
            public void onGestureComplete(List<Integer> cPwd) {
                // Stays null if digesting throws; the equals check below then treats the gesture
                // as wrong.
                String after = null;
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {

                    try {
                        after = DigestUtils.digest(concatList(cPwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Under mock login the drawn gesture is compared with the static
                    // gesturePassword rather than stored data.
                    if (!PinActivity.gesturePassword.equals(after)) {
                        UiUtil.showToast("手势密码错误，请再次绘制");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("opType", operationType);
                    intent.putExtra("op", operation);
                    intent.putExtra("pin", pinCode);
                    // Success returns the caller's opType, op and expected pin from the intent,
                    // because no digit code was typed.
                    setResult(1000, intent);
                    finish();
                } else {
                    //没有手势密码不做验证
                    if (StorageHelper.getConfigString(PinActivity.this, UserContext.phoneNumber) == null) {
                        // With nothing stored, a finished gesture is ignored and the screen stays
                        // open.
                        return;
                    }
                    //本地保存的密文
                    String before = StorageHelper.getConfigString(PinActivity.this, UserContext.phoneNumber);
                    try {
                        after = DigestUtils.digest(concatList(cPwd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A wrong gesture shows a toast and leaves the screen open for another
                    // attempt.
                    if (!before.equals(after)) {
                        UiUtil.showToast("手势密码错误，请再次绘制");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("opType", operationType);
                    intent.putExtra("op", operation);
                    intent.putExtra("pin", pinCode);
                    setResult(1000, intent);
                    finish();
                }

            }
        });
    }

    //将手势密码拼成字符串进行加密运算
    public String concatList(List list) {
        // Appends each element's string form with no separator, so cells 1, 5, 9 become "159";
        // this string is what DigestUtils.digest receives.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * 添加输入的数字
     *
     * @param digit 数字
     */
    public void inputDigit(int digit) {
        // The digit is pushed first, so the count includes it. refreshVerifyIndicator only needs
        // to select, since the count has grown by exactly one.
        pinStack.push(digit);
        int count = pinStack.size();
        refreshVerifyIndicator(count);

        // Six digits end the input. The check runs once per attempt, because both outcomes leave
        // fewer than six: success finishes and failure empties the stack.
        if (count == 6) {
            Object[] objects = pinStack.toArray();
            StringBuilder builder = new StringBuilder();

            // Mock login skips the comparison and finishes at once with result 1000.
            if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                Intent intent = new Intent();
                intent.putExtra("pin", builder.toString());
                intent.putExtra("opType", operationType);
                intent.putExtra("op", operation);
                setResult(1000, intent);
                finish();
            } else {
                // Stack.toArray lists elements from bottom to top, so the string is in typing
                // order: pressing 1, 2, 3, 4, 5, 6 gives "123456".
                for (int i = 0; i < 6; i++) {
                    builder.append(objects[i]);
                }

                // An empty or missing expected pin accepts any code; otherwise the typed string
                // must match. equalsIgnoreCase acts like equals here, since the typed code is all
                // digits.
                if (TextUtils.isEmpty(pinCode) || pinCode.equalsIgnoreCase(builder.toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("pin", builder.toString());
                    intent.putExtra("opType", operationType);
                    intent.putExtra("op", operation);
                    setResult(1000, intent);
                    finish();
                } else {

                    UiUtil.showToast("操控码错误");

                    builder.delete(0, 5);
                    int size = 6;
                    // Pops one digit at a time and redraws the indicators after each pop until the
                    // stack is empty. The clear() after the loop leaves the stack empty either
                    // way, ready for a fresh attempt.
                    for (int i = 0; i < size; i++) {
                        if (!pinStack.isEmpty()) {
                            pinStack.pop();
                            setVerifyIndicatorCount(pinStack.size());
                        }
                    }
                    pinStack.clear();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("JMHtabMainPresenter", "xxxxx");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true, and the screen finishes with 1001, the
        // same result as cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001, null);
            Log.d("JMHtabMainPresenter", "KEYCODE_BACK");

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes the new intent current, so readIntentExtras reads its extras. A reused instance
        // then checks against the newest pin and echoes the newest opType and op. Digits already
        // in pinStack are kept.
        setIntent(intent);
        readIntentExtras();
    }
}

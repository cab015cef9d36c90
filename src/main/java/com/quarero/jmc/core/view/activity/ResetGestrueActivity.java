/*
 * Gesture-password reset screen. The user draws an unlock pattern twice on a GestureLockViewGroup,
 * and a digest of the pattern is stored only when both drawings give the same cell indices in the
 * same order. A first drawing of four or more points is kept in firstGesture and the prompt
 * changes. Every later drawing is compared with it by verifyGesture. UserContext.loginType decides
 * where the digest is saved, and a successful save finishes the activity. WEApplication.skinName
 * selects the lock icon in onCreate and the background in setupBackground.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.ResetPasswordComponentImpl;
import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.di.ResetPwdModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.PasswordPresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.digest.DigestUtils;
import com.ys.gesturelocklib.GestureLockViewGroup;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ResetGestrueActivity extends JmcBaseActivity<PasswordPresenter> implements View.OnClickListener, PasswordContract.PasswordView {

    @BindView(R.id.tv_show_info)
    TextView tv_show_info;

    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    @Override
    public void showPasswordCountdown(int countdown) {

    }

    /**
     * 第一次设置的手势密码集合
     */
    private List<Integer> firstGesture = new ArrayList<Integer>();

    List<Integer> pendingGesture = new ArrayList<Integer>();

    private Stack<Integer> gestureStack;
    private GestureLockViewGroup gestureLockView;

    private Animation shakeAnimation;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setupBackground uses the bound views tv_show_info and ll_root_layout, so it relies on
        // the binding having already run.
        setupBackground();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ResetPasswordComponentImpl.builder()
                .initialize(appComponent)
                .module(new ResetPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tima_gestrue, null, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById can only find the gesture view once the content view exists, so these
        // lookups must come after super.onCreate.
        gestureStack = new Stack<>();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        gestureLockView = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        // A skin name equal to "e315", ignoring case, chooses the alternate lock icon. Every other
        // name, null included, uses the default icon.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {

            gestureLockView.setResourceID(R.mipmap.n_icon_password);
        } else {
            gestureLockView.setResourceID(R.mipmap.icon_password);
        }
        gestureLockView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int answer) {

            }

            @Override
            public void onGestureReset() {

            }

            @Override
            public void onGestureComplete(List<Integer> resultList) {
                // firstGesture is created at declaration, so an empty list is what means no first
                // drawing has been accepted yet. A 3-point first drawing shows a toast and leaves
                // the list empty, so the next drawing still counts as the first.
                if (firstGesture == null || firstGesture.size() == 0) {
                    //第一次绘制手势密码
                    if (resultList.size() < 4) {
                        UiUtil.showToast("手势点数不能小于4个");
                    } else {
                        // Nothing in this class clears firstGesture after it is filled. After a
                        // mismatch the first pattern stays, and the user only redraws the
                        // confirming pattern.
                        firstGesture.addAll(resultList);
                        tv_show_info.setText("请再次绘制解锁图案");
                    }
                } else {
                    //再次绘制手势密码
                    try {
                        // The checked exceptions declared by verifyGesture are only printed here.
                        // In that case the user sees no message and the screen stays open.
                        verifyGesture(resultList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Returns true only when the lengths match and every index matches in order. pwd is the
     * decimal indices joined with no separator, e.g. [1, 2, 5, 8] gives "1258", and that string is
     * what DigestUtils.digest receives.
     */
    private boolean verifyGesture(List<Integer> resultList) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Drawings of different lengths fail before any index is compared, e.g. 4 points against
        // 5.
        if (firstGesture.size() == resultList.size()) {
            boolean ook = true;
            String pwd = "";
            for (int i = 0; i < firstGesture.size(); i++) {
                if (firstGesture.get(i) == resultList.get(i)) {
                    pwd += String.valueOf(resultList.get(i));
                    continue;
                } else {
                    ook = false;
                    break;
                }
            }
            if (ook) {
                //重新绘制的手势和第一次绘制的手势完全一致，保存手势密码到本地
                // For a MOCK login the digest lives only in a static field on PinActivity. For
                // other logins it is saved in config storage with the phone number as the key.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    PinActivity.gesturePassword = DigestUtils.digest(pwd);
                } else {
                    StorageHelper.putConfigString(this, UserContext.phoneNumber, DigestUtils.digest(pwd));
                }
                // The confirmation toast is shown before finishView closes the screen, so it stays
                // visible after the activity ends.
                showMessage("修改成功");
                finishView();
                return true;
            } else {
                showMessage("两次手势图案不相同");
                return false;
            }
        } else {
            showMessage("两次手势图案不相同");
            return false;
        }
    }

    /**
     * Uses the same "e315" test as onCreate. That skin gets a plain white background and dark
     * prompt text, and any other skin gets a cached bitmap background.
     */
    private void setupBackground() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tv_show_info.setTextColor(getResources().getColor(R.color.black80));
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
        }
    }
}

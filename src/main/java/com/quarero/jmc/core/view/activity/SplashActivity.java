/*
 * Full-screen launch screen. It loads the saved skin name into the application-wide field and
 * shows a background image and the app version. After a two-second countdown it opens WebActivity
 * with a fade and finishes itself.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.util.AppVersionUtils;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.prefs.PrefsHelper;
import com.garrelio.utils.cache.BitmapCache;

public class SplashActivity extends JmcBaseActivity {
    @BindView(R.id.rl_activity)
    RelativeLayout rl_activity;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Copies the persisted skin here so later screens' theme checks see it; a missing
        // preference gives the empty default.
        WEApplication.skinName = PrefsHelper.getValue(this, "skin", "").toString();
        rl_activity.setBackground(BitmapCache.getInstance().getBitmapDrawable(
                R.mipmap.splash_2019, SplashActivity.this));
        tvVersion.setText("" + AppVersionUtils.getVersionName(SplashActivity.this));

        // Runs for 2000 ms with 1000 ms ticks; the ticks do nothing and only onFinish matters.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(SplashActivity.this, WebActivity.class));
                // Build.VERSION.SDK is the API level as a string. The fade applies only on level 5
                // and up, and it must follow startActivity to affect that transition.
                int version = Integer.parseInt(Build.VERSION.SDK);
                if (version >= 5) {
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                finish();
            }
        }.start();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_splash, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so these lines run ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}

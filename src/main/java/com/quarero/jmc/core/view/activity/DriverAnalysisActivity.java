/*
 * Shows driving analysis and driving tips as two tabs over a ViewPager, and offers to share the
 * screen to WeChat and QQ through a bottom dialog. setupComponent injects the presenter through a
 * component built from the app component and a module given this activity. initData then builds
 * the share content, tabs and fragments, and restyles the bound views for the current skin, so the
 * views must already be bound. Clicks go through onViewClicked: the share icon opens the dialog
 * and the back icon finishes the screen. A QQ helper kept in a field receives the results
 * forwarded from onActivityResult.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DriverAnalysisComponent2;
import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.di.DriverAnalysisModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.InfoPresenter;
import com.quarero.jmc.core.view.adapter.TabPagerAdapter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.view.fragment.DriverAdviceFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisFragment;
import com.quarero.jmc.core.widget.BottemDialog;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.share.QqShareHelper;
import com.garrelio.utils.share.ShareAppLauncher;
import com.garrelio.utils.share.ShareContent;
import com.garrelio.utils.share.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class DriverAnalysisActivity extends JmcBaseActivity<InfoPresenter>
        implements ReservedContract.View2 {
    @BindView(R.id.tl_driver_analysis)
    TabLayout tabLayout;
    @BindView(R.id.vp_driver_analysis)
    ViewPager viewPager;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_activity)
    RelativeLayout rl_activity;
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.tv_analysis)
    TextView tv_analysis;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles (driving analysis, driving tips) in the same order as the fragments added in
     * initData; the adapter also uses them as page titles.
     */
    private String[] tabTitles = new String[]{"驾驶分析", "驾驶贴士"};
    private DriverAnalysisFragment analysisFragment;
    private DriverAdviceFragment tipsFragment;
    /**
     * Share payload built in initData; the share handler passes it an image name before each
     * share.
     */
    ShareContent shareInfo;
    //qq的appId
    private String qqAppId = "YOUR_QQ_APP_ID";

    /**
     * Null until the QQ friend target is chosen, and reset in onDestroy.
     */
    QqShareHelper shareCallback;

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        //构建component
        DriverAnalysisComponent2.builder()
                .initialize(appComponent)
                .driverAnalysisModelModule(new DriverAnalysisModelModule(this)).build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
		UiUtil.showToast(message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shareInfo = new ShareContent("示例应用", "驾驶行为分析",
                "https://share.example");
        shareInfo.wechatAppId = "YOUR_WECHAT_APP_ID";
        shareInfo.qqAppId = qqAppId;


        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        analysisFragment = new DriverAnalysisFragment();
        tipsFragment = new DriverAdviceFragment();
        fragments.add(analysisFragment);
        fragments.add(tipsFragment);
        // The adapter gets the fragment list and the same titles, which setupWithViewPager uses to
        // label the tabs.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.canScrollHorizontally(0);
        tabLayout.setupWithViewPager(viewPager);
        // Must run after binding because it restyles bound views.
        applyTheme();
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_driver_analysis, null, false);
        return view;
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }


    @OnClick({R.id.iv_share, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Each click creates a new dialog; both listeners capture it so they can dismiss
                // it.
                final BottemDialog dialog = new BottemDialog(this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.setTimeLineShareListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Mock logins get a notice instead of a share; the dialog is already
                        // dismissed by then.
                        if(UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                            showMockNotification();
                            return;
                        }
                        // Runs before the switch so every share target gets the same image name.
                        shareInfo.shareImage(DriverAnalysisActivity.this, "ys_img_share.jpg");
                        // v is the row clicked in the dialog; its id picks WeChat timeline, WeChat
                        // friend, QZone or QQ friend, and any other id shares nothing.
                        switch (v.getId()) {
                            case R.id.ll_share:
                                // 分享到微信朋友圈
                                new ShareAppLauncher(DriverAnalysisActivity.this, shareInfo).shareToWeChatTimeline();
                                break;
                            case R.id.ll_share_wx_friend:
                                // 分享到微信好友
                                new WeChatShare(DriverAnalysisActivity.this, shareInfo).sendImage();
                                break;
                            case R.id.ll_share_qq:
                                // 分享到qq空间
                                new ShareAppLauncher(DriverAnalysisActivity.this, shareInfo).shareToQZone();
                                break;
                            case R.id.ll_share_qq_friend:
                                // 分享到qq
                                shareCallback = new QqShareHelper(DriverAnalysisActivity.this, shareInfo);
                                shareCallback.shareToQq(1);
                                break;
                        }
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).initDialog().show();
                break;
            case R.id.iv_title_back:
                finishView();
                break;
        }
    }

    @Override
    public void finishView() {
        finish();
        System.gc();
        BitmapCache.getInstance().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareCallback != null) {
            shareCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the helper so it no longer references this activity.
        shareCallback = null;
    }
    /**
     * The e315 skin (matched ignoring case) gets a white background, dark icons and black text.
     * Any other skin name, including null, gets the cached login background, light icons and white
     * text.
     */
    private void applyTheme() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            rl_activity.setBackgroundColor(Color.WHITE);
            iv_title_back.setImageResource(R.mipmap.n_back);
            tv_analysis.setTextColor(getResources().getColor(R.color.black80));
            iv_share.setImageResource(R.mipmap.n_icon_share);
        } else {
            rl_activity.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            iv_title_back.setImageResource(R.mipmap.back);
            tv_analysis.setTextColor(getResources().getColor(R.color.white));
            iv_share.setImageResource(R.mipmap.icon_share);
        }
    }
}

/*
 * Hosts the main tabbed screen. The bottom view reports tab changes to TabChangeListener, which
 * begins a fragment transaction, hides every fragment created so far, and lets showTab lazily add
 * and show the fragment for the chosen tab while resetting the title bar. Which fragment and title
 * look is used depends on whether WEApplication.skinName equals "e315", ignoring case. currentTab
 * records what is on screen, or 6 while a PIN activity started by showAccountingDialog is open,
 * and it steers onActivityResult; that method first routes results to the current tab's fragment
 * and then handles the album, camera and crop request codes used for the avatar. EventBus events
 * and the back key can also reselect tabs or exit the app.
 */
package com.quarero.jmc.core.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.MainActivityComponent;
import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.di.TabMainModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.ServiceAccountingPresenter;
import com.quarero.jmc.core.util.BitmapFileUtils;
import com.quarero.jmc.core.util.FileUtils;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.view.fragment.KoriyasuListFragment;
import com.quarero.jmc.core.view.fragment.MyFragment;
import com.quarero.jmc.core.view.fragment.RemoteFragment;
import com.quarero.jmc.core.view.fragment.Remotefragment_e315;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment_e315;
import com.quarero.jmc.core.widget.TimaBottomView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.badgeviewutils.YSBadgeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class JMHtabMainActivity extends JmcBaseActivity<ServiceAccountingPresenter>
        implements ServiceAccountingContract.View2 {

    public static Uri getImageUriFromFile(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A cursor that is non-null but has no rows is closed here as well, so the cursor is
            // closed on both branches.
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    /**
     * A null or "file" scheme yields the URI's path directly. A "content" scheme queries the DATA
     * column and takes the first row's value. Any other scheme, an empty result, or a missing
     * column gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String filePath = null;
        if (scheme == null || "file".equals(scheme)) {
            filePath = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, and filePath
                    // then stays null.
                    if (idx > -1) {
                        filePath = cursor.getString(idx);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Under the e315 skin, selecting tab 2 does not switch fragments while currentTab is anything
     * but 6. Instead it sends the VEHICLE_SNAPSHOT command. Once showAccountingDialog has set
     * currentTab to 6, a later selection of tab 2 passes this check and is shown normally.
     */
    private class TabChangeListener implements TimaBottomView.ChangeContentListener {
        @Override
        public void onChange(final int index) {
            if (index == 2 && "e315".equalsIgnoreCase(WEApplication.skinName) && currentTab != 6) {
                checkAndSendCommand("VEHICLE_SNAPSHOT");
                return;
            }
            // The transaction is kept in a field, and the delayed runnables in onEventMainThread
            // reuse it. commitAllowingStateLoss does not throw if the activity state has already
            // been saved.
            transaction = fragmentManager.beginTransaction();
            hideAllFragments(transaction);
            showTab(index, transaction);
            transaction.commitAllowingStateLoss();
        }
    }

    @BindView(R.id.ll_activity_tab_main)
    LinearLayout ll_activity_tab_main;
    @BindView(R.id.iv_title_left_position)
    ImageView iv_title_left_position;
    @BindView(R.id.iv_title_left_refresh)
    ImageView iv_title_left_refresh;
    @BindView(R.id.iv_title_image)
    ImageView iv_title_image;
    @BindView(R.id.iv_title_left_list)
    ImageView iv_title_left_list;
    @BindView(R.id.iv_title_left_back_my)
    ImageView iv_title_left_back_my;
    @BindView(R.id.iv_new_msg_right_icon)
    ImageView iv_new_msg_right_icon;
    @BindView(R.id.iv_new_msg_right_icon_dot)
    View iv_new_msg_right_icon_dot;
    @BindView(R.id.tv_title_middle)
    TextView tv_title_middle;
    @BindView(R.id.iv_title_right_refresh_e315)
    ImageView iv_title_right_refresh_e315;
    @BindView(R.id.tv_title_status)
    TextView tv_title_status;

    public TimaBottomView bottomView;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private VehicleStatusFragment vehicleStatusFragment;
    private VehicleStatusFragment_e315 vehicleStatusFragmentE315;
    private RemoteFragment remoteFragment;
    private Remotefragment_e315 remoteFragmentE315;
    private MyFragment myFragment;
    private KoriyasuListFragment listFragment;
    private YSBadgeView newMsgBadge;
    Drawable tabBackground;
    /**
     * Set to 0 when the e315 remote tab is shown; it is public so that other classes can read it.
     */
    public int controlMode = 1;
    private long lastActionTime = 0;
    /**
     * 1 is status, 2 is remote, 3 is list, 4 is my page, 5 is the e315 remote, and 6 means a PIN
     * activity was started by showAccountingDialog. onActivityResult branches on this value.
     */
    private int currentTab = 1;
    /**
     * Only tabs 1, 3 and 4 write this value. It starts at 0, and onActivityResult reselects it
     * when the PIN activity returns result code 1001.
     */
    private int selectedIndex = 0;
    private long lastBackPressTime;
    /**
     * At 1, the right title icon opens the message center; at 0 (the list tab), it opens
     * maintenance. resetTitleState puts it back to 1.
     */
    int rightIconMode = 1;

    int pendingIndex = 0;

    /**
     * Expects a transaction on which hideAllFragments has already run. resetTitleState first hides
     * every title view and restores the default icons, and then each case turns on only its own
     * views. Each fragment is created once, added to fl_gq_main_content, and afterwards only shown
     * or hidden, never removed.
     */
    private void showTab(int position, FragmentTransaction transaction) {
        resetTitleState();
        switch (position) {
            case 1:
                selectedIndex = 1;
                currentTab = 1;
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    if (vehicleStatusFragmentE315 == null) {
                        vehicleStatusFragmentE315 = new VehicleStatusFragment_e315();
                        transaction.add(R.id.fl_gq_main_content, vehicleStatusFragmentE315);
                    }
                    transaction.show(vehicleStatusFragmentE315);
                    ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                    tv_title_status.setVisibility(View.VISIBLE);
                    tv_title_status.setText("状态");
                    iv_title_right_refresh_e315.setVisibility(View.VISIBLE);
                    // The fragment gets this activity and refreshes every time the tab is shown,
                    // not only when it is created.
                    vehicleStatusFragmentE315.setMainActivity(this);
                    vehicleStatusFragmentE315.onResumeRefresh();
                } else {
                    if (vehicleStatusFragment == null) {
                        vehicleStatusFragment = new VehicleStatusFragment();
                        transaction.add(R.id.fl_gq_main_content, vehicleStatusFragment);
                    }
                    transaction.show(vehicleStatusFragment);
                    ll_activity_tab_main.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.home_bg, this));
                    iv_title_left_refresh.setVisibility(View.VISIBLE);
                    vehicleStatusFragment.setMainActivity(this);
                    vehicleStatusFragment.reloadOnResume();
                }
                break;
            // This case leaves selectedIndex unchanged, so a later result code 1001 from the PIN
            // activity returns to the tab that was shown before this one.
            case 2:
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    currentTab = 5;
                    controlMode = 0;
                    ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                    if (remoteFragmentE315 == null) {
                        remoteFragmentE315 = new Remotefragment_e315();
                        transaction.add(R.id.fl_gq_main_content, remoteFragmentE315);
                    }
                    transaction.show(remoteFragmentE315);
                    ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                    tv_title_status.setVisibility(View.VISIBLE);
                    tv_title_status.setText("远程控制");
                } else {
                    currentTab = 2;
                    if (remoteFragment == null) {
                        remoteFragment = new RemoteFragment();
                        transaction.add(R.id.fl_gq_main_content, remoteFragment);
                    }
                    transaction.show(remoteFragment);
                    ll_activity_tab_main.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.remote_bj, this));
                    iv_title_image.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                selectedIndex = 3;
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                } else {
                    ll_activity_tab_main.setBackground(tabBackground);
                }
                currentTab = 3;
                // On the first show the list fragment is only added; on later shows it reloads its
                // stations before being shown.
                if (listFragment == null) {
                    listFragment = new KoriyasuListFragment();
                    transaction.add(R.id.fl_gq_main_content, listFragment);
                } else {
                    listFragment.reloadStations();
                }
                transaction.show(listFragment);
                listFragment.setMainActivity(this);

                iv_title_left_position.setVisibility(View.VISIBLE);
                tv_title_middle.setVisibility(View.VISIBLE);
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    iv_new_msg_right_icon.setImageDrawable(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.n_nav_icon_information_nor_history, this));
                } else {
                    iv_new_msg_right_icon.setImageDrawable(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.nav_icon_information_nor_history, this));
                }
                // Mode 0 sends the right icon to maintenance. The badge that resetTitleState may
                // have just shown is hidden again on this tab.
                rightIconMode = 0;
                clearNewMsgBadge();
                break;
            case 4:
                selectedIndex = 4;
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                } else {
                    ll_activity_tab_main.setBackground(tabBackground);
                }

                currentTab = 4;
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_gq_main_content, myFragment);
                }
                transaction.show(myFragment);
                myFragment.setMainActivity(this);
                iv_title_left_back_my.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fragments that are still null were never added to the manager, so they are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (vehicleStatusFragment != null) transaction.hide(vehicleStatusFragment);
        if (vehicleStatusFragmentE315 != null) transaction.hide(vehicleStatusFragmentE315);
        if (remoteFragment != null) transaction.hide(remoteFragment);
        if (remoteFragmentE315 != null) transaction.hide(remoteFragmentE315);
        if (myFragment != null) transaction.hide(myFragment);
        if (listFragment != null) transaction.hide(listFragment);
    }

    /**
     * Stores the command's button item as the registry's temporary item. It then asks the
     * presenter for service accounting, with vin and aid taken from preferences, only when that
     * item's code is in WEApplication.cachedRequests; otherwise it shows a toast instead.
     */
    private void checkAndSendCommand(String commandId) {
        UserContext.remoteType = this.getClass().getSimpleName();
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(commandId));
        String userId = PreferenceHelper.getInstance(this).getString("aid");
        String vin = PreferenceHelper.getInstance(this).getString("vin");
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.requestServiceAccounting(vin, userId, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("此车型不支持该功能！");
        }
    }

    /**
     * Chooses the e315 images (the n_ prefixed ones) or the default images, plus the title text
     * colour. It changes no visibility; hideTitleViews and showTab control that.
     */
    private void updateTitleIcons() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            iv_title_left_back_my.setImageResource(R.mipmap.n_icon_exit);
            iv_title_image.setImageResource(R.mipmap.n_bogo_character);
            iv_title_left_refresh.setImageResource(R.mipmap.n_nav_icon_refresh_nor);
            iv_title_left_position.setImageResource(R.mipmap.n_nav_icon_location);
            iv_title_left_list.setImageResource(R.mipmap.n_nav_icon_menu);
            iv_new_msg_right_icon.setImageResource(R.mipmap.icon_news);
            tv_title_middle.setTextColor(getResources().getColor(R.color.black80));
        } else {
            iv_title_left_back_my.setImageResource(R.mipmap.icon_exit);
            iv_title_image.setImageResource(R.mipmap.bogo_character);
            iv_title_left_refresh.setImageResource(R.mipmap.nav_icon_refresh_nor);
            iv_title_left_position.setImageResource(R.mipmap.nav_icon_location);
            iv_title_left_list.setImageResource(R.mipmap.nav_icon_menu);
            iv_new_msg_right_icon.setImageResource(R.mipmap.nav_icon_information_nor);
            tv_title_middle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Called at the start of every showTab. The badge is shown again with appVersion as its text
     * only when the badge already exists (it is created in initData) and appVersion is not empty.
     */
    private void resetTitleState() {
        hideTitleViews();
        updateTitleIcons();
        rightIconMode = 1;
        if (newMsgBadge != null && !TextUtils.isEmpty(WEApplication.appVersion)) {
            showNewMsgBadge(WEApplication.appVersion);
        }
    }

    private void hideTitleViews() {
        iv_title_image.setVisibility(View.GONE);
        iv_title_left_refresh.setVisibility(View.GONE);
        iv_title_left_position.setVisibility(View.GONE);
        iv_title_left_list.setVisibility(View.GONE);
        iv_title_left_back_my.setVisibility(View.GONE);
        tv_title_middle.setVisibility(View.GONE);
        iv_title_right_refresh_e315.setVisibility(View.GONE);
        tv_title_status.setVisibility(View.GONE);
    }

    @Override
    public void startActivity2(Intent intent) {
        Log.d("JMHtabMainPresenter", "aaaaa");
        // Request code 1000 brings the result back to onActivityResult. There, currentTab decides
        // which fragment receives it.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus rejects a second register of the same subscriber, so a repeated initData must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The old badge is hidden before a new one replaces it, so a repeated initData leaves no
        // stale badge on screen.
        if (newMsgBadge != null) newMsgBadge.hide();
        // The badge is anchored to the dot view next to the right title icon, and showNewMsgBadge
        // and clearNewMsgBadge act on it.
        newMsgBadge = new YSBadgeView(this, iv_new_msg_right_icon_dot);
        tabBackground = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this);
        fragmentManager = getSupportFragmentManager();
        bottomView = (TimaBottomView) findViewById(R.id.gq_main_bottom);
        // The listener is attached before the initial setSelected. The start_index extra defaults
        // to 1 here, whereas onResume reads it with a default of 0 and ignores 0.
        bottomView.setOnChangeContentListener(new TabChangeListener());
        int startIndex = getIntent().getIntExtra("start_index", 1);
        bottomView.setSelected(startIndex);
        updateTitleIcons();
    }


    @Override
    protected void setupComponent(AppComponent appComponent) {
        MainActivityComponent.builder()
                .appComponent(appComponent)
                .tabMainModelModule(new TabMainModelModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores aid in appChannel and sets currentTab to 6, so that the next onActivityResult is
     * treated as the PIN activity's result. It then has the presenter start PinActivity with the
     * command's op type and op.
     */
    @Override
    public void showAccountingDialog(RemoteCommand command, String aid) {
        WEApplication.appChannel = aid;
        currentTab = 6;
        presenter.startActivityWithParams(this, command.getOpType(), command.getOp(), aid, PinActivity.class);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    public void updateCity(String title) {
        tv_title_middle.setText(title);
    }

    /**
     * Assumes newMsgBadge has been created by initData, because it is dereferenced without a
     * check.
     */
    public void showNewMsgBadge(String msg) {
        newMsgBadge.setText(msg);
        newMsgBadge.setGravity(Gravity.CENTER);
        newMsgBadge.setBackgroundResource(R.mipmap.tire_status_abnormal_a);
        newMsgBadge.setTextSize(7);
        newMsgBadge.setBadgePosition(5);
        newMsgBadge.show();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_jmh_tab, null, false);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * After finishing, this empties the shared BitmapCache, which is also the source of the
     * drawables that showTab and initData use.
     */
    @Override
    public void finish() {
        super.finish();
        BitmapCache.getInstance().clear();
    }

    @Override
    public void finishView() {
        finish();
    }

    public void clearNewMsgBadge() {
        if (newMsgBadge != null) newMsgBadge.hide();
    }

    /**
     * The first press, or any press more than 2000 ms after the last recorded one, shows a hint
     * and records the time. A press within 2000 ms clears is_login, finishes this activity and
     * every stacked activity, and exits the process. For example, presses at 0 ms and 1500 ms exit
     * the app, while presses at 0 ms and 2500 ms show the hint twice.
     */
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            UiUtil.showToast("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            PreferenceHelper.getInstance(this).putBoolean("is_login", false);
            finish();
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        }
    }


    /**
     * Two switches run in turn. A return inside the first switch also skips the request-code
     * switch, while a break falls through to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current tab's results are handled first.
        switch (currentTab) {
            case 1: // Vehicle Status Fragment
                // On tab 1, a result without data returns before the request-code handling.
                if (data == null) return;

                // Result code 10001 only restarts polling, and it leaves pinInProgress as it is.
                if (resultCode == 10001) {
                    if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                        vehicleStatusFragmentE315.startPolling();
                    } else {
                        vehicleStatusFragment.resetPolling();
                    }
                    break;
                }

                // The static flag on VehicleStatusFragment is cleared for every other tab-1 result
                // that carries data.
                VehicleStatusFragment.pinInProgress = false;

                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    vehicleStatusFragmentE315.handleActivityResult(requestCode, resultCode, data);
                } else {
                    vehicleStatusFragment.handleActivityResult(requestCode, resultCode, data);
                }
                break;

            case 2: // Remote Fragment
                // A remote result is forwarded only when it carries a non-empty "pin" extra or the
                // login type is MOCK; any other result returns here.
                if ((data != null && !TextUtils.isEmpty(data.getStringExtra("pin")))
                        || UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    remoteFragment.handleActivityResult(requestCode, resultCode, data);
                    break;
                }
                return;

            case 5: // Remote Fragment E315
                if ((data != null && !TextUtils.isEmpty(data.getStringExtra("pin")))
                        || UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    remoteFragmentE315.dispatchActivityResult(requestCode, resultCode, data);
                    break;
                }
                return;

            case 6: // Pin / Accounting
                // Result code 1001 returns to selectedIndex, and any other code selects tab 2.
                // currentTab stays 6 until showTab sets it again.
                if (resultCode == 1001) {
                    bottomView.setSelected(selectedIndex);
                } else {
                    bottomView.setSelected(2);
                }
                break;
        }

        // Then the image picker's and cropper's results, by request code.
        switch (requestCode) {
            case 16: //pick img from album for cropping
                // data.getData() sits inside the try block, so a null data or URI is caught and
                // printed like any other failure.
                try {
                    Uri uri = data.getData();
                    // For URIs from this gallery authority, the file path is resolved and turned
                    // into a MediaStore content URI before cropping starts.
                    if (uri.toString().contains("com.miui.gallery.open")) {
                        String filePath = getFilePathFromUri(this, uri);
                        File file = new File(filePath);
                        uri = getImageUriFromFile(this, file);
                    }

                    myFragment.startCropImage(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 17: // take photo for cropping
                if (resultCode != RESULT_OK) break;
                // When the camera returns no data URI, the code falls back to temp.jpg under
                // FileUtils' file path for this context.
                Uri uri = (data == null || data.getData() == null)
                        ? Uri.fromFile(new File(FileUtils.getFilePath(this, "temp.jpg")))
                        : data.getData();
                myFragment.startCropImage(uri);
                break;

            // Decodes the cropped image from MyFragment.cropImageUri, and the finally block always
            // closes the stream. A failed decode returns without a message. A non-square bitmap is
            // rejected with a toast asking for a new pick and crop: 300x300 passes, 300x400 is
            // rejected. An accepted bitmap is written as compressed.jpg and passed with its path
            // to saveAvatar.
            case 18: // init cropped image for setting avatar
                if (resultCode != RESULT_OK) break;
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(MyFragment.cropImageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (bitmap == null) return;

                if (bitmap.getHeight() != bitmap.getWidth()) {
                    Toast.makeText(this, "请重新选择图片并裁剪", Toast.LENGTH_LONG).show();
                    return;
                }

                String avatarPath = FileUtils.getFilePath(this, "compressed.jpg");
                BitmapFileUtils.saveBitmapAsJpeg(bitmap, avatarPath);
                myFragment.saveAvatar(avatarPath, bitmap);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageEvent here on the main thread. Each matching event type waits 1000
     * ms through a Handler on the main looper and then selects tab 1. CHANGE_VEHICLE first
     * refreshes the nickname. ADD_RESULT also adds or shows the status fragment for the current
     * skin. Both events act on the transaction field left by the last tab change.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getType().equalsIgnoreCase("CHANGE_VEHICLE")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myFragment != null) myFragment.updateNickName();
                    hideAllFragments(transaction);
                    bottomView.setSelected(1);
                }
            }, 1000);
        }
        if (event.getType().equalsIgnoreCase("ADD_RESULT")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAllFragments(transaction);
                    bottomView.setSelected(1);
                    if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                        if (vehicleStatusFragmentE315 == null) {
                            vehicleStatusFragmentE315 = new VehicleStatusFragment_e315();
                            transaction.add(R.id.fl_gq_main_content, vehicleStatusFragmentE315);
                        }
                        transaction.show(vehicleStatusFragmentE315);
                        ll_activity_tab_main.setBackgroundColor(Color.WHITE);
                        vehicleStatusFragmentE315.setMainActivity(JMHtabMainActivity.this);
                    } else {
                        if (vehicleStatusFragment == null) {
                            vehicleStatusFragment = new VehicleStatusFragment();
                            transaction.add(R.id.fl_gq_main_content, vehicleStatusFragment);
                        }
                        transaction.show(vehicleStatusFragment);
                        ll_activity_tab_main.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.home_bg, JMHtabMainActivity.this));
                        vehicleStatusFragment.setMainActivity(JMHtabMainActivity.this);
                        iv_title_left_refresh.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is consumed and sent to handleBackPress; key
        // repeats from a held key and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent still returns the launching intent, so a non-zero start_index reselects the
        // same tab on every resume, not only on the first.
        int startIndex = getIntent().getIntExtra("start_index", 0);
        if (startIndex != 0) {
            bottomView.setSelected(startIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

    /**
     * The list and position icons swap the list fragment between its list view and map view and
     * switch which of the two icons is visible. Each refresh icon clears a flag on its status
     * fragment before requesting a snapshot.
     */
    @OnClick({R.id.iv_title_left_back_my, R.id.iv_title_left_list, R.id.iv_title_left_position,
            R.id.iv_title_left_refresh, R.id.iv_title_right_refresh_e315, R.id.iv_new_msg_right_icon,
            R.id.iv_new_msg_right_icon_dot})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_title_left_back_my:
                if (myFragment != null) myFragment.showLogoutDialog();
                break;
            case R.id.iv_title_left_list:
                if (listFragment != null) listFragment.showListView();
                iv_title_left_list.setVisibility(View.GONE);
                iv_title_left_position.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_title_left_position:
                if (listFragment != null) listFragment.showMapView();
                iv_title_left_position.setVisibility(View.GONE);
                iv_title_left_list.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_title_left_refresh:
                if (vehicleStatusFragment != null) vehicleStatusFragment.autoQueryPending = false;
                vehicleStatusFragment.requestSnapshot();
                break;
            case R.id.iv_title_right_refresh_e315:
                if (vehicleStatusFragmentE315 != null)
                    vehicleStatusFragmentE315.diagnoseRequested = false;
                vehicleStatusFragmentE315.queryVehicleSnapshot();
                break;
            case R.id.iv_new_msg_right_icon_dot:
            case R.id.iv_new_msg_right_icon:
                // In mode 1 the message center is opened through the status fragment with request
                // code 1000 when that fragment exists, and by a plain startActivity otherwise;
                // mode 0 opens maintenance.
                if (rightIconMode == 1) {
                    if (vehicleStatusFragment != null) {
                        vehicleStatusFragment.startActivityForResult(
                                new Intent(JMHtabMainActivity.this, MessageCenterActivity.class), 1000);
                    } else {
                        intent = new Intent(JMHtabMainActivity.this, MessageCenterActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(JMHtabMainActivity.this, MaintenanceActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

}

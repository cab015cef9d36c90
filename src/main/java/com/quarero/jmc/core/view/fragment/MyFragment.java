/*
 * Shows the account page of the main tab screen, with the mobile number, avatar, vehicle nickname
 * and a list of rows that open other screens. An injected AccountPresenter loads the account data
 * and avatar, then calls back through the AccountView methods to fill the views. Changing the
 * avatar is a chain of activity results: a gallery pick (16) or camera capture (17) leads to a
 * crop (18), and the cropped bitmap is saved as a JPEG and passed to the presenter for upload.
 * Static state in UserContext, ModelServiceContext and WEApplication.skinName decides which rows
 * are blocked and which of two colour themes is used. An EventBus subscription keeps the vehicle
 * name label current.
 */
package com.quarero.jmc.core.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.MyFragmentComponent;
import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.di.MyModule;
import com.quarero.jmc.core.model.api.ModelServiceContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.response.AccountResponse;
import com.quarero.jmc.core.presenter.AccountPresenter;
import com.quarero.jmc.core.util.BitmapFileUtils;
import com.quarero.jmc.core.util.FileUtils;
import com.quarero.jmc.core.view.activity.AboutActivity;
import com.quarero.jmc.core.view.activity.AutoOperationActivity;
import com.quarero.jmc.core.view.activity.DriverAnalysisActivity;
import com.quarero.jmc.core.view.activity.HotSpotActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.LinkedActivity;
import com.quarero.jmc.core.view.activity.MaintenanceActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.quarero.jmc.core.view.activity.MyOrderActivity;
import com.quarero.jmc.core.view.activity.RoadRescueActivity;
import com.quarero.jmc.core.view.activity.SelectResetPinGestrueActivity;
import com.quarero.jmc.core.view.activity.UpdatePwdActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.RoundedImageView;
import com.quarero.jmc.core.widget.TimaListDialog;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The presenter field used throughout comes from the generic base class and is filled by injection
 * in setupComponent.
 */
public class MyFragment extends JmcGeocodeFragment<AccountPresenter> implements AccountContract.AccountView {

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.iv_my_avatar)
    RoundedImageView ivMyAvatar;
    @BindView(R.id.tv_my_mobile)
    TextView tvMyMobile;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_my_contacts)
    RelativeLayout rlMyContacts;
    @BindView(R.id.rl_my_password)
    RelativeLayout rlMyPassword;
    @BindView(R.id.rl_my_pin)
    RelativeLayout rlMyPin;
    @BindView(R.id.rl_my_hot_point)
    RelativeLayout rlMyHotPoint;
    @BindView(R.id.rl_my_about)
    RelativeLayout rlMyAbout;
    @BindView(R.id.rl_my_change)
    RelativeLayout rlMyChange;
    @BindView(R.id.rl_my_sort)
    RelativeLayout rlMySort;
    @BindView(R.id.iv_refresh)
    ImageView ivMsgIcon;
    @BindView(R.id.rl_my_driver_behavior)
    RelativeLayout rlMyDriverBehavior;
    @BindView(R.id.rl_my_auto_operation)
    @Nullable
    RelativeLayout rl_my_auto_operation;

    @BindView(R.id.tv_my_driver_behavior)
    TextView tv_my_driver_behavior;

    @BindView(R.id.im_next_driver_behavior)
    ImageView im_next_driver_behavior;

    @BindView(R.id.rl_my_road_rescue)
    RelativeLayout rl_my_road_rescue;

    @BindView(R.id.im_next_road_rescue)
    ImageView im_next_road_rescue;

    @BindView(R.id.tv_my_road_rescue)
    TextView tv_my_road_rescue;

    @BindView(R.id.iv_my_road_rescue)
    ImageView iv_my_road_rescue;

    @BindView(R.id.im_next_password)
    ImageView im_next_password;

    @BindView(R.id.im_next_pin)
    ImageView im_next_pin;

    @BindView(R.id.im_next_about)
    ImageView im_next_about;

    @BindView(R.id.iv_my_change_arrow)
    ImageView iv_my_change_arrow;
    @BindView(R.id.im_next_auto_operation)
    ImageView im_next_auto_operation;

    @BindView(R.id.tv_my_password)
    TextView tv_my_password;
    @BindView(R.id.tv_my_change)
    TextView tv_my_change;
    @BindView(R.id.tv_my_pin)
    TextView tv_my_pin;
    @BindView(R.id.tv_my_about)
    TextView tv_my_about;
    @BindView(R.id.tv_my_change_car)
    TextView tvMyChangeCar;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;

    @BindView(R.id.tv_my_auto_operation)
    TextView tv_my_auto_operation;

    @BindView(R.id.ll_line_operation)
    View ll_line_operation;

    /**
     * Host activity used to build the photo dialog and to start every request for a result.
     * setMainActivity must have been called before the avatar is tapped or a crop is started.
     */
    protected JMHtabMainActivity mainActivity;
    /**
     * Static, so it is shared by all instances. It is written by startCropImage and keeps the file
     * Uri of crop.jpg.
     */
    public static Uri cropImageUri;

    /**
     * Builds a component from the app-wide component plus a MyModule that holds this fragment,
     * then injects this fragment's fields.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        MyFragmentComponent.builder()
                .appComponent(appComponent)
                .myModule(new MyModule(this))
                .build()
                .inject(this);
    }

    /**
     * The mobile number is written only when it is non-empty, so an earlier value such as the one
     * set in initData stays otherwise. A null avatar URL returns early and leaves the current
     * image in place.
     */
    @Override
    public void showAccountInfo(final AccountResponse.AccountVo accountVo) {
        String mobile = accountVo.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            tvMyMobile.setText(mobile);
        }
        // Avatar
        String avatarUrl = accountVo.getHeadPicPath();
        if (avatarUrl == null) return;
        // The cache file name is the last path segment of the URL, so "a/b/c.png" gives "c.png".
        // With no slash, lastIndexOf returns -1, the +1 makes it 0, and the whole string becomes
        // the name.
        String avatarName = avatarUrl.substring(avatarUrl.lastIndexOf("/") + 1);
        String avatarPath = FileUtils.getFilePath(WEApplication.getContext(), avatarName);
        // A cached file is decoded locally. Otherwise the presenter is asked to download it, and
        // nothing is shown until then.
        if (FileUtils.fileExists(avatarPath)) {
            ivMyAvatar.setImageBitmap(BitmapFileUtils.loadBitmap(avatarPath));
        } else {
            // 下载头像
            presenter.loadAvatar(avatarUrl);
        }

    }

    public void setMainActivity(JMHtabMainActivity activity) {
        mainActivity = activity;
    }

    /**
     * Despite its name, this takes a local file path and decodes it into the avatar view.
     */
    @Override
    public void showAvatarUrl(String avatarPath) {
        ivMyAvatar.setImageBitmap(BitmapFileUtils.loadBitmap(avatarPath));
    }

    /**
     * Lets the presenter start screens through the view interface.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    protected View createView() {
        // Inflated with a null root and not attached, so the layout_ parameters of the root
        // element get no parent to apply to.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my, null, false);
    }

    /**
     * The mock number is set first and the saved nickname is shown next. The account request runs
     * after both, so its result can replace the mobile number. The theme is applied last, over the
     * freshly bound views.
     */
    @Override
    protected void initData() {
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            tvMyMobile.setText("18888888888");
        }
        if (UserContext.nickName != null) {
            tvMyChangeCar.setText(UserContext.nickName);
        }
        presenter.loadAccountInfo();

        applyModelTheme();
    }

    @Override
    public void showLoading() {
        // Both loading methods pass straight to the base class's third loading variant.
        showLoading3();
    }

    @Override
    public void hideLoading() {
        hideLoading3();
    }

    @Override
    public void finishView() {

    }

    public void applyModelTheme() {
        // The literal comes first in equalsIgnoreCase, so a null skinName falls into the else
        // branch. The match ignores case, so "E315" selects the dark-text palette too.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_line.setBackgroundColor(getResources().getColor(R.color.black80));
            tvMyMobile.setTextColor(getResources().getColor(R.color.black80));
            tv_my_driver_behavior.setTextColor(getResources().getColor(R.color.black80));
            tv_my_change.setTextColor(getResources().getColor(R.color.black80));
            tv_my_road_rescue.setTextColor(getResources().getColor(R.color.black80));
            tv_my_password.setTextColor(getResources().getColor(R.color.black80));
            tv_my_pin.setTextColor(getResources().getColor(R.color.black80));
            tv_my_about.setTextColor(getResources().getColor(R.color.black80));

            // Every arrow icon switches to the n_ image set in this skin, and the road rescue icon
            // changes with them.
            im_next_driver_behavior.setImageResource(R.mipmap.n_home_icon_next);
            im_next_road_rescue.setImageResource(R.mipmap.n_home_icon_next);
            im_next_password.setImageResource(R.mipmap.n_home_icon_next);
            im_next_pin.setImageResource(R.mipmap.n_home_icon_next);
            im_next_about.setImageResource(R.mipmap.n_home_icon_next);
            iv_my_change_arrow.setImageResource(R.mipmap.n_home_icon_next);
            im_next_auto_operation.setImageResource(R.mipmap.n_home_icon_next);
            iv_my_road_rescue.setImageResource(R.mipmap.n_icon_my_road_rescue);

            tvMyChangeCar.setTextColor(getResources().getColor(R.color.black80));
            tv_my_auto_operation.setTextColor(getResources().getColor(R.color.black80));

            // The auto operation row and its divider are visible only in this skin. In every other
            // skin they are GONE, so that row cannot be tapped.
            rl_my_auto_operation.setVisibility(View.VISIBLE);
            ll_line_operation.setVisibility(View.VISIBLE);
        } else {
            // Default palette: white text, a grey divider line and the plain icon set.
            ll_line.setBackgroundColor(getResources().getColor(R.color.grey_888));
            tvMyMobile.setTextColor(getResources().getColor(R.color.white));
            tv_my_driver_behavior.setTextColor(getResources().getColor(R.color.white));
            tv_my_change.setTextColor(getResources().getColor(R.color.white));
            tv_my_road_rescue.setTextColor(getResources().getColor(R.color.white));
            tv_my_password.setTextColor(getResources().getColor(R.color.white));
            tv_my_pin.setTextColor(getResources().getColor(R.color.white));
            tv_my_about.setTextColor(getResources().getColor(R.color.white));

            im_next_driver_behavior.setImageResource(R.mipmap.home_icon_next);
            im_next_road_rescue.setImageResource(R.mipmap.home_icon_next);
            im_next_password.setImageResource(R.mipmap.home_icon_next);
            im_next_pin.setImageResource(R.mipmap.home_icon_next);
            im_next_about.setImageResource(R.mipmap.home_icon_next);
            iv_my_change_arrow.setImageResource(R.mipmap.home_icon_next);
            im_next_auto_operation.setImageResource(R.mipmap.home_icon_next);
            iv_my_road_rescue.setImageResource(R.mipmap.icon_my_road_rescue);

            tvMyChangeCar.setTextColor(getResources().getColor(R.color.white));
            tv_my_auto_operation.setTextColor(getResources().getColor(R.color.white));
            rl_my_auto_operation.setVisibility(View.GONE);
            ll_line_operation.setVisibility(View.GONE);
        }
    }

    /**
     * Also checks the bound view, so a call made before the views are bound does nothing instead
     * of failing.
     */
    public void updateNickName() {
        if (UserContext.nickName != null && tvMyChangeCar != null) {
            tvMyChangeCar.setText(UserContext.nickName);
        }
    }

    @OnClick({R.id.iv_my_avatar, R.id.rl_my_order, R.id.rl_my_contacts, R.id.rl_my_maintenance_history, R.id.rl_my_password, R.id.rl_my_pin, R.id.rl_my_sort, R.id.rl_my_hot_point, R.id.rl_my_about, R.id.rl_my_change, R.id.iv_refresh, R.id.rl_my_driver_behavior, R.id.rl_my_road_rescue,R.id.rl_my_auto_operation})
    @Optional
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_my_avatar:// 显示更换头像弹框
                // Mock logins are blocked from the avatar, contacts, password and PIN rows. Those
                // cases return before any screen is started.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                } else {
                    // The chooser starts its own activities, so this case leaves the intent null.
                    showPhotoChooser();
                }
                break;
            case R.id.rl_my_order:// 进入我的订单列表页
                intent = new Intent(getContext(), MyOrderActivity.class);
                break;
            case R.id.rl_my_contacts:// 进入我的联系人列表页
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                } else {
                    intent = new Intent(getContext(), LinkedActivity.class);
                }
                break;
            case R.id.rl_my_maintenance_history:// 进入保养记录页
                intent = new Intent(getContext(), MaintenanceActivity.class);
                break;
            case R.id.rl_my_password:// 进入修改登录密码页
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                } else {
                    intent = new Intent(getContext(), UpdatePwdActivity.class);
                }
                break;
            case R.id.rl_my_pin: // 进入PIN码设置页
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                } else {
                    intent = new Intent(getContext(), SelectResetPinGestrueActivity.class);
                }
                break;
            // The sort row is bound but starts nothing.
            case R.id.rl_my_sort:
                break;
            case R.id.rl_my_hot_point: // 进入热点列表页
                // The hot spot list opens only when the static HOT flag is set. Otherwise a
                // message is shown and nothing starts.
                if (!ModelServiceContext.HOT) {
                    showMessage("该车型不支持位置服务");
                    return;
                } else {
                    intent = new Intent(getContext(), HotSpotActivity.class);
                }

                break;
            case R.id.rl_my_about:
                intent = new Intent(getContext(), AboutActivity.class);
                break;
            case R.id.rl_my_change:
                intent = new Intent(getContext(), VehiclesSelectActivity.class);
                break;
            // iv_refresh is the view bound as ivMsgIcon, and it opens the message center.
            case R.id.iv_refresh:
                intent = new Intent(getContext(), MessageCenterActivity.class);
                break;
            case R.id.rl_my_driver_behavior: // 驾驶行为分析
                intent = new Intent(getContext(), DriverAnalysisActivity.class);
                break;
            case R.id.rl_my_road_rescue: // 道路救援
                intent = new Intent(getContext(), RoadRescueActivity.class);
                break;
            case R.id.rl_my_auto_operation:
                intent = new Intent(getContext(), AutoOperationActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Confirming dismisses the dialog and then asks the presenter to log out with a fixed code and
     * the current context. Cancelling only dismisses it.
     */
    public void showLogoutDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //退出登录
                        presenter.logout2("M001", getContext());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    // 请求码：16 相册选图，17 拍照，18 裁剪
    private void showPhotoChooser() {
        // Built on mainActivity, so this fails if setMainActivity was never called.
        final TimaListDialog dialog = new TimaListDialog(mainActivity);
        // The first option (setSeletctPhoto) opens the gallery picker, and the second
        // (setSelectPicture) opens the camera.
        dialog.setSeletctPhoto(null, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                intent.setType("image/*");
                // Started on the host activity, so the result is delivered to the activity's
                // onActivityResult and not directly to this fragment.
                mainActivity.startActivityForResult(intent, 16);
            }
        }).setSelectPicture(null, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is asked to write into temp.jpg only when storage is mounted.
                // Otherwise a toast is shown and no capture starts.
                if (FileUtils.isSdCardMounted()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(FileUtils.getFilePath(getActivity(), "temp.jpg"))));
                    mainActivity.startActivityForResult(intent, 17);
                } else {
                    Toast.makeText(getContext(), "请挂载SD卡！", Toast.LENGTH_SHORT).show();
                }

            }
        }).show();
    }

    /**
     * Crops to a 1:1 square scaled to 320 by 320 pixels and asks for the bitmap back in the
     * result. The output target is a separate crop.jpg file, so the input image is left untouched,
     * and the static cropImageUri keeps that Uri after the call returns.
     */
    public void startCropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        // The assignment inside the argument stores the Uri in the static field and puts it into
        // the intent in the same step.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                cropImageUri = Uri.fromFile(new File(FileUtils.getFilePath(getContext(), "crop.jpg"))));
        intent.putExtra("noFaceDetection", false);
        // Like the other two requests, this one is started on the host activity.
        mainActivity.startActivityForResult(intent, 18);
    }

    /**
     * The caller must already have written the image to path, as the crop result case does,
     * because only the File is passed to the upload.
     */
    public void saveAvatar(String path, Bitmap photo) {
        ivMyAvatar.setImageDrawable(new BitmapDrawable(photo));
        File file = new File(path);
        // 上传头像图片
        presenter.uploadAvatar2(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent ends the method for every request code, and results other than RESULT_OK
        // are ignored. Each case below therefore runs only with a non-null data intent.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16: // 相册选图
                    if (null != data) {
                        // The chosen gallery Uri goes straight into the crop step.
                        Uri photoUri = data.getData();
                        startCropImage(photoUri);
                    }
                    break;
                case 17: // 拍照
                    // When the result carries no Uri, the method falls back to temp.jpg, the file
                    // the camera was told to write.
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    } else {
                        uri = Uri.fromFile(new File(FileUtils.getFilePath(getContext(), "temp.jpg")));
                    }
                    startCropImage(uri);
                    break;
                case 18: // 裁剪
                    Bundle bundle = null;
                    if (data != null && (bundle = data.getExtras()) != null) {
                        // The bitmap arrives in the "data" extra because startCropImage asked for
                        // return-data. It is then saved as compressed.jpg, and that file is what
                        // gets uploaded.
                        Bitmap photo = bundle.getParcelable("data");
                        ivMyAvatar.setImageDrawable(new BitmapDrawable(photo));
                        String tempPath = FileUtils.getFilePath(getContext(), "compressed.jpg");
                        BitmapFileUtils.saveBitmapAsJpeg(photo, tempPath);
                        // saveAvatar sets the same bitmap on the avatar again before starting the
                        // upload.
                        saveAvatar(tempPath, photo);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment for
        // its whole lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The EventBus method-name convention delivers each MessageEvent on the main thread, which
     * makes it safe to touch views here.
     */
    public void onEventMainThread(MessageEvent event) {
        // Only this tag is handled, and any other tag is ignored. getTag() must not be null,
        // because equals is called on it.
        if (event.getTag().equals("TAG_CHANGE_VEHICLE_NAME_ONLY")) {
            // Replaces the nickname label with the event's message text.
            tvMyChangeCar.setText(event.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding does nothing. Each time the fragment is shown again the theme is reapplied, so a
        // skin change made elsewhere takes effect.
        super.onHiddenChanged(hidden);
        if (hidden) return;
        applyModelTheme();
    }
}

/*
 * Offers a bottom-aligned dialog for choosing a map app that navigates from a start point to a
 * destination. The constructor copies names, addresses and coordinates from the entity and builds
 * the dialog at once. show() is never called here, so code in the same package shows
 * navigateDialog. One shared click listener maps each option to a launcher; the launcher builds an
 * app-specific URI from those fields, checks that the target app is available and starts it.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.NavigateDialogEntity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavigateDialog {
	/**
	 * 高德地图
	 */
	TextView tv_send_gaode;
	/**
	 * 百度地图
	 */
	TextView tv_send_baidu;
	/**
	 * 搜狗地图
	 */
	TextView tv_send_sogou;
	/**
	 * 腾讯地图
	 */
	TextView tv_send_to_tencet;
	TextView tv_close;
	/**
	 * 出发地址名称
	 */
	private String mStartAdressName;
	/**
	 * 出发地址
	 */
	private String mStartAdress;
	/**
	 * 出发纬度
	 */
	private Double mStartLat;
	/**
	 * 出发经度
	 */
	private Double mStartLon;
	/**
	 * 目的地地址名称
	 */
	private String mEndAdressName;
	/**
	 * 目的地地址
	 */
	private String mEndAdress;
	/**
	 * 目的地纬度
	 */
	private Double mEndLat;
	/**
	 * 目的地经度
	 */
	private Double mEndLon;
	/**
	 * Built once in navigateDialogInit; the launch handlers dismiss it after the attempt, whether
	 * or not an app opened.
	 */
	Dialog navigateDialog;
	Activity mActivity;

	public NavigateDialog(Activity mActivity, NavigateDialogEntity navigateDialogEntity) {
		super();
		this.mActivity = mActivity;
		this.mEndAdress = navigateDialogEntity.getEndAdress();
		this.mEndAdressName = navigateDialogEntity.getEndAdressName();
		this.mEndLat = navigateDialogEntity.getEndLat();
		this.mEndLon = navigateDialogEntity.getEndLon();
		this.mStartAdress = navigateDialogEntity.getStartAdress();
		this.mStartAdressName = navigateDialogEntity.getStartAdressName();
		this.mStartLat = navigateDialogEntity.getStartLat();
		this.mStartLon = navigateDialogEntity.getStartLon();

		navigateDialogInit();
	}

	/**
	 * Dispatches on the view id; each launch case dismisses the dialog right after its launcher
	 * returns, so the dialog also closes when the launcher only showed a missing-app toast.
	 */
	private View.OnClickListener btnlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_send_gaode:
					startNaviGao();
					navigateDialog.dismiss();
					break;

				case R.id.tv_send_baidu:
					startBaiduNav();
					navigateDialog.dismiss();
					break;

				case R.id.tv_send_sogou:

					break;

				case R.id.tv_send_to_tencet:
					startQQMapNav();
					navigateDialog.dismiss();
					break;

				case R.id.tv_close:
					if (null != navigateDialog) {
						navigateDialog.dismiss();
					}
					break;

				default:
					break;
			}

		}
	};


	/**
	 * 高德坐标转换为百度坐标
	 */
	private double[] gaoDeToBaidu(double gaodeLongitude, double gaodeLatitude) {
		// Converts Gaode coordinates to Baidu's system in polar form: the radius and the angle
		// each get a small sinusoidal nudge, then offsets of 0.0065 longitude and 0.006 latitude
		// are added. For input (0, 0), z is 0 and theta is 0.000003, so the result is [0.0065,
		// 0.006], longitude first.
		double bdLongitude;
		double bdLatitude;
		double[] xyTransformList = new double[2];
		double x = gaodeLongitude, y = gaodeLatitude;
		// 52.35987755982988 = π * 3000 / 180
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
		bdLongitude = z * Math.cos(theta) + 0.0065;
		bdLatitude = z * Math.sin(theta) + 0.006;
		xyTransformList[0] = bdLongitude;
		xyTransformList[1] = bdLatitude;
		return xyTransformList;
	}

	//    可以先检测要打开的app是否安装了再打开
	public static boolean isAvilible(Context context, String packageName) {
		// Collects every installed package name and checks it for membership; a null list from the
		// package manager gives false.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	private void navigateDialogInit() {
			/*---导航弹出框---*/
		navigateDialog = new Dialog(mActivity, R.style.my_dialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_send_to_map_select, null);

		tv_send_gaode = (TextView) layout.findViewById(R.id.tv_send_gaode);
		tv_send_baidu = (TextView) layout.findViewById(R.id.tv_send_baidu);
		tv_send_sogou = (TextView) layout.findViewById(R.id.tv_send_sogou);
		tv_send_to_tencet = (TextView) layout.findViewById(R.id.tv_send_to_tencet);

		tv_close = (TextView) layout.findViewById(R.id.tv_close);

		tv_send_gaode.setOnClickListener(btnlistener);
		tv_send_baidu.setOnClickListener(btnlistener);
		tv_send_sogou.setOnClickListener(btnlistener);
		tv_send_to_tencet.setOnClickListener(btnlistener);
		tv_close.setOnClickListener(btnlistener);

		navigateDialog.setContentView(layout);
		Window dialogWindow = navigateDialog.getWindow();
		// Anchors the dialog to the screen bottom and widens it to the full display width in
		// pixels, while its height wraps the content.
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 设置弹出动画
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -20;

		lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;// 设置窗口初始宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		lp.alpha = 9f; // 透明度
		layout.measure(0, 0);
		dialogWindow.setAttributes(lp);
	}


	private void startBaiduNav() {
		// The coordinates are unboxed here, so a null start or end value throws before the try
		// block and is not caught. The returned [lon, lat] arrays are written as lat,lon in the
		// URI.
		double[] startData = gaoDeToBaidu(mStartLon, mStartLat);
		double[] endData = gaoDeToBaidu(mEndLon, mEndLat);
		String drivingString =
				"intent://map/direction?origin=latlng:" + startData[1] + "," + startData[0] + "|name:" + mStartAdressName + "&destination=latlng:" + endData[1] + "," + endData[0] + "|name:" + mEndAdressName + "&traffic=on"
						+ "&mode=driving&src=example|com.example.app#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";


		// Checked after the URI is built; if Baidu Maps is absent, a toast is shown and nothing
		// launches.
		if (!isAvilible(mActivity, "com.baidu.BaiduMap")) {
			Toast.makeText(mActivity, "您尚未安装百度地图或地图版本过低", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			Intent intent = Intent.getIntent(drivingString);
			mActivity.startActivity(intent); // 启动调用
		} catch (Exception e) {

		}
	}

	/**
	 * 组装并调启高德导航的intent
	 */
	public void startNaviGao() {
		// 如果未安装高德地图弹出错误
		try{
			// Unlike the Baidu path, the coordinates are sent as stored, without conversion, and
			// failures such as a failed activity start are caught and printed.
			if (!isAvilible(mActivity, "com.autonavi.minimap")) {
				Toast.makeText(mActivity, "您尚未安装高德地图或地图版本过低", Toast.LENGTH_LONG).show();
				return;
			}

			// 移动应用
			String apppackage = "com.autonavi.minimap";

			// Names are concatenated without URL encoding, and a null coordinate appears as the
			// text null.
			String uri = "androidamap://route?sourceApplication=" + "com.example.core" + "&slat=" + mStartLat + "&slon=" + mStartLon + "&sname=" + mStartAdressName
					+ "&dlat=" + mEndLat + "&dlon=" + mEndLon + "&dname=" + mEndAdressName + "&dev=0&m=2&t=0";

			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));

			intent.setAction(Intent.ACTION_VIEW);
			//启动该页面即不会弹出选择框
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// Restricting the intent to the Gaode package sends it there directly instead of to
			// other handlers of the scheme.
			intent.setPackage(apppackage);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void startQQMapNav() {
		// The origin label is the start address rather than its name, and the destination label is
		// the end name; coordinates go in as lat,lon without conversion.
		StringBuilder locBuider = new StringBuilder();
		locBuider.append("routeplan?"); // 腾讯地图所需要的调启方式
		locBuider.append("type=drive"); // 乘车方式：驾车
		locBuider.append("&from=").append(mStartAdress);
		locBuider.append("&fromcoord=").append(mStartLat + "," + mStartLon);
		locBuider.append("&to=").append(mEndAdressName);
		locBuider.append("&tocoord=").append(mEndLat + "," + mEndLon);
		locBuider.append("&policy=0&referer=").append("com.example.core");

		// 调取腾讯地图的scheme协议
		String url = "qqmap://map/" + locBuider.toString();
		String mapurl = url + "&referer=" + mActivity.getResources().getString(R.string.app_name);
		Intent intent = null;
		try {
			// A malformed URI, for example one with unusual characters in the names, makes
			// parseUri throw, and the method returns without a toast.
			intent = Intent.parseUri(mapurl, 0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}

		// Availability is checked by resolving the intent rather than by package name, so any app
		// that handles the qqmap scheme counts.
		if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
			if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
				mActivity.startActivity(intent);
			} else {
				return;
			}
		} else {
			Toast.makeText(mActivity, "您尚未安装腾讯地图或地图版本过低", Toast.LENGTH_LONG).show();
		}
	}

}

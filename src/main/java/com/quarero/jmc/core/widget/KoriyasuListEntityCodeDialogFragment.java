/*
 * Shows a service station's phone number with two actions. Commit opens
 * KoriyasuCallListDialogFragment with the stored number list and then dismisses this dialog.
 * Navigate builds a MapNavigator from phone_latLon to destination_LatLon, labeled with
 * stationName. Callers must set the public fields telNum, mActivity, the two coordinates and
 * stationName, and call setmTelphones, before showing the dialog. onCreateView reads telNum, and
 * the click handlers read the other values.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.util.MapNavigator;

import java.util.List;

public class KoriyasuListEntityCodeDialogFragment extends DialogFragment {

	private TextView telnumContent;
	private TextView commit;
	private TextView id_navigate;
	private ImageView id_close;
	public String telNum;

	public LatLng destination_LatLon;

	public LatLng phone_latLon;

	public String stationName;

	private TextView id_txt_tel;

	public interface inputListener{


		public void inputListener(String msg);


	}

	private KoriyasuCallListDialogFragment mKoriyasuCallListDialogFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.layout_koriyasu_entity_code,container);
		telnumContent = (TextView) view.findViewById(R.id.id_txt);
		id_txt_tel = (TextView) view.findViewById(R.id.id_txt_tel);
		commit = (TextView) view.findViewById(R.id.id_commit);
		id_navigate = (TextView) view.findViewById(R.id.id_navigate);
		id_close = (ImageView) view.findViewById(R.id.btn_close);

		telnumContent.setText("请您电话联系该维修站进行维保预约");
		// String concatenation turns a null telNum into the text "null".
		id_txt_tel.setText("电话："+telNum);
		// Only the e315 skin changes the button backgrounds; otherwise the layout's own
		// backgrounds remain.
		if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
		commit.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
		id_navigate.setBackgroundResource(R.drawable.dialog_share_phone_num_button_cancel_e315);
		}

		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created on the first commit click and reused on later ones; its number list and
				// activity are set again each time.
				if (mKoriyasuCallListDialogFragment == null) {
					mKoriyasuCallListDialogFragment = new KoriyasuCallListDialogFragment();
				}
				mKoriyasuCallListDialogFragment.setTelPhones(mTelphones);
				mKoriyasuCallListDialogFragment.setmActivity(mActivity);
				// Shown on mActivity's fragment manager, so dismissing this dialog does not remove
				// it. A null mActivity throws NullPointerException here.
				mKoriyasuCallListDialogFragment.show(mActivity.getFragmentManager(), "CallListDialog");
				dismiss();
			}
		});
		id_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		id_navigate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the constructor runs and the reference is discarded, so any navigation
				// happens during construction. The coordinates are passed as set, including null.
				MapNavigator amapPG = new MapNavigator(mActivity,phone_latLon,destination_LatLon,"我的位置",stationName);
				dismiss();
			}
		});

		return view;
	}


	public Activity mActivity;


	/**
	 * Passed unchanged to the call-list dialog, which shows at most four numbers.
	 */
	private List<String> mTelphones;
	public List<String> getmTelphones() {
		return mTelphones;
	}

	public void setmTelphones(List<String> mTelphones) {
		this.mTelphones = mTelphones;
	}
}

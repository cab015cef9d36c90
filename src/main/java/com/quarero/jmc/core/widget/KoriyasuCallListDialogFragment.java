/*
 * A dialog that lists up to four phone numbers as buttons. Tapping one opens the system dialer
 * with that number and dismisses the dialog. The list comes from telPhones, which must be set
 * through setTelPhones or the public field before the view is created, because onCreateView reads
 * it only once. The close button only dismisses.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;

import java.util.List;

public class KoriyasuCallListDialogFragment extends DialogFragment {




	private TextView id_call_first;
	private TextView id_call_second;
	private TextView id_call_third;
	private TextView id_call_fourth;
	private ImageView id_close;

	public interface inputListener{


		public void inputListener(String msg);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.layout_koriyasu_call_list_code,container);
		id_call_first = (TextView) view.findViewById(R.id.id_call_first);
		id_call_second = (TextView) view.findViewById(R.id.id_call_second);
		id_call_third = (TextView) view.findViewById(R.id.id_call_third);
		id_call_fourth = (TextView) view.findViewById(R.id.id_call_fourth);
		// Only the e315 skin changes the button backgrounds; otherwise the layout's own
		// backgrounds stay.
		if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
		id_call_first.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
			id_call_second.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
			id_call_third.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
			id_call_fourth.setBackgroundResource(R.drawable.dialog_share_phone_num_button_commit_e315);
		
		}
		id_close = (ImageView) view.findViewById(R.id.btn_close);
		// A null or empty list, or one with more than four entries, matches no branch, so the
		// buttons keep the visibility set in the layout. For example, with three numbers the first
		// three buttons get text and are made visible.
		if(telPhones!=null&&telPhones.size()>0){
			if(telPhones.size()==1){
				// The leading space is only for display; the click handlers remove spaces again
				// before dialing.
				id_call_first.setText(" "+telPhones.get(0));
				id_call_first.setVisibility(View.VISIBLE);
			}
			if(telPhones.size() == 2){
				id_call_first.setText(" "+telPhones.get(0));
				id_call_first.setVisibility(View.VISIBLE);
				id_call_second.setText(" "+telPhones.get(1));
				id_call_second.setVisibility(View.VISIBLE);
			}
			if(telPhones.size() == 3){
				id_call_first.setText(" "+telPhones.get(0));
				id_call_first.setVisibility(View.VISIBLE);
				id_call_second.setText(" "+telPhones.get(1));
				id_call_second.setVisibility(View.VISIBLE);
				id_call_third.setText(" "+telPhones.get(2));
				id_call_third.setVisibility(View.VISIBLE);
			}
			if(telPhones.size() == 4){
				id_call_first.setText(" "+telPhones.get(0));
				id_call_first.setVisibility(View.VISIBLE);
				id_call_second.setText(" "+telPhones.get(1));
				id_call_second.setVisibility(View.VISIBLE);
				id_call_third.setText(" "+telPhones.get(2));
				id_call_third.setVisibility(View.VISIBLE);
				id_call_fourth.setText(" "+telPhones.get(3));
				id_call_fourth.setVisibility(View.VISIBLE);
				
			}
			
		}

		id_call_first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the dial URI from the shown text with dashes and spaces removed, so "
				// 010-1234" becomes "tel:0101234". ACTION_DIAL opens the dialer with the number
				// filled in but does not place the call.
				Uri uri = Uri.parse("tel:"+id_call_first.getText().toString().replace("-","").replace(" ",""));
				Intent intent = new Intent(Intent.ACTION_DIAL,uri); //打开拨号盘
				startActivity(intent); //将打电话的动作传递给拨号盘
				// Dismisses after starting the dialer, so the dialog is gone when the user
				// returns.
				dismiss();
			}
		});
		id_call_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+id_call_second.getText().toString().replace("-","").replace(" ",""));
				Intent intent = new Intent(Intent.ACTION_DIAL,uri); //打开拨号盘
				startActivity(intent); //将打电话的动作传递给拨号盘
				dismiss();
			}
		});

		id_call_third.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+id_call_third.getText().toString().replace("-","").replace(" ",""));
				Intent intent = new Intent(Intent.ACTION_DIAL,uri); //打开拨号盘
				startActivity(intent); //将打电话的动作传递给拨号盘
				dismiss();
			}
		});

		id_call_fourth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:"+id_call_fourth.getText().toString().replace("-","").replace(" ",""));
				Intent intent = new Intent(Intent.ACTION_DIAL,uri); //打开拨号盘
				startActivity(intent); //将打电话的动作传递给拨号盘
				dismiss();
			}
		});

		id_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only dismisses; no number is dialed.
				dismiss();
			}
		});
		return view;
	}


	/**
	 * Stored by the caller; nothing in this class reads it.
	 */
	public Activity mActivity;

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Public as well as exposed through setters; the view reads it only in onCreateView, so
	 * changes after that are not shown.
	 */
	public List<String> telPhones;

	public List<String> getTelPhones() {
		return telPhones;
	}

	public void setTelPhones(List<String> telPhones) {
		this.telPhones = telPhones;
	}
}
